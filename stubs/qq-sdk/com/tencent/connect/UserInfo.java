// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo), written from this app's calls: a sign-in stand-in. The profile of the signed-in QQ account of this device (nickname, gender; no picture, there is no QQ server here); a token that is not that account's gets an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQAccount;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final QQAccount account = QQAccount.of(context);
        final boolean signedIn = token != null && token.isSessionValid()
                && account.openId.equals(token.getOpenId()) && account.accessToken.equals(token.getAccessToken());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(100030, "not signed in to QQ", "not signed in to QQ"));
                    return;
                }
                try {
                    JSONObject info = new JSONObject();
                    info.put("ret", 0);
                    info.put("nickname", account.nickname);
                    info.put("gender", account.gender);
                    info.put("figureurl_qq_1", "");
                    info.put("figureurl_qq_2", "");
                    listener.onComplete(info);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.toString(), e.toString()));
                }
            }
        });
    }
}
