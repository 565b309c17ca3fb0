// Stand-in for the app's backend: the chat WebSocket, speaking the JSON actions of socket/SocketAction (login, heartbeat, one_chat, rooms).
package com.callenix.peiwan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Frames come as the app's BaseSocketRequest writes them: {"action", "token", "device_id",
 * "termtyp", "data"}; answers go out as {"action", "data"}, as SocketBaseHander and BaseHandler
 * read them. A socket must log in with its chat token before anything else.
 */
final class SocketHub {

    /** Close code sent to a socket whose account logged in on another device. */
    private static final int CLOSE_ELSEWHERE = 4001;

    private static final class Session {
        final WebSocket ws;
        String uid = "";
        String deviceId = "";
        String termtyp = "";

        Session(WebSocket ws) {
            this.ws = ws;
        }
    }

    private final StandInServer server;
    private final Accounts accounts;
    private final Rooms rooms;
    private final Map<WebSocket, Session> sessions = new LinkedHashMap<>();
    /** uid -> the room the user is in; it outlives a dropped socket so a reconnect rejoins. */
    private final Map<String, String> roomOfUser = new HashMap<>();
    /** uid -> termtyp of the socket that took the user into the room (check_the_room). */
    private final Map<String, String> roomTermtyp = new HashMap<>();
    /** The block lists one_chat honours (set by the server). */
    Settings settings;
    /** uid -> one_chat frames sent while the user had no socket, handed over at login. */
    private final Map<String, List<JsonObject>> undelivered = new HashMap<>();
    private int nextChatId = 1;
    /** chat_id -> the one_chat message relayed under it (what a report of the message names). */
    private final Map<Integer, JsonObject> chats = new HashMap<>();

    SocketHub(StandInServer server, Accounts accounts, Rooms rooms) {
        this.server = server;
        this.accounts = accounts;
        this.rooms = rooms;
    }

    /** Listener of one upgraded connection; every call takes the server's lock. */
    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (server) {
                    sessions.put(webSocket, new Session(webSocket));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (server) {
                    Session session = sessions.get(webSocket);
                    if (session != null) {
                        onFrame(session, text);
                        noteMics();
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                closed(webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket);
            }

            private void closed(WebSocket webSocket) {
                synchronized (server) {
                    Session session = sessions.remove(webSocket);
                    if (session != null && !session.uid.isEmpty()) {
                        server.log("socket of user " + session.uid + " closed");
                    }
                }
            }
        };
    }

