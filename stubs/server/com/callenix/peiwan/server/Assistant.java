// Stand-in for the app's backend: the playmate's order assistant (status figures, dispatched orders, gift notices), computed from the orders, gifts and visits the stand-in holds.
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

    Assistant(Accounts accounts, Orders orders, Treasury treasury, Social social) {
        this.accounts = accounts;
        this.orders = orders;
        this.treasury = treasury;
        this.social = social;
    }

    /** v2/assistant/info.json: token; the status page (AssistantStatusBean). */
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
        count.addProperty("today_online_time", 0);
        count.addProperty("today_appraise", 0);
        count.addProperty("yesterday_appraise", 0);
        count.addProperty("today_visit", visits[0]);
        count.addProperty("yesterday_visit", visits[1]);
        count.addProperty("today_mic", 0);
        count.addProperty("yesterday_mic", 0);
        count.addProperty("today_diamond", diamonds[0]);
        count.addProperty("yesterday_diamond", diamonds[1]);
        count.addProperty("today_service", completed[0]);
        count.addProperty("yesterday_service", completed[1]);
        // The best friend is the boss with the most orders; no room is known to be lucky.
        JsonObject friend = new JsonObject();
        Accounts.User boss = best == null ? null : accounts.byUid(best);
        if (boss != null) {
            friend.addProperty("uid", boss.uid);
            friend.addProperty("nickname", boss.nickname);
            friend.addProperty("avatar", boss.avatar);
        }
        JsonObject rooms = new JsonObject();
        rooms.addProperty("hot_room_id", 0);
        rooms.addProperty("send_order_room_id", 0);
        JsonObject personality = new JsonObject();
        personality.add("best_friend", friend);
        personality.add("best_room", new JsonObject());
        personality.add("room_id", rooms);
        JsonObject data = new JsonObject();
        data.addProperty("week_count_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(weekStart(0))));
        data.add("user_info", info);
        data.add("personality", personality);
        data.add("count", count);
        return Reply.ok("success", data);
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
        data.addProperty("room_id", 0);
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
        int orders = 0;
        long money = 0;
        for (JsonObject r : this.orders.playmateRows(user)) {
            if (r.get("pay_order_time").getAsLong() * 1000 >= week) {
                orders++;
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
                + "<p>本周接单 " + orders + "</p><p>本周收入 " + Wallet.yuan(money) + "元</p>"
                + "<p>收到礼物 " + diamonds + "钻石</p><p>访客 " + visitors + "人</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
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
