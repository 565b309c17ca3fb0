// Stand-in for the app's backend: the room games (room-vs-room PK, the marry room's team fight, love choosing and guest queues, the mini-game list).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * A PK pits two open rooms against each other (the operators match them, {@link #startPk}): the
 * diamonds of the gifts sent in a room during it are that room's score, and the givers who joined
 * the room's team get them as fight value; the host's end_room_pk ends it. A marry room (type "4")
 * plays in love mode (showLove.type "1": guests queue, take the seats, choose each other in step 2
 * and the host publishes the choices in step 3) or in team-fight mode ("2": red seats 1-4 against
 * blue seats 5-8, scored by the gifts the seated receive). SocketHub hands the socket actions here
 * first ({@link #onFrame}); Gifts tells each send ({@link #giftSent}). Callers hold the server's lock.
 */
final class RoomGames {

    static final int FIGHT_SECONDS = 300;
    static final int OVERTIME_SECONDS = 300;

    /** One PK; a and b are the two rooms. */
    static final class Pk {
        final String id;
        final Rooms.Room a;
        final Rooms.Room b;
        final long endsAt;
        int status = 2;
        final Map<String, Long> score = new HashMap<>();
        /** room id -> (uid -> fight value) of the users who joined that room's team. */
        final Map<String, Map<String, Long>> teams = new HashMap<>();

        Pk(String id, Rooms.Room a, Rooms.Room b, int seconds) {
            this.id = id;
            this.a = a;
            this.b = b;
            this.endsAt = System.currentTimeMillis() + seconds * 1000L;
            for (Rooms.Room r : new Rooms.Room[] {a, b}) {
                score.put(r.id, 0L);
                teams.put(r.id, new LinkedHashMap<String, Long>());
            }
        }

        Rooms.Room other(String roomId) {
            return a.id.equals(roomId) ? b : a;
        }
    }

    /** The game state of a marry room. */
    static final class Marry {
        String type = "1";
        int step;
        long endsAt;
        final List<String> queue = new ArrayList<>();
        final List<String> red = new ArrayList<>();
        final List<String> blues = new ArrayList<>();
        /** Love mode: guest -> the guest chosen; published: guest -> the guest chosen or "0". */
        final Map<String, String> chosen = new LinkedHashMap<>();
        final Map<String, String> published = new LinkedHashMap<>();
        /** Team fight: uid -> the diamonds received on a seat this fight. */
        final Map<String, Long> score = new LinkedHashMap<>();
        String mvp = "0";
        String svp = "0";
    }

    private final Accounts accounts;
    private final Rooms rooms;
    private final SocketHub hub;
    /** room id -> the PK it is in (running or, until the next, finished). */
    private final Map<String, Pk> pkOfRoom = new HashMap<>();
    private final List<Pk> finished = new ArrayList<>();
    private final Map<String, Marry> marry = new HashMap<>();
    /** The mini-games rooms can pick (GameBean): id -> name. */
    private final Map<String, String> games = new LinkedHashMap<>();
    private int nextPk = 1;

    RoomGames(Accounts accounts, Rooms rooms, SocketHub hub) {
        this.accounts = accounts;
        this.rooms = rooms;
        this.hub = hub;
        games.put("1", "你画我猜");
        games.put("2", "谁是卧底");
        games.put("3", "狼人杀");
    }

    // ---------------------------------------------------------------- state sent on entering

    /** Adds the games' part of the room state (RoomBean showLove, room_pk, the queues). */
    void state(Rooms.Room room, JsonObject data) {
        Pk pk = pkOfRoom.get(room.id);
        if (pk != null && pk.status == 2) {
            data.add("room_pk", pkInfo(pk, room.id));
        }
        if (!room.type.equals("4")) {
            return;
        }
        Marry m = marry(room);
        JsonObject love = new JsonObject();
        love.addProperty("type", m.type);
        love.addProperty("step", m.step);
        love.addProperty("count_down", m.step == 1 && m.type.equals("2") ? secondsLeft(m.endsAt) : 0);
        love.add("love_status", loveStatus(room, m));
        love.add("public_love_status", published(m));
        fightTotals(room, m, love);
        data.add("showLove", love);
        data.add("shiyin_member", strings(m.queue));
        data.add("red_audition_member", strings(m.red));
        data.add("blues_audition_member", strings(m.blues));
    }

    // ---------------------------------------------------------------- socket

    /** Handles the games' socket actions; false for the others (SocketHub handles them). */
    boolean onFrame(String uid, String userRoom, String action, JsonObject data) {
        Rooms.Room room = userRoom == null ? null : rooms.room(userRoom);
        String roomId = string(data, "room_id");
        if (room == null || !room.id.equals(roomId)) {
            return false;
        }
        boolean host = room.preside.equals(uid);
        switch (action) {
            case "update_pk_room_user":
                pkTeamUpdate(room, string(data, "pk_id"));
                return true;
            case "end_room_pk":
                if (host || room.ownerUid.equals(uid)) {
                    endPk(room, string(data, "pk_id"));
                }
                return true;
            case "select_app_game":
                // The host picks one of the mini-games for the room; everyone in it hears which.
                if (host && games.containsKey(string(data, "id"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("room_id", room.id);
                    out.addProperty("uid", uid);
                    out.addProperty("id", string(data, "id"));
                    out.addProperty("name", games.get(string(data, "id")));
                    hub.toRoom(room.id, "select_app_game", out);
                }
                return true;
            default:
                break;
        }
        if (!room.type.equals("4")) {
            return false;
        }
        Marry m = marry(room);
        switch (action) {
            case "add_audition":
                queue(room, m, uid, string(data, "team"));
                return true;
            case "cancel_audition":
                if (!m.queue.remove(uid) && !m.red.remove(uid) && !m.blues.remove(uid)) {
                    return true;
                }
                sendQueue(room, m, "update_audition_queue", uid);
                return true;
            case "admin_pw_mic":
                return host && seatFromQueue(room, m, string(data, "uid"), string(data, "location"));
            case "show_love":
                showLove(room, m, uid, host, data.has("step") ? data.get("step").getAsInt() : -1);
                return true;
            case "select_beckoning":
                select(room, m, uid, string(data, "to_uid"), string(data, "select_type").equals("1"));
                return true;
            case "publish_beckoning":
                if (host) {
                    publish(room, m, string(data, "to_uid"));
                }
                return true;
            case "team_fight":
                if (host) {
                    startFight(room, m);
                }
                return true;
            case "overtime":
                if (host && m.type.equals("2") && m.step == 1) {
                    m.endsAt = Math.max(m.endsAt, System.currentTimeMillis()) + OVERTIME_SECONDS * 1000L;
                    JsonObject out = new JsonObject();
                    out.addProperty("count_down", secondsLeft(m.endsAt));
                    hub.toRoom(room.id, "count_down", out);
                }
                return true;
            case "end_team_fight":
                if (host && m.type.equals("2") && m.step == 1) {
                    endFight(room, m);
                }
                return true;
            case "user_defined":
                // The wheel is the last fight's MVP's to spin; others' wheel frames are dropped.
                return string(data, "child_action").startsWith("wheel") && !uid.equals(m.mvp);
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- PK

    /** Matches two open rooms for a PK of this many seconds; its id, or null when it can't be. */
    String startPk(String roomId, String oppositeId, int seconds) {
        Rooms.Room a = rooms.room(roomId);
        Rooms.Room b = rooms.room(oppositeId);
        if (a == null || b == null || a == b || running(a.id) != null || running(b.id) != null) {
            return null;
        }
        Pk pk = new Pk(String.valueOf(nextPk++), a, b, seconds);
        for (Rooms.Room r : new Rooms.Room[] {a, b}) {
            pkOfRoom.put(r.id, pk);
            hub.toRoom(r.id, "accept_room_pk_matching", new JsonObject());
            hub.toRoom(r.id, "accept_match_room_pk", pkInfo(pk, r.id));
        }
        return pk.id;
    }

    private Pk running(String roomId) {
        Pk pk = pkOfRoom.get(roomId);
        return pk != null && pk.status == 2 ? pk : null;
    }

    /** PKRoomInfo as the room sees it: itself on the left. */
    private JsonObject pkInfo(Pk pk, String roomId) {
        Rooms.Room self = roomId.equals(pk.a.id) ? pk.a : pk.b;
        Rooms.Room other = pk.other(roomId);
        JsonObject o = new JsonObject();
        o.addProperty("pk_id", pk.id);
        o.addProperty("status", pk.status);
        o.addProperty("count_down", secondsLeft(pk.endsAt));
        String[] sides = {"self", "opposite"};
        Rooms.Room[] side = {self, other};
        for (int i = 0; i < 2; i++) {
            o.addProperty(sides[i] + "_room_id", side[i].id);
            o.addProperty(sides[i] + "_room_name", side[i].name);
            o.addProperty(sides[i] + "_room_thumb", side[i].listing.get("room_img").getAsString());
            o.addProperty(sides[i] + "_room_score", pk.score.get(side[i].id));
        }
        o.add("leftRankList", rankList(pk, self.id));
        o.add("rightRankList", rankList(pk, other.id));
        return o;
    }

    /** The team of the room, highest fight value first (PKCapacity). */
    private JsonArray rankList(Pk pk, String roomId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : sorted(pk.teams.get(roomId))) {
            Accounts.User u = accounts.byUid(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("uid", e.getKey());
            row.addProperty("nickname", u == null ? "" : u.nickname);
            row.addProperty("avatar", u == null ? "" : u.avatar);
            row.addProperty("fight_val", e.getValue());
            list.add(row);
        }
        return list;
    }

    /** The new score of a room and its team, to both rooms of the PK. */
    private void sendScore(Pk pk, String roomId, String action) {
        JsonObject o = new JsonObject();
        o.addProperty("room_id", roomId);
        o.addProperty("room_pk_total_score", pk.score.get(roomId));
        o.add("rankList", rankList(pk, roomId));
        hub.toRoom(pk.a.id, action, o);
        hub.toRoom(pk.b.id, action, o);
    }

    private void pkTeamUpdate(Rooms.Room room, String pkId) {
        Pk pk = running(room.id);
        if (pk != null && pk.id.equals(pkId)) {
            sendScore(pk, room.id, "accept_update_pk_room_user");
        }
    }

    private void endPk(Rooms.Room room, String pkId) {
        Pk pk = running(room.id);
        if (pk == null || !pk.id.equals(pkId)) {
            return;
        }
        pk.status = 3;
        finished.add(pk);
        JsonObject o = new JsonObject();
        o.addProperty("pk_id", pk.id);
        hub.toRoom(pk.a.id, "accept_end_room_pk", o);
        hub.toRoom(pk.b.id, "accept_end_room_pk", o);
    }

    /** The room that won a finished PK, or null for a draw. */
    private static String winner(Pk pk) {
        long a = pk.score.get(pk.a.id);
        long b = pk.score.get(pk.b.id);
        return a == b ? null : a > b ? pk.a.id : pk.b.id;
    }

    /** v3/joinTeam.json: token, pk_id, room_id; the user joins the room's team of its running PK. */
    MockResponse joinTeam(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Rooms.Room room = rooms.room(in.param("room_id"));
        Pk pk = room == null ? null : running(room.id);
        if (pk == null || !pk.id.equals(in.param("pk_id"))) {
            return Reply.fail("PK已结束");
        }
        if (!room.members.contains(user.uid)) {
            return Reply.fail("请先进入房间");
        }
        if (pk.teams.get(pk.a.id).containsKey(user.uid) || pk.teams.get(pk.b.id).containsKey(user.uid)) {
            return Reply.fail("你已加入战队");
        }
        pk.teams.get(room.id).put(user.uid, 0L);
        JsonObject data = new JsonObject();
        data.add(pk.a.id, rankList(pk, pk.a.id));
        data.add(pk.b.id, rankList(pk, pk.b.id));
        return Reply.ok("加入成功", data);
    }

    /** v3/getPkUserInfo.json: token, uid, pk_id (optional), room_id; the user's PK record (PKPersonalData). */
    MockResponse personalData(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Accounts.User u = accounts.byUid(in.param("uid"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Pk pk = pkOfRoom.get(in.param("room_id"));
        Long current = pk == null || !pk.id.equals(in.param("pk_id")) ? null : pk.teams.get(in.param("room_id")).get(u.uid);
        Map<String, Long> total = userTotals(false);
        Map<String, Long> wins = userTotals(true);
        int played = 0;
        for (Pk p : finished) {
            if (p.teams.get(p.a.id).containsKey(u.uid) || p.teams.get(p.b.id).containsKey(u.uid)) {
                played++;
            }
        }
        long won = wins.containsKey(u.uid) ? wins.get(u.uid) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("noble", u.nobleId);
        o.addProperty("is_join", current != null);
        o.addProperty("currentFightVal", String.valueOf(current == null ? 0 : current));
        o.addProperty("totalFightVal", String.valueOf(total.containsKey(u.uid) ? total.get(u.uid) : 0));
        o.addProperty("winRate", String.valueOf(played == 0 ? 0 : won * 100 / played));
        o.addProperty("win", won);
        o.addProperty("rankNo", rankOf(total, u.uid));
        return Reply.ok("success", o);
    }

    /**
     * v3/getPkRankList.json: token, type (1 users by fight value, 2 users by PKs won, 3 rooms by
     * PKs won), room_id; the list and, for type 1, the caller's own row (PkRankBean).
     */
    MockResponse rankList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("type");
        JsonArray list = new JsonArray();
        Map<String, Long> values;
        if (type.equals("3")) {
            values = new HashMap<>();
            for (Pk p : finished) {
                String w = winner(p);
                if (w != null) {
                    values.put(w, (values.containsKey(w) ? values.get(w) : 0) + 1);
                }
            }
            int n = 1;
            for (Map.Entry<String, Long> e : sorted(values)) {
                Rooms.Room r = rooms.room(e.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("room_id", r.id);
                row.addProperty("room_name", r.name);
                row.addProperty("thumb", r.listing.get("room_img").getAsString());
                row.addProperty("win", String.valueOf(e.getValue()));
                row.addProperty("rankNo", n++);
                list.add(row);
            }
        } else {
            values = userTotals(type.equals("2"));
            int n = 1;
            for (Map.Entry<String, Long> e : sorted(values)) {
                list.add(userRow(e.getKey(), e.getValue(), n++));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        if (type.equals("1")) {
            long mine = values.containsKey(user.uid) ? values.get(user.uid) : 0;
            data.add("self", userRow(user.uid, mine, rankOf(values, user.uid)));
        }
        return Reply.ok("success", data);
    }

    private JsonObject userRow(String uid, long value, int rankNo) {
        Accounts.User u = accounts.byUid(uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("nickname", u == null ? "" : u.nickname);
        row.addProperty("avatar", u == null ? "" : u.avatar);
        row.addProperty("fight_val", String.valueOf(value));
        row.addProperty("win", String.valueOf(value));
        row.addProperty("rankNo", rankNo);
        return row;
    }

    /** uid -> fight value over every PK (wins: uid -> PKs won with the winning team). */
    private Map<String, Long> userTotals(boolean wins) {
        Map<String, Long> totals = new HashMap<>();
        List<Pk> all = new ArrayList<>(finished);
        for (Pk p : pkOfRoom.values()) {
            if (p.status == 2 && !all.contains(p)) {
                all.add(p);
            }
        }
        for (Pk p : all) {
            for (Map.Entry<String, Map<String, Long>> team : p.teams.entrySet()) {
                if (wins && (p.status != 3 || !team.getKey().equals(winner(p)))) {
                    continue;
                }
                for (Map.Entry<String, Long> e : team.getValue().entrySet()) {
                    long add = wins ? 1 : e.getValue();
                    totals.put(e.getKey(), (totals.containsKey(e.getKey()) ? totals.get(e.getKey()) : 0) + add);
                }
            }
        }
        return totals;
    }

    /** 1-based rank of the uid in the values, 0 when not ranked. */
    private static int rankOf(Map<String, Long> values, String uid) {
        int n = 1;
        for (Map.Entry<String, Long> e : sorted(values)) {
            if (e.getKey().equals(uid)) {
                return n;
            }
            n++;
        }
        return 0;
    }

    // ---------------------------------------------------------------- gifts

    /** A gift was sent in a room: each receiver got this many diamonds' worth. */
    void giftSent(String roomId, String fromUid, List<String> receivers, long each) {
        Pk pk = running(roomId);
        if (pk != null) {
            long all = each * receivers.size();
            pk.score.put(roomId, pk.score.get(roomId) + all);
            Map<String, Long> team = pk.teams.get(roomId);
            if (team.containsKey(fromUid)) {
                team.put(fromUid, team.get(fromUid) + all);
            }
            sendScore(pk, roomId, "accept_update_room_pk_score");
        }
        Rooms.Room room = rooms.room(roomId);
        Marry m = room == null ? null : marry.get(roomId);
        if (m == null || !m.type.equals("2") || m.step != 1) {
            return;
        }
        boolean scored = false;
        for (String to : receivers) {
            if (rooms.seatOf(room, to) != null) {
                m.score.put(to, (m.score.containsKey(to) ? m.score.get(to) : 0) + each);
                scored = true;
            }
        }
        if (scored) {
            JsonObject out = new JsonObject();
            fightTotals(room, m, out);
            hub.toRoom(room.id, "team_reset_room_score", out);
        }
    }

    // ---------------------------------------------------------------- marry room: queue and seats

    private Marry marry(Rooms.Room room) {
        Marry m = marry.get(room.id);
        if (m == null) {
            m = new Marry();
            marry.put(room.id, m);
        }
        return m;
    }

    /** Switches a marry room between love ("1") and team-fight ("2") mode, as the operators do. */
    boolean switchMode(String roomId, String type) {
        Rooms.Room room = rooms.room(roomId);
        if (room == null || !room.type.equals("4") || !(type.equals("1") || type.equals("2"))) {
            return false;
        }
        Marry m = marry(room);
        Marry fresh = new Marry();
        fresh.type = type;
        marry.put(room.id, fresh);
        fresh.queue.addAll(m.queue);
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        out.addProperty("type", type);
        hub.toRoom(room.id, "switch_room", out);
        return true;
    }

    private void queue(Rooms.Room room, Marry m, String uid, String team) {
        boolean fight = m.type.equals("2");
        if (room.preside.equals(uid) || rooms.seatOf(room, uid) != null || m.queue.contains(uid)
                || m.red.contains(uid) || m.blues.contains(uid)) {
            return;
        }
        if (!fight) {
            m.queue.add(uid);
        } else if (team.equals("red")) {
            m.red.add(uid);
        } else if (team.equals("blues")) {
            m.blues.add(uid);
        } else {
            return;
        }
        sendQueue(room, m, "update_audition_queue", uid);
    }

    private void sendQueue(Rooms.Room room, Marry m, String action, String uid) {
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        if (m.type.equals("2")) {
            out.add("red_audition_member", strings(m.red));
            out.add("blues_audition_member", strings(m.blues));
        } else {
            out.add("audition_member", strings(m.queue));
        }
        out.addProperty(action.equals("admin_pw_mic") ? "pw_uid" : "uid", uid);
        if (action.equals("admin_pw_mic")) {
            out.add("pw_mic_member", rooms.seatsJson(room));
            out.add("close_mic_member", new JsonArray());
        }
        hub.toRoom(room.id, action, out);
    }

    /** The host seats a queued guest (a red guest on 1-4, a blue one on 5-8); false when not queued here. */
    private boolean seatFromQueue(Rooms.Room room, Marry m, String uid, String location) {
        boolean red = m.red.contains(uid);
        boolean blue = m.blues.contains(uid);
        if (!m.queue.contains(uid) && !red && !blue) {
            return false;
        }
        int seat;
        try {
            seat = Integer.parseInt(location);
        } catch (NumberFormatException e) {
            seat = 0;
        }
        boolean fits = seat >= 1 && seat <= Rooms.SEATS && (!red || seat <= 4) && (!blue || seat >= 5);
        if (!fits || !room.seats.get(String.valueOf(seat)).isEmpty()) {
            return true;
        }
        m.queue.remove(uid);
        m.red.remove(uid);
        m.blues.remove(uid);
        room.seats.put(String.valueOf(seat), uid);
        sendQueue(room, m, "admin_pw_mic", uid);
        return true;
    }

    // ---------------------------------------------------------------- marry room: love choosing

    /**
     * The host moves the round on: 1 (talk) needs two seated guests, 2 (choose) starts the choices
     * afresh, 3 (publish) follows 2, 0 ends the round.
     */
    private void showLove(Rooms.Room room, Marry m, String uid, boolean host, int step) {
        String fail = null;
        if (!host || !m.type.equals("1")) {
            fail = "只有主持可以操作";
        } else if (step < 0 || step > 3) {
            fail = "步骤不存在";
        } else if (step == 1 && seated(room).size() < 2) {
            fail = "麦上嘉宾不足两人";
        } else if (step > 1 && m.step != step - 1) {
            fail = "请按顺序进行";
        }
        if (fail != null) {
            JsonObject out = new JsonObject();
            out.addProperty("message", fail);
            hub.toUser(uid, "game_start_fail", out);
            return;
        }
        m.step = step;
        if (step == 0 || step == 2) {
            m.chosen.clear();
            m.published.clear();
        }
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        out.addProperty("step", step);
        hub.toRoom(room.id, "show_love_success", out);
    }

    /** A seated guest picks (or drops) another seated guest in step 2. */
    private void select(Rooms.Room room, Marry m, String uid, String toUid, boolean pick) {
        List<String> seated = seated(room);
        if (!m.type.equals("1") || m.step != 2 || !seated.contains(uid) || !seated.contains(toUid) || uid.equals(toUid)) {
            return;
        }
        if (pick) {
            m.chosen.put(uid, toUid);
        } else if (toUid.equals(m.chosen.get(uid))) {
            m.chosen.remove(uid);
        } else {
            return;
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("op_uid", uid);
        mine.addProperty("to_uid", toUid);
        mine.addProperty("select_type", pick ? "1" : "2");
        hub.toUser(uid, "select_beckoning_success", mine);
        JsonObject out = new JsonObject();
        out.add("love_status", loveStatus(room, m));
        hub.toRoom(room.id, "love_select_status", out);
    }

    /**
     * The host publishes a seated guest's choice in step 3: a guest who chose nobody shows "0"
     * (public_love_status); a choice shows with the two seats, and two guests who chose each other
     * are a couple (cp "1").
     */
    private void publish(Rooms.Room room, Marry m, String guest) {
        if (!m.type.equals("1") || m.step != 3 || rooms.seatOf(room, guest) == null || m.published.containsKey(guest)) {
            return;
        }
        String to = m.chosen.get(guest);
        m.published.put(guest, to == null ? "0" : to);
        JsonObject out = new JsonObject();
        out.addProperty("room_id", room.id);
        if (to == null) {
            out.add("public_love_status", published(m));
            out.add("public_status", published(m));
            out.add("love_status", loveStatus(room, m));
            hub.toRoom(room.id, "public_love_status", out);
            return;
        }
        out.add("public_status", published(m));
        out.addProperty("op_uid", guest);
        out.addProperty("to_uid", to);
        out.addProperty("op_uid_location", Integer.parseInt(rooms.seatOf(room, guest)));
        String toSeat = rooms.seatOf(room, to);
        out.addProperty("to_uid_location", toSeat == null ? 0 : Integer.parseInt(toSeat));
        boolean couple = guest.equals(m.chosen.get(to));
        out.addProperty("cp", couple ? "1" : "0");
        out.addProperty("cp_scene", "1");
        hub.toRoom(room.id, "love_public_select_status", out);
    }

    private List<String> seated(Rooms.Room room) {
        List<String> list = new ArrayList<>();
        for (String uid : room.seats.values()) {
            if (!uid.isEmpty()) {
                list.add(uid);
            }
        }
        return list;
    }

    /** Seated guest -> 1 when the guest has chosen someone, else 0. */
    private JsonObject loveStatus(Rooms.Room room, Marry m) {
        JsonObject o = new JsonObject();
        for (String uid : seated(room)) {
            o.addProperty(uid, m.chosen.containsKey(uid) ? 1 : 0);
        }
        return o;
    }

    private static JsonObject published(Marry m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.published.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    // ---------------------------------------------------------------- marry room: team fight

    private void startFight(Rooms.Room room, Marry m) {
        String fail = !m.type.equals("2") ? "当前不是团战模式" : m.step == 1 ? "团战进行中"
                : side(room, 1).isEmpty() || side(room, 5).isEmpty() ? "红蓝两队都需要有人上麦" : null;
        if (fail != null) {
            JsonObject out = new JsonObject();
            out.addProperty("message", fail);
            hub.toUser(room.preside, "game_start_fail", out);
            return;
        }
        m.step = 1;
        m.endsAt = System.currentTimeMillis() + FIGHT_SECONDS * 1000L;
        m.score.clear();
        m.mvp = "0";
        m.svp = "0";
        JsonObject out = new JsonObject();
        out.addProperty("message", "团战开始");
        out.addProperty("count_down", FIGHT_SECONDS);
        hub.toRoom(room.id, "team_fight_success", out);
    }

    private void endFight(Rooms.Room room, Marry m) {
        m.step = 0;
        JsonObject out = new JsonObject();
        fightTotals(room, m, out);
        hub.toRoom(room.id, "end_team_fight", out);
    }

    /** The uids on seats first..first+3. */
    private List<String> side(Rooms.Room room, int first) {
        List<String> list = new ArrayList<>();
        for (int i = first; i < first + 4; i++) {
            String uid = room.seats.get(String.valueOf(i));
            if (!uid.isEmpty()) {
                list.add(uid);
            }
        }
        return list;
    }

    /**
     * Totals, weapons (a level for each 1000 diamonds, at most 5), MVP (the best scorer of the
     * leading team, red on a tie) and SVP (the other team's best) into the object, the seat holders'
     * scores as user_score.
     */
    private void fightTotals(Rooms.Room room, Marry m, JsonObject out) {
        long[] totals = new long[2];
        String[] best = {"0", "0"};
        JsonArray scores = new JsonArray();
        for (int t = 0; t < 2; t++) {
            long top = -1;
            for (String uid : side(room, t == 0 ? 1 : 5)) {
                long s = m.score.containsKey(uid) ? m.score.get(uid) : 0;
                totals[t] += s;
                if (s > top && s > 0) {
                    top = s;
                    best[t] = uid;
                }
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("score", s);
                scores.add(row);
            }
        }
        boolean redLeads = totals[0] >= totals[1];
        m.mvp = redLeads ? best[0] : best[1];
        m.svp = redLeads ? best[1] : best[0];
        out.add("user_score", scores);
        out.addProperty("red_total", totals[0]);
        out.addProperty("blues_total", totals[1]);
        out.addProperty("red_weapon", Math.min(5, totals[0] / 1000));
        out.addProperty("blues_weapon", Math.min(5, totals[1] / 1000));
        out.addProperty("mvp", Integer.parseInt(m.mvp));
        out.addProperty("svp", Integer.parseInt(m.svp));
    }

    // ---------------------------------------------------------------- mini-games

    /** v1/app_games.json: token, page; the games a room can pick (GameBean). */
    MockResponse gameList(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : games.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.getKey());
            row.addProperty("name", e.getValue());
            rows.add(row);
        }
        return Reply.ok("success", Catalog.page(rows, in.param("page")));
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map.Entry<String, Long>> sorted(Map<String, Long> values) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(values.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> x, Map.Entry<String, Long> y) {
                return Long.compare(y.getValue(), x.getValue());
            }
        });
        return list;
    }

    private static int secondsLeft(long endsAt) {
        return (int) Math.max(0, (endsAt - System.currentTimeMillis() + 999) / 1000);
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
