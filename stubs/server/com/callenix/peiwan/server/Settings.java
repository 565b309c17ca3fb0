// Stand-in for the app's backend: the settings screens (privacy options, block list, feedback, version check), what the app start publishes (splash slide, release, switches) and account security (change of the bound phone, new login password).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Users, sessions, phones, passwords and SMS codes stay in {@link Accounts}; this class keeps what
 * the settings add per user (the hide options, the blocked users, when the old phone was last
 * verified), the feedback received and the published release. Callers hold the server's lock.
 */
final class Settings {

    /** The options of PrivacyActivity (UserHideOptionBean): each 1 hidden / off, 0 shown. */
    static final String[] HIDE_OPTIONS = {"hide_contribute", "hide_guard", "hide_give", "hide_nearby",
            "hide_visit", "hide_room", "font_violet", "font_orange", "font_red", "bubble_hai", "bubble_jing",
            "bubble_xing"};

    /** Codes sent to the user's own bound phone (v1/user_sms_code.json), by its "type". */
    static final String PURPOSE_USER = "user_sms_";
    /** type 1: proves the user still holds the bound phone before changing it. */
    static final String TYPE_CHANGE_MOBILE = "1";
    /** type 2: a new login password. */
    static final String TYPE_LOGIN_PASSWORD = "2";
    /** The code sent to the new phone of a change (api/v1.Sms/send_code). */
    static final String PURPOSE_NEW_MOBILE = "new_mobile";

    /** After the old phone is verified, the new one must be bound within this time. */
    private static final long OLD_MOBILE_VERIFIED_TTL_MS = 10 * 60 * 1000;
    private static final int FEEDBACK_MAX = 500;
    private static final int CONTACT_MAX = 50;

    /** What the settings keep for one user. */
    private static final class Prefs {
        final Map<String, Integer> hide = new LinkedHashMap<>();
        /** Uids of the blocked users, newest first. */
        final List<String> blocked = new ArrayList<>();
        /** When the bound phone was last verified for a change; 0 when it is not. */
        long oldMobileVerifiedAt;

        Prefs() {
            for (String option : HIDE_OPTIONS) {
                hide.put(option, 0);
            }
        }
    }

    /** One message of the feedback form. */
    private static final class Feedback {
        final String uid;
        final String content;
        final String contact;
        final long time = System.currentTimeMillis();

        Feedback(String uid, String content, String contact) {
            this.uid = uid;
            this.content = content;
            this.contact = contact;
        }
    }

    private final Accounts accounts;
    private final StandInServer server;
    private final Map<String, Prefs> prefs = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();

    /**
     * The release published for download (code 0 until one is: never newer than the installed
     * app); the app start's app_version and v3/version.json answer from it.
     */
    private int releaseCode = 0;
    private int releaseMin = 0;
    private String releaseName = "";
    private String releaseUrl = "";
    private String releaseNote = "";
    private boolean releaseForced = false;
    /** The splash slide published (picture path and tap target), "" for none. */
    private String splashPath = "";
    private String splashUrl = "";
    /** The app start's switches: skin alias, apex share picture, flash orders and free ones. */
    private String skin = "";
    private String apexImage = "";
    private int flashOrderSwitch = 1;
    private int freeFlashOrders = 0;

    Settings(Accounts accounts, StandInServer server) {
        this.accounts = accounts;
        this.server = server;
    }

    private Prefs prefs(Accounts.User user) {
        Prefs p = prefs.get(user.uid);
        if (p == null) {
            p = new Prefs();
            prefs.put(user.uid, p);
        }
        return p;
    }

    // ---------------------------------------------------------------- privacy

