// Stand-in for the app's backend: order dispatch in the order rooms (派单: the order cards a host sends to the playmates pushed for a game, the dispatch centre, the push settings, the dispatch log), the rooms the operators mark for a purpose (v3/getRoomId, the home page's fast dispatch) and the users' recorded behaviour (v3/user/saveBehavior).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * A host of an order room (its owner or the user on its host mic) sends one order card at a time
 * (v2/createSendOrder): a game, a sex and a note. It goes to the playmates offering the game with
 * its dispatch push on (v2/setSendOrder) and not all pushes off, each told by a push to its device
 * (dispatch_notice, which opens the dispatch centre); the host's socket then sends
 * send_orders_message, which reaches each of them. The host ends the card (v2/modifySendOrderStatus:
 * 2 taken, 3 cancelled). The playmates' dispatch centre (v1/getTypeMsg type "send") lists the cards
 * they were sent; the room's dispatch log (v2/directSendOrderLog) lists every card sent in it.
 * <p>
 * The operators mark a room as the one of a type ("dispatch": the fast-dispatch room, "hot": the
 * welfare room); v3/getRoomId hands its id out while it is open. Each user's behaviour codes are
 * kept in the order they came. Callers hold the server's lock.
 */
final class Dispatch {

    static final int OPEN = 1;
    static final int TAKEN = 2;
    static final int CANCELLED = 3;

    /** One order card sent in a room. */
    static final class Card {
        int id;
        String roomId;
        Accounts.User host;
        int classId;
        String sex;
        String remark;
        long created;
        int status = OPEN;
        /** uids of the playmates it was pushed to. */
        final List<Integer> uids = new ArrayList<>();
    }

    private final Accounts accounts;
    private final Rooms rooms;
    private final Orders orders;
    /** The push service the picked playmates are told through (set by the server). */
    Push push;
    private final Map<Integer, Card> cards = new LinkedHashMap<>();
    /** Playmates who switched all dispatch pushes off. */
    private final Set<String> pushOff = new HashSet<>();
    private int nextCard = 1;
    /** type -> room id. */
    final Map<String, String> special = new HashMap<>();
    /** uid -> behaviour codes recorded. */
    final Map<String, List<String>> behaviour = new HashMap<>();

    Dispatch(Accounts accounts, Rooms rooms, Orders orders) {
        this.accounts = accounts;
        this.rooms = rooms;
        this.orders = orders;
    }

