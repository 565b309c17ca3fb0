// Stand-in for the app's backend: users, sessions and SMS codes, and the endpoints of app start, login, registration, password and phone binding.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Every answer is read from or written to the state held here. Callers hold the server's lock.
 */
final class Accounts {

    /** A code is good for this long after it is sent. */
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    /** The app counts down 60 s before it offers to send again; the server holds to the same. */
    private static final long CODE_INTERVAL_MS = 60 * 1000;
    /** A user is new this long after registering: the messages tab's rows say so (user_time 1, the newbie guide). */
    private static final long NEW_USER_MS = 7 * 24 * 60 * 60 * 1000L;
    private static final int NICKNAME_MAX = 12;
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    static final String PURPOSE_REGISTER = "register";
    static final String PURPOSE_LOGIN = "login";
    static final String PURPOSE_FIND_PASSWORD = "find_password";
    static final String PURPOSE_BIND = "bind";

    /** A registered user. Fields are the ones the login and user-info answers carry. */
    static final class User {
        final String uid;
        String vipUid = "0";
        String mobile = "";
        String areaNum = "86";
        String passwordHash = "";
        String nickname = "";
        String avatar = "";
        String avatarFrame = "";
        String sex = "0";
        String birthday = "";
        String address = "";
        String qq = "";
        /** The profession picked from Profile's list, and the picked interests' ids ("3,7"). */
        String professional = "";
        String interest = "";
        String level = "1";
        String medal = "";
        String mountsAlias = "";
        String speak = "";
        String zuowei = "";
        String nobleId = "0";
        String pwStatus = "0";
        String identity = "0";
        String money = "0.00";
        long diamond;
        /** Counts the nodeState.new_register flag of the first login answers. */
        boolean newRegister;
        final long registered = System.currentTimeMillis();
        /** The coupon given for a completed order is yet to be shown (v3/getNodeCoupon.json). */
        boolean nodeCouponDue;
        /** The user's one free flash invite is used (Flash). */
        boolean freeInviteUsed;
        /** Rows of the messages tab other than chats (notices, orders...; MessageListBean), newest first. */
        final List<JsonObject> notices = new ArrayList<>();
        /** Ids of the game classes the companion offers (settling adds them). */
        final List<String> classIds = new ArrayList<>();
        /** "wx:..." / "qq:..." keys of the third-party accounts bound to this user. */
        final List<String> thirdParty = new ArrayList<>();
        /** 1 offline, 2 online (3 taking orders), as the Mine tab switches it. */
        int loginStatus = 1;
        /** The session of the last login; "" when logged out. */
        String token = "";

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByUid = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** purpose + ":" + mobile -> the code sent last for it. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    /** mobile -> the last code sent to it, whatever for (what the phone would show). */
    private final Map<String, String> lastCodeByMobile = new HashMap<>();
    private int nextUid = 100001;

    Accounts(StandInServer server) {
        this.server = server;
    }

    // ---------------------------------------------------------------- lookups

    /** The user of a valid token, or null. */
    User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return usersByToken.get(token);
    }

    /** Every user, in the order they registered. */
    java.util.Collection<User> users() {
        return usersByUid.values();
    }

    User byUid(String uid) {
        return usersByUid.get(uid);
    }

