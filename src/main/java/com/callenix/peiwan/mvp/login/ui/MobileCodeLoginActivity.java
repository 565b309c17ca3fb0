/*
 * Drives the second login step: it shows the mobile number passed in the intent, then either
 * requests a new SMS code or resumes the 60-second resend countdown left from an earlier request
 * for the same number. It submits the code to the presenter once the code is typed in full or
 * arrives by SMS. The send time and the mobile are kept in SPUtils under "code_time" and
 * "temporary_mobile", so reopening the screen within a minute does not send another code.
 * Presenter callbacks drive the rest: codeSuccess starts the countdown, and loginSuccess either
 * routes a user with no gender to SelectGenderActivity or stores the login and posts it on
 * EventBus.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SPUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.MobileLoginContract;
import com.callenix.peiwan.mvp.login.presenter.MobileLoginPresenter;
import com.callenix.peiwan.receiver.SMSBroadcastReceiver;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.VerificationCodeInput;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号验证码登录
 */
public class MobileCodeLoginActivity extends BaseActivity implements MobileLoginContract.MobileLoginView,SMSBroadcastReceiver.OnReceiveSMSListener {

    TextView mobileTv;
    VerificationCodeInput verificationcodeinput;
    TextView tvCodeTimeNumber;
    TextView tvCodeTime;
    TextView tvCode;
    private String type = "1";
    private SMSBroadcastReceiver mSMSBroadcastReceiver = new SMSBroadcastReceiver();//短信广播接收者
    private MobileLoginPresenter presenter = new MobileLoginPresenter(this);
    private String mobile = "";
    /**
     * Sent as "source" with every login request built here.
     */
    private String source = "301";
    private static final int REQUEST_PERMISSION_CODE = 0;
    /**
     * Holds the running countdown subscription so onDestroy can dispose it.
     */
    private Disposable countDownDisposable;

    TextView loginOrRegisterTV;
    LinearLayout codeTimeLl;

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        mobile = getIntent().getStringExtra("mobile");
        mobileTv.setText("验证码已发送至 " + mobile);
        // SPUtils returns -1 for a missing long key and "" for a missing string, which is what the
        // checks below test against.
        long code_time = SPUtils.getInstance().getLong("code_time");
        String savedMobile = SPUtils.getInstance().getString("temporary_mobile");
        // Only a stored mobile equal to this one with a recorded send time can reuse the old
        // timer; every other branch requests a new code.
        if(!savedMobile.equals("")){
            if(savedMobile.equals(this.mobile)){
                if (code_time!=-1){
                    // Whole seconds since the last code was sent. Sent 45 s ago
                    // gives 45, so the countdown resumes at 15.
                    long l = (System.currentTimeMillis() - code_time) / 1000;
                    // Once 60 s or more have passed the old wait is over, so the timer row is
                    // hidden and a new code is requested; otherwise no code is sent and only the
                    // remaining seconds are counted down.
                    if (l >= 60) {
                        codeTimeLl.setVisibility(View.GONE);
                        tvCodeTime.setVisibility(View.VISIBLE);
                        senCodeHttp();
                    }else{
                        codeTimeLl.setVisibility(View.VISIBLE);
                        tvCodeTime.setVisibility(View.VISIBLE);
                        countDown(60-(int)l);
                    }
                }else{
                    senCodeHttp();
                }
            }else{
                senCodeHttp();
            }
        }else {
                senCodeHttp();
        }

