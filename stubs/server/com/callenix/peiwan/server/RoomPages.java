// Stand-in for the app's backend: the HTTP calls of the room screens (entry, the user card, guard checks) and the love wall's ranks.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Answers from the rooms' state (Rooms), the users and follows (Accounts, Social), the gifts sent
 * in rooms (Gifts) and the guards given (Treasury). Callers hold the server's lock.
 */
final class RoomPages {

    private final Accounts accounts;
    private final Rooms rooms;
    private final Social social;
    private final Gifts gifts;
    private final Treasury treasury;

    /** The diamonds one user's gifts to another in a room put the pair on the love wall, and head it. */
    static final long LOVE_WALL_DIAMONDS = 520;
    static final long LOVE_TOP_DIAMONDS = 1314;
    /** Days a guard lasts. */
    static final int GUARD_DAYS = 30;

    RoomPages(Accounts accounts, Rooms rooms, Social social, Gifts gifts, Treasury treasury, Catalog catalog) {
        this.accounts = accounts;
        this.rooms = rooms;
        this.social = social;
        this.gifts = gifts;
        this.treasury = treasury;
        rooms.topThree = roomId -> {
            List<String> top = new ArrayList<>();
            for (String uid : ranked(gifts.sentInRoom(roomId, 0), false).keySet()) {
                if (top.size() < 3) {
                    top.add(uid);
                }
            }
            return top;
        };
        catalog.roomRank = this::roomRank;
    }

    // ---------------------------------------------------------------- the love wall and the app's ranks

    /** v2/app_love_rank.json: page, token (optional); the pairs of the love wall, biggest first (LoveWallListBean). */
    MockResponse loveWall(Incoming in) {
        List<JsonObject> rows = loves();
        JsonObject data = new JsonObject();
        if (!rows.isEmpty() && Long.parseLong(rows.get(0).get("total_num").getAsString()) >= LOVE_TOP_DIAMONDS) {
            data.add("love", rows.get(0));
        }
        data.add("lists", Catalog.page(rows, in.param("page")));
        data.addProperty("lists_diamond", String.valueOf(LOVE_WALL_DIAMONDS));
        data.addProperty("max_diamond", String.valueOf(LOVE_TOP_DIAMONDS));
        return Reply.ok("success", data);
    }

    /** "room:giver:receiver" -> the confession the giver of the love wall's top pair wrote on it. */
    private final Map<String, String> express = new java.util.HashMap<>();

    /** v2/setExpress.json: token, content; the giver of the love wall's top pair writes its confession (up to 20 characters). */
    MockResponse setExpress(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = loves();
        JsonObject top = rows.isEmpty() ? null : rows.get(0);
        if (top == null || Long.parseLong(top.get("total_num").getAsString()) < LOVE_TOP_DIAMONDS
                || !top.get("uid").getAsString().equals(user.uid)) {
            return Reply.fail("只有表白墙榜首可以表白");
        }
        String content = in.param("content").trim();
        if (content.isEmpty() || content.length() > 20) {
            return Reply.fail("表白内容为1到20个字");
        }
        express.put(top.get("room_id").getAsString() + ":" + user.uid + ":" + top.get("pw_uid").getAsString(), content);
        return Reply.ok("表白成功", "");
    }

    /** v2/app_contribute_rank.json and v2/app_charm_rank.json: token (optional); givers or receivers of all rooms, today and this week (VolvoRankBean). */
    MockResponse appRank(Incoming in, boolean byReceiver) {
        Accounts.User me = accounts.byToken(in.param("token"));
        JsonObject data = new JsonObject();
        data.add("day", appRank(since(false), byReceiver, me));
        data.add("week", appRank(since(true), byReceiver, me));
        return Reply.ok("success", data);
    }

    /** v2/app_guard_rank.json: the guards in force, highest level first (GuardRankBean). */
    MockResponse guardRank(Incoming in) {
        return Reply.ok("success", guardRows());
    }

    /** The tops beside the room lists (RoomListGiftRankBean). */
    private JsonObject roomRank() {
        hotScores();
        JsonObject rank = new JsonObject();
        List<JsonObject> loves = loves();
        if (!loves.isEmpty()) {
            rank.add("love", loves.get(0));
        }
        JsonArray guards = guardRows();
        if (guards.size() > 0) {
            rank.add("guard", guards.get(0));
        }
        JsonArray rich = appRank(since(true), false, null).getAsJsonArray("rank");
        if (rich.size() > 0) {
            rank.add("contribute", rich.get(0));
        }
        JsonArray charm = appRank(since(true), true, null).getAsJsonArray("rank");
        if (charm.size() > 0) {
            rank.add("charm", charm.get(0));
        }
        return rank;
    }