    User byMobile(String mobile) {
        for (User u : usersByUid.values()) {
            if (!u.mobile.isEmpty() && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byThirdParty(String key) {
        for (User u : usersByUid.values()) {
            if (u.thirdParty.contains(key)) {
                return u;
            }
        }
        return null;
    }

    private User byNickname(String nickname) {
        for (User u : usersByUid.values()) {
            if (u.nickname.equals(nickname)) {
                return u;
            }
        }
        return null;
    }

    String lastCode(String mobile) {
        return lastCodeByMobile.get(mobile);
    }

    // ---------------------------------------------------------------- app start

    /** v2/app_start.json: token refresh ("" for none or a stale one), socket address, what Settings publishes. */
    MockResponse appStart(Incoming in, String socketUrl, int onlineCount, String resourceVersion, Settings settings) {
        User user = byToken(in.param("token"));
        JsonObject data = new JsonObject();
        data.addProperty("token", user == null ? "" : user.token);
        data.addProperty("app_websocket_url", socketUrl);
        settings.startData(data);
        data.addProperty("now_online_num", String.valueOf(onlineCount));
        data.addProperty("resource_version", resourceVersion);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- SMS codes

    /** api/v1.sms/bind_code: code for login-or-register; data "1" when the number is registered. */
    MockResponse sendLoginCode(Incoming in) {
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error != null) {
            return Reply.fail(error);
        }
        error = sendCode(PURPOSE_LOGIN, mobile);
        if (error != null) {
            return Reply.fail(error);
        }
        return Reply.ok("验证码已发送", byMobile(mobile) == null ? "0" : "1");
    }

    /** api/v1.sms/reg_sms: code for the register form; the number must be new. */
    MockResponse sendRegisterCode(Incoming in) {
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null && byMobile(mobile) != null) {
            error = "该手机号已注册，请直接登录";
        }
        if (error == null) {
            error = sendCode(PURPOSE_REGISTER, mobile);
        }
        return error == null ? Reply.ok("验证码已发送", (String) null) : Reply.fail(error);
    }

    /** api/v1.sms/find_psd_sms: code for a new password; the number must be registered. */
    MockResponse sendFindPasswordCode(Incoming in) {
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null && byMobile(mobile) == null) {
            error = "该手机号未注册";
        }
        if (error == null) {
            error = sendCode(PURPOSE_FIND_PASSWORD, mobile);
        }
        return error == null ? Reply.ok("验证码已发送", (String) null) : Reply.fail(error);
    }

    /**
     * api/v1.sms/bind_mobile_sms: code for binding a phone; data "1" when the number already has
     * an account (the two are merged, no password asked), else "0".
     */
    MockResponse sendBindCode(Incoming in) {
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null) {
            error = sendCode(PURPOSE_BIND, mobile);
        }
        if (error != null) {
            return Reply.fail(error);
        }
        return Reply.ok("验证码已发送", byMobile(mobile) == null ? "0" : "1");
    }

    String sendCode(String purpose, String mobile) {
        String key = purpose + ":" + mobile;
        long now = System.currentTimeMillis();
        SmsCode last = codes.get(key);
        if (last != null && now - last.sentAt < CODE_INTERVAL_MS) {
            return "验证码发送太频繁，请" + ((CODE_INTERVAL_MS - (now - last.sentAt)) / 1000 + 1) + "秒后再试";
        }
        // A new code differs from the number's last one, so that its SMS is told apart from the last.
        String code;
        do {
            code = String.format("%04d", random.nextInt(10000));
        } while (code.equals(lastCodeByMobile.get(mobile)));
        codes.put(key, new SmsCode(code, now));
        lastCodeByMobile.put(mobile, code);
        // The SMS gateway of the stand-in is its log.
        server.log("SMS to " + mobile + ": " + code + " (" + purpose + ")");
        return null;
    }