        // Fires once every digit is entered and builds the same login request as onReceived.
        verificationcodeinput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("token", LoginUtils.getToken(mContext));
                map.put("source", source);
                map.put("message_code", content);
                map.put("password", "");
                map.put("area_num", getIntent().getStringExtra("area_num"));
                map.put("registration_JGID", JPushInterface.getRegistrationID(mContext));
                presenter.login(map);

            }
        });
        mSMSBroadcastReceiver.setOnReceiveSMSListener(this);
        // Priority 1000 places this receiver high in the ordered SMS_RECEIVED broadcast.
        IntentFilter mIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        mIntentFilter.setPriority(1000);
        registerReceiver(mSMSBroadcastReceiver, mIntentFilter);
        // Saved so the next visit can compare numbers; "code_time" is written only in codeSuccess,
        // so a failed send keeps the previous time.
        SPUtils.getInstance().put("temporary_mobile",mobile);
    }

    /**
     * Requests a code for mobile and area_num; the result comes back through codeSuccess or
     * codeFail.
     */
    private void senCodeHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("area_num", getIntent().getStringExtra("area_num"));
        presenter.loadCode(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_code_login;
    }


    @Override
    public void onReceived(String message) {
        Log.i("cyk", "message received");
        verificationcodeinput.setText(message);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("token", LoginUtils.getToken(mContext));
        map.put("source", source);
        map.put("message_code", message);
        map.put("password", "");
        map.put("area_num", getIntent().getStringExtra("area_num"));
        map.put("registration_JGID", JPushInterface.getRegistrationID(mContext));
        presenter.login(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    public void onViewClicked(View view) {
        // Drops rapid repeat clicks on top of the binder's DebouncingOnClickListener.
        if (NoDoubleClickListener.isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Resend; during a countdown this view is made non-clickable, so it only acts after
            // the timer ends.
            case R.id.tv_code:
                senCodeHttp();
                break;
            case R.id.help_tv:
                //帮助按钮事件
                startActivity(new Intent(mContext, LoginHelpeActivity.class));
                break;
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        // A null or "0" sex sends the user to choose a gender with the bean, and this branch
        // stores no login info locally.
        if (loginBean.sex == null || loginBean.sex.equals("0")) {
            Intent intent = new Intent(this, SelectGenderActivity.class);
            intent.putExtra("nickname", loginBean.nickname);
            intent.putExtra("loginbean",loginBean);
            startActivity(intent);
            finish();
        }else{
            // Only users who already have a gender are stored, connected and announced to EventBus
            // subscribers.
            LoginUtils.putLoginInfo(this, loginBean);
            LoginUtils.connect();
            EventBus.getDefault().post(loginBean);
            SharedPreferencesUtils.getInstance(mContext).put("free_seniority", loginBean.free_seniority);
            SharedPreferencesUtils.getInstance(mContext).put("hot_room_id", loginBean.hot_room_id);
        }
        finish();

        // An empty recommend_pw leaves any stored value untouched.
        if(!loginBean.recommend_pw.equals("")){
            //推荐码填充
            SharedPreferencesUtils.getInstance(mContext).put("recommend_pw",loginBean.recommend_pw);
        }
        StatService.onEvent(mContext, "login", "登录(手机号验证码登录)", 1);

    }



    @Override
    public void loginFail(String fail) {
        ToastUtils.show(fail);
        // Clearing the input lets the user retype, and the completion listener fires again for the
        // new code.
        verificationcodeinput.clearText();
    }

    @Override
    public void codeSuccess(String isreg) {
        // The send time that initData uses to resume the countdown on a later visit.
        SPUtils.getInstance().put("code_time",System.currentTimeMillis());
        // An isreg of "0" shows the login-or-register hint; any other value hides it.
        if (isreg.equals("0")) {
            loginOrRegisterTV.setVisibility(View.VISIBLE);
        } else {
            loginOrRegisterTV.setVisibility(View.GONE);
        }
        codeTimeLl.setVisibility(View.VISIBLE);
        // Stays disabled until the countdown's completion action re-enables it.
        tvCode.setEnabled(false);
        countDown(60);

    }

    private void countDown(int time) {

        // Each emitted value is shown as the seconds left, and the resend button keeps its checked
        // look until completion.
        countDownDisposable = RxCountDown.countdown(time).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer aLong) throws Exception {
                tvCodeTimeNumber.setText(aLong + "");
                tvCode.setText("重新获取");
                tvCode.setClickable(false);
                tvCode.setBackgroundResource(R.drawable.code_bg_check);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // When the countdown completes, the timer row is hidden and the resend button is
                // restored.
                codeTimeLl.setVisibility(View.GONE);
                tvCode.setEnabled(true);
                tvCode.setText("重新获取");
                tvCode.setClickable(true);
                tvCode.setBackgroundResource(R.drawable.code_bg_normal);

            }
        });
    }

    @Override
    public void codeFail(String fail) {
        ToastUtils.show(fail);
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
    public void tLoginSuccess(LoginBean loginBean) {

    }

    @Override
    public void tLoginFail(String fail) {

    }
}
