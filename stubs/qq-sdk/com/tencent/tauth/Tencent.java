// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), written from this app's calls: there is no QQ client here, so sign-in and sharing report an error to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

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

    public int login(Activity activity, String scope, IUiListener listener) {
        reportNotInstalled(listener);
        return ERROR_NOT_INSTALLED;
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
