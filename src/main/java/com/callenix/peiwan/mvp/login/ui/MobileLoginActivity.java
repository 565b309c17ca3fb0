/*
 * Runs the phone-number login screen and its QQ and WeChat sign-in. The phone path is simple: the
 * user types a number and ticks the agreement toggle (isCheck), and the next button then passes
 * the number and area_num to MobileCodeLoginActivity. The country picker's result replaces
 * area_num. The QQ path runs LogInListener, then initOpenidAndToken, then getUserInfo, then a
 * message to handler, which calls qqLogin. The WeChat path sends an auth request and receives a
 * WeChat event in wechatEvent, which calls wechatHttp. Both third-party paths call
 * presenter.tLogin, whose answer comes back through tLoginSuccess or tLoginFail.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.DeviceUtils;
import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.bean.WeChat;
import com.callenix.peiwan.mvp.login.bean.WeChatInfo;
import com.callenix.peiwan.mvp.login.contract.MobileLoginContract;
import com.callenix.peiwan.mvp.login.presenter.MobileLoginPresenter;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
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
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MobileLoginActivity extends BaseActivity implements MobileLoginContract.MobileLoginView {

    EditText etPhone;
    TextView tvNext;
    private int type = 1;
    TextView paragraphNumberTv;
    /**
     * Built during field initialisation with this activity as its view, so presenter callbacks
     * land on the interface methods below.
     */
    private MobileLoginPresenter presenter = new MobileLoginPresenter(this);
    private int isGone;
    /**
     * Dialing code sent with the phone number; it starts at 86 and is replaced by the code the
     * user picks in the country picker.
     */
    private int area_num = 86;
    LinearLayout phoneLl;
    /**
     * Sent unchanged as the "source" parameter by both qqLogin and wechatHttp.
     */
    private String source = "301";
    /**
     * Request code for PickActivity, checked in onActivityResult to tell the country result apart
     * from QQ results.
     */
    private static final int COUNTRYNUM = 110;
    ImageView xieyiRb;
    TextView tvXieyi;
    TextView tvYinsi;
    /**
     * Agreement toggle state; the next button works and shows its normal background only while
     * this is true.
     */
    private boolean isCheck = false;
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN  = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    //QQ登陆
    private Tencent mTencent;
    // 授权操作回调
    private LogInListener mListener;

    /**
     * QQ access_token saved by LogInListener.onComplete and read by handler when it calls qqLogin.
     */
    String uni = "";
    /**
     * Created while the activity is constructed, so it uses that thread's looper; getUserInfo
     * posts the QQ profile here so that qqLogin runs on this thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 10, the value getUserInfo posts, is acted on; any other message goes
            // straight to the superclass.
            if (msg.what == 10) {
                LogUtil.i("----", "QQhandle");
                Bundle data = msg.getData();
                qqLogin(data.getString("nickname"), uni, data.getString("sex"), data.getString("head"));
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void codeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void codeSuccess(String msg) {

    }

    /**
     * Sends the user to the home screen instead of finishing, so Back never leaves this screen for
     * an earlier one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * Phone-login result: it saves free_seniority and the login info, connects, and closes the
     * screen.
     */
    @Override
    public void loginSuccess(LoginBean bean) {
        SharedPreferencesUtils.getInstance(mContext).put("free_seniority", bean.free_seniority);
        LoginUtils.putLoginInfo(MobileLoginActivity.this, bean);
        LoginUtils.connect();
        finish();
        // recommend_pw is stored only when it is non-empty, so an empty reply keeps any earlier
        // stored value.
        if (!bean.recommend_pw.equals("")) {
            SharedPreferencesUtils.getInstance(mContext).put("recommend_pw", bean.recommend_pw);
        }
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.show(msg);

    }

    /**
     * Routes a third-party login by what the account lacks. An empty mobile leads to
     * BindTelActivity. A mobile with sex "0" leads to SelectGenderActivity. Otherwise the login is
     * saved right here. For example, mobile "" with sex "1" still goes to binding first.
     */
    @Override
    public void tLoginSuccess(LoginBean bean) {
        if (bean.mobile.equals("")) {
            Intent intented = new Intent(this, BindTelActivity.class);
            intented.putExtra("sex", bean.sex);
            intented.putExtra("loginbean",bean);
            startActivity(intented);
            finish();
        } else {

            if(bean.sex.equals("0")){
                Intent intented = new Intent(this, SelectGenderActivity.class);
                intented.putExtra("loginbean",bean);
                intented.putExtra("nickname",bean.nickname);
                startActivity(intented);
                finish();
            }else {
                LoginUtils.putLoginInfo(MobileLoginActivity.this, bean);
                LoginUtils.connect();
                SharedPreferencesUtils.getInstance(mContext).put("free_seniority", bean.free_seniority);
                SharedPreferencesUtils.getInstance(mContext).put("hot_room_id", bean.hot_room_id);
                finish();
            }
        }
        // finish() does not return from the method, so this statistics event is recorded on all
        // three branches.
        StatService.onEvent(mContext, "login", "登录(第三方登录)", 1);
    }

    @Override
    public void tLoginFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void initData() {
        // Asks for the SMS and phone-state permissions before the text watcher is attached.
        getPermission();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button background rule here matches the xieyi_rb click case: it is normal
                // only when the text is non-empty and isCheck is true, and otherwise it is
                // code_bg_check.
                if (s.toString().length() < 1) {
                    tvNext.setBackgroundResource(R.drawable.code_bg_check);
                } else {
                    if (isCheck) {
                        tvNext.setBackgroundResource(R.drawable.code_bg_normal);
                    } else {
                        tvNext.setBackgroundResource(R.drawable.code_bg_check);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    /**
     * EasyPermissions calls this method again when request code READ_SMS is fully granted; once
     * all three permissions are held, it does nothing.
     */
    @AfterPermissionGranted(READ_SMS)
    private void getPermission() {
        String[] perms = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "获取短信验证码", READ_SMS, perms);
        }
    }

    /**
     * Request code shared by the annotation above and requestPermissions; the two must match for
     * the re-call to happen.
     */
    private static final int READ_SMS = 1;

    @Override
    protected Boolean isHeader() {
        return false;
    }

    /**
     * Every click wired by the binding class lands here and is dispatched by view id.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Only an empty field is rejected; the number's format is not checked here.
                if (etPhone.getText().toString().length() == 0) {
                    ToastUtils.show("请填写正确手机号");
                } else {
                    // With a number but no tick in the agreement toggle, the user gets a prompt
                    // and nothing starts.
                    if (!isCheck) {
                        ToastUtils.show(getString(R.string.agreement_or_privacy_tv));
                        return;
                    }
                    intent.setClass(this, MobileCodeLoginActivity.class);
                    intent.putExtra("mobile", etPhone.getText().toString());
                    intent.putExtra("area_num", "" +area_num);
                    startActivity(intent);
                }
                break;
            case R.id.paragraph_number_tv:
                Intent startIntent = new Intent(mContext, PickActivity.class);
                startActivityForResult(startIntent, COUNTRYNUM);
                break;

            case R.id.tv_qq:
                showProgress();
                // A new Tencent instance and listener are created on each click; mListener must be
                // set before onActivityResult passes results to it.
                mTencent = Tencent.createInstance("QQ_APP_ID", this.getApplicationContext());
                mListener = new LogInListener();
                // The QQ login screen opens only when the session is not already valid.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(this, "all", mListener);
                }
                break;
            case R.id.tv_wechat:
                showProgress();
                wechatLogin();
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

            // Flips isCheck and its icon, then sets the next button's background by the same rule
            // the text watcher uses.
            case R.id.xieyi_rb:
                if (isCheck) {
                    isCheck = false;
                    xieyiRb.setImageResource(R.mipmap.login_no_select);
                    tvNext.setBackgroundResource(R.drawable.code_bg_check);
                } else {
                    isCheck = true;
                    xieyiRb.setImageResource(R.mipmap.login_select);
                    if (etPhone.getText().toString().length() > 0) {
                        tvNext.setBackgroundResource(R.drawable.code_bg_normal);
                    } else {
                        tvNext.setBackgroundResource(R.drawable.code_bg_check);
                    }
                }


                break;
            // Opens password login and closes this screen.
            case R.id.password_login_tv:
                //密码登录
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.help_tv:
                intent.setClass(mContext, LoginHelpeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void wechatLogin() {
        // Registers the app before sending, then asks for the snsapi_userinfo scope; state is the
        // current time in milliseconds.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        // 向微信发起授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * Default thread mode, so this runs on the thread that posts the WeChat event; code 0 means
     * success, and anything else shows the error and hides the progress dialog.
     */
    @Subscribe
    public void wechatEvent(WeChat wechatEvent) {
        if (wechatEvent.getCode() == 0) {
            wechatHttp(wechatEvent.getChatInfo());
        } else {
            msgToast("微信登录失败，" + wechatEvent.getErrorMsg());
            hideProgress();
        }
    }

    /**
     * Builds the third-party login request with type "1"; sex is turned into a string by
     * concatenation, so a value of 1 is sent as "1".
     */
    private void wechatHttp(WeChatInfo WeChatInfo) {
        String nickname = WeChatInfo.getNickname();
        String headimgurl = WeChatInfo.getHeadimgurl();
        String unionid = WeChatInfo.getUnionid();
        String openid = WeChatInfo.getOpenid();
        String sex = "" + WeChatInfo.getSex();
        hideProgress();
        Map<String, String> params = new HashMap<>();

        params.put("openid", openid);//第三方平台用户的id
        params.put("unionid", unionid);//第三方平台用户的id
        params.put("nickname", nickname);//昵称
        params.put("headimgurl", headimgurl);//头像地址
        params.put("sex", sex);
        params.put("type", "1");//1=微信登录 2=QQ登录
        params.put("source", source);
        params.put("registration_JGID", JPushInterface.getRegistrationID(mContext));
        params.put("device_id", DeviceUtils.getAndroidID());
        presenter.tLogin(params);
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
     * Any LoginBean posted on the bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginBean loginEvent) {
        finish();

    }

    /**
     * 授权登陆回调接口
     */
    private class LogInListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            LogUtil.i("qq", response.toString());
            try {
                // The response is first parsed from its string form to read access_token into uni,
                // then cast to JSONObject for initOpenidAndToken.
                JSONObject jsonObject = new JSONObject(response.toString());
                uni = jsonObject.optString("access_token");
                JSONObject obj = (JSONObject) response;
                // Must run before getUserInfo, which builds UserInfo from mTencent.getQQToken().
                initOpenidAndToken(obj);
                getUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            // Hides the progress dialog shown by the QQ click on failure or cancel.
            hideProgress();
            ToastUtils.show("授权出错！");
        }

        @Override
        public void onCancel() {
            hideProgress();
            ToastUtils.show("授权取消！");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the QQ SDK with mListener; this is how LogInListener callbacks
        // fire after the QQ login screen returns.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        if (requestCode == COUNTRYNUM && resultCode == RESULT_OK) {
            // For example, a picked country with code 44 sets area_num to 44 and the label to
            // "+44".
            final String result = data.getStringExtra("country");
            Country country = Country.fromJson(result);
            area_num = country.code;
            paragraphNumberTv.setText("+" + country.code);
        }
    }

    /**
     * QQ授权成功后设置openid和token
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

    private void qqLogin(String nickname, String uni, String sex, String head) {

        LogUtil.i("sex", sex);
        // Gender text maps to "1" for 男 and to "2" for any other value.
        sex = sex.equals("男") ? "1" : "2";
        Map<String, String> params = new HashMap<>();
        params.put("access_token", uni);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("headimgurl", head);
        // type "2" marks a QQ login to the server; the access token comes from uni, not from
        // openid.
        params.put("type", "2");
        params.put("source", source);
        params.put("registration_JGID", JPushInterface.getRegistrationID(mContext));
        params.put("device_id", DeviceUtils.getAndroidID());
        presenter.tLogin(params);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject userInfoJson = (JSONObject) o;
                Message msg = new Message();
                msg.what = 10;
                // If any field is missing, the bundle is never attached, yet the message is still
                // sent.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", userInfoJson.getString("nickname"));
                    bundle.putString("sex", userInfoJson.getString("gender"));
                    bundle.putString("head", userInfoJson.getString("figureurl_qq_2"));
                    msg.setData(bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息错误");
                Toast.makeText(MobileLoginActivity.this, "获取qq用户信息错误", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {
                Log.e("GET_QQ_INFO_CANCEL", "获取qq用户信息取消");
                Toast.makeText(MobileLoginActivity.this, "获取qq用户信息取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
