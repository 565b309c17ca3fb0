// Stand-in for the app's backend: the seats, mic queues and host controls of the voice rooms (socket actions).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The room socket actions SocketHub hands on (mic_location, add/cancel_audition,
 * add/cancel_diandan, admin_pw_mic, admin_user_mic, admin_down_mic, kick_down_mic, admin_kick,
 * disable/enable_sendmsg, mic_countdown, refresh_room, clear_usercp): each checks the sender's right, changes
 * the room's state and sends the room the action the room handlers read (BaseHandler,
 * BaseRoomHandler, OrderRoomHandler, PlayRoomHandler). The room's managers are its owner and the
 * user on its host mic. A refused action gets mic_operate_fail with the reason. Callers hold the
 * server's lock.
 */
final class RoomControls {

    private final Rooms rooms;
    private SocketHub hub;

    RoomControls(Rooms rooms) {
        this.rooms = rooms;
    }

    void hub(SocketHub hub) {
        this.hub = hub;
    }

    /** Handles a room action from uid in its room; false for an action that is not one of these. */
    boolean act(String uid, Rooms.Room room, String action, JsonObject data) {
        String target = string(data, "uid");
        switch (action) {
            case "refresh_room":
                hub.toUser(uid, "refresh_room", rooms.state(room, uid));
                return true;
            case "mic_location":
                micLocation(uid, room, data);
                return true;
            case "add_audition":
            case "add_diandan":
                join(uid, room, action.equals("add_audition") ? room.audition : room.diandan, action);
                return true;
            case "cancel_audition":
                if (room.audition.remove(uid)) {
                    auditionQueue(room, uid);
                }
                return true;
            case "cancel_diandan":
                if (room.diandan.remove(uid)) {
                    diandanQueue(room);
                }
                return true;
            case "admin_pw_mic":
                seatUser(uid, room, target, string(data, "location"));
                return true;
            case "admin_user_mic":
                bossSeat(uid, room, target);
                return true;
            case "admin_down_mic":
            case "kick_down_mic":
                if (manager(uid, room) && !target.equals(uid)) {
                    hub.takeDown(room, target);
                }
                return true;
            case "admin_kick":
                kick(uid, room, target);
                return true;
            case "disable_sendmsg":
            case "enable_sendmsg":
                ban(uid, room, target, string(data, "type"), action.equals("disable_sendmsg"), action);
                return true;
            case "clear_usercp":
                if (!manager(uid, room)) {
                    fail(uid, "没有操作权限");
                    return true;
                }
                room.charm.clear();
                JsonObject cleared = roomData(room);
                cleared.addProperty("message", "魅力值已清空");
                hub.toRoom(room.id, "clear_usercp_success", cleared);
                return true;
            case "mic_countdown":
                if (manager(uid, room) && rooms.seatOf(room, target) != null) {
                    JsonObject out = new JsonObject();
                    out.addProperty(target, number(string(data, "countdown")));
                    hub.toRoom(room.id, "mic_countdown", out);
                }
                return true;
            default:
                return false;
        }
    }

    /** Takes uid off the boss seat, telling the room; false when uid is not on it. */
    boolean downBoss(Rooms.Room room, String uid) {
        if (!room.laoban.equals(uid)) {
            return false;
        }
        room.laoban = "0";
        JsonObject out = roomData(room);
        out.addProperty("uid", uid);
        hub.toRoom(room.id, "laoban_down_mic", out);
        return true;
    }

    /** A gift sent in a room raises each receiver's charm there by its diamonds; the room hears update_usercp. */
    void giftSent(String roomId, List<String> receivers, long each) {
        Rooms.Room room = rooms.room(roomId);
        if (room == null) {
            return;
        }
        for (String to : receivers) {
            Long had = room.charm.get(to);
            room.charm.put(to, (had == null ? 0 : had) + each);
        }
        JsonObject out = roomData(room);
        out.add("usercp", charm(room));
        hub.toRoom(room.id, "update_usercp", out);
    }

