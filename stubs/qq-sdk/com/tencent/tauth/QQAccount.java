// Stand-in for the QQ open SDK: the QQ account signed in on this device, which a real QQ client would hold. Made up on the first sign-in (an open id, a token, a nickname and a gender) and kept in the app's own preferences, so the same device signs in as the same QQ user.
package com.tencent.tauth;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;

public final class QQAccount {

    /** Seconds a sign-in's token lasts (QQ's tokens last three months). */
    public static final long EXPIRES_IN = 7776000L;

    private static final String PREFS = "qq_sign_in_stand_in";

    public final String openId;
    public final String accessToken;
    public final String nickname;
    /** "男" or "女", as QQ's user info says it. */
    public final String gender;

    private QQAccount(SharedPreferences prefs) {
        openId = prefs.getString("openid", "");
        accessToken = prefs.getString("access_token", "");
        nickname = prefs.getString("nickname", "");
        gender = prefs.getString("gender", "");
    }

    /** This device's QQ account, made up and stored on first use. */
    public static synchronized QQAccount of(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("openid")) {
            SecureRandom random = new SecureRandom();
            String openId = hex(random, 16);
            prefs.edit()
                    .putString("openid", openId)
                    .putString("access_token", hex(random, 16))
                    .putString("nickname", "QQ用户" + openId.substring(0, 4))
                    .putString("gender", random.nextBoolean() ? "男" : "女")
                    .commit();
        }
        return new QQAccount(prefs);
    }

    private static String hex(SecureRandom random, int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            out.append(String.format(Locale.US, "%02X", random.nextInt(256)));
        }
        return out.toString();
    }
}
