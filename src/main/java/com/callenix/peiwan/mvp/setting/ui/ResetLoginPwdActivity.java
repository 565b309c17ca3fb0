/*
 * Resets the login password with a verification code. The screen shows the logged-in mobile, asks
 * the presenter to send a code, then submits the code and the new password to the reset endpoint.
 * Clicks arrive through onViewClicked, which the binding class wires up. That method builds one
 * parameter map of token, mobile and area number, then acts on the view id. The presenter reports
 * back through the view callbacks here. A sent code starts a countdown whose subscription is kept
 * so onDestroy can dispose it.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.setting.contract.ResetLoginPwdContract;
import com.callenix.peiwan.mvp.setting.presenter.ResetLoginPwdPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ResetLoginPwdActivity extends BaseHeaderActivity implements ResetLoginPwdContract.ResetLoginPwdView  {

    TextView tvMobile;
    EditText etCode;
    TextView tvCode;
    EditText etPassword;
    TextView tvNext;
    TextView paragraphNumberTv;
    LinearLayout paragraphLl;
    /**
     * Request code that links startActivityForResult to onActivityResult; only results that carry
     * it are read.
     */
    private static final int COUNTRYNUM = 110;
    /**
     * Dial area number sent as area_num with every request. It starts at 86 and changes only when
     * a country comes back from the picker, whose row initData hides.
     */
    private int area_num = 86;
    private String source = "301";
    /**
     * Built when the field is initialised with this view, so every presenter callback lands in
     * this activity.
     */
    private ResetLoginPwdPresenter presenter = new ResetLoginPwdPresenter(this);
    /**
     * Each successful code request overwrites this, so onDestroy can stop the latest countdown.
     */
    private Disposable countDownDisposable;
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_login_pwd;
    }

    @Override
    public String setTitle() {
        return "重置登录密码";
    }

    @Override
    public void initData() {
        tvMobile.setText(LoginUtils.getMobile());
        paragraphLl.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    public void onViewClicked(View view) {
        // Built for every click, even the picker click that never uses it; each branch adds its
        // own keys on top of the three shared ones.
        Map map = new HashMap();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("mobile", tvMobile.getText().toString());
        map.put("area_num", area_num + "");

        switch (view.getId()) {
            case R.id.paragraph_number_tv:
                Intent intent = new Intent(mContext, PickActivity.class);
                startActivityForResult(intent, COUNTRYNUM);
                break;
            case R.id.tv_code:
                // The code request sends type "2" with token, mobile and area_num; the submit
                // branch does not send type.
                map.put("type", "2");
                presenter.code(map);
                break;

            case R.id.tv_next:

                // Only an exactly empty string is rejected, so whitespace passes. The early return
                // means no request is sent and no progress is shown.
                if (etCode.getText().toString().equals("")) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                if (etPassword.getText().toString().equals("")) {
                    ToastUtils.show("请输入新密码");
                    return;
                }

                map.put("message_code", etCode.getText().toString());
                map.put("new_password", etPassword.getText().toString());
                // The final payload holds token, mobile, area_num, message_code and new_password.
                presenter.submit(Api.RESET_LOGIN_PWD, map);
                break;
        }

    }

    @Override
    public void codeSuccess() {

        // Each tick shows the remaining count in grey and disables the button. On completion the
        // text resets, the theme colour returns and clicks are allowed again.
        countDownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer num) throws Exception {
                tvCode.setText("重新获取(" + num +")");
                tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tvCode.setClickable(false);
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
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves area_num as it was. For example, a country with code 44 makes
        // later requests send "44" and shows "+44".
        if (requestCode == COUNTRYNUM && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            area_num = country.code;
            paragraphNumberTv.setText("+" + country.code);
        }
    }

    @Override
    public void codeFail(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * The activity finishes only on success; on failure it stays open so the user can retry.
     */
    @Override
    public void submitSuccess(String msg) {
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void submitFail(String msg) {
        ToastUtils.show(msg);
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
        // The subscription is null if no code was ever sent. Disposing it stops ticks from
        // touching views after the activity is destroyed.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
