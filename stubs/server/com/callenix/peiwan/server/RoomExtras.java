// Stand-in for the app's backend: room extras of the rooms' screens — room banners, guards bought for a host, room settings and hosts.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Banners are published by the operators ({@link #publishBanner}) and shown in every room. A guard
 * is bought with diamonds by a user over a host (pw_uid) at one of three levels (1 bronze,
 * 2 silver, 3 gold) for GUARD_DAYS days; buying again adds the days. A room's owner names its
 * hosts; the owner and the hosts change the room's name, cover, background, notice and welcome,
 * which {@link Rooms#state} shows through {@link #overlay}, and every change is in the room's
 * operation log. Callers hold the server's lock.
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

    /** A room's settings as changed by its owner and hosts (null: as opened). */
    static final class Settings {
        String name;
        String notice;
        String greeting;
        final Set<String> hosts = new LinkedHashSet<>();
        /** Newest first: {uid, nickname, type, create_time} (HostOperLogBean) with the time in ms. */
        final List<JsonObject> log = new ArrayList<>();
    }

    private final Map<String, Settings> settings = new HashMap<>();

    RoomExtras(Accounts accounts, Wallet wallet, Treasury treasury, Rooms rooms) {
        this.accounts = accounts;
        this.wallet = wallet;
        this.treasury = treasury;
        this.rooms = rooms;
        rooms.extras = this;
    }

    // ---------------------------------------------------------------- banners

    void publishBanner(String path, String url) {
        JsonObject banner = new JsonObject();
        banner.addProperty("path", path);
        banner.addProperty("url", url);
        banners.add(banner);
    }

    void withdrawBanner(String url) {
        banners.removeIf(b -> b.get("url").getAsString().equals(url));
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

    // ---------------------------------------------------------------- guards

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

    // ---------------------------------------------------------------- room settings

    private Settings settings(String roomId) {
        Settings st = settings.get(roomId);
        if (st == null) {
            st = new Settings();
            settings.put(roomId, st);
        }
        return st;
    }

    /** Puts the room's changed settings into its state as this user sees it (RoomBean); hosts manage it. */
    void overlay(Rooms.Room room, String uid, JsonObject data) {
        Settings st = settings.get(room.id);
        if (st == null) {
            return;
        }
        JsonObject info = data.getAsJsonObject("roomInfo");
        if (st.name != null) {
            info.addProperty("room_name", st.name);
        }
        if (st.notice != null) {
            info.addProperty("notice", st.notice);
        }
        if (st.greeting != null) {
            info.addProperty("room_greeting", st.greeting);
        }
        if (st.hosts.contains(uid)) {
            data.addProperty("is_room_manage", 1);
        }
    }

    private void log(Rooms.Room room, Accounts.User user, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", user.uid);
        o.addProperty("nickname", user.nickname);
        o.addProperty("type", type);
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        o.addProperty("ms", System.currentTimeMillis());
        settings(room.id).log.add(0, o);
    }

    /** The room when the user may change it (its owner or a host), else null. */
    private Rooms.Room managed(Accounts.User user, String roomId) {
        Rooms.Room room = rooms.room(roomId);
        if (room == null || !(room.ownerUid.equals(user.uid) || settings(room.id).hosts.contains(user.uid))) {
            return null;
        }
        return room;
    }

    /**
     * v2/editRoomInfo.json: token, room_id and one of room_name, notice, room_greeting, thumb (an
     * uploaded picture's path), room_backgroundimg (a background number); by the owner or a host.
     */
    MockResponse editRoomInfo(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Rooms.Room room = managed(user, in.param("room_id"));
        if (room == null) {
            return Reply.fail("您没有设置该房间的权限");
        }
        Settings st = settings(room.id);
        if (in.has("room_name")) {
            if (in.param("room_name").trim().isEmpty()) {
                return Reply.fail("房间名称不能为空");
            }
            st.name = in.param("room_name").trim();
            room.name = st.name;
            room.listing.addProperty("room_name", st.name);
            log(room, user, "修改房间名称");
        } else if (in.has("notice")) {
            st.notice = in.param("notice");
            log(room, user, "修改房间公告");
        } else if (in.has("room_greeting")) {
            st.greeting = in.param("room_greeting");
            room.listing.addProperty("describe", st.greeting);
            log(room, user, "修改欢迎语");
        } else if (in.has("thumb")) {
            // The app sends the uploaded picture's path; the room's cover is where it is served.
            room.cover = rooms.fileUrl.apply(in.param("thumb"));
            rooms.listed(room);
            log(room, user, "修改房间封面");
        } else if (in.has("room_backgroundimg")) {
            room.background = in.param("room_backgroundimg");
            log(room, user, "修改房间背景");
        } else {
            return Reply.fail("没有要修改的内容");
        }
        return Reply.ok("设置成功", "");
    }

    /** v2 addHost / cancleHost: token, room_id, uid; only the owner names or removes hosts. */
    MockResponse setHost(Incoming in, boolean add) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        if (room == null || !room.ownerUid.equals(user.uid)) {
            return Reply.fail("只有房主可以设置主持");
        }
        Accounts.User host = accounts.byUid(in.param("uid").trim());
        Set<String> hosts = settings(room.id).hosts;
        if (host == null || host == user) {
            return Reply.fail(host == null ? "该用户不存在" : "不能设置自己为主持");
        }
        if (add ? !hosts.add(host.uid) : !hosts.remove(host.uid)) {
            return Reply.fail(add ? "该用户已经是主持" : "该用户不是主持");
        }
        log(room, user, (add ? "添加主持 " : "取消主持 ") + host.nickname);
        return Reply.ok(add ? "添加成功" : "取消成功", "");
    }

    /** getHostList: token, room_id; the room's hosts (SetHostBean). */
    MockResponse hostList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (rooms.room(in.param("room_id")) == null) {
            return Reply.fail("房间不存在");
        }
        JsonArray list = new JsonArray();
        for (String uid : settings(in.param("room_id")).hosts) {
            Accounts.User u = accounts.byUid(uid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /**
     * getHostOperList: token, room_id, uid or type (part of the operation's name), timeStart and
     * timeEnd ("yyyy-MM-dd", both or none), page; the room's operation log, newest first, for the
     * owner and hosts.
     */
    MockResponse operList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Rooms.Room room = managed(user, in.param("room_id"));
        if (room == null) {
            return Reply.fail("您没有查看该房间记录的权限");
        }
        long from = 0;
        long to = Long.MAX_VALUE;
        if (!in.param("timeStart").isEmpty() && !in.param("timeEnd").isEmpty()) {
            try {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                from = day.parse(in.param("timeStart")).getTime();
                to = day.parse(in.param("timeEnd")).getTime() + 86400000L;
            } catch (java.text.ParseException e) {
                return Reply.fail("时间格式不正确");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : settings(room.id).log) {
            long ms = o.get("ms").getAsLong();
            if ((in.param("uid").isEmpty() || o.get("uid").getAsString().equals(in.param("uid")))
                    && o.get("type").getAsString().contains(in.param("type")) && ms >= from && ms < to) {
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(list, in.param("page")));
        return Reply.ok("success", data);
    }
}