    /** How long the rich seat is held once taken (s). */
    static final int RICH_SEAT_SECONDS = 3600;

    /**
     * A send in a room worth this many diamonds: one of at least the room's rich-seat diamonds,
     * and not below the send that holds the seat, takes the seat; the room hears down_rich_list
     * for whoever had it and up_rich_list for the new holder.
     */
    void richSend(String roomId, String uid, long diamonds) {
        Rooms.Room room = rooms.room(roomId);
        if (room == null || room.richSeat <= 0 || diamonds < room.richSeat) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        boolean held = !room.rich.equals("0") && room.richUntil > now;
        if (held && diamonds < room.richDiamonds) {
            return;
        }
        if (held && !room.rich.equals(uid)) {
            hub.toRoom(room.id, "down_rich_list", rich(room));
        }
        room.rich = uid;
        room.richDiamonds = diamonds;
        room.richUntil = now + RICH_SEAT_SECONDS;
        hub.toRoom(room.id, "up_rich_list", rich(room));
    }

    /** Who comes into the room hears who holds its rich seat. */
    void joined(Rooms.Room room, String uid) {
        if (!room.rich.equals("0") && room.richUntil > System.currentTimeMillis() / 1000) {
            hub.toUser(uid, "up_rich_list", rich(room));
        }
    }

    /** The rich seat as up_rich_list and down_rich_list carry it (RichUpBean). */
    private JsonObject rich(Rooms.Room room) {
        JsonObject out = rooms.member(room.rich, room.id);
        out.addProperty("deity", String.valueOf(room.richSeat));
        out.addProperty("end_time", room.richUntil);
        return out;
    }

