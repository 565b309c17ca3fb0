/*
 * Runs one QQ SDK request per launch inside a short-lived Activity. onCreate takes the shared
 * Tencent instance, and initIntent reads the int extra "type" and starts a login, share or publish
 * call. The outcome comes back through QQListener, which onActivityResult also feeds. For login
 * (type 1), QQListener stores the openid and token on the Tencent instance and in a QQUserInfo;
 * getUserInfo then asks for the profile, and QQInfoListener adds sex, avatar and nickname and
 * posts the QQUserInfo on EventBus. Share and publish successes post a ChatRoomShareEvent instead.
 */
package com.callenix.peiwan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.bean.QQUserInfo;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.util.share.QQPlatform;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QQEntryActivity extends Activity {

    final String TAG = "QQEntryActivity";

    /**
     * Intent extra key read by initIntent; callers put one of the action codes 1 to 4 under it.
     */
    public static final String EXTRA_QQ_ACTION = "type";
    public static final int ACTION_SHARE_QQ = 2;
    public static final int ACTION_SHARE_QZONE = 3;
    /**
     * Set once in initIntent; both listeners branch on it later, so it must be set before any SDK
     * call reports back.
     */
    int type;
    Tencent tencent;
    /**
     * Created only on the login path and filled in two steps, by initOpenIdAndToken and then by
     * QQInfoListener; it stays null for share actions.
     */
    QQUserInfo qqUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = QQPlatform.getTencent();
        initIntent();
    }

    // 1: login, 2: share to QQ, 3: share to QZone, 4: publish to QZone
    private void initIntent() {
        // A missing extra gives 0, which falls to the else branch and closes the Activity at once.
        type = getIntent().getIntExtra(EXTRA_QQ_ACTION, 0);
        if (type == 1) {
            initLogin();
        } else if (type == ACTION_SHARE_QQ) {
            initShareQQ();
        } else if (type == ACTION_SHARE_QZONE) {
            initShareQZone();
        } else if (type == 4) {
            initPublishQZone();
        } else {
            finish();
        }
    }

    private void initLogin() {
        qqUserInfo = new QQUserInfo();
        //openId就是当前用户在这个应用（appid)的ID，具有唯一性。
        //access_token 这是一个验证的过程，用来请求用户信息时使用，这个是必须的
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", QQListener);
        }
    }

    private void initShareQQ() {
        // The whole extras Bundle, including the "type" key, is handed to the SDK as the share
        // parameters.
        tencent.shareToQQ(this, this.getIntent().getExtras(), QQListener);
    }

    private void initShareQZone() {
        tencent.shareToQQ(this, this.getIntent().getExtras(), QQListener);
    }

    private void initPublishQZone() {
        tencent.publishToQzone(this, this.getIntent().getExtras(), QQListener);
    }

    /**
     * Shared by every action; type decides whether a completion carries a login token or means a
     * finished share.
     */
    IUiListener QQListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (type == 1) {
                // The login reply is cast to JSONObject, and its token is stored before
                // getUserInfo builds its request from tencent.getQQToken(); this path does not
                // finish, as QQInfoListener closes the Activity.
                JSONObject jsonResponse = (JSONObject) response;
                initOpenIdAndToken(jsonResponse);
                getUserInfo();
            } else if (type == ACTION_SHARE_QQ || type == ACTION_SHARE_QZONE || type == 4) {
                ToastUtils.show("分享成功！");
                EventBus.getDefault().post(new ChatRoomShareEvent());
                finish();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e(TAG, "errorDetail:" + uiError.errorDetail);
            Log.e(TAG, "errorMessage:" + uiError.errorMessage);
            Log.e(TAG, "errorCode:" + uiError.errorCode);
            // Share and publish types get a share-failure toast; login (type 1) shows the SDK's
            // error message instead.
            if (type == ACTION_SHARE_QQ || type == ACTION_SHARE_QZONE || type == 4) {
                ToastUtils.show("分享失败！");
            } else {
                ToastUtils.show("授权出错！" + uiError.errorMessage);
            }
            finish();
        }

        @Override
        public void onCancel() {
            // Same toast and close for every action type, login included.
            ToastUtils.show("分享取消！");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the result delivered to this Activity back into QQListener; without it those
        // login and share results would never reach the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQListener);
    }

    /**
     * 登录授权
     *
     * @param jsonObject
     */
    private void initOpenIdAndToken(JSONObject jsonObject) {
        // A missing key throws JSONException, which is only printed, so the token or openid may
        // stay unset while getUserInfo still runs afterwards.
        try {
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            tencent.setAccessToken(accessToken, expires);
            tencent.setOpenId(openId);
            qqUserInfo.setUnionid(accessToken);
            qqUserInfo.setOpenid(openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取qq用户信息
     */
    private void getUserInfo() {
        // Relies on initOpenIdAndToken having already set the token and openid on the same Tencent
        // instance.
        QQToken qqToken = tencent.getQQToken();
        UserInfo info = new UserInfo(this, qqToken);
        info.getUserInfo(QQInfoListener);
    }

    IUiListener QQInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject json = (JSONObject) response;
                String sex = json.getString("gender");
                String imageUrl = json.getString("figureurl_qq_2");
                String nickname = json.getString("nickname");
                // Only an exact match on "男" gives sex 1; every other value gives 2.
                if (sex.equals("男"))
                    qqUserInfo.setSex(1);
                else
                    qqUserInfo.setSex(2);
                qqUserInfo.setHeadimgurl(imageUrl);
                qqUserInfo.setNickname(nickname);
                // Subscribers receive the same QQUserInfo instance that initOpenIdAndToken filled
                // with openid and token.
                EventBus.getDefault().post(qqUserInfo);

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show("解析qq用户信息错误");
            }
            // Runs after both a successful parse and a JSONException, so the Activity closes
            // whenever a profile reply completes.
            finish();
        }

        @Override
        public void onError(UiError arg0) {
            Log.e("GET_QQ_INFO_ERROR", "获取QQ用户信息错误");
            ToastUtils.show("获取qq用户信息错误");
            finish();
        }

        @Override
        public void onCancel() {
            Log.e("GET_QQ_INFO_CANCEL", "获取QQ用户信息取消");
            finish();
        }
    };
}
