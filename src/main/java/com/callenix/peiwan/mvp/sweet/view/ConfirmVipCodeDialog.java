/*
 * Shows a confirmation dialog with OK, Cancel and an optional account line: OK runs a
 * caller-supplied Action and then closes, and Cancel only closes. Callers may set the Action and
 * account text before or after showing. convertView binds the views and styles the panel and
 * button, then onActivityCreated applies whatever account text was stored.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DrawableUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.functions.Action;

public class ConfirmVipCodeDialog extends BaseNiceDialog {

    ConstraintLayout layoutConfirm;

    Button btOk;
    TextView tvVipAccount;
    private Action action;
    private String vipAccount;

    public ConfirmVipCodeDialog() {
        // Fixes the dialog's side margin and height through BaseNiceDialog before it is shown.
        setMargin(20);
        setHeight(265);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_sweet_confirm_use_vip_code;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());

        layoutConfirm.setBackground(new DrawableUtils.GradientDrawableBuilder()
                .stroke(1, "#cf21d0")
                .solid("#3f0059")
                .corner(15)
                .build());

        btOk.setBackground(new DrawableUtils.GradientDrawableBuilder()
                .stroke(2, "#cf21d0")
                .corner(64)
                .build());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty or null account hides the line; otherwise it is shown in parentheses, e.g.
        // "abc" becomes "(abc)".
        if (!TextUtils.isEmpty(vipAccount)) {
            tvVipAccount.setVisibility(View.VISIBLE);
            tvVipAccount.setText("("+vipAccount+")");
        }else {
            tvVipAccount.setVisibility(View.GONE);
        }
    }

    void clickOk() {
        // Exceptions from the Action, including a NullPointerException when none was set, are
        // printed rather than thrown, so dismiss still runs.
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    void clickCancel() {
        dismiss();
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setVipAccount(String vipAccount) {
        this.vipAccount = vipAccount;
        // Before binding, tvVipAccount is null and the value is only stored for onActivityCreated
        // to apply.
        if (TextUtils.isEmpty(vipAccount)){
            if (tvVipAccount != null) {
                tvVipAccount.setVisibility(View.GONE);
            }
        }else {
            if (tvVipAccount != null) {
                tvVipAccount.setVisibility(View.VISIBLE);
                tvVipAccount.setText("("+vipAccount+")");
            }
        }
    }
}