    /** A room's hot score is the diamonds of the gifts sent in it; the room lists show it. */
    void hotScores() {
        for (Rooms.Room room : rooms.all()) {
            long hot = 0;
            for (Gifts.RoomGift g : gifts.sentInRoom(room.id, 0)) {
                hot += g.diamonds;
            }
            room.listing.addProperty("hot_score", String.valueOf(hot));
        }
    }

    /** Every giver and receiver pair of a room whose gifts there reach LOVE_WALL_DIAMONDS, biggest first. */
    private List<JsonObject> loves() {
        List<JsonObject> rows = new ArrayList<>();
        for (Rooms.Room room : rooms.all()) {
            Map<String, Long> pairs = new LinkedHashMap<>();
            // Each pair's dearest gift is the one its row shows.
            Map<String, Gifts.Gift> dearest = new LinkedHashMap<>();
            for (Gifts.RoomGift g : gifts.sentInRoom(room.id, 0)) {
                pairs.merge(g.fromUid + ":" + g.toUid, g.diamonds, Long::sum);
                Gifts.Gift had = dearest.get(g.fromUid + ":" + g.toUid);
                if (had == null || g.gift.price > had.price) {
                    dearest.put(g.fromUid + ":" + g.toUid, g.gift);
                }
            }
            for (Map.Entry<String, Long> e : pairs.entrySet()) {
                if (e.getValue() < LOVE_WALL_DIAMONDS) {
                    continue;
                }
                String[] uids = e.getKey().split(":");
                JsonObject o = pair(uids[0], uids[1]);
                o.addProperty("uid", uids[0]);
                o.addProperty("pw_uid", uids[1]);
                o.addProperty("room_id", room.id);
                o.addProperty("room_name", room.name);
                o.addProperty("icon_path", gifts.icon(dearest.get(e.getKey())));
                o.addProperty("total_num", String.valueOf(e.getValue()));
                String said = express.get(room.id + ":" + e.getKey());
                o.addProperty("express", said == null ? "" : said);
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("total_num").getAsString()),
                Long.parseLong(a.get("total_num").getAsString())));
        return rows;
    }

    private JsonObject appRank(long since, boolean byReceiver, Accounts.User me) {
        List<Gifts.RoomGift> sent = new ArrayList<>();
        for (Rooms.Room room : rooms.all()) {
            sent.addAll(gifts.sentInRoom(room.id, since));
        }
        JsonArray rank = new JsonArray();
        int place = 0;
        int mine = 0;
        long above = 0;
        long last = 0;
        long myValue = 0;
        for (Map.Entry<String, Long> e : ranked(sent, byReceiver).entrySet()) {
            place++;
            if (place <= Ranks.MAX_ROWS) {
                JsonObject row = user(e.getKey());
                row.addProperty("uid", e.getKey());
                row.addProperty("value", String.valueOf(e.getValue()));
                rank.add(row);
                last = e.getValue();
            }
            if (me != null && e.getKey().equals(me.uid)) {
                mine = place;
                myValue = e.getValue();
            } else if (mine == 0) {
                above = e.getValue();
            }
        }
        JsonObject data = new JsonObject();
        data.add("rank", rank);
        if (me != null) {
            JsonObject info = user(me.uid);
            info.addProperty("rank", mine == 0 ? "未上榜" : String.valueOf(mine));
            // How far the user is from the place above (or, off the list, from its last place).
            info.addProperty("diff_rank", mine > 1 ? String.valueOf(mine - 1) : "");
            info.addProperty("diff_value", String.valueOf(mine == 1 ? 0 : (mine > 1 ? above : last) - myValue));
            data.add("user_info", info);
        }
        return data;
    }

    private JsonArray guardRows() {
        List<String[]> guards = new ArrayList<>(treasury.guards());
        // Highest level first; the newest first within a level.
        guards.sort((a, b) -> Integer.compare(number(b[2]), number(a[2])));
        JsonArray list = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (String[] g : guards) {
            long ends = Long.parseLong(g[3]) + GUARD_DAYS * 24L * 60 * 60 * 1000;
            if (ends < System.currentTimeMillis()) {
                continue;
            }
            JsonObject o = pair(g[0], g[1]);
            String roomId = "";
            for (Rooms.Room r : rooms.all()) {
                if (roomId.isEmpty() && r.ownerUid.equals(g[1])) {
                    roomId = r.id;
                }
            }
            o.addProperty("room_id", roomId);
            o.addProperty("end_time", day.format(new Date(ends)));
            o.addProperty("guard_cfg_id", g[2]);
            list.add(o);
        }
        return list;
    }

    /** The giver (user_*) and the receiver (pw_*) of a pair. */
    private JsonObject pair(String fromUid, String toUid) {
        JsonObject o = new JsonObject();
        for (String side : new String[]{"user", "pw"}) {
            Accounts.User u = accounts.byUid(side.equals("user") ? fromUid : toUid);
            o.addProperty(side + "_avatar", u == null ? "" : u.avatar);
            o.addProperty(side + "_nickname", u == null ? "" : u.nickname);
            o.addProperty(side + "_noble", u == null ? "0" : u.nobleId);
            o.addProperty(side + "_vip_uid", u == null ? 0 : number(u.vipUid));
        }
        return o;
    }

    private JsonObject user(String uid) {
        Accounts.User u = accounts.byUid(uid);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", u == null ? "" : u.avatar);
        o.addProperty("nickname", u == null ? "" : u.nickname);
        o.addProperty("noble_id", u == null ? "0" : u.nobleId);
        o.addProperty("vip_uid", u == null ? 0 : number(u.vipUid));
        return o;
    }

    /** The start of today, or of this week (Monday). */
    private static long since(boolean week) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (week) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        }
        return c.getTimeInMillis();
    }

    /** v2/noticeToUser.json: token, room_id; the host on the mic of a radio room (no push service here). */
    MockResponse hostUpNotice(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        return room == null || !user.uid.equals(room.preside) ? Reply.fail("不在主持麦上") : Reply.ok("success", "");
    }

    /** v2/getUserInfo.json: token, uid; the user card (RoomUserDetail). */
    MockResponse userCard(Incoming in) {
        Accounts.User viewer = accounts.byToken(in.param("token"));
        if (viewer == null) {
            return Reply.expired();
        }
        Accounts.User u = accounts.byUid(in.param("uid"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", u.uid);
        data.addProperty("nickname", u.nickname);
        data.addProperty("avatar", u.avatar);
        data.addProperty("sex", u.sex);
        data.addProperty("age", "");
        data.addProperty("desc", u.speak);
        data.addProperty("level", u.level);
        data.addProperty("noble_id", number(u.nobleId));
        data.addProperty("vip_uid", u.vipUid);
        data.addProperty("pw_status", u.pwStatus);
        data.addProperty("fansNum", social.fansCount(u.uid));
        data.addProperty("isFollow", social.follows(viewer.uid, u.uid) ? 1 : 0);
        return Reply.ok("success", data);
    }

    /** v2/guard_check.json: token, pw_uid, uid; the guards uid holds over pw_uid (GuardCheckBean). */
    MockResponse guardCheck(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (String[] g : treasury.guards()) {
            if (g[0].equals(in.param("uid")) && g[1].equals(in.param("pw_uid"))) {
                list.add(guard(g));
            }
        }
        return Reply.ok("success", list);
    }

    /** v2/user_room_guard.json: token, room_id, uid; the guards uid holds over the room's members. */
    MockResponse roomGuards(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        if (room == null) {
            return Reply.fail("房间不存在");
        }
        JsonArray list = new JsonArray();
        for (String[] g : treasury.guards()) {
            if (g[0].equals(in.param("uid")) && room.members.contains(g[1])) {
                list.add(guard(g));
            }
        }
        return Reply.ok("success", list);
    }

    private static JsonObject guard(String[] g) {
        JsonObject o = new JsonObject();
        o.addProperty("pw_uid", g[1]);
        o.addProperty("guard_id", g[2]);
        return o;
    }

    /** Totals of diamonds by giver (or by receiver), highest first; equal totals keep the first gift first. */
    private static Map<String, Long> ranked(List<Gifts.RoomGift> sent, boolean byReceiver) {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Gifts.RoomGift g : sent) {
            String uid = byReceiver ? g.toUid : g.fromUid;
            Long had = totals.get(uid);
            totals.put(uid, (had == null ? 0 : had) + g.diamonds);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : sorted) {
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
