package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.callenix.peiwan.R;

/**
 * Dialog that explains how the room rank lists are counted; "我知道了" closes it.
 */
public class RankRuleDialog extends Dialog {

    public RankRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rank_rule);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_rule_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
