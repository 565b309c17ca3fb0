// Stand-in for the app's backend: the HTTP calls of the room screens (entry, the user card, guard checks) and the love wall's ranks.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    RoomPages(Accounts accounts, Rooms rooms, Social social, Gifts gifts, Treasury treasury) {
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
    }

    /** v3/appRoomBanner.json: token, room_id; the room's banners and hot score (RoomConfigBean). */
    MockResponse roomConfig(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        if (room == null) {
            return Reply.fail("房间不存在");
        }
        JsonObject data = new JsonObject();
        data.add("banner", new JsonArray());
        data.addProperty("hot_score_rooms", room.listing.get("hot_score").getAsString());
        data.addProperty("is_consume", 0);
        data.addProperty("bubble", 0);
        data.addProperty("join_team", 0);
        return Reply.ok("success", data);
    }

    /** v2/showRoomSendOrder.json: token, room_id; no order is dispatched in a room here. */
    MockResponse roomOrder(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        return Reply.fail(rooms.room(in.param("room_id")) == null ? "房间不存在" : "暂无派单");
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
