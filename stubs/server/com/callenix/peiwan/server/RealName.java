// Stand-in for the app's backend: real-name verification (the form with the ID photos, the operators' review).
package com.callenix.peiwan.server;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Keeps each user's real-name application until the operators review it (StandInServer's hooks).
 * A passed one gives {@link Treasury} the verified name and Alipay account; a refused one lets the
 * user apply again. Callers hold the server's lock.
 */
final class RealName {

    /** The SMS code type the real-name form asks for (v1/user_sms_code.json type 3). */
    static final String CODE_TYPE = "3";

    private static final class Application {
        final String realname;
        final String idcard;
        final String alipay;
        final String front;
        final String back;

        Application(String realname, String idcard, String alipay, String front, String back) {
            this.realname = realname;
            this.idcard = idcard;
            this.alipay = alipay;
            this.front = front;
            this.back = back;
        }
    }

    private final Accounts accounts;
    private final Treasury treasury;
    /** uid -> the application waiting for review. */
    private final Map<String, Application> pending = new HashMap<>();

    RealName(Accounts accounts, Treasury treasury) {
        this.accounts = accounts;
        this.treasury = treasury;
        treasury.realName = this;
    }

    boolean isPending(Accounts.User user) {
        return pending.containsKey(user.uid);
    }

    /** v2/authName.json: the form of AuthNameActivity, with the code sent to the bound phone. */
    MockResponse apply(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (treasury.realnameStatus(user).equals("1")) {
            return Reply.fail("您已通过实名认证");
        }
        if (isPending(user)) {
            return Reply.fail("实名认证审核中，请耐心等待");
        }
        String realname = in.param("realname").trim();
        String idcard = in.param("idcard").trim();
        String alipay = in.param("alipay").trim();
        if (realname.isEmpty()) {
            return Reply.fail("请填写真实姓名");
        }
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            return Reply.fail("请填写正确的身份证号");
        }
        if (alipay.isEmpty()) {
            return Reply.fail("请填写支付宝账号");
        }
        if (in.param("idcard_positive").isEmpty() || in.param("idcard_opposite").isEmpty()) {
            return Reply.fail("请上传身份证照片");
        }
        if (user.mobile.isEmpty() || !in.param("mobile").equals(user.mobile)) {
            return Reply.fail("手机号与绑定的手机号不一致");
        }
        String error = accounts.useCode(Settings.PURPOSE_USER + CODE_TYPE, user.mobile, in.param("message_code"));
        if (error != null) {
            return Reply.fail(error);
        }
        pending.put(user.uid, new Application(realname, idcard, alipay,
                in.param("idcard_positive"), in.param("idcard_opposite")));
        return Reply.ok("提交成功，请等待审核", (String) null);
    }

    /** The operators' review of the pending application; false when there is none. */
    boolean review(Accounts.User user, boolean pass) {
        Application a = pending.remove(user.uid);
        if (a == null) {
            return false;
        }
        if (pass) {
            treasury.realNamePassed(user, a.realname, a.alipay);
        }
        return true;
    }
}
