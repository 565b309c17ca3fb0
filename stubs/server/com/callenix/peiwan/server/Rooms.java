// Stand-in for the app's backend: the voice rooms (who is in which room, the host mic, room info, Agora tokens, collected rooms).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Rooms are opened by the operators for an owner ({@link #open}); each is listed in
 * {@link Catalog#rooms} as the room lists show it (RoomListBean), with its member count kept
 * current. SocketHub moves users in and out of rooms and asks here for the room state it sends
 * with join_room_succeed (RoomBean). A room's cover is the one its owner or a host uploaded, else
 * the owner's avatar, else {@link #DEFAULT_COVER}, which the stand-in serves; the operators set a
 * room's label, charm and rich seat (StandInServer.roomOptions). Callers hold the server's lock.
 */
final class Rooms {

    static final int SEATS = 8;
    /** The diamonds of one send that take the rich seat of an order or play room, unless the operators set others. */
    static final long RICH_SEAT_DIAMONDS = 1000;
    /** The picture the stand-in serves as the cover of a room with no cover and an owner with no avatar. */
    static final String DEFAULT_COVER = "/room/cover.png";

    /** One open room. */
    static final class Room {
        final String id;
        final String ownerUid;
        /** The owner may rename the room (RoomExtras). */
        String name;
        /** "2" order, "3" play, "4" marry, "5" radio room. */
        final String type;
        final String tagId;
        final String greeting;
        String notice = "";
        /** uid of the user on the host mic, "0" for none. */
        String preside = "0";
        /** seat "1".."8" -> uid on it ("" for an empty seat). */
        final Map<String, String> seats = new LinkedHashMap<>();
        /** Users in the room, in the order they came in. */
        final Set<String> members = new LinkedHashSet<>();
        /** The room as the room lists show it. */
        final JsonObject listing = new JsonObject();
        /** uid on the boss seat of an order room, "0" for none. */
        String laoban = "0";
        /** Closed seats ("1".."8"), the audition (mic) queue and the order (boss seat) queue, in order. */
        final List<String> closedSeats = new ArrayList<>();
        final List<String> audition = new ArrayList<>();
        final List<String> diandan = new ArrayList<>();
        /** Users whose mic the host muted, and users the host barred from the room chat. */
        final List<String> mutedMics = new ArrayList<>();
        final Set<String> noChat = new LinkedHashSet<>();
        /** "1" when the room shows the lucky turntable; "1" while a room game runs. */
        String turntable = "1";
        String gameStatus = "0";
        /** 1 when the host may give speakers a count down (play rooms). */
        int countdown;
        /** uid -> charm: the diamonds of the gifts sent to the user in this room since the host last cleared it. */
        final Map<String, Long> charm = new LinkedHashMap<>();
        /** The cover the owner or a host uploaded (its URL), "" for none; the background number they picked. */
        String cover = "";
        String background = "1";
        /** The operators' room options: the rooms tab's label and its icon, the seats' charm shown, the rich seat's diamonds (0 none). */
        String label = "";
        String labelIcon = "";
        boolean charmShown;
        long richSeat;
        /** The rich seat's holder ("0" none), the diamonds of the send that took it and when it frees (s). */
        String rich = "0";
        long richDiamonds;
        long richUntil;

        Room(String id, String ownerUid, String name, String type, String tagId) {
            this.id = id;
            this.ownerUid = ownerUid;
            this.name = name;
            this.type = type;
            this.tagId = tagId;
            this.greeting = "欢迎来到" + name;
            this.charmShown = type.equals("3");
            this.richSeat = type.equals("2") || type.equals("3") ? RICH_SEAT_DIAMONDS : 0;
            for (int i = 1; i <= SEATS; i++) {
                seats.put(String.valueOf(i), "");
            }
        }
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Agora tokens handed out: token -> "uid:room_id". */
    private final Map<String, String> agoraTokens = new HashMap<>();
    /** uid -> ids of the rooms the user collected. */
    private final Map<String, Set<String>> collected = new HashMap<>();
    private int nextId = 10001;
    /** The URL a stored file's path is served at (set by the server); other values stay as they are. */
    java.util.function.Function<String, String> fileUrl = path -> path;
    /** The room's three biggest givers (set by the server from the gift records). */
    java.util.function.Function<String, List<String>> topThree;

    Rooms(Accounts accounts, Catalog catalog) {
        this.accounts = accounts;
        this.catalog = catalog;
        catalog.refreshRooms = this::listed;
    }

    /** Opens a room for its owner (what the operators do); the new room id, or null for no such owner. */
    String open(String ownerUid, String name, String type, String tagId) {
        if (accounts.byUid(ownerUid) == null) {
            return null;
        }
        Room room = new Room(String.valueOf(nextId++), ownerUid, name, type, tagId);
        room.listing.addProperty("room_id", room.id);
        room.listing.addProperty("room_name", name);
        room.listing.addProperty("describe", room.greeting);
        int kind = "2345".indexOf(type);
        room.listing.addProperty("tag_note", kind < 0 ? "" : new String[]{"点单", "娱乐", "相亲", "电台"}[kind]);
        // The row's tag colour: 4 order, 1 play, 3 marry, 5 radio (ChatRoomListAdapter).
        room.listing.addProperty("color", kind < 0 ? "" : new String[]{"4", "1", "3", "5"}[kind]);
        room.listing.addProperty("hot_score", "0");
        room.countdown = type.equals("3") ? 1 : 0;
        room.listing.addProperty("room_number", 0);
        rooms.put(room.id, room);
        listed(room);
        // The room lists show the newest room first.
        catalog.rooms.add(0, room.listing);
        return room.id;
    }

    Room room(String id) {
        return rooms.get(id);
    }

    /** The room's cover: the one uploaded, else its owner's avatar, else the stand-in's default cover. */
    String cover(Room room) {
        Accounts.User owner = accounts.byUid(room.ownerUid);
        return !room.cover.isEmpty() ? room.cover
                : owner != null && !owner.avatar.isEmpty() ? owner.avatar : fileUrl.apply(DEFAULT_COVER);
    }

    /** Brings the room's row of the room lists up to date with its cover and the operators' options. */
    Room listed(Room room) {
        room.listing.addProperty("room_img", cover(room));
        room.listing.addProperty("label", room.label);
        room.listing.addProperty("label_icon", fileUrl.apply(room.labelIcon));
        return room;
    }

    /** Every room's row brought up to date (before the room lists go out). */
    void listed() {
        for (Room r : rooms.values()) {
            listed(r);
        }
    }

    java.util.Collection<Room> all() {
        return rooms.values();
    }

    // ---------------------------------------------------------------- who is in the room

    void enter(Room room, String uid) {
        room.members.add(uid);
        room.listing.addProperty("room_number", room.members.size());
    }

    void leave(Room room, String uid) {
        room.members.remove(uid);
        room.listing.addProperty("room_number", room.members.size());
    }

    /** Takes the host mic: only the owner may, and only while it is free. */
    boolean takeHostMic(Room room, String uid) {
        if (!room.ownerUid.equals(uid) || !room.preside.equals("0") || seatOf(room, uid) != null) {
            return false;
        }
        room.preside = uid;
        return true;
    }

    /** The seat number the user sits on, or null. */
    String seatOf(Room room, String uid) {
        for (Map.Entry<String, String> e : room.seats.entrySet()) {
            if (e.getValue().equals(uid)) {
                return e.getKey();
            }
        }
        return null;
    }

    JsonObject seatsJson(Room room) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : room.seats.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The room games (RoomGames), set by the server: they add their part of the room state. */
    RoomGames games;

    /** The data of join_room_succeed / refresh_room as this user sees it (RoomBean). */
    JsonObject state(Room room, String uid) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room.id);
        data.addProperty("preside", room.preside);
        data.addProperty("laoban", room.laoban);
        data.addProperty("self_preside", room.ownerUid.equals(uid));
        Set<String> mine = collected.get(uid);
        data.addProperty("self_collect", mine != null && mine.contains(room.id) ? 1 : 0);
        data.addProperty("is_room_manage", room.ownerUid.equals(uid) ? 1 : 0);
        data.addProperty("room_number", room.members.size());
        data.addProperty("tips", "");
        JsonObject info = new JsonObject();
        info.addProperty("id", room.id);
        info.addProperty("room_name", room.name);
        info.addProperty("room_type", room.type);
        info.addProperty("thumb", cover(room));
        info.addProperty("notice", room.notice);
        info.addProperty("room_greeting", room.greeting);
        info.addProperty("room_backgroundimg", room.background);
        info.addProperty("turntable", room.turntable);
        info.addProperty("game_status", room.gameStatus);
        info.addProperty("is_usercp", room.charmShown ? "1" : "0");
        info.addProperty("deity", String.valueOf(room.richSeat));
        data.add("roomInfo", info);
        JsonObject members = new JsonObject();
        for (String m : room.members) {
            members.add(m, member(m, room.id));
        }
        data.add("member_list", members);
        data.add("mic_member", seatsJson(room));
        data.add("close_mic_member", array(room.mutedMics));
        data.add("close_mic_location", array(room.closedSeats));
        data.add("shiyin_member", array(room.audition));
        data.add("diandan_member", array(room.diandan));
        data.addProperty("countdown", room.countdown);
        data.add("usercp", RoomControls.charm(room));
        if (extras != null) {
            extras.overlay(room, uid, data);
        }
        if (games != null) {
            games.state(room, data);
        }
        return data;
    }

    static JsonArray array(Iterable<String> items) {
        JsonArray a = new JsonArray();
        for (String i : items) {
            a.add(i);
        }
        return a;
    }

    /** Room settings and hosts, set by RoomExtras. */
    RoomExtras extras;

    /** A member as the room shows it (mvp/chatroom/bean/MemberInfo). */
    JsonObject member(String uid, String roomId) {
        Accounts.User u = accounts.byUid(uid);
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("room_id", roomId);
        m.addProperty("nickname", u == null ? "" : u.nickname);
        m.addProperty("avatar", u == null ? "" : u.avatar);
        m.addProperty("sex", u == null ? "0" : u.sex);
        m.addProperty("noble_id", u == null ? "0" : u.nobleId);
        m.addProperty("vip_uid", u == null ? "0" : u.vipUid);
        m.addProperty("medal", u == null ? "" : u.medal);
        m.addProperty("mounts_alias", u == null ? "" : u.mountsAlias);
        m.addProperty("zuowei", u == null ? "" : u.zuowei);
        m.addProperty("speak", u == null ? "" : u.speak);
        m.addProperty("pn_score", 0);
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    /** v3/roomListsForTag.json: token, tag_id, page. */
    MockResponse tagRooms(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        String tag = in.param("tag_id");
        List<JsonObject> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.tagId.equals(tag)) {
                list.add(0, listed(r).listing);
            }
        }
        return page(list, in.param("page"));
    }

    /** v3/collection_room_lists.json: the rooms the user collected. */
    MockResponse collectedRooms(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> list = new ArrayList<>();
        Set<String> mine = collected.get(user.uid);
        for (Room r : rooms.values()) {
            if (mine != null && mine.contains(r.id)) {
                list.add(listed(r).listing);
            }
        }
        return page(list, in.param("page"));
    }

    /** v2/collectionRoom.json: token, room_id. */
    MockResponse collect(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (rooms.get(in.param("room_id")) == null) {
            return Reply.fail("房间不存在");
        }
        Set<String> mine = collected.get(user.uid);
        if (mine == null) {
            mine = new LinkedHashSet<>();
            collected.put(user.uid, mine);
        }
        mine.add(in.param("room_id"));
        return Reply.ok("收藏成功", "");
    }

    /** v2/getAgoraToken.json: token, room_id, role; a channel token for this user and room. */
    MockResponse agoraToken(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (rooms.get(in.param("room_id")) == null) {
            return Reply.fail("房间不存在");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        agoraTokens.put(token, user.uid + ":" + in.param("room_id"));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return Reply.ok("success", data);
    }

    /** v2/getRoomMemberInfo.json: token, room_id; the users in the room (RoomAllUserBean). */
    MockResponse memberInfo(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Room room = rooms.get(in.param("room_id"));
        if (room == null) {
            return Reply.fail("房间不存在");
        }
        JsonObject data = new JsonObject();
        JsonArray users = new JsonArray();
        for (String m : room.members) {
            users.add(member(m, room.id));
        }
        // The app asks just before it enters and keeps this list as the room's members, itself included.
        if (!room.members.contains(user.uid)) {
            users.add(member(user.uid, room.id));
        }
        data.add("user_lists", users);
        data.add("top_three", array(topThree == null ? new ArrayList<String>() : topThree.apply(room.id)));
        data.addProperty("countdown", room.countdown);
        return Reply.ok("success", data);
    }

    /** v2/getRoomUserInfo.json: token, uid; one user as a room member. */
    MockResponse roomUser(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        if (accounts.byUid(in.param("uid")) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok("success", member(in.param("uid"), in.param("room_id")));
    }

    private static MockResponse page(List<JsonObject> list, String page) {
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(list, page));
        return Reply.ok("success", data);
    }
}
