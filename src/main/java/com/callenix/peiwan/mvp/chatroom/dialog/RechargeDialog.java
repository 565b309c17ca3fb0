/*
 * Prompts the user to recharge. Confirming opens the diamond wallet screen with the diamond value
 * given to newInstance, while cancel or a tap on the background only closes the dialog.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

public class RechargeDialog extends FixNiceDialog {
    private static final String ARG_DIAMOND="arg_diamond";

    public static RechargeDialog newInstance(String diamond){
        Bundle bundle=new Bundle();
        bundle.putString(ARG_DIAMOND,diamond);
        RechargeDialog dialog=new RechargeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public RechargeDialog() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        setWidth(-1);
    }

    @BindView(R.id.ib_cancel)
    ImageButton ibCancel;
    @BindView(R.id.ib_ok)
    ImageButton ibOk;

    private String diamond;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the dialog was created without newInstance; it is passed on unchanged.
        diamond=getArguments().getString(ARG_DIAMOND);
    }

    @OnClick({R.id.ib_cancel, R.id.ib_ok,R.id.iv_bg})
    public void onViewClicked(View view) {
        // Cancel and the background share one branch, and both only dismiss.
        switch (view.getId()) {
            case R.id.ib_cancel:
            case R.id.iv_bg:
                dismiss();
                break;
            case R.id.ib_ok:
                Intent intent=new Intent(getActivity(), DiamondActivity.class);
                // The value goes out under the extra key "diamond", and the dialog closes only
                // after the screen has been launched.
                intent.putExtra("diamond",diamond);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_recharge;
    }
}
