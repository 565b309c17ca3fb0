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
 * this week (from Monday), at most 30 rows (InnerRankList). Callers hold the server's lock.
 */
final class Ranks {

    /** The rows a list shows (RankListFragment shows a tip under a full list). */
    static final int MAX_ROWS = 30;

    private final Accounts accounts;
    private final Gifts gifts;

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

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
