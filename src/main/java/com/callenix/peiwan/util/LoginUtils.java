package com.callenix.peiwan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callenix.peiwan.App;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.net.RetrofitEngine;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user, kept in {@link SharedPreferencesUtils} under the same keys other screens
 * read and write there directly ("token", "chat_token", "sex", "mobile", "avatar", "pw_status").
 * A user counts as logged in while a token is stored.
 */
public class LoginUtils {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_CHAT_TOKEN = "chat_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "nickname";
    private static final String KEY_HEAD = "avatar";
    private static final String KEY_AVATAR_FRAME = "avatar_frame";
    private static final String KEY_SEX = "sex";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_IDENTITY = "identity";
    private static final String KEY_VIP_UID = "vip_uid";
    private static final String KEY_PW_STATUS = "pw_status";
    private static final String KEY_MEDAL = "medal";
    private static final String KEY_MOUNTS = "mounts_alias";
    private static final String KEY_ZUOWEI = "zuowei";
    private static final String KEY_SPEAK = "speak";
    // The login's one-off offers, read as ints elsewhere: a room to invite the new user to, and
    // whether the leave-room and share gifts are still to be claimed.
    private static final String KEY_NEW_REGISTER = "new_register";
    private static final String KEY_CHAT_QUIT = "chat_quit";
    private static final String KEY_CHAT_SHARE = "chat_share";

    /**
     * The screens are named rather than imported, so this class (used nearly everywhere) does not
     * depend on the login screens compiling.
     */
    private static final String LOGIN_SCREEN = "com.callenix.peiwan.mvp.login.ui.MobileLoginActivity";
    private static final String BIND_SCREEN = "com.callenix.peiwan.mvp.login.ui.BindTelActivity";

    private static final String[] LOGIN_KEYS = {KEY_TOKEN, KEY_CHAT_TOKEN, KEY_UID, KEY_NAME, KEY_HEAD,
            KEY_AVATAR_FRAME, KEY_SEX, KEY_MOBILE, KEY_IDENTITY, KEY_VIP_UID, KEY_PW_STATUS, KEY_MEDAL,
            KEY_MOUNTS, KEY_ZUOWEI, KEY_SPEAK, KEY_NEW_REGISTER, KEY_CHAT_QUIT, KEY_CHAT_SHARE};

    private static SharedPreferencesUtils sp() {
        return SharedPreferencesUtils.getInstance(App.getInstance());
    }

    /**
     * Stores the session of a login, registration or phone binding.
     */
    public static void putLoginInfo(Context context, LoginBean bean) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context);
        sp.put(KEY_TOKEN, bean.token);
        sp.put(KEY_CHAT_TOKEN, bean.chat_token);
        sp.put(KEY_UID, bean.ky_uid);
        sp.put(KEY_NAME, bean.nickname);
        sp.put(KEY_HEAD, bean.avatar);
        sp.put(KEY_SEX, bean.sex);
        sp.put(KEY_MOBILE, bean.mobile);
        sp.put(KEY_IDENTITY, bean.identity);
        sp.put(KEY_VIP_UID, bean.vip_uid);
        sp.put(KEY_PW_STATUS, bean.pw_status);
        sp.put(KEY_MEDAL, bean.medal);
        sp.put(KEY_MOUNTS, bean.mounts_alias);
        sp.put(KEY_ZUOWEI, bean.zuowei);
        sp.put(KEY_SPEAK, bean.speak);
        if (bean.nodeState != null) {
            sp.put(KEY_NEW_REGISTER, bean.nodeState.new_register);
            sp.put(KEY_CHAT_QUIT, bean.nodeState.chat_quit);
            sp.put(KEY_CHAT_SHARE, bean.nodeState.chat_share);
        }
    }

    public static boolean isLogin() {
        return !getToken().isEmpty();
    }

    public static String getToken() {
        return sp().get(KEY_TOKEN);
    }

    public static String getToken(Context context) {
        return SharedPreferencesUtils.getInstance(context).get(KEY_TOKEN);
    }

    /**
     * Token of the chat socket.
     */
    public static String getChatToken() {
        return sp().get(KEY_CHAT_TOKEN);
    }

    public static String getUid() {
        return sp().get(KEY_UID);
    }

    public static String getName() {
        return sp().get(KEY_NAME);
    }

    /**
     * Avatar URL.
     */
    public static String getHead() {
        return sp().get(KEY_HEAD);
    }

    public static void setAvatar(String avatar) {
        sp().put(KEY_HEAD, avatar);
    }

    public static void setAvatarFrame(String avatarFrame) {
        sp().put(KEY_AVATAR_FRAME, avatarFrame);
    }

    /**
     * "1" male, "2" female, "0" not chosen yet.
     */
    public static String getSex() {
        return sp().get(KEY_SEX);
    }

    /**
     * Bound phone number; "" when none is bound.
     */
    public static String getMobile() {
        return sp().get(KEY_MOBILE);
    }

    /**
     * "1" for staff with room management rights.
     */
    public static String getIdentity() {
        return sp().get(KEY_IDENTITY);
    }

    /**
     * The user's special ("pretty") number; "" or "0" when there is none.
     */
    public static String getVipUid() {
        return sp().get(KEY_VIP_UID);
    }

    /**
     * Whether the user has settled as a companion (pw_status "1").
     */
    public static boolean isPW() {
        return "1".equals(sp().get(KEY_PW_STATUS));
    }

    public static void setMedal(String medal) {
        sp().put(KEY_MEDAL, medal);
    }

    public static void setMounts(String mounts) {
        sp().put(KEY_MOUNTS, mounts);
    }

    public static void setZuowei(String zuowei) {
        sp().put(KEY_ZUOWEI, zuowei);
    }

    public static void setSpeak(String speak) {
        sp().put(KEY_SPEAK, speak);
    }

    /**
     * Forgets the session; settings that are not the user's (first start, ringtone...) stay.
     */
    public static void clearLoginInfo() {
        SharedPreferencesUtils sp = sp();
        for (String key : LOGIN_KEYS) {
            sp.remove(key);
        }
    }

    /**
     * Tells the server to end the session, forgets it and drops the chat socket of the user who
     * left. The server's answer is not waited for.
     */
    public static void logout(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        RetrofitEngine.getInstence().API().logout(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object answer) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        LogUtil.e("logout", "not sent: " + error);
                    }
                });
        clearLoginInfo();
        WebSocketManage.getInstance(context).resetClient();
    }

    /**
     * Connects the chat socket with the stored chat token.
     */
    public static void connect() {
        WebSocketManage.getInstance(App.getInstance()).reConnect();
    }

    public static void goLogin(Context context) {
        Intent intent = new Intent().setClassName(context, LOGIN_SCREEN);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens phone binding for the logged-in user.
     */
    public static void goBind(Context context) {
        Intent intent = new Intent().setClassName(context, BIND_SCREEN);
        intent.putExtra("token", getToken(context));
        intent.putExtra("sex", getSex());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
