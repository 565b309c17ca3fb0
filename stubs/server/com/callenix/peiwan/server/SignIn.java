// Stand-in for the WeChat sign-in host the app asks from WXEntryActivity (sns/oauth2/access_token, sns/userinfo under "peiwan.wechat"), a sign-in stand-in, and for the app's own log out (v1/removeJpush.json).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * WeChat: the client hands the app a one-off code; each unused code here is the sign-in of a
 * WeChat user the stand-in makes up (open id, union id, token, nickname), and that user's token
 * then reads its profile. A code works once. Callers hold the server's lock.
 */
final class SignIn {

    /** Path under which the WeChat host is served; "peiwan.wechat" points here. */
    static final String WECHAT_PREFIX = "/wechat/";

    private static final class WeChatUser {
        final String openId = "o" + id().substring(0, 27);
        final String unionId = "u" + id().substring(0, 27);
        final String nickname = "微信用户" + openId.substring(1, 5);
    }

    private final Accounts accounts;
    private final Set<String> usedCodes = new HashSet<>();
    /** access_token -> the WeChat user it was given to. */
    private final Map<String, WeChatUser> tokens = new HashMap<>();

    SignIn(Accounts accounts) {
        this.accounts = accounts;
    }

    /** A GET under {@link #WECHAT_PREFIX}; null for another path. */
    MockResponse wechat(String endpoint, Incoming in) {
        switch (endpoint) {
            case "sns/oauth2/access_token":
                return accessToken(in);
            case "sns/userinfo":
                return userInfo(in);
            default:
                return null;
        }
    }

    private MockResponse accessToken(Incoming in) {
        String code = in.param("code");
        if (code.isEmpty() || !in.param("grant_type").equals("authorization_code")) {
            return wechatError(40029, "invalid code");
        }
        if (!usedCodes.add(code)) {
            return wechatError(40163, "code been used");
        }
        WeChatUser user = new WeChatUser();
        String token = id();
        tokens.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 7200);
        answer.addProperty("refresh_token", id());
        answer.addProperty("openid", user.openId);
        answer.addProperty("scope", "snsapi_userinfo");
        answer.addProperty("unionid", user.unionId);
        return Reply.json(answer);
    }

    private MockResponse userInfo(Incoming in) {
        WeChatUser user = tokens.get(in.param("access_token"));
        if (user == null || !user.openId.equals(in.param("openid"))) {
            return wechatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("openid", user.openId);
        answer.addProperty("nickname", user.nickname);
        // WeChat no longer tells the gender: 0, unknown.
        answer.addProperty("sex", 0);
        answer.addProperty("province", "");
        answer.addProperty("city", "");
        answer.addProperty("country", "");
        answer.addProperty("headimgurl", "");
        answer.add("privilege", new JsonArray());
        answer.addProperty("unionid", user.unionId);
        return Reply.json(answer);
    }

    /** v1/removeJpush.json: the user logs out; the session's token stops working. */
    MockResponse logout(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        accounts.endSession(user);
        return Reply.ok("退出成功", (String) null);
    }

    private static MockResponse wechatError(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        answer.addProperty("errmsg", message);
        return Reply.json(answer);
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
