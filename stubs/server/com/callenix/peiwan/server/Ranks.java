// Stand-in for the app's backend: a room's rank lists, counted from the gifts sent in the room.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The contribution (rich) list ranks the givers of a room by the diamonds they spent on gifts in
 * it, the charm list ranks the receivers by the diamonds spent on them; each for today and for
 * this week (from Monday), at most 30 rows (InnerRankList). The week stars are the gifts the
 * operators name ({@link #weekStarGifts}): for each, the playmates who received most pieces of it
 * in the rooms this week, the users who gave most and the rooms it was given in most, with last
 * week's first of each. Callers hold the server's lock.
 */
final class Ranks {

    /** The rows a list shows (RankListFragment shows a tip under a full list). */
    static final int MAX_ROWS = 30;

    private final Accounts accounts;
    private final Gifts gifts;
    /** The rooms (set by the server) and the week-star gifts the operators named, in order. */
    Rooms rooms;
    final List<String> weekStarGifts = new ArrayList<>();
    /** The rows of each week-star board the dialog shows. */
    static final int WEEK_STAR_ROWS = 3;

    Ranks(Accounts accounts, Gifts gifts) {
        this.accounts = accounts;
        this.gifts = gifts;
    }

    /** v3/roomContribute.json: token, room_id; the givers of the room. */
    MockResponse contribute(Incoming in) {
        return rank(in, false);
    }

    /** v3/roomCharm.json: token, room_id; the receivers of the room. */
    MockResponse charm(Incoming in) {
        return rank(in, true);
    }

    private MockResponse rank(Incoming in, boolean byReceiver) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        String roomId = in.param("room_id");
        if (roomId.isEmpty()) {
            return Reply.fail("房间不存在");
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar week = (Calendar) day.clone();
        // Back to Monday.
        int sinceMonday = (week.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        week.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        JsonObject data = new JsonObject();
        data.add("day", rows(roomId, day.getTimeInMillis(), byReceiver));
        data.add("week", rows(roomId, week.getTimeInMillis(), byReceiver));
        return Reply.ok("success", data);
    }

    private JsonArray rows(String roomId, long since, boolean byReceiver) {
        // Totals in order of the first gift, so equal totals keep who came first ahead.
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Gifts.RoomGift g : gifts.sentInRoom(roomId, since)) {
            String uid = byReceiver ? g.toUid : g.fromUid;
            Long had = totals.get(uid);
            totals.put(uid, (had == null ? 0 : had) + g.diamonds);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
        // A stable sort: highest total first.
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : sorted) {
            if (list.size() == MAX_ROWS) {
                break;
            }
            Accounts.User u = accounts.byUid(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("rank", list.size() + 1);
            row.addProperty("uid", number(e.getKey()));
            row.addProperty("nickname", u == null ? "" : u.nickname);
            row.addProperty("avatar", u == null ? "" : u.avatar);
            row.addProperty("total", String.valueOf(e.getValue()));
            row.addProperty("noble_id", u == null ? 0 : number(u.nobleId));
            row.addProperty("vip_uid", u == null ? 0 : number(u.vipUid));
            list.add(row);
        }
        return list;
    }

    /** v2/weekStar.json: token; each week-star gift with its boards (WeekStarRedPeopleBean). */
    MockResponse weekStar(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Calendar week = Calendar.getInstance();
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        week.add(Calendar.DAY_OF_MONTH, -((week.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long thisWeek = week.getTimeInMillis();
        week.add(Calendar.DAY_OF_MONTH, -7);
        long lastWeek = week.getTimeInMillis();
        JsonArray list = new JsonArray();
        for (Gifts.Gift g : gifts.catalogue()) {
            if (!weekStarGifts.contains(g.id)) {
                continue;
            }
            JsonObject star = new JsonObject();
            star.addProperty("gift_path", gifts.icon(g));
            star.add("pw_rank", starRows(g, thisWeek, Long.MAX_VALUE, "pw"));
            star.add("user_rank", starRows(g, thisWeek, Long.MAX_VALUE, "user"));
            star.add("room_rank", starRows(g, thisWeek, Long.MAX_VALUE, "room"));
            JsonObject last = new JsonObject();
            for (String board : new String[]{"pw", "user", "room"}) {
                JsonArray first = starRows(g, lastWeek, thisWeek, board);
                if (first.size() > 0) {
                    last.add(board, first.get(0));
                }
            }
            star.add("last_week_rank", last);
            list.add(star);
        }
        return Reply.ok("success", list);
    }

    /** The first rows of a board ("pw" receivers, "user" givers, "room" rooms) by the pieces of the gift given in the time. */
    private JsonArray starRows(Gifts.Gift gift, long since, long until, String board) {
        Map<String, Long> pieces = new LinkedHashMap<>();
        for (Gifts.RoomGift g : gifts.sentInRooms(since, until)) {
            if (g.gift == gift) {
                pieces.merge(board.equals("pw") ? g.toUid : board.equals("user") ? g.fromUid : g.roomId,
                        (long) g.number, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(pieces.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> e : sorted) {
            if (rows.size() == WEEK_STAR_ROWS) {
                break;
            }
            JsonObject row = new JsonObject();
            if (board.equals("room")) {
                Rooms.Room room = rooms.room(e.getKey());
                row.addProperty("room_id", e.getKey());
                row.addProperty("room_name", room == null ? "" : room.listing.get("room_name").getAsString());
                row.addProperty("thumb", room == null ? "" : rooms.cover(room));
            } else {
                Accounts.User u = accounts.byUid(e.getKey());
                row.addProperty(board.equals("pw") ? "pw_uid" : "uid", number(e.getKey()));
                row.addProperty("avatar", u == null ? "" : u.avatar);
                row.addProperty("nickname", u == null ? "" : u.nickname);
            }
            row.addProperty("num", String.valueOf(e.getValue()));
            rows.add(row);
        }
        return rows;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
