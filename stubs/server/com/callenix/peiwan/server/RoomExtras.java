// Stand-in for the app's backend: room extras of the rooms' screens — room banners, guards bought for a host, room settings and hosts.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Banners are published by the operators ({@link #publishBanner}) and shown in every room. A guard
 * is bought with diamonds by a user over a host (pw_uid) at one of three levels (1 bronze,
 * 2 silver, 3 gold) for GUARD_DAYS days; buying again adds the days. Callers hold the server's lock.
 */
final class RoomExtras {

    /** The code the app reads as "not enough diamonds" on a guard purchase (GuardBuyPresenter). */
    static final int NO_DIAMONDS = -9;
    static final int GUARD_DAYS = 30;
    private static final String[] GUARD_NAMES = {"", "青铜守护", "白银守护", "黄金守护"};
    private static final long[] GUARD_PRICES = {0, 300, 1000, 3000};

    /** A guard held by a user over a host, until a time (ms). */
    static final class Guard {
        final String uid;
        final String pwUid;
        int level;
        long until;

        Guard(String uid, String pwUid) {
            this.uid = uid;
            this.pwUid = pwUid;
        }
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final Treasury treasury;
    private final Rooms rooms;
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<Guard> guards = new ArrayList<>();

    RoomExtras(Accounts accounts, Wallet wallet, Treasury treasury, Rooms rooms) {
        this.accounts = accounts;
        this.wallet = wallet;
        this.treasury = treasury;
        this.rooms = rooms;
    }

    // ---------------------------------------------------------------- banners (job 30)

    void publishBanner(String path, String url) {
        JsonObject banner = new JsonObject();
        banner.addProperty("path", path);
        banner.addProperty("url", url);
        banners.add(banner);
    }

    /** v3/appRoomBanner.json: token, room_id; the banners and the room's hot score (RoomConfigBean). */
    MockResponse roomConfig(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        if (room == null) {
            return Reply.fail("房间不存在");
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject b : banners) {
            list.add(b);
        }
        data.add("banner", list);
        data.add("hot_score_rooms", room.listing.get("hot_score"));
        data.addProperty("is_consume", 0);
        data.addProperty("bubble", 0);
        data.addProperty("join_team", 0);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- guards (jobs 27, 33)

    private List<Guard> live(String uid, String pwUid) {
        List<Guard> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Guard g : guards) {
            if (g.until > now && (uid == null || g.uid.equals(uid)) && (pwUid == null || g.pwUid.equals(pwUid))) {
                list.add(g);
            }
        }
        // Best level first, then the longest left.
        list.sort((a, b) -> a.level != b.level ? b.level - a.level : Long.compare(b.until, a.until));
        return list;
    }

    private JsonObject record(Guard g) {
        Accounts.User u = accounts.byUid(g.uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", Integer.parseInt(g.uid));
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("avatar", u == null ? "" : u.avatar);
        o.addProperty("guard_cfg_id", g.level);
        o.addProperty("surplus", Math.max(0, (g.until - System.currentTimeMillis()) / 1000));
        return o;
    }

    /** v2/guard_pw.json: token, pw_uid; the levels on sale and the user's guards over the host. */
    MockResponse guardConfig(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray config = new JsonArray();
        for (int level = 1; level < GUARD_NAMES.length; level++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", level);
            c.addProperty("name", GUARD_NAMES[level]);
            c.addProperty("price", GUARD_PRICES[level]);
            c.addProperty("date", GUARD_DAYS);
            config.add(c);
        }
        JsonArray mine = new JsonArray();
        for (Guard g : live(user.uid, in.param("pw_uid"))) {
            mine.add(record(g));
        }
        JsonObject data = new JsonObject();
        data.add("config", config);
        data.add("guard", mine);
        return Reply.ok("success", data);
    }

    /** v2/guard.json: token, pw_uid, guard_id, room_id; paid with diamonds, adds GUARD_DAYS days. */
    MockResponse buyGuard(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Accounts.User host = accounts.byUid(in.param("pw_uid"));
        int level;
        try {
            level = Integer.parseInt(in.param("guard_id"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        if (host == null || host == user || level < 1 || level >= GUARD_NAMES.length) {
            return Reply.fail(host == user ? "不能守护自己" : "守护不存在");
        }
        if (!wallet.spendDiamonds(user, GUARD_PRICES[level], "开通" + GUARD_NAMES[level])) {
            return Reply.fail(NO_DIAMONDS, "钻石不足，请充值");
        }
        Guard guard = null;
        for (Guard g : guards) {
            if (g.uid.equals(user.uid) && g.pwUid.equals(host.uid) && g.level == level) {
                guard = g;
            }
        }
        if (guard == null) {
            guard = new Guard(user.uid, host.uid);
            guard.level = level;
            guards.add(guard);
        }
        guard.until = Math.max(guard.until, System.currentTimeMillis()) + GUARD_DAYS * 86400000L;
        treasury.recordGift(user, host, Treasury.GUARD, GUARD_NAMES[level], "", level, GUARD_PRICES[level], 1);
        return Reply.ok("开通成功", "");
    }

    /** v2/user_room_guard.json: token; the guards the user holds (UserAllGuards). */
    MockResponse userGuards(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Guard g : live(user.uid, null)) {
            JsonObject o = new JsonObject();
            o.addProperty("pw_uid", g.pwUid);
            o.addProperty("guard_id", String.valueOf(g.level));
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** v2/guard_check.json: token, pw_uid; the user's guards over the host (GuardCheckBean), empty for none. */
    MockResponse guardCheck(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Guard g : live(user.uid, in.param("pw_uid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("pw_uid", g.pwUid);
            o.addProperty("guard_id", String.valueOf(g.level));
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** v3/roomGuard.json: token, pw_uid; everyone guarding the host, best level first (GuardRecord). */
    MockResponse hostGuards(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Guard g : live(null, in.param("pw_uid"))) {
            list.add(record(g));
        }
        return Reply.ok("success", list);
    }
}
