// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo), written from this app's calls: QQ's servers can't be reached here, so the profile request reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String message = token != null && token.isSessionValid()
                ? "QQ is not installed" : "not signed in to QQ";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, message, message));
            }
        });
    }
}