    /** The one_chat message relayed under this chat_id, or null. */
    JsonObject chat(String chatId) {
        try {
            return chats.get(Integer.parseInt(chatId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A user's spell on a room's mic (the host mic or a seat); to is 0 while it lasts. */
    static final class MicSpell {
        final String uid;
        final String roomId;
        final long from;
        long to;

        MicSpell(String uid, String roomId, long from) {
            this.uid = uid;
            this.roomId = roomId;
            this.from = from;
        }
    }

    /** Every spell on a mic, oldest first (the order assistant's figures read them). */
    final List<MicSpell> micSpells = new ArrayList<>();

    /** Notes who got on or off a mic; called after each frame, as the frames are what change the seats. */
    private void noteMics() {
        Map<String, String> on = new HashMap<>();
        for (Rooms.Room room : rooms.all()) {
            if (!room.preside.equals("0")) {
                on.put(room.preside, room.id);
            }
            for (String uid : room.seats.values()) {
                if (!uid.isEmpty()) {
                    on.put(uid, room.id);
                }
            }
        }
        long now = System.currentTimeMillis();
        for (MicSpell spell : micSpells) {
            if (spell.to == 0 && spell.roomId.equals(on.get(spell.uid))) {
                on.remove(spell.uid);
            } else if (spell.to == 0) {
                spell.to = now;
            }
        }
        for (Map.Entry<String, String> e : on.entrySet()) {
            micSpells.add(new MicSpell(e.getKey(), e.getValue(), now));
        }
    }

    /** Users with a logged-in socket. */
    int onlineCount() {
        Set<String> uids = new LinkedHashSet<>();
        for (Session s : sessions.values()) {
            if (!s.uid.isEmpty()) {
                uids.add(s.uid);
            }
        }
        return uids.size();
    }

    /** Order dispatch (Dispatch), set by the server. */
    private Dispatch dispatch;

    void dispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /** send_orders_message from a host: the card goes to the playmates it was pushed to. */
    private void sendOrders(Session session, JsonObject data) {
        JsonObject out = dispatch == null ? null : dispatch.pushed(session.uid, data);
        if (out == null) {
            server.log("socket: send_orders_message for no open order card of user " + session.uid + " dropped");
            return;
        }
        for (String uid : dispatch.pushedTo(out.getAsJsonObject("orders_info").get("sendOrderid").getAsString())) {
            toUser(uid, "send_orders_message", out);
        }
    }

    private void onFrame(Session session, String text) {
        JsonObject frame;
        try {
            JsonElement parsed = new JsonParser().parse(text);
            if (!parsed.isJsonObject()) {
                return;
            }
            frame = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            server.log("socket: unreadable frame dropped");
            return;
        }
        String action = string(frame, "action");
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject()
                ? frame.getAsJsonObject("data") : new JsonObject();
        if (action.equals("login")) {
            login(session, frame);
            return;
        }
        if (session.uid.isEmpty()) {
            send(session, "login_fail", "请先登录");
            return;
        }
        if (games != null && games.onFrame(session.uid, roomOfUser.get(session.uid), action, data)) {
            return;
        }
        switch (action) {
            case "heartbeat":
                send(session, "ok", (JsonElement) null);
                break;
            case "one_chat":
                oneChat(session, data);
                break;
            case "check_the_room":
                checkTheRoom(session);
                break;
            case "join_room":
                joinRoom(session, string(data, "room_id"));
                break;
            case "quit_room":
                quitRoom(session, string(data, "room_id"));
                break;
            case "emcee_mic":
                emceeMic(session, string(data, "room_id"));
                break;
            case "self_down_mic":
                selfDownMic(session, string(data, "room_id"));
                break;
            case "chat":
                chat(session, data);
                break;
            case "send_orders_message":
                sendOrders(session, data);
                break;
            case "send_red_packet":
            case "receive_red_packet":
            case "red_packet_gone":
                redPacket(session, action, data);
                break;
            case "phone_chat":
            case "receive_phone_chat":
            case "close_phone_chat":
                call(session, action, data);
                break;
            case "sweet_window":
                sweetWindow(session, string(data, "type"));
                break;
            default:
                roomAction(session, action, data);
                break;
        }
    }

    // ---------------------------------------------------------------- login

    private void login(Session session, JsonObject frame) {
        Accounts.User user = accounts.byToken(string(frame, "token"));
        if (user == null) {
            send(session, "login_fail", Reply.LOGIN_EXPIRED_MSG);
            return;
        }
        session.uid = user.uid;
        session.deviceId = string(frame, "device_id");
        session.termtyp = string(frame, "termtyp");
        // One device per account: another device's socket is told and closed; an older socket
        // of this same device is simply dropped.
        for (Session other : new ArrayList<>(sessions.values())) {
            if (other == session || !other.uid.equals(user.uid)) {
                continue;
            }
            if (!other.deviceId.equals(session.deviceId)) {
                send(other, "login_elsewhere", "该帐号已经在其他设备登录");
            }
            other.uid = "";
            other.ws.close(CLOSE_ELSEWHERE, "login elsewhere");
            sessions.remove(other.ws);
        }
        JsonObject data = new JsonObject();
        String room = roomOfUser.get(user.uid);
        data.addProperty("room_id", room == null ? "" : room);
        send(session, "login_succeed", data);
        server.log("socket login of user " + user.uid);
        List<JsonObject> waiting = undelivered.remove(user.uid);
        if (waiting != null) {
            for (JsonObject message : waiting) {
                send(session, "one_chat", message);
            }
        }
    }

    // ---------------------------------------------------------------- one-to-one chat

    /**
     * data: to_uid, content, msg_type, msg_id (the sender's own id of the message). The receiver
     * gets it as ServerChatBean reads it; the sender gets a return_receipt_status with its msg_id.
     */
    private void oneChat(Session session, JsonObject data) {
        String toUid = string(data, "to_uid");
        JsonObject receipt = new JsonObject();
        receipt.add("msg_id", data.has("msg_id") ? data.get("msg_id") : null);
        Accounts.User sender = accounts.byUid(session.uid);
        Accounts.User receiver = accounts.byUid(toUid);
        if (receiver == null || receiver == sender) {
            receipt.addProperty("status", 0);
            receipt.addProperty("message", "对方不存在");
            send(session, "return_receipt_status", receipt);
            return;
        }
        String msgType = string(data, "msg_type");
        JsonObject message = new JsonObject();
        message.addProperty("chat_id", nextChatId++);
        message.addProperty("userid", sender.uid);
        message.addProperty("to_uid", receiver.uid);
        message.addProperty("nickname", sender.nickname);
        message.addProperty("avatar", sender.avatar);
        message.addProperty("content", string(data, "content"));
        message.addProperty("msg_type", msgType.isEmpty() ? "text" : msgType);
        // location 1: a message the receiving user got from someone else.
        message.addProperty("location", 1);
        message.addProperty("timestamp", System.currentTimeMillis() / 1000);
        chats.put(message.get("chat_id").getAsInt(), message);
        // A receiver who blocked the sender gets nothing; the sender is not told.
        boolean blocked = settings != null && settings.blocks(receiver, sender);
        boolean delivered = blocked;
        for (Session s : sessions.values()) {
            if (!blocked && s.uid.equals(receiver.uid)) {
                send(s, "one_chat", message);
                delivered = true;
            }
        }
        if (!delivered) {
            List<JsonObject> list = undelivered.get(receiver.uid);
            if (list == null) {
                list = new ArrayList<>();
                undelivered.put(receiver.uid, list);
            }
            list.add(message);
        }
        receipt.addProperty("chat_id", message.get("chat_id").getAsInt());
        receipt.addProperty("status", 1);
        send(session, "return_receipt_status", receipt);
    }

    // ---------------------------------------------------------------- rooms

    private void checkTheRoom(Session session) {
        JsonObject data = new JsonObject();
        String room = roomOfUser.get(session.uid);
        // "0": in no room (CheckRoomBean); otherwise the room and the kind of device that is in it.
        data.addProperty("room_id", room == null ? "0" : room);
        String termtyp = roomTermtyp.get(session.uid);
        data.addProperty("room_termtyp", room == null ? "" : termtyp == null ? session.termtyp : termtyp);
        send(session, "check_the_room", data);
    }

    private void joinRoom(Session session, String roomId) {
        Rooms.Room room = rooms.room(roomId);
        if (roomId.isEmpty() || room == null) {
            send(session, "join_room_fail", "房间不存在");
            return;
        }
        String current = roomOfUser.get(session.uid);
        if (current != null && !current.equals(roomId)) {
            leave(session.uid, current);
        }
        roomOfUser.put(session.uid, roomId);
        roomTermtyp.put(session.uid, session.termtyp);
        boolean already = room.members.contains(session.uid);
        rooms.enter(room, session.uid);
        send(session, "join_room_succeed", rooms.state(room, session.uid));
        if (controls != null) {
            controls.joined(room, session.uid);
        }
        if (already) {
            return;
        }
        JsonObject joined = new JsonObject();
        joined.add("member_info", rooms.member(session.uid, roomId));
        for (Session s : roomSessions(roomId)) {
            if (!s.uid.equals(session.uid)) {
                send(s, "guest_join_room", joined);
            }
        }
    }

    private void quitRoom(Session session, String roomId) {
        String current = roomOfUser.get(session.uid);
        if (current == null || (!roomId.isEmpty() && !roomId.equals(current))) {
            return;
        }
        leave(session.uid, current);
        JsonObject data = new JsonObject();
        data.addProperty("room_id", current);
        send(session, "quit_room_succeed", data);
    }

    private void leave(String uid, String roomId) {
        Rooms.Room room = rooms.room(roomId);
        if (room != null) {
            // Whoever leaves also leaves the mic.
            downMic(room, uid);
            if (controls != null) {
                controls.left(room, uid);
            }
            rooms.leave(room, uid);
        }
        roomOfUser.remove(uid);
        roomTermtyp.remove(uid);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("room_id", roomId);
        for (Session s : roomSessions(roomId)) {
            send(s, "guest_quit_room", data);
        }
    }

    /** The owner takes the free host mic; everyone in the room hears emcee_mic. */
    private void emceeMic(Session session, String roomId) {
        Rooms.Room room = roomOf(session, roomId);
        if (room == null) {
            return;
        }
        if (!rooms.takeHostMic(room, session.uid)) {
            JsonObject fail = new JsonObject();
            fail.addProperty("message", room.ownerUid.equals(session.uid) ? "主持麦上已有人" : "只有房间主持可以上麦");
            send(session, "mic_operate_fail", fail);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room.id);
        data.addProperty("userid", session.uid);
        data.add("close_mic_member", Rooms.array(room.mutedMics));
        for (Session s : roomSessions(room.id)) {
            send(s, "emcee_mic", data);
        }
    }

    private void selfDownMic(Session session, String roomId) {
        Rooms.Room room = roomOf(session, roomId);
        if (room != null) {
            downMic(room, session.uid);
        }
    }

    /** Takes the user off the host mic or a seat, telling the room; nothing when not on a mic. */
    private void downMic(Rooms.Room room, String uid) {
        if (controls != null && controls.downBoss(room, uid)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room.id);
        data.addProperty("uid", uid);
        data.add("close_mic_member", Rooms.array(room.mutedMics));
        String action;
        if (room.preside.equals(uid)) {
            room.preside = "0";
            action = "emcee_down_mic";
        } else {
            String seat = rooms.seatOf(room, uid);
            if (seat == null) {
                return;
            }
            room.seats.put(seat, "");
            data.add("pw_mic_member", rooms.seatsJson(room));
            action = "pw_down_mic";
        }
        for (Session s : roomSessions(room.id)) {
            send(s, action, data);
        }
    }

    /** Room text/emoji chat: everyone in the sender's room gets it (RoomChatBean), the sender too. */
    private void chat(Session session, JsonObject data) {
        Rooms.Room room = roomOf(session, string(data, "room_id"));
        if (room == null || string(data, "message").isEmpty() || room.noChat.contains(session.uid)) {
            return;
        }
        Accounts.User sender = accounts.byUid(session.uid);
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        out.addProperty("uid", session.uid);
        out.addProperty("nickname", sender == null ? "" : sender.nickname);
        out.addProperty("message", string(data, "message"));
        String type = string(data, "type");
        out.addProperty("type", type.isEmpty() ? "text" : type);
        out.addProperty("bubble", data.has("bubble") ? data.get("bubble").getAsInt() : 0);
        out.addProperty("guard", string(data, "guard"));
        for (Session s : roomSessions(room.id)) {
            send(s, "chat", out);
        }
    }

    /** Red packets of the rooms (RoomFun), set by the server. */
    private RoomFun roomFun;

    void redPackets(RoomFun roomFun) {
        this.roomFun = roomFun;
    }

    /**
     * Red packet frames, relayed to the packet's room only when they fit its state: send_red_packet
     * from the packet's sender (RedPacketMessageBean, with userid, nickname and money filled from
     * the order); receive_red_packet from a user who grabbed a part (RedPacketReceiveBean with the
     * share); red_packet_gone once nothing is left (RedPacketGoneBean).
     */
    private void redPacket(Session session, String action, JsonObject data) {
        Rooms.Room room = roomOf(session, string(data, "room_id"));
        RoomFun.RedPacket rp = roomFun == null ? null : roomFun.redPacket(string(data, "red_order_id"));
        if (room == null || rp == null || !rp.roomId.equals(room.id)) {
            server.log("socket: " + action + " for no red packet of the room dropped");
            return;
        }
        Accounts.User picker = accounts.byUid(session.uid);
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        out.addProperty("red_order_id", rp.orderId);
        if (action.equals("send_red_packet")) {
            if (!rp.sender.uid.equals(session.uid)) {
                return;
            }
            out.addProperty("userid", rp.sender.uid);
            out.addProperty("nickname", rp.sender.nickname);
            out.addProperty("message", rp.note);
            out.addProperty("money", Wallet.yuan(rp.money));
            out.addProperty("is_min", rp.micOnly ? "1" : "0");
        } else {
            Long share = rp.picks.get(session.uid);
            if (share == null || (action.equals("red_packet_gone") && rp.left() > 0)) {
                return;
            }
            out.addProperty("userid", session.uid);
            out.addProperty("f_uid", rp.sender.uid);
            out.addProperty("f_nickname", rp.sender.nickname);
            if (action.equals("receive_red_packet")) {
                out.addProperty("t_uid", session.uid);
                out.addProperty("t_nickname", picker == null ? "" : picker.nickname);
                out.addProperty("money", Wallet.yuan(share));
            }
        }
        for (Session s : roomSessions(room.id)) {
            send(s, action, out);
        }
    }

    /** The room games (RoomGames), set by the server: they see each frame first. */
    private RoomGames games;

    void games(RoomGames games) {
        this.games = games;
    }

    /** Sends a frame to every socket in the room. */
    void toRoom(String roomId, String action, JsonElement data) {
        for (Session s : roomSessions(roomId)) {
            send(s, action, data);
        }
    }

    /** Sends a frame to every socket in a room, whichever room (the planes every room shows). */
    void toAllRooms(String action, JsonElement data) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (!s.uid.isEmpty() && roomOfUser.containsKey(s.uid)) {
                send(s, action, data);
            }
        }
    }

    /** Sends a frame to every socket of the user (a flash invite's grabs, order cards, room games). */
    void toUser(String uid, String action, JsonElement data) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.uid.equals(uid)) {
                send(s, action, data);
            }
        }
    }

    /** The sender's room when the frame names it, else null (logged and dropped). */
    private Rooms.Room roomOf(Session session, String roomId) {
        if (roomId.isEmpty() || !roomId.equals(roomOfUser.get(session.uid))) {
            server.log("socket: room frame from user " + session.uid + " outside its room dropped");
            return null;
        }
        return rooms.room(roomId);
    }

    /**
     * Any other action naming the sender's room goes to every socket in that room, with the
     * sender's uid and nickname added where the frame has none.
     */
    private void roomAction(Session session, String action, JsonObject data) {
        String roomId = string(data, "room_id");
        if (roomId.isEmpty() || !roomId.equals(roomOfUser.get(session.uid))) {
            server.log("socket: " + action + " from user " + session.uid + " outside its room dropped");
            return;
        }
        if (controls != null && controls.act(session.uid, rooms.room(roomId), action, data)) {
            return;
        }
        Accounts.User sender = accounts.byUid(session.uid);
        JsonObject out = data.deepCopy();
        if (out.has("roomHeadImg")) {
            // A new room cover goes out where it is served (the app sends the uploaded path).
            out.addProperty("roomHeadImg", rooms.fileUrl.apply(string(out, "roomHeadImg")));
        }
        if (!out.has("uid")) {
            out.addProperty("uid", session.uid);
        }
        if (!out.has("nickname") && sender != null) {
            out.addProperty("nickname", sender.nickname);
        }
        for (Session s : roomSessions(roomId)) {
            send(s, action, out);
        }
    }

    // ---------------------------------------------------------------- seats and host controls

    /** Seats, mic queues and host controls of the rooms (RoomControls), set by the server. */
    private RoomControls controls;

    void controls(RoomControls controls) {
        this.controls = controls;
        controls.hub(this);
    }

    /** Takes the user off the mic, telling the room. */
    void takeDown(Rooms.Room room, String uid) {
        downMic(room, uid);
    }

    /** Takes the user out of the room, as a quit. */
    void putOut(String uid, String roomId) {
        if (roomId.equals(roomOfUser.get(uid))) {
            leave(uid, roomId);
        }
    }

    private List<Session> roomSessions(String roomId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (!s.uid.isEmpty() && roomId.equals(roomOfUser.get(s.uid))) {
                list.add(s);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- one-to-one calls

    /** One-to-one calls (Calls), set by the server. */
    private Calls calls;

    void calls(Calls calls) {
        this.calls = calls;
    }

    /**
     * Call frames (data: room_id, to_uid), relayed to the other user's sockets or answered as
     * Calls decides from the call's state; the frame carries the sender's userid and nickname.
     */
    private void call(Session session, String action, JsonObject data) {
        String toUid = string(data, "to_uid");
        boolean online = false;
        for (Session s : sessions.values()) {
            online |= !toUid.isEmpty() && s.uid.equals(toUid);
        }
        String answer = calls == null ? null : calls.frame(session.uid, toUid, action, string(data, "room_id"), online);
        if (answer == null) {
            server.log("socket: " + action + " of no call dropped");
            return;
        }
        Accounts.User sender = accounts.byUid(session.uid);
        JsonObject out = new JsonObject();
        out.addProperty("room_id", string(data, "room_id"));
        out.addProperty("userid", session.uid);
        out.addProperty("to_uid", toUid);
        out.addProperty("nickname", sender == null ? "" : sender.nickname);
        for (Session s : sessions.values()) {
            if (answer.equals(action) ? s.uid.equals(toUid) : s == session) {
                send(s, answer, out);
            }
        }
    }

    // ---------------------------------------------------------------- sweetheart cat

    /** The sweetheart-cat event (Sweet), set by the server. */
    private Sweet sweet;
    /** Sockets with the event's page open (sweet_window open, until close). */
    private final Set<Session> sweetPages = new LinkedHashSet<>();

    void sweet(Sweet sweet) {
        this.sweet = sweet;
    }

    private void sweetWindow(Session session, String type) {
        if (!type.equals("open")) {
            sweetPages.remove(session);
            return;
        }
        sweetPages.add(session);
        JsonObject left = sweet == null ? null : sweet.left();
        if (left != null) {
            send(session, "sweet_count_down", left);
        }
    }

    /** The event's countdown (or draw) to every open page. */
    void sweetCountDown(JsonObject frame) {
        for (Session s : sweetPages) {
            if (sessions.containsKey(s.ws)) {
                send(s, "sweet_count_down", frame);
            }
        }
    }

    // ---------------------------------------------------------------- frames

    private static void send(Session session, String action, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("action", action);
        if (data != null) {
            frame.add("data", data);
        }
        session.ws.send(frame.toString());
    }

    private static void send(Session session, String action, String data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("action", action);
        frame.addProperty("data", data);
        session.ws.send(frame.toString());
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
