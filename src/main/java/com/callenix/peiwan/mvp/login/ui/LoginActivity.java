/*
 * A login screen that offers phone-and-password login plus QQ and WeChat sign-in. Every path
 * builds a string map with the device ID, the push registration ID and the fixed source value,
 * then passes it to LoginPresenter, which answers through loginSuccess/loginFail or
 * tLoginSuccess/tLoginFail. For QQ, the Tencent auth callback stores the token in uni, then the
 * profile fetch posts message 10 to the handler, which calls qqLogin. For WeChat, wechatLogin only
 * sends the auth request; the result comes back as a WeChat event to wechatEvent, which forwards
 * it to wechatHttp.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.bean.WeChat;
import com.callenix.peiwan.mvp.login.bean.WeChatInfo;
import com.callenix.peiwan.mvp.login.contract.LoginContract;
import com.callenix.peiwan.mvp.login.presenter.LoginPresenter;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.PowerfulEditText;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * These view fields are assigned by LoginActivity_ViewBinding, so they are null before binding
     * and again after unbind.
     */
    PowerfulEditText etPhone;
    PowerfulEditText etPassword;
    TextView tvLogin;
    TextView tvRegis;
    TextView tvForget;
    ImageView xieyiRb;
    TextView tvXieyi;
    TextView tvYinsi;

    public void back(View view) {
        finish();
    }

    private Tencent mTencent;
    private LogInListener mListener;
    /**
     * Sent unchanged as "source" in every request map, for both password and third-party login.
     */
    private String source = "301";
    /**
     * Agreement checkbox state. It starts false, so password login is refused until the checkbox
     * has been tapped once.
     */
    private boolean isCheck = false;
    /**
     * Built during field initialisation with this activity as the view, so all presenter results
     * come back to the callbacks below.
     */
    private LoginPresenter presenter = new LoginPresenter(this);

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }




    /**
     * Every bound view routes its clicks here, and the branch is chosen by view id. Views without
     * a case are ignored.
     */
    public void onViewClicked(View view) {
        // One Intent is shared by the navigation branches; the login and toggle branches leave it
        // unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login:
                // The checks run in order: phone, then password, then agreement. The first one
                // that fails shows a toast and returns. Only an exactly empty string fails, so
                // whitespace-only input passes.
                if (etPhone.getText().toString().equals("")) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (etPassword.getText().toString().equals("")) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (!isCheck){
                    ToastUtils.show(getString(R.string.agreement_or_privacy_tv));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("device_id", DeviceUtils.getAndroidID());//设备ID
                map.put("username", etPhone.getText().toString());//手机号
                map.put("password", etPassword.getText().toString());//密码
                map.put("registration_JGID", JPushInterface.getRegistrationID(mContext));//推送ID
                map.put("source", source);//来源
                presenter.login(map);
                break;
            case R.id.xieyi_rb:
                // Toggles the flag and swaps the icon to match, so two taps bring it back to
                // unchecked.
                if (isCheck) {
                    isCheck = false;
                    xieyiRb.setImageResource(R.mipmap.login_no_select);
                } else {
                    isCheck = true;
                    xieyiRb.setImageResource(R.mipmap.login_select);
                }
                break;
            case R.id.tv_xieyi:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", Api.USER_AGREEEMENT);
                startActivity(intent);
                break;
            case R.id.tv_yinsi:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.USER_PRIVACY);
                startActivity(intent);
                break;
            case R.id.tv_regis:
                intent.setClass(mContext, MobileLoginActivity.class);
                startActivity(intent);
                // Finishes after opening the other screen, so this screen is not left underneath
                // it.
                finish();
                break;
            case R.id.tv_forget:
                intent.setClass(mContext, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_qq:
                // The progress dialog shown here is hidden by the QQ error, cancel and
                // profile-failure callbacks.
                showProgress();
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                mListener = new LogInListener();
                // Without a valid session, the full SDK login runs with scope "all" and its result
                // arrives through onActivityResult to mListener. With a valid session, the
                // existing token is copied into uni and the flow skips straight to the profile
                // fetch.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(LoginActivity.this, "all", mListener);
                } else {
                    uni = mTencent.getQQToken().getAccessToken();
                    getUserInfo();
                }
                break;
            case R.id.tv_mobile:
                intent.setClass(mContext, MobileLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_wechat:
                showProgress();
                wechatLogin();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The time-in-milliseconds state makes each request distinct. Nothing is returned here; the
     * outcome arrives later as a WeChat event.
     */
    private void wechatLogin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = String.valueOf(System.currentTimeMillis());
        wxapi.sendReq(req);
    }


    @Subscribe
    public void wechatEvent(WeChat chat) {
        // Any non-zero code counts as failure. The error message is shown, the dialog is closed
        // and no request is sent.
        if (chat.getCode() != 0) {
            msgToast("微信登录失败，" + chat.getErrorMsg());
            hideProgress();
            return;
        }
        wechatHttp(chat.getChatInfo());
    }

    private void wechatHttp(WeChatInfo chatInfo) {
        final String nickName = chatInfo.getNickname();
        final String headimgurl = chatInfo.getHeadimgurl();
        final String unionid = chatInfo.getUnionid();
        final String openid = chatInfo.getOpenid();
        final String sex = chatInfo.getSex() + "";

        // The dialog is hidden before the presenter call, so no progress is shown while the server
        // request runs.
        hideProgress();
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("nickname", nickName);
        map.put("headimgurl", headimgurl);
        map.put("sex", sex);
        map.put("type", "1");//   type	是	int	1：微信；2：QQ
        map.put("source", source);//   来源
        map.put("registration_JGID", JPushInterface.getRegistrationID(mContext));//   推送ID
        map.put("device_id", DeviceUtils.getAndroidID());//设备ID
        presenter.tLogin(map);
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // Password login saves free_seniority and the login info, connects, closes the screen and
        // records a "login" statistics event.
        SharedPreferencesUtils.getInstance(mContext).put("free_seniority", bean.free_seniority);
        LoginUtils.putLoginInfo(LoginActivity.this, bean);//保存登录信息
        LoginUtils.connect();
        finish();

        BaiduStat.onEvent(mContext, "login");
    }

    @Override
    public void loginFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void tLoginSuccess(LoginBean bean) {
        // The result is routed three ways. An empty mobile goes to phone binding. Otherwise, sex
        // "0" goes to gender selection. Otherwise the login is saved here, including hot_room_id.
        // For example, mobile "" with sex "1" still goes to phone binding. The first two branches
        // pass the bean on without saving it.
        if (bean.mobile.equals("")) {
            Intent intent = new Intent(this, BindTelActivity.class);
            intent.putExtra("sex", bean.sex);
            intent.putExtra("loginbean", bean);
            startActivity(intent);
            finish();
        } else {
            if (bean.sex.equals("0")) {
                Intent intent = new Intent(this, SelectGenderActivity.class);
                intent.putExtra("nickname", bean.nickname);
                intent.putExtra("loginbean", bean);
                startActivity(intent);
                finish();
            } else {
                LoginUtils.putLoginInfo(this, bean);//保存登录信息
                LoginUtils.connect();
                SharedPreferencesUtils.getInstance(mContext).put("free_seniority", bean.free_seniority);
                SharedPreferencesUtils.getInstance(mContext).put("hot_room_id", bean.hot_room_id);
                finish();
            }
        }

        // Recorded after all three branches, including the ones that hand off to another screen.
        StatService.onEvent(mContext, "login", "登录(第三方登录)", 1);
    }

    @Override
    public void tLoginFail(String message) {
        msgToast(message);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    /**
     * Handles the QQ authorization result. On success it sets uni, pushes the token and openid
     * into mTencent, then fetches the profile. A JSON parse failure only prints the stack trace.
     */
    private class LogInListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // the response carries the access token, so it is not logged
            LogUtil.i("qq", "onComplete");
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                uni = jsonObject.optString("access_token");
                initOpenidAndToken((JSONObject) o);
                getUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            // Both error and cancel close the progress dialog and show a toast, which ends the QQ
            // flow.
            hideProgress();
            ToastUtils.show("授权出错！");
        }

        @Override
        public void onCancel() {
            hideProgress();
            ToastUtils.show("授权取消！");
        }
    }

    /**
     * The QQ access token, written by the auth callback or taken from an existing session. The
     * handler reads it when it calls qqLogin.
     */
    String uni = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent SDK receives its login result through this forwarding; without it,
        // LogInListener would never be called.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }


    /**
     * Every getString call runs before either setter, so a missing key throws early and leaves
     * mTencent unchanged.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            mTencent.setAccessToken(accessToken, expires);
            mTencent.setOpenId(openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void qqLogin(String nickName, String accessToken, String sex, String headimgurl) {
        LogUtil.i("sex", sex);
        // Only the exact string "男" maps to "1". Anything else, such as "女", maps to "2".
        String sexequal = sex.equals("男") ? "1" : "2";


        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);//  第三方登录授权令牌
        map.put("nickname", nickName);
        map.put("sex", sexequal);
        map.put("headimgurl", headimgurl);
        map.put("type", "2");//   type	是	int	1：微信；2：QQ
        map.put("source", source);//   来源
        map.put("registration_JGID", JPushInterface.getRegistrationID(mContext));//   推送ID
        map.put("device_id", DeviceUtils.getAndroidID());//设备ID
        presenter.tLogin(map);
    }

    private void getUserInfo() {
        // This relies on mTencent having been created in the tv_qq branch, and takes the token and
        // openid from it.
        QQToken mQQAuth = mTencent.getQQToken();
        UserInfo info = new UserInfo(this, mQQAuth);
        info.getUserInfo(new IUiListener() {

            @Override
            public void onError(UiError e) {
                Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息错误");
                hideProgress();
                Toast.makeText(LoginActivity.this, "获取qq用户信息错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(final Object arg0) {
                // If any of the three fields is missing, no message is sent and the progress
                // dialog is closed.
                JSONObject json = (JSONObject) arg0;
                // The what value 10 is the only one the handler acts on.
                final Message msg = new Message();
                msg.what = 10;
                try {
                    Bundle bundle = new Bundle();
                    String nickname = json.getString("nickname");
                    String sex = json.getString("gender");
                    String figure = json.getString("figureurl_qq_2");
                    bundle.putString("nickname", nickname);
                    bundle.putString("sex", sex);
                    bundle.putString("head", figure);
                    msg.setData(bundle);
                    // The profile is handed to the handler, so qqLogin runs on the thread that
                    // owns the handler's looper.
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onCancel() {
                Log.e("GET_QQ_INFO_CANCEL", "获取qq用户信息取消");
                hideProgress();
                Toast.makeText(LoginActivity.this, "获取qq用户信息取消", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private final static int MSG_USERID_FOUND = 1;
    private final static int MSG_LOGIN = 2;
    private final static int MSG_AUTH_CANCEL = 3;
    private final static int MSG_AUTH_ERROR = 4;
    private final static int MSG_AUTH_COMPLETE = 5;

    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread that builds the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //获取到QQ用户信息后，发送到服务器登录
            if (msg.what == 10) {
                LogUtil.i("----", "QQhandle");
                Bundle bdl = msg.getData();
                String nickname = bdl.getString("nickname");
                String sex = bdl.getString("sex");
                String head = bdl.getString("head");
                qqLogin(nickname, uni, sex, head);
            }
            super.handleMessage(msg);
        }
    };

    //微信登录
    private final static String SCOPE = "snsapi_userinfo";

    @Override
    protected void onStart() {
        super.onStart();
        // This check runs on every start, so the screen closes whenever it becomes visible while a
        // login is already recorded.
        if (LoginUtils.isLogin()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing, so this activity stays in its task.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
}
