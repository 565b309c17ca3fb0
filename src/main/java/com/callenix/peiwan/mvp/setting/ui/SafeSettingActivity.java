/*
 * Security settings menu. It shows the bound mobile masked, or a bind prompt, and shows the
 * identity row only for isPW users. Row clicks open mobile binding or changing, password reset or
 * identity screens. The mobile field is re-read in onStart every time the screen becomes visible,
 * and onViewClicked uses that cached value. The password and identity rows first send users to
 * login or binding when needed.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.ui.BindTelActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;

public class SafeSettingActivity extends BaseActivity {

    TextView tvMobile;
    private String mobile;
    RelativeLayout rlMobile;
    RelativeLayout rlLoginPwd;
    RelativeLayout rlIdentity;
    TextView tvMobileTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than initData, so a mobile bound or changed on another screen
        // shows up when the user returns.
        mobile = SharedPreferencesUtils.getInstance(mContext).get("mobile");
        if (mobile.equals("")) {
            tvMobile.setText("绑定");
        } else {
            tvMobileTitle.setText("更换手机号");
            // Masks the middle four of eleven digits: "13812345678" becomes "138****5678". A
            // string without 3+4+4 consecutive digits is shown unchanged.
            tvMobile.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("安全设置");
        // The identity row is visible only when LoginUtils.isPW() is true at setup; it is not
        // re-checked in onStart.
        if (LoginUtils.isPW()) {
            rlIdentity.setVisibility(View.VISIBLE);
        } else {
            rlIdentity.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {

    }


    public void onViewClicked(View view) {
        // One intent is shared; each branch sets its own target class and extras before starting
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_mobile:
                // Uses the value cached in onStart. With no mobile it opens binding with token and
                // sex, otherwise it opens the change screen with type "1".
                if (mobile.equals("")) {
                    intent.setClass(mContext, BindTelActivity.class);
                    intent.putExtra("token", LoginUtils.getToken(mContext));
                    intent.putExtra("sex", SharedPreferencesUtils.getInstance(mContext).get("sex"));
                } else {
                    intent.setClass(mContext, ChangeMobileActivity.class);
                    intent.putExtra("type", "1");
                }
                startActivity(intent);
                break;
            case R.id.rl_login_pwd:
                // Login is checked before binding. The bound check asks LoginUtils.getMobile(),
                // not the cached mobile field.
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                } else if (LoginUtils.getMobile().equals("")) {
                    LoginUtils.goBind(mContext);
                    return;
                }
                intent.setClass(this, ResetLoginPwdActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_identity:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                } else if (LoginUtils.getMobile().equals("")) {
                    LoginUtils.goBind(mContext);
                    return;
                }
                int status = SharedPreferencesUtils.getInstance(mContext).get("sp_real_name_state", 0);
                // State 1 opens the stored identity info. Any other value, including unset,
                // opens the verification form with the stored mobile.
                if (status == 1) {
                    intent.setClass(mContext, AuthInfoActivity.class);
                } else {
                    intent.setClass(mContext, AuthNameActivity.class);
                    intent.putExtra("mobile", SharedPreferencesUtils.getInstance(mContext).get("mobile"));
                }
                startActivity(intent);
                break;
            case R.id.rl_cancellation:
                // The cancellation row only shows a "feature in development" toast and opens
                // nothing.
                ToastUtils.show("功能发开中...");
                break;
        }
    }
}
