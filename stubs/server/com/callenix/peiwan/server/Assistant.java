// Stand-in for the app's backend: the playmate's order assistant (status figures, dispatched orders, gift notices), computed from the orders, gifts, visits, reviews, online switches, mic time and rooms the stand-in holds.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/** Days and weeks are the server's local calendar ones (a week from Monday). Callers hold the server's lock. */
final class Assistant {

    private final Accounts accounts;
    private final Orders orders;
    private final Treasury treasury;
    private final Social social;
    /** The reviews (Playmates), the mic spells (SocketHub), the rooms and the marked ones (Dispatch): set by the server. */
    Playmates playmates;
    SocketHub socket;
    Rooms rooms;
    Dispatch dispatch;
    /** uid -> the user's spells online, {from, to} in ms (to 0 while online), oldest first. */
    private final Map<String, List<long[]>> online = new HashMap<>();

    Assistant(Accounts accounts, Orders orders, Treasury treasury, Social social) {
        this.accounts = accounts;
        this.orders = orders;
        this.treasury = treasury;
        this.social = social;
    }

    /** v1/setStatus.json as Accounts answered it: going online opens a spell online, going offline ends it. */
    MockResponse statusChanged(Incoming in, MockResponse answer) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return answer;
        }
        List<long[]> spells = online.get(user.uid);
        if (spells == null) {
            spells = new ArrayList<>();
            online.put(user.uid, spells);
        }
        long[] last = spells.isEmpty() ? null : spells.get(spells.size() - 1);
        boolean isOnline = last != null && last[1] == 0;
        if (user.loginStatus == 2 && !isOnline) {
            spells.add(new long[]{System.currentTimeMillis(), 0});
        } else if (user.loginStatus != 2 && isOnline) {
            last[1] = System.currentTimeMillis();
        }
        return answer;
    }

    /**
     * v2/assistant/info.json: token; the status page (AssistantStatusBean). Hours online and
     * minutes on mic count each one begun; the lucky room is the room of the most time on mic this
     * week, the hot room the one with the most people in it, the order room the dispatch room.
     */
    MockResponse info(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatar", user.avatar);
        info.addProperty("login_status", user.loginStatus);
        long today = dayStart(0);
        long yesterday = dayStart(-1);
        List<JsonObject> rows = orders.playmateRows(user);
        JsonObject count = new JsonObject();
        int[] placed = new int[3];
        int[] completed = new int[3];
        long money = 0;
        Map<String, Integer> bosses = new HashMap<>();
        String best = null;
        for (JsonObject r : rows) {
            long paid = r.get("pay_order_time").getAsLong() * 1000;
            long done = r.get("completed").getAsLong() * 1000;
            placed[day(paid, today, yesterday)]++;
            completed[done > 0 ? day(done, today, yesterday) : 2]++;
            if (paid >= today) {
                money += Long.parseLong(r.get("pay_money").getAsString());
            }
            String boss = r.get("uid").getAsString();
            bosses.put(boss, bosses.containsKey(boss) ? bosses.get(boss) + 1 : 1);
            if (best == null || bosses.get(boss) > bosses.get(best)) {
                best = boss;
            }
        }
        int[] visits = new int[3];
        for (long t : social.visitTimes(user.uid)) {
            visits[day(t, today, yesterday)]++;
        }
        long[] diamonds = new long[3];
        for (JsonObject g : treasury.received(user)) {
            if (g.get("kind").getAsInt() == Treasury.GIFT) {
                diamonds[day(g.get("time").getAsLong(), today, yesterday)] += g.get("unit").getAsLong() * g.get("num").getAsInt();
            }
        }
        count.addProperty("today_order", placed[0]);
        count.addProperty("yesterday_order", placed[1]);
        count.addProperty("today_order_money", money / 100);
        long now = System.currentTimeMillis();
        long onlineMs = 0;
        List<long[]> spells = online.get(user.uid);
        for (long[] spell : spells == null ? new ArrayList<long[]>() : spells) {
            onlineMs += overlap(spell[0], spell[1] == 0 ? now : spell[1], today, now);
        }
        int[] appraised = new int[3];
        for (long t : playmates.reviewTimes(user.uid)) {
            appraised[day(t, today, yesterday)]++;
        }
        long[] micMs = new long[2];
        Map<String, Long> weekMic = new HashMap<>();
        String luckyRoom = null;
        for (SocketHub.MicSpell spell : socket.micSpells) {
            if (!spell.uid.equals(user.uid)) {
                continue;
            }
            long to = spell.to == 0 ? now : spell.to;
            micMs[0] += overlap(spell.from, to, today, now);
            micMs[1] += overlap(spell.from, to, yesterday, today);
            long week = overlap(spell.from, to, weekStart(0), now) + (weekMic.containsKey(spell.roomId) ? weekMic.get(spell.roomId) : 0);
            weekMic.put(spell.roomId, week);
            if (week > 0 && rooms.room(spell.roomId) != null && (luckyRoom == null || week > weekMic.get(luckyRoom))) {
                luckyRoom = spell.roomId;
            }
        }
        count.addProperty("today_online_time", (onlineMs + HOUR - 1) / HOUR);
        count.addProperty("today_appraise", appraised[0]);
        count.addProperty("yesterday_appraise", appraised[1]);
        count.addProperty("today_visit", visits[0]);
        count.addProperty("yesterday_visit", visits[1]);
        count.addProperty("today_mic", (micMs[0] + MINUTE - 1) / MINUTE);
        count.addProperty("yesterday_mic", (micMs[1] + MINUTE - 1) / MINUTE);
        count.addProperty("today_diamond", diamonds[0]);
        count.addProperty("yesterday_diamond", diamonds[1]);
        count.addProperty("today_service", completed[0]);
        count.addProperty("yesterday_service", completed[1]);
        // The best friend is the boss with the most orders.
        JsonObject friend = new JsonObject();
        Accounts.User boss = best == null ? null : accounts.byUid(best);
        if (boss != null) {
            friend.addProperty("uid", boss.uid);
            friend.addProperty("nickname", boss.nickname);
            friend.addProperty("avatar", boss.avatar);
        }
        JsonObject bestRoom = new JsonObject();
        if (luckyRoom != null) {
            Rooms.Room room = rooms.room(luckyRoom);
            bestRoom.addProperty("room_id", Integer.parseInt(room.id));
            bestRoom.addProperty("thumb", room.listing.get("room_img").getAsString());
            bestRoom.addProperty("room_name", room.name);
        }
        Rooms.Room hot = null;
        for (Rooms.Room room : rooms.all()) {
            if (hot == null || room.members.size() > hot.members.size()) {
                hot = room;
            }
        }
        JsonObject roomIds = new JsonObject();
        roomIds.addProperty("hot_room_id", hot == null ? 0 : Integer.parseInt(hot.id));
        roomIds.addProperty("send_order_room_id", orderRoomId());
        JsonObject personality = new JsonObject();
        personality.add("best_friend", friend);
        personality.add("best_room", bestRoom);
        personality.add("room_id", roomIds);
        JsonObject data = new JsonObject();
        data.addProperty("week_count_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(weekStart(0))));
        data.add("user_info", info);
        data.add("personality", personality);
        data.add("count", count);
        return Reply.ok("success", data);
    }

    /** The open room the operators marked for dispatched orders, 0 when there is none. */
    private int orderRoomId() {
        String orderRoom = dispatch.special.get("dispatch");
        return orderRoom == null || rooms.room(orderRoom) == null ? 0 : Integer.parseInt(orderRoom);
    }

    /**
     * v3/assistant/order.json: token; orders paid this week and last week, and the orders that
     * wait for the playmate or are under way (AssistantOrderBean).
     */
    MockResponse orders(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int week = 0;
        int lastWeek = 0;
        JsonArray open = new JsonArray();
        for (JsonObject r : orders.playmateRows(user)) {
            long paid = r.get("pay_order_time").getAsLong() * 1000;
            if (paid >= weekStart(0)) {
                week++;
            } else if (paid >= weekStart(-1)) {
                lastWeek++;
            }
            String status = r.get("order_status").getAsString();
            if (r.get("cancel_order_status").getAsString().equals("0")
                    && (status.equals(String.valueOf(Orders.WAITING)) || status.equals(String.valueOf(Orders.UNDER_WAY)))) {
                open.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("room_id", orderRoomId());
        data.addProperty("week_order", week);
        data.addProperty("last_week_order", lastWeek);
        data.add("order", open);
        return Reply.ok("success", data);
    }

    /** v2/assistant/gift_msg.json: token, page; the gifts the user received (NoticeMessageBean). */
    MockResponse gifts(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : treasury.received(user)) {
            Accounts.User from = accounts.byUid(g.get("from").getAsString());
            JsonObject o = new JsonObject();
            // 28 opens the gold-bean gifts, any other the gift details.
            o.addProperty("show_type", g.get("kind").getAsInt() == Treasury.GOLD ? 28 : 2);
            o.addProperty("title", "收到礼物");
            o.addProperty("author", from == null ? "" : from.nickname);
            o.addProperty("avatar", from == null ? "" : from.avatar);
            o.addProperty("chat_uid", from == null ? "0" : from.uid);
            o.addProperty("note", "送给你" + g.get("num").getAsInt() + "个" + g.get("name").getAsString());
            o.addProperty("date", format.format(new Date(g.get("time").getAsLong())));
            o.addProperty("notice_img", "");
            o.addProperty("notice_url", "");
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** The weekly report page (Api.WEEKLY_REPORT, ?token=): this week's orders, money, gifts and visitors. */
    MockResponse weeklyReport(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long week = weekStart(0);
        int orderCount = 0;
        long money = 0;
        for (JsonObject r : orders.playmateRows(user)) {
            if (r.get("pay_order_time").getAsLong() * 1000 >= week) {
                orderCount++;
                money += Long.parseLong(r.get("pay_money").getAsString());
            }
        }
        long diamonds = 0;
        for (JsonObject g : treasury.received(user)) {
            if (g.get("time").getAsLong() >= week && g.get("kind").getAsInt() == Treasury.GIFT) {
                diamonds += g.get("unit").getAsLong() * g.get("num").getAsInt();
            }
        }
        int visitors = 0;
        for (long t : social.visitTimes(user.uid)) {
            visitors += t >= week ? 1 : 0;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>周报</title></head><body>"
                + "<h3>" + user.nickname + "的周报</h3>"
                + "<p>本周接单 " + orderCount + "</p><p>本周收入 " + Wallet.yuan(money) + "元</p>"
                + "<p>收到礼物 " + diamonds + "钻石</p><p>访客 " + visitors + "人</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    /** The ms of [from, to) that fall in [start, end). */
    private static long overlap(long from, long to, long start, long end) {
        return Math.max(0, Math.min(to, end) - Math.max(from, start));
    }

    /** 0 today, 1 yesterday, 2 earlier. */
    private static int day(long time, long today, long yesterday) {
        return time >= today ? 0 : time >= yesterday ? 1 : 2;
    }

    /** Start (ms) of the day this many days from today. */
    private static long dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    /** Start (ms) of Monday of the week this many weeks from this one. */
    private static long weekStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(0));
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * offset);
        return c.getTimeInMillis();
    }
}
