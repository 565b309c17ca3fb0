// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), written from this app's calls: a sign-in stand-in. There is no QQ client here: signing in completes with the QQ account of this device, which the stand-in makes up on the first sign-in (see QQAccount); sharing reports an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    static final int ERROR_NOT_INSTALLED = -6;
    static final String MESSAGE_NOT_INSTALLED = "QQ is not installed";

    private final QQToken token;

    private Tencent() {
        token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * True while an access token and openid are set and the token has not expired.
     */
    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /**
     * Signs in with this device's QQ account: the listener gets openid, access_token and
     * expires_in (seconds), as the QQ client would hand them back.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final QQAccount account = QQAccount.of(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    answer.put("openid", account.openId);
                    answer.put("access_token", account.accessToken);
                    answer.put("expires_in", String.valueOf(QQAccount.EXPIRES_IN));
                    listener.onComplete(answer);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.toString(), e.toString()));
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        token.clear();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    /**
     * No QQ screen is ever started, so no result belongs to the SDK.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * @param expiresIn seconds from now, as a decimal string
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Delivered on the main thread after the caller's current work, as a client round trip
     * would be.
     */
    static void reportNotInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, MESSAGE_NOT_INSTALLED, MESSAGE_NOT_INSTALLED));
            }
        });
    }
}