    /** null when the code is right; it is then used up. */
    String useCode(String purpose, String mobile, String code) {
        if (code.isEmpty()) {
            return "请填写验证码";
        }
        SmsCode sent = codes.get(purpose + ":" + mobile);
        if (sent == null || !sent.code.equals(code)) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
            codes.remove(purpose + ":" + mobile);
            return "验证码已过期，请重新获取";
        }
        codes.remove(purpose + ":" + mobile);
        return null;
    }

    static String checkMobile(String mobile, String areaNum) {
        if (mobile.isEmpty()) {
            return "请填写手机号";
        }
        for (int i = 0; i < mobile.length(); i++) {
            if (!Character.isDigit(mobile.charAt(i))) {
                return "请填写正确手机号";
            }
        }
        // BindTelActivity sends "0" until a country is picked: the default, China.
        boolean china = areaNum.isEmpty() || areaNum.equals("0") || areaNum.equals("86");
        if (china ? mobile.length() != 11 || mobile.charAt(0) != '1' : mobile.length() < 5 || mobile.length() > 15) {
            return "请填写正确手机号";
        }
        return null;
    }

    // ---------------------------------------------------------------- login and registration

    /** v1/doLogin.json: username (phone or user id) and password. */
    MockResponse passwordLogin(Incoming in) {
        String username = in.param("username");
        String password = in.params.containsKey("password") ? in.params.get("password") : "";
        if (username.isEmpty() || password.isEmpty()) {
            return Reply.fail("请输入账号和密码");
        }
        User user = byMobile(username);
        if (user == null) {
            user = byUid(username);
        }
        if (user != null && user.passwordHash.isEmpty()) {
            return Reply.fail("该账号未设置密码，请使用验证码登录");
        }
        if (user == null || !user.passwordHash.equals(hash(user.uid, password))) {
            return Reply.fail("账号或密码错误");
        }
        return Reply.ok("登录成功", loginData(startSession(user)));
    }

    /** v2/mobileLogin.json: phone + SMS code; an unknown number registers a new user. */
    MockResponse codeLogin(Incoming in) {
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null) {
            error = useCode(PURPOSE_LOGIN, mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        User user = byMobile(mobile);
        if (user == null) {
            user = newUser();
            user.mobile = mobile;
            if (!in.param("area_num").isEmpty()) {
                user.areaNum = in.param("area_num");
            }
            server.log("registered user " + user.uid + " by code login, phone " + mobile);
        }
        return Reply.ok("登录成功", loginData(startSession(user)));
    }

    /** v1/doRegister.json: the older form, phone + code + password. */
    MockResponse register(Incoming in) {
        String mobile = in.param("mobile");
        String password = in.params.containsKey("password") ? in.params.get("password") : "";
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null && byMobile(mobile) != null) {
            error = "该手机号已注册，请直接登录";
        }
        if (error == null) {
            error = checkPassword(password);
        }
        if (error == null) {
            error = useCode(PURPOSE_REGISTER, mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        User user = newUser();
        user.mobile = mobile;
        user.passwordHash = hash(user.uid, password);
        server.log("registered user " + user.uid + " by register form, phone " + mobile);
        return Reply.ok("注册成功", loginData(startSession(user)));
    }

    /**
     * v1/thirdLogin.json (type 1 WeChat: openid/unionid; type 2 QQ: access_token). The server
     * cannot ask WeChat or QQ, so it trusts the id: a bound one logs in its user, an unknown one
     * makes a new user without a phone, which the app then sends to phone binding.
     */
    MockResponse thirdLogin(Incoming in) {
        String type = in.param("type");
        String key;
        if (type.equals("1")) {
            String id = in.param("unionid").isEmpty() ? in.param("openid") : in.param("unionid");
            key = id.isEmpty() ? null : "wx:" + id;
        } else if (type.equals("2")) {
            String id = in.param("openid").isEmpty() ? in.param("access_token") : in.param("openid");
            key = id.isEmpty() ? null : "qq:" + id;
        } else {
            return Reply.fail("不支持的登录方式");
        }
        if (key == null) {
            return Reply.fail("授权失败，请重试");
        }
        User user = byThirdParty(key);
        if (user == null) {
            user = newUser();
            user.thirdParty.add(key);
            String nickname = in.param("nickname");
            if (!nickname.isEmpty() && nickname.length() <= NICKNAME_MAX && byNickname(nickname) == null) {
                user.nickname = nickname;
            }
            user.avatar = in.param("headimgurl");
            // The gender stays "0": the new user picks it after binding a phone.
            server.log("registered user " + user.uid + " by third-party login " + key.substring(0, 2));
        }
        return Reply.ok("登录成功", loginData(startSession(user)));
    }

    /** v1/find_psd.json: phone + code + new password. */
    MockResponse findPassword(Incoming in) {
        String mobile = in.param("mobile");
        String password = in.params.containsKey("password") ? in.params.get("password") : "";
        String error = checkMobile(mobile, in.param("area_num"));
        User user = error == null ? byMobile(mobile) : null;
        if (error == null && user == null) {
            error = "该手机号未注册";
        }
        if (error == null) {
            error = checkPassword(password);
        }
        if (error == null) {
            error = useCode(PURPOSE_FIND_PASSWORD, mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        user.passwordHash = hash(user.uid, password);
        return Reply.ok("密码修改成功，请重新登录", (String) null);
    }

    /**
     * v1/bindMobile.json: binds a phone to the logged-in (third-party) user. A phone that already
     * has an account takes this user's third-party ids, money and diamonds, and that account is
     * logged in instead; a new phone needs a password.
     */
    MockResponse bindMobile(Incoming in) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String mobile = in.param("mobile");
        String error = checkMobile(mobile, in.param("area_num"));
        if (error == null && !user.mobile.isEmpty()) {
            error = "该账号已绑定手机号";
        }
        User owner = error == null ? byMobile(mobile) : null;
        String password = in.params.containsKey("password") ? in.params.get("password") : "";
        if (error == null && owner == null) {
            error = checkPassword(password);
        }
        if (error == null) {
            error = useCode(PURPOSE_BIND, mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        if (owner == null) {
            user.mobile = mobile;
            if (!in.param("area_num").isEmpty() && !in.param("area_num").equals("0")) {
                user.areaNum = in.param("area_num");
            }
            user.passwordHash = hash(user.uid, password);
            return Reply.ok("绑定成功", loginData(user));
        }
        owner.thirdParty.addAll(user.thirdParty);
        owner.money = String.format("%.2f", Double.parseDouble(owner.money) + Double.parseDouble(user.money));
        owner.diamond += user.diamond;
        endSession(user);
        usersByUid.remove(user.uid);
        server.log("merged user " + user.uid + " into " + owner.uid + " (phone " + mobile + ")");
        return Reply.ok("绑定成功", loginData(startSession(owner)));
    }

    // ---------------------------------------------------------------- profile

    /**
     * v2/editInfo.json: sex and nickname of the new user (SelectGenderActivity), and the profile
     * edits (PersonInfoActivity, UpdataInfoActivity): nickname, QQ, avatar (a path in the file
     * store, kept as its URL there), birthday, address, profession and interests (ProfessionalActivity,
     * InterestActivity: from the lists Profile offers). Only the fields sent change.
     */
    MockResponse editInfo(Incoming in, FileStore files, Profile profile) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        boolean hasSex = in.params.containsKey("sex");
        boolean hasNickname = in.params.containsKey("nickname");
        boolean hasQq = in.params.containsKey("qq");
        boolean hasAvatar = in.params.containsKey("avatar");
        boolean hasBirthday = in.params.containsKey("birthday");
        boolean hasAddress = in.params.containsKey("address");
        boolean hasProfessional = in.params.containsKey("professional");
        boolean hasInterest = in.params.containsKey("interest");
        if (!hasSex && !hasNickname && !hasQq && !hasAvatar && !hasBirthday && !hasAddress && !hasProfessional
                && !hasInterest) {
            return Reply.fail("没有要修改的资料");
        }
        String sex = in.param("sex");
        if (hasSex && !sex.equals("1") && !sex.equals("2")) {
            return Reply.fail("请选择性别");
        }
        String nickname = in.param("nickname");
        if (hasNickname) {
            if (nickname.trim().isEmpty()) {
                return Reply.fail("请输入昵称");
            }
            if (in.param("check_len").equals("1") && nickname.length() > NICKNAME_MAX) {
                return Reply.fail("昵称不能超过" + NICKNAME_MAX + "个字");
            }
            User other = byNickname(nickname);
            if (other != null && other != user) {
                return Reply.fail("该昵称已被使用");
            }
        }
        String qq = in.param("qq").trim();
        if (hasQq && !qq.matches("[1-9][0-9]{4,11}")) {
            return Reply.fail("请输入正确的QQ号");
        }
        String avatar = in.param("avatar");
        if (hasAvatar && !files.has(avatar)) {
            return Reply.fail("头像上传失败，请重试");
        }
        String birthday = in.param("birthday");
        if (hasBirthday && !birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("生日格式错误");
        }
        String professional = in.param("professional");
        if (hasProfessional && !profile.isProfession(professional)) {
            return Reply.fail("请选择您的职业");
        }
        String interest = in.param("interest");
        if (hasInterest && (interest.isEmpty() || profile.interestNames(interest) == null)) {
            return Reply.fail("请选择兴趣");
        }
        if (hasInterest && interest.split(",").length > Profile.INTEREST_MAX) {
            return Reply.fail("最多只能选择" + Profile.INTEREST_MAX + "项");
        }
        if (hasSex) {
            user.sex = sex;
        }
        if (hasNickname) {
            user.nickname = nickname;
        }
        if (hasQq) {
            user.qq = qq;
        }
        if (hasAvatar) {
            user.avatar = server.baseUrl() + avatar.substring(1);
        }
        if (hasBirthday) {
            user.birthday = birthday;
        }
        if (hasAddress) {
            user.address = in.param("address");
        }
        if (hasProfessional) {
            user.professional = professional;
        }
        if (hasInterest) {
            user.interest = interest;
        }
        return Reply.ok("修改成功", (String) null);
    }

    /**
     * v3/userInfo.json: the logged-in user as the Mine tab shows it; follows, fans and new visits
     * from social, coupons and real name from treasury, open orders (jd_count those the user
     * serves, 接单, which the app badges on 我接的单; xd_count those placed, 下单) from orders.
     */
    MockResponse userInfo(Incoming in, Social social, Treasury treasury, Orders orders, Guild guild) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", Integer.parseInt(user.uid));
        data.addProperty("vip_uid", Integer.parseInt(user.vipUid));
        data.addProperty("nickname", user.nickname);
        data.addProperty("avatar", user.avatar);
        data.addProperty("avatar_frame", user.avatarFrame);
        data.addProperty("money", user.money);
        data.addProperty("diamond", user.diamond);
        data.addProperty("coupons", treasury.unusedCoupons(user));
        data.addProperty("follows_num", social.followsCount(user.uid));
        data.addProperty("fans_num", social.fansCount(user.uid));
        data.addProperty("look_num", social.newVisits(user.uid));
        data.addProperty("xd_count", orders.openOrders(user, true));
        data.addProperty("jd_count", orders.openOrders(user, false));
        data.addProperty("login_status", user.loginStatus);
        data.addProperty("pw_status", Integer.parseInt(user.pwStatus));
        data.addProperty("realname_status", Integer.parseInt(treasury.realnameStatus(user)));
        data.addProperty("union_show", guild.unionShow(user));
        data.addProperty("union_status", guild.unionStatus(user));
        return Reply.ok("success", data);
    }

    /** v1/setStatus.json: login_status 1 offline, 2 online. */
    MockResponse changeStatus(Incoming in) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String status = in.param("login_status");
        if (!status.equals("1") && !status.equals("2")) {
            return Reply.fail("状态错误");
        }
        user.loginStatus = Integer.parseInt(status);
        JsonObject data = new JsonObject();
        data.addProperty("login_status", status);
        return Reply.ok("修改成功", data);
    }

    /** v1/seek.json: one page of the companions (pw_status 1), of a class when classid is given. */
    MockResponse companions(Incoming in) {
        List<JsonObject> list = new ArrayList<>();
        for (User u : usersByUid.values()) {
            if (u.pwStatus.equals("1") && (in.param("classid").isEmpty() || u.classIds.contains(in.param("classid")))) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", Integer.parseInt(u.uid));
                o.addProperty("nickname", u.nickname);
                o.addProperty("avatar", u.avatar);
                o.addProperty("sex", Integer.parseInt(u.sex));
                o.addProperty("login_status", u.loginStatus);
                o.addProperty("address", u.address);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(list, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/getNodeCoupon.json: code 1, once, when a coupon given for a completed order is yet to be shown; else 0. */
    MockResponse nodeCoupon(Incoming in) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (!user.nodeCouponDue) {
            return Reply.fail("暂无可领取的优惠券");
        }
        user.nodeCouponDue = false;
        return Reply.ok("领取成功", (String) null);
    }

    /**
     * v1/getfirstmsgwithmatchnum.json: the messages tab's rows kept by the server (chats are local),
     * each with user_time 1 while the user is new, else 0.
     */
    MockResponse messageList(Incoming in) {
        User user = byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : user.notices) {
            row.addProperty("user_time", System.currentTimeMillis() - user.registered < NEW_USER_MS ? 1 : 0);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("msg", rows);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- helpers

    private User newUser() {
        User user = new User(String.valueOf(nextUid++));
        user.nickname = "用户" + user.uid;
        user.newRegister = true;
        usersByUid.put(user.uid, user);
        return user;
    }

    /** A new token for the user; the one of an earlier login stops working. */
    private User startSession(User user) {
        endSession(user);
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    void endSession(User user) {
        if (!user.token.isEmpty()) {
            usersByToken.remove(user.token);
            user.token = "";
        }
    }

    /** The "data" of a login answer (mvp/login/bean/LoginBean). */
    private JsonObject loginData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        // The chat socket logs in with the same token (SpashActivity stores it under both keys).
        data.addProperty("chat_token", user.token);
        data.addProperty("ky_uid", user.uid);
        data.addProperty("vip_uid", user.vipUid);
        data.addProperty("mobile", user.mobile);
        data.addProperty("nickname", user.nickname);
        data.addProperty("avatar", user.avatar);
        data.addProperty("sex", user.sex);
        data.addProperty("address", user.address);
        data.addProperty("qq", user.qq);
        data.addProperty("age", "");
        data.addProperty("level", user.level);
        data.addProperty("medal", user.medal);
        data.addProperty("mounts_alias", user.mountsAlias);
        data.addProperty("speak", user.speak);
        data.addProperty("zuowei", user.zuowei);
        data.addProperty("noble_id", user.nobleId);
        data.addProperty("birthday", user.birthday);
        data.addProperty("pw_status", user.pwStatus);
        data.addProperty("identity", user.identity);
        data.addProperty("is_perinfo", user.nickname.isEmpty() || user.avatar.isEmpty() ? "0" : "1");
        data.addProperty("is_pick", false);
        data.addProperty("hot_room_id", "");
        data.addProperty("newer_gift", false);
        data.addProperty("recommend_pw", "");
        data.addProperty("free_seniority", user.freeInviteUsed ? 0 : 1);
        data.addProperty("pn_score", "0");
        JsonObject node = new JsonObject();
        node.addProperty("new_register", user.newRegister ? 1 : 0);
        node.addProperty("chat_quit", 0);
        node.addProperty("chat_share", 0);
        data.add("nodeState", node);
        user.newRegister = false;
        return data;
    }

    static String checkPassword(String password) {
        if (password.isEmpty()) {
            return "请输入密码";
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return "密码长度为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位";
        }
        return null;
    }

    /** Gives the user a new login password (the old one stops working). */
    void setPassword(User user, String password) {
        user.passwordHash = hash(user.uid, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + ":" + password).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