    /** v3/get_hide_option.json: the user's twelve options. */
    MockResponse hideOptions(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Integer> e : prefs(user).hide.entrySet()) {
            data.addProperty(e.getKey(), e.getValue());
        }
        return Reply.ok("success", data);
    }

    /** v3/set_hide_option.json: saves the options sent ("0" or "1"); the others keep their values. */
    MockResponse saveHideOptions(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Map<String, Integer> changes = new HashMap<>();
        for (String option : HIDE_OPTIONS) {
            if (in.params.containsKey(option)) {
                String value = in.param(option);
                if (!value.equals("0") && !value.equals("1")) {
                    return Reply.fail("设置参数错误");
                }
                changes.put(option, Integer.parseInt(value));
            }
        }
        if (changes.isEmpty()) {
            return Reply.fail("没有要修改的设置");
        }
        prefs(user).hide.putAll(changes);
        return Reply.ok("设置成功", (String) null);
    }

    // ---------------------------------------------------------------- block list

    /** v2/addBlock.json: block_uid joins the user's block list. */
    MockResponse addBlock(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Accounts.User other = accounts.byUid(in.param("block_uid"));
        if (other == null) {
            return Reply.fail("该用户不存在");
        }
        if (other == user) {
            return Reply.fail("不能拉黑自己");
        }
        if (!block(user, other)) {
            return Reply.fail("对方已在黑名单中");
        }
        return Reply.ok("拉黑成功", (String) null);
    }

    /** other joins the user's block list (also when the user reports them); false if already there. */
    boolean block(Accounts.User user, Accounts.User other) {
        List<String> blocked = prefs(user).blocked;
        if (blocked.contains(other.uid)) {
            return false;
        }
        blocked.add(0, other.uid);
        return true;
    }

    /** Whether the user has blocked the other (their messages are not delivered). */
    boolean blocks(Accounts.User user, Accounts.User other) {
        return prefs(user).blocked.contains(other.uid);
    }

    /** v2/blockLists.json: one page of the blocked users (BlockBean), newest first. */
    MockResponse blockList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : prefs(user).blocked) {
            Accounts.User other = accounts.byUid(uid);
            if (other == null) {
                // Merged into another account when it bound a phone.
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("block_uid", Integer.parseInt(other.uid));
            row.addProperty("nickname", other.nickname);
            row.addProperty("avatar", other.avatar);
            row.addProperty("sex", Integer.parseInt(other.sex));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v2/removeBlock.json: block_uid leaves the user's block list. */
    MockResponse removeBlock(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (!prefs(user).blocked.remove(in.param("block_uid"))) {
            return Reply.fail("该用户不在黑名单中");
        }
        return Reply.ok("已移出黑名单", (String) null);
    }

    // ---------------------------------------------------------------- feedback and version

    /**
     * v1/feedback.json: content and contact. The form opens without a login too, so an empty token
     * sends it anonymously; a stale one must log in again.
     */
    MockResponse feedback(Incoming in) {
        String token = in.param("token");
        Accounts.User user = accounts.byToken(token);
        if (user == null && !token.isEmpty()) {
            return Reply.expired();
        }
        String content = in.param("content");
        String contact = in.param("contact");
        if (content.isEmpty()) {
            return Reply.fail("请填写内容");
        }
        if (contact.isEmpty()) {
            return Reply.fail("请填写联系方式");
        }
        if (content.length() > FEEDBACK_MAX) {
            return Reply.fail("反馈内容不能超过" + FEEDBACK_MAX + "个字");
        }
        if (contact.length() > CONTACT_MAX) {
            return Reply.fail("联系方式过长");
        }
        feedback.add(new Feedback(user == null ? "" : user.uid, content, contact));
        server.log("feedback #" + feedback.size() + " from " + (user == null ? "a guest" : "user " + user.uid));
        return Reply.ok("感谢您的反馈", (String) null);
    }

    void publishRelease(int code, int minCode, String name, String note, String url) {
        releaseCode = code;
        releaseMin = minCode;
        releaseName = name;
        releaseNote = note;
        releaseUrl = url;
        releaseForced = false;
    }

    void publishSplash(String path, String url) {
        splashPath = path;
        splashUrl = url;
    }

    void startOptions(String skin, String apexImage, int flashOrderSwitch, int freeFlashOrders) {
        this.skin = skin;
        this.apexImage = apexImage;
        this.flashOrderSwitch = flashOrderSwitch;
        this.freeFlashOrders = freeFlashOrders;
    }

    /** The published parts of the v2/app_start.json answer: slide, release and switches. */
    void startData(JsonObject data) {
        JsonObject slide = new JsonObject();
        // A stored picture's path, as a URL of the file store (Glide reads a bare path as a local file).
        slide.addProperty("path", splashPath.startsWith("/") ? server.baseUrl() + splashPath.substring(1) : splashPath);
        slide.addProperty("url", splashUrl);
        data.add("app_slide", slide);
        data.addProperty("apex_status", apexImage.isEmpty() ? 0 : 1);
        data.addProperty("apex_img_url", apexImage);
        data.addProperty("flash_order_free_num", freeFlashOrders);
        data.addProperty("flash_order_switch", flashOrderSwitch);
        data.addProperty("android_skin", skin);
        JsonObject version = new JsonObject();
        version.addProperty("version_code", releaseCode);
        version.addProperty("min_version", releaseMin);
        version.addProperty("app_version", releaseName);
        version.addProperty("note", releaseNote);
        version.addProperty("url", releaseUrl);
        version.addProperty("is_forced", releaseForced);
        data.add("app_version", version);
    }

    /** v3/version.json: the published release (VersionBean). */
    MockResponse version(Incoming in) {
        JsonObject data = new JsonObject();
        data.addProperty("version_code", releaseCode);
        data.addProperty("version_name", releaseName);
        data.addProperty("url", releaseUrl);
        data.addProperty("note", releaseNote);
        data.addProperty("is_forced", releaseForced);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- account security

    /**
     * v1/user_sms_code.json: a code to the user's own bound phone; "type" says what it is for
     * (1 changing the phone, 2 a new login password, others for the forms that ask for one).
     */
    MockResponse sendUserCode(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("type");
        if (type.isEmpty() || !type.matches("\\d{1,2}")) {
            return Reply.fail("验证码类型错误");
        }
        if (user.mobile.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        String mobile = in.param("mobile");
        if (!mobile.isEmpty() && !mobile.equals(user.mobile)) {
            return Reply.fail("手机号与绑定的手机号不一致");
        }
        String error = accounts.sendCode(PURPOSE_USER + type, user.mobile);
        return error == null ? Reply.ok("验证码已发送", (String) null) : Reply.fail(error);
    }

    /** v1/check_bind_phone.json: the code sent to the bound phone; opens the change of phone. */
    MockResponse checkBoundMobile(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (user.mobile.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        if (!in.param("mobile").equals(user.mobile)) {
            return Reply.fail("手机号与绑定的手机号不一致");
        }
        String error = accounts.useCode(PURPOSE_USER + TYPE_CHANGE_MOBILE, user.mobile, in.param("message_code"));
        if (error != null) {
            return Reply.fail(error);
        }
        prefs(user).oldMobileVerifiedAt = System.currentTimeMillis();
        return Reply.ok("验证成功", (String) null);
    }

    /** api/v1.Sms/send_code: a code to the new phone of a change; the number must be free. */
    MockResponse sendNewMobileCode(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String mobile = in.param("mobile");
        String error = newMobileError(user, mobile, in.param("area_num"));
        if (error == null) {
            error = accounts.sendCode(PURPOSE_NEW_MOBILE, mobile);
        }
        return error == null ? Reply.ok("验证码已发送", (String) null) : Reply.fail(error);
    }

    /**
     * v1/modify_bind_phone.json: binds the new phone, within a while of verifying the old one. The
     * old number no longer logs in; the new one does, with the same password.
     */
    MockResponse changeMobile(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Prefs p = prefs(user);
        if (p.oldMobileVerifiedAt == 0
                || System.currentTimeMillis() - p.oldMobileVerifiedAt > OLD_MOBILE_VERIFIED_TTL_MS) {
            return Reply.fail("请先验证原手机号");
        }
        String mobile = in.param("mobile");
        String areaNum = in.param("area_num");
        String error = newMobileError(user, mobile, areaNum);
        if (error == null) {
            error = accounts.useCode(PURPOSE_NEW_MOBILE, mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        server.log("user " + user.uid + " changed phone " + user.mobile + " -> " + mobile);
        user.mobile = mobile;
        if (!areaNum.isEmpty() && !areaNum.equals("0")) {
            user.areaNum = areaNum;
        }
        p.oldMobileVerifiedAt = 0;
        return Reply.ok("手机号更换成功", (String) null);
    }

    /** v1/modify_login_psd.json: code sent to the bound phone (type 2) + new_password. */
    MockResponse resetLoginPassword(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (user.mobile.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        String password = in.params.containsKey("new_password") ? in.params.get("new_password") : "";
        String error = Accounts.checkPassword(password);
        if (error == null) {
            error = accounts.useCode(PURPOSE_USER + TYPE_LOGIN_PASSWORD, user.mobile, in.param("message_code"));
        }
        if (error != null) {
            return Reply.fail(error);
        }
        accounts.setPassword(user, password);
        return Reply.ok("密码修改成功", (String) null);
    }

    private String newMobileError(Accounts.User user, String mobile, String areaNum) {
        String error = Accounts.checkMobile(mobile, areaNum);
        if (error != null) {
            return error;
        }
        if (mobile.equals(user.mobile)) {
            return "新手机号不能与原手机号相同";
        }
        if (accounts.byMobile(mobile) != null) {
            return "该手机号已被其他账号绑定";
        }
        return null;
    }
}
