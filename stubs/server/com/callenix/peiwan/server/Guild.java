// Stand-in for the app's backend: guilds (the contract a playmate signs with an SMS code, the guild's notices, commission changes).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * A guild is its owner's account. The operators offer a playmate a guild's contract, post the
 * guild's notices and change a member's commission (StandInServer's hooks); the playmate signs or
 * refuses the contract with the code sent to the bound phone. Callers hold the server's lock.
 */
final class Guild {

    /** The SMS code type the contract screen asks for (v1/user_sms_code.json type 5). */
    static final String CODE_TYPE = "5";

    private static final class Contract {
        final String id;
        final String unionUid;
        final String pwUid;
        int orderRate;
        final int giftRate;
        /** 0 offered, 1 signed, 2 refused. */
        int status;

        Contract(String id, String unionUid, String pwUid, int orderRate, int giftRate) {
            this.id = id;
            this.unionUid = unionUid;
            this.pwUid = pwUid;
            this.orderRate = orderRate;
            this.giftRate = giftRate;
        }
    }

    private final Accounts accounts;
    private final Map<String, Contract> contracts = new LinkedHashMap<>();
    /** Notices (title, note, time) of each guild, newest first. */
    private final Map<String, List<String[]>> notices = new LinkedHashMap<>();
    /** Commission changes (pw uid, union uid, before, after, time), newest first. */
    private final List<String[]> rateChanges = new ArrayList<>();
    private int nextId = 1;

    Guild(Accounts accounts) {
        this.accounts = accounts;
    }

    /** The user's open or signed contract (the latest offered), or null. */
    private Contract contractOf(String pwUid) {
        Contract found = null;
        for (Contract c : contracts.values()) {
            if (c.pwUid.equals(pwUid) && c.status != 2) {
                found = c;
            }
        }
        return found;
    }

    /** Mine's union_show: 1 when a guild offered a contract or the user is in one. */
    int unionShow(Accounts.User user) {
        return contractOf(user.uid) == null ? 0 : 1;
    }

    /** Mine's union_status: 1 when the user signed a guild's contract. */
    int unionStatus(Accounts.User user) {
        Contract c = contractOf(user.uid);
        return c != null && c.status == 1 ? 1 : 0;
    }

    String offer(Accounts.User union, Accounts.User pw, int orderRate, int giftRate) {
        Contract c = new Contract(String.valueOf(nextId++), union.uid, pw.uid, orderRate, giftRate);
        contracts.put(c.id, c);
        return c.id;
    }

    void notice(Accounts.User union, String title, String note) {
        List<String[]> list = notices.get(union.uid);
        if (list == null) {
            list = new ArrayList<>();
            notices.put(union.uid, list);
        }
        list.add(0, new String[]{title, note, now()});
    }

    /** The guild changes a signed member's order commission; false when there is no such member. */
    boolean changeRate(Accounts.User union, Accounts.User pw, int orderRate) {
        Contract c = contractOf(pw.uid);
        if (c == null || c.status != 1 || !c.unionUid.equals(union.uid)) {
            return false;
        }
        rateChanges.add(0, new String[]{pw.uid, union.uid, String.valueOf(c.orderRate), String.valueOf(orderRate), now()});
        c.orderRate = orderRate;
        return true;
    }

    /** v2/contract.json: the guild and its contract (GuildInfoBean), or a failure when none. */
    MockResponse contract(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Contract c = contractOf(user.uid);
        if (c == null) {
            return Reply.fail("暂无公会邀约");
        }
        Accounts.User union = accounts.byUid(c.unionUid);
        JsonObject data = new JsonObject();
        data.addProperty("contract_id", c.id);
        data.addProperty("mobile", union.mobile);
        data.addProperty("nickname", union.nickname);
        data.addProperty("pw_uid", c.pwUid);
        data.addProperty("union_uid", union.uid);
        data.addProperty("status", String.valueOf(c.status));
        data.addProperty("qq", union.qq);
        data.addProperty("order_rate", c.orderRate + "%");
        data.addProperty("gift_rate", c.giftRate + "%");
        data.addProperty("avatar", union.avatar);
        return Reply.ok("success", data);
    }

    /** v2/doContract.json: status 1 signs, 2 refuses the offered contract, with the SMS code. */
    MockResponse sign(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Contract c = contracts.get(in.param("contract_id"));
        if (c == null || !c.pwUid.equals(user.uid)) {
            return Reply.fail("合同不存在");
        }
        if (c.status != 0) {
            return Reply.fail(c.status == 1 ? "您已签约该公会" : "您已拒绝该公会");
        }
        String status = in.param("status");
        if (!status.equals("1") && !status.equals("2")) {
            return Reply.fail("状态错误");
        }
        if (user.mobile.isEmpty() || !in.param("mobile").equals(user.mobile)) {
            return Reply.fail("手机号与绑定的手机号不一致");
        }
        String error = accounts.useCode(Settings.PURPOSE_USER + CODE_TYPE, user.mobile, in.param("message_code"));
        if (error != null) {
            return Reply.fail(error);
        }
        c.status = Integer.parseInt(status);
        return Reply.ok(c.status == 1 ? "签约成功" : "已拒绝签约", (String) null);
    }

    /** v2/notice.json: the notices of the user's guild, one page (NoticeBean rows). */
    MockResponse notices(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Contract c = contractOf(user.uid);
        List<JsonObject> rows = new ArrayList<>();
        if (c != null && c.status == 1 && notices.containsKey(c.unionUid)) {
            for (String[] n : notices.get(c.unionUid)) {
                JsonObject row = new JsonObject();
                row.addProperty("title", n[0]);
                row.addProperty("note", n[1]);
                row.addProperty("dateline", n[2]);
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v2/income.json: the changes of the user's order commission, one page (IncomeRecordBean rows). */
    MockResponse income(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        int id = rateChanges.size();
        for (String[] r : rateChanges) {
            if (r[0].equals(user.uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("pw_uid", Integer.parseInt(r[0]));
                row.addProperty("union_uid", Integer.parseInt(r[1]));
                row.addProperty("before_order_rate", Integer.parseInt(r[2]));
                row.addProperty("order_rate", Integer.parseInt(r[3]));
                row.addProperty("create_time", r[4]);
                row.addProperty("nickname", accounts.byUid(r[1]).nickname);
                rows.add(row);
            }
            id--;
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