    /** uid -> charm of the room, as update_usercp and the room state carry it. */
    static JsonObject charm(Rooms.Room room) {
        JsonObject out = new JsonObject();
        for (java.util.Map.Entry<String, Long> e : room.charm.entrySet()) {
            out.addProperty(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A user leaving the room leaves its queues too. */
    void left(Rooms.Room room, String uid) {
        if (room.audition.remove(uid)) {
            auditionQueue(room, uid);
        }
        if (room.diandan.remove(uid)) {
            diandanQueue(room);
        }
        room.mutedMics.remove(uid);
    }

    private void micLocation(String uid, Rooms.Room room, JsonObject data) {
        String seat = string(data, "location");
        if (!manager(uid, room) || !room.seats.containsKey(seat)) {
            fail(uid, "没有操作权限");
            return;
        }
        boolean open = data.has("open") && data.get("open").getAsBoolean();
        if (open) {
            room.closedSeats.remove(seat);
        } else if (!room.closedSeats.contains(seat)) {
            // Whoever sits on a seat being closed leaves it.
            String on = room.seats.get(seat);
            if (!on.isEmpty()) {
                hub.takeDown(room, on);
            }
            room.closedSeats.add(seat);
        }
        JsonObject out = roomData(room);
        out.add("close_mic_location", Rooms.array(room.closedSeats));
        hub.toRoom(room.id, open ? "enable_mic_location" : "disable_mic_location", out);
    }

    private void join(String uid, Rooms.Room room, List<String> queue, String action) {
        if (onMic(room, uid)) {
            fail(uid, "您已在麦上");
        } else if (room.audition.contains(uid) || room.diandan.contains(uid)) {
            fail(uid, "您已在队列中");
        } else {
            queue.add(uid);
            if (action.equals("add_audition")) {
                auditionQueue(room, uid);
            } else {
                diandanQueue(room);
            }
        }
    }

    /** The host puts a user on a free, open seat; the user leaves the audition queue. */
    private void seatUser(String uid, Rooms.Room room, String target, String seat) {
        String reason = !manager(uid, room) ? "没有操作权限"
                : !room.members.contains(target) ? "该用户不在房间"
                : onMic(room, target) ? "该用户已在麦上"
                : !room.seats.containsKey(seat) || room.closedSeats.contains(seat) ? "该麦位已关闭"
                : !room.seats.get(seat).isEmpty() ? "该麦位已有人" : null;
        if (reason != null) {
            fail(uid, reason);
            return;
        }
        room.seats.put(seat, target);
        room.audition.remove(target);
        JsonObject out = roomData(room);
        out.add("audition_member", Rooms.array(room.audition));
        out.add("pw_mic_member", rooms.seatsJson(room));
        out.addProperty("pw_uid", target);
        hub.toRoom(room.id, "admin_pw_mic", out);
    }

    /** The host puts a user of the order queue on the free boss seat. */
    private void bossSeat(String uid, Rooms.Room room, String target) {
        String reason = !manager(uid, room) ? "没有操作权限"
                : !room.laoban.equals("0") ? "老板位已有人"
                : !room.members.contains(target) ? "该用户不在房间"
                : onMic(room, target) ? "该用户已在麦上" : null;
        if (reason != null) {
            fail(uid, reason);
            return;
        }
        room.laoban = target;
        room.diandan.remove(target);
        JsonObject out = roomData(room);
        out.add("diandan_member", Rooms.array(room.diandan));
        out.addProperty("lb_uid", target);
        hub.toRoom(room.id, "admin_user_mic", out);
    }

    /** A manager sends a user out of the room; the owner can't be kicked. */
    private void kick(String uid, Rooms.Room room, String target) {
        if (!manager(uid, room) || target.equals(room.ownerUid) || target.equals(uid)
                || !room.members.contains(target)) {
            fail(uid, "不能踢出该用户");
            return;
        }
        JsonObject out = roomData(room);
        out.addProperty("uid", target);
        hub.toUser(target, "kick_room", out);
        hub.putOut(target, room.id);
    }

    /** type "voice" mutes (or unmutes) the user's mic, "text" bars (or lets) the user's chat. */
    private void ban(String uid, Rooms.Room room, String target, String type, boolean on, String action) {
        if (!manager(uid, room) || !room.members.contains(target) || target.equals(uid)) {
            fail(uid, "没有操作权限");
            return;
        }
        if (type.equals("voice")) {
            room.mutedMics.remove(target);
            if (on) {
                room.mutedMics.add(target);
            }
            hub.toRoom(room.id, "update_close_mic_user", roomData(room));
        } else if (type.equals("text")) {
            if (on) {
                room.noChat.add(target);
            } else {
                room.noChat.remove(target);
            }
        } else {
            return;
        }
        JsonObject out = roomData(room);
        out.addProperty("uid", target);
        out.addProperty("type", type);
        hub.toRoom(room.id, action, out);
    }

    private void auditionQueue(Rooms.Room room, String uid) {
        JsonObject out = roomData(room);
        out.add("audition_member", Rooms.array(room.audition));
        out.addProperty("uid", uid);
        hub.toRoom(room.id, "update_audition_queue", out);
    }

    private void diandanQueue(Rooms.Room room) {
        JsonObject out = roomData(room);
        out.add("diandan_member", Rooms.array(room.diandan));
        hub.toRoom(room.id, "update_diandan_queue", out);
    }

    /** room_id and the muted mics, which every mic action carries. */
    private static JsonObject roomData(Rooms.Room room) {
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        out.add("close_mic_member", Rooms.array(room.mutedMics));
        return out;
    }

    private static boolean manager(String uid, Rooms.Room room) {
        return uid.equals(room.ownerUid) || uid.equals(room.preside);
    }

    private boolean onMic(Rooms.Room room, String uid) {
        return uid.equals(room.preside) || uid.equals(room.laoban) || rooms.seatOf(room, uid) != null;
    }

    private void fail(String uid, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        hub.toUser(uid, "mic_operate_fail", out);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
