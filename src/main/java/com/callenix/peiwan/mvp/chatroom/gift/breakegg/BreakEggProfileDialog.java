/*
 * Shows the dialog_break_egg_profile layout as a dimmed dialog with a margin of 20, which its
 * close button dismisses; BreakEggDialog keeps one instance and shows it from its profile button.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import butterknife.OnClick;

import com.callenix.peiwan.R;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

public class BreakEggProfileDialog extends FixNiceDialog {


    public BreakEggProfileDialog() {
        setDimAmount(0.9f);
        setMargin(20);
    }

    @OnClick(R.id.bt_close)
    void clickClose() {
        dismiss();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_break_egg_profile;
    }
}
