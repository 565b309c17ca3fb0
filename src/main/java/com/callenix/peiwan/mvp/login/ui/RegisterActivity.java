/*
 * Registration screen that checks the phone, password and SMS code fields, then passes request
 * maps to RegisterPresenter, which reports back through the RegisterView callbacks. When a code
 * request succeeds, a countdown disables the code button until it completes. When registration
 * succeeds, the returned login data is saved, a connection is made and the screen closes. The
 * countdown subscription is kept so onDestroy can dispose it, because its callbacks write to
 * tvCode.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.RegisterContract;
import com.callenix.peiwan.mvp.login.presenter.RegisterPresenter;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.PowerfulEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 注册
 */
public class RegisterActivity extends BaseHeaderActivity implements RegisterContract.RegisterView {


    /**
     * View fields are assigned by RegisterActivity_ViewBinding; they are null before binding and
     * after unbind.
     */
    EditText etPhone;
    PowerfulEditText etPassword;
    PowerfulEditText etCode;
    TextView tvCode;
    TextView tvRegis;
    TextView tvXieyi;


    /**
     * Built when the activity instance is created, with this activity as the view the presenter
     * calls back into.
     */
    private RegisterPresenter presenter = new RegisterPresenter(this);

    /**
     * Holds the running code countdown; it is replaced on each codeSuccess and disposed in
     * onDestroy.
     */
    private Disposable countDownDisposable;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "注册账号";
    }

    /**
     * One click handler serves the three bound views and dispatches on view id. Each call builds a
     * fresh request map, so params never carries values from one click to the next.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();

        HashMap<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_code://验证码
                // Only an empty phone field is rejected before a code is requested.
                if (etPhone.getText().toString().length() == 0) {
                    ToastUtils.show("请填写正确手机号");
                    return;
                }
                params.put("mobile", etPhone.getText().toString());
                presenter.loadCode(params);
                break;
            case R.id.tv_regis://注册
                // Checks run in the order phone, password, code, so only the first missing field
                // is reported and nothing is sent.
                if (etPhone.getText().toString().length() == 0) {
                    ToastUtils.show("请填写正确手机号");
                    return;
                }
                if (etPassword.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (etCode.getText().toString().isEmpty()) {
                    ToastUtils.show("请填写验证码");
                    return;
                }
                params.put("mobile", etPhone.getText().toString());
                params.put("password", etPassword.getText().toString());
                // Besides the form values, the request carries a fixed source value, the device's
                // Android ID and the JPush registration ID.
                params.put("source", "10");
                params.put("device_id", DeviceUtils.getAndroidID());
                params.put("message_code", etCode.getText().toString());
                params.put("registration_JGID", JPushInterface.getRegistrationID(mContext));
                presenter.regis(params);
                break;
            case R.id.tv_xieyi://协议
                // Opens HtmlActivity with a title and the agreement URL from Api passed as extras.
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "协议");
                intent.putExtra("url", Api.USER_AGREEEMENT);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void codeSuccess(String message) {
        // Each value the countdown emits is shown in the retry label, and the button stays
        // unclickable with the inactive background. On completion the label, theme colour,
        // clickability and background are restored so a new code can be requested.
        countDownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                tvCode.setText("重新获取(" + integer + ")");
                tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tvCode.setClickable(false);
                tvCode.setBackgroundResource(R.drawable.code_tag_unclick);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tvCode.setText("重新获取");
                tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                tvCode.setClickable(true);
                tvCode.setBackgroundResource(R.drawable.code_tag);
            }
        });
    }

    @Override
    public void codeFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void regisSuccess(LoginBean loginBean) {
        // Login data is saved before connecting, then the screen closes; the referral value is
        // stored afterwards only when it is non-empty.
        LoginUtils.putLoginInfo(this, loginBean);//保存登陆信息
        LoginUtils.connect();
        finish();
        if (!loginBean.recommend_pw.equals("")) {
            SharedPreferencesUtils.getInstance(mContext).put("recommend_pw", loginBean.recommend_pw);
        }
    }

    @Override
    public void regisFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent successfully; disposing stops further writes to tvCode
        // after the activity is gone.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
