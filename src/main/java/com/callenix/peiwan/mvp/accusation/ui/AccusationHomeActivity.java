/*
 * Entry page for reporting a user: it shows the nickname from the intent and opens
 * AccusationActivity for the same uid, with the type extra set by which row was tapped.
 */
package com.callenix.peiwan.mvp.accusation.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;

/**
 * 描述：拉黑页
 */

public class AccusationHomeActivity extends BaseActivity {
    TextView tvNick;
    RelativeLayout blockInfo;
    RelativeLayout blockChat;
    String pw_uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_block_home;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("举报");
        String nick = getIntent().getStringExtra("nickname");
        pw_uid = getIntent().getStringExtra("uid");
        // The nickname is only displayed; the uid is kept for the click handler.
        tvNick.setText(nick);
    }

    @Override
    public void initListener() {
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent(mContext, AccusationActivity.class);
        intent.putExtra("uid", pw_uid);
        // block_info maps to type "1" and block_chat to "2"; AccusationActivity forwards this
        // value as source.
        switch (view.getId()) {
            case R.id.block_info:
                intent.putExtra("type", "1");
                break;
            case R.id.block_chat:
                intent.putExtra("type", "2");
                break;
        }
        startActivity(intent);
    }
}