    /** v2/createSendOrder.json: room_id, class_id, sex (0 any, 1, 2), remark; the card (SendOrderBean). */
    MockResponse create(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        if (room == null) {
            return Reply.fail("房间不存在");
        }
        if (!room.ownerUid.equals(me.uid) && !room.preside.equals(me.uid)) {
            return Reply.fail("只有主持可以派单");
        }
        if (open(room.id) != null) {
            return Reply.fail("房间已有进行中的派单");
        }
        if (in.param("remark").isEmpty()) {
            return Reply.fail("请填写您的备注！");
        }
        Card c = new Card();
        c.id = nextCard++;
        c.roomId = room.id;
        c.host = me;
        c.classId = number(in.param("class_id"));
        c.sex = in.param("sex").isEmpty() ? "0" : in.param("sex");
        c.remark = in.param("remark");
        c.created = System.currentTimeMillis();
        for (Accounts.User u : accounts.users()) {
            Orders.Service s = orders.serviceOf(u, String.valueOf(c.classId));
            if (u != me && s != null && s.status == Orders.Service.ON && s.sendOrder && !pushOff.contains(u.uid)
                    && (c.sex.equals("0") || c.sex.equals(u.sex))) {
                c.uids.add(Integer.parseInt(u.uid));
            }
        }
        cards.put(c.id, c);
        for (Integer uid : c.uids) {
            JsonObject extras = new JsonObject();
            extras.addProperty("type", "dispatch_notice");
            extras.addProperty("txt", c.roomId);
            if (push != null) {
                push.send(String.valueOf(uid), "notification", "派单提醒", "房间" + c.roomId + "有新派单：" + c.remark, extras);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sendOrderid", String.valueOf(c.id));
        JsonArray uids = new JsonArray();
        for (Integer uid : c.uids) {
            uids.add(uid);
        }
        data.add("uids", uids);
        return Reply.ok("派单成功", data);
    }

    /** v2/showRoomSendOrder.json: room_id; the room's open card (ShowOrderBean). */
    MockResponse show(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Card c = open(in.param("room_id"));
        if (c == null) {
            return Reply.fail("暂无派单");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("classId", c.classId);
        o.addProperty("status", c.status);
        o.addProperty("remark", c.remark);
        o.addProperty("sex", c.sex);
        return Reply.ok("success", o);
    }

    /** v2/modifySendOrderStatus.json: id, status 2 (taken) or 3 (cancelled); by the room's host. */
    MockResponse modify(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Card c = cards.get(number(in.param("id")));
        int status = number(in.param("status"));
        if (c == null || (status != TAKEN && status != CANCELLED)) {
            return Reply.fail("派单不存在");
        }
        Rooms.Room room = rooms.room(c.roomId);
        if (c.host != me && (room == null || (!room.ownerUid.equals(me.uid) && !room.preside.equals(me.uid)))) {
            return Reply.fail("只有主持可以操作派单");
        }
        if (c.status != OPEN) {
            return Reply.fail("该派单已结束");
        }
        c.status = status;
        return Reply.ok(status == TAKEN ? "派单已完成" : "派单已取消", (String) null);
    }

    /**
     * Socket send_orders_message from the card's host: sendOrderid; each playmate it was pushed to
     * hears orders_info (RecieveOrderBean: sendOrderid, room_id). Null when the frame fits no open
     * card of the sender.
     */
    JsonObject pushed(String uid, JsonObject data) {
        JsonElement id = data.get("sendOrderid");
        Card c = id == null || !id.isJsonPrimitive() ? null : cards.get(number(id.getAsString()));
        if (c == null || c.status != OPEN || !c.host.uid.equals(uid)) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("sendOrderid", String.valueOf(c.id));
        info.addProperty("room_id", c.roomId);
        JsonObject out = new JsonObject();
        out.add("orders_info", info);
        return out;
    }

    /** The playmates the card was pushed to. */
    List<String> pushedTo(String sendOrderid) {
        List<String> list = new ArrayList<>();
        Card c = cards.get(number(sendOrderid));
        if (c != null) {
            for (Integer uid : c.uids) {
                list.add(String.valueOf(uid));
            }
        }
        return list;
    }

    /** v1/getTypeMsg.json type "send": the cards sent to the user, newest first (OrderCenterBean). */
    MockResponse centre(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.uids.contains(Integer.parseInt(me.uid))) {
                JsonObject o = new JsonObject();
                o.addProperty("roomId", c.roomId);
                o.addProperty("remark", c.remark);
                o.addProperty("status", c.status);
                rows.add(0, o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /**
     * v2/directSendOrderLog.json: room_id, uid (the host, empty for all), timeStart and timeEnd
     * ("yyyy-MM-dd HH:mm:ss", empty for no bound), page; the cards sent in the room (SingleRecordBean).
     */
    MockResponse log(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        long from = time(format, in.param("timeStart"), Long.MIN_VALUE);
        long to = time(format, in.param("timeEnd"), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.roomId.equals(in.param("room_id")) && c.created >= from && c.created <= to
                    && (in.param("uid").isEmpty() || c.host.uid.equals(in.param("uid")))) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", c.host.uid);
                o.addProperty("nickname", c.host.nickname);
                o.addProperty("remark", c.remark);
                o.addProperty("create_time", format.format(new Date(c.created)));
                rows.add(0, o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v2/sendOrderLists.json: the playmate's dispatch pushes (OrderSetPushBean): all (1 off, 2 on) and per service. */
    MockResponse pushes(Incoming in, Settle settle) {
        return settle.pushes(in, true, pushOff);
    }

    /** v2/setSendOrder.json: total_app_send_order (1 off, 2 on) for all, else class_id toggles one (Settle). */
    MockResponse setPush(Incoming in, Settle settle) {
        return settle.setPush(in, true, pushOff);
    }

    private Card open(String roomId) {
        for (Card c : cards.values()) {
            if (c.roomId.equals(roomId) && c.status == OPEN) {
                return c;
            }
        }
        return null;
    }

    private static long time(SimpleDateFormat format, String text, long none) {
        try {
            return text.isEmpty() ? none : format.parse(text).getTime();
        } catch (ParseException e) {
            return none;
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Marks an open room as the room of this type; false for no such room. */
    boolean mark(String roomId, String type) {
        if (rooms.room(roomId) == null) {
            return false;
        }
        special.put(type, roomId);
        return true;
    }

    /** v3/getRoomId.json: type; data.room_id of the room marked with it. */
    MockResponse specialRoom(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        String roomId = special.get(in.param("type"));
        if (roomId == null || rooms.room(roomId) == null) {
            return Reply.fail("暂无可进入的房间");
        }
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        return Reply.ok("success", data);
    }

    /** v3/user/saveBehavior.json: code, recorded for the token's user. */
    MockResponse saveBehaviour(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        if (in.param("code").isEmpty()) {
            return Reply.fail("参数错误");
        }
        List<String> codes = behaviour.get(me.uid);
        if (codes == null) {
            codes = new ArrayList<>();
            behaviour.put(me.uid, codes);
        }
        codes.add(in.param("code"));
        return Reply.ok("success", "");
    }
}
