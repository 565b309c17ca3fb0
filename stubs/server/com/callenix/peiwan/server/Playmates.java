// Stand-in for the app's backend: playmate lists, the 8-yuan zone, user search, a user's home page (with its gift and medal walls) and service page, and order reviews.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Everything here is read from the users (Accounts), the services the playmates offer and the
 * orders they completed (Orders), the game classes (Catalog), who follows whom (Social), and
 * what this class keeps: the reviews bosses left on completed orders. Callers hold the server's lock.
 */
final class Playmates {

    /** The dearest price the 8-yuan zone lists. */
    private static final long SALE_MAX_FEN = 800;

    /** A boss's review of one completed order. */
    private static final class Review {
        int id;
        String orderId;
        String pwUid;
        String classId;
        String bossUid;
        int scoring;
        String content;
        long time;
        /** When the boss changed it (they may once), 0 before. */
        long upTime;
        /** The playmate's reply (once), "" before. */
        String reply = "";
        long replyTime;
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Orders orders;
    private final Social social;
    /** Newest first. */
    private final List<Review> reviews = new ArrayList<>();
    private int nextReview = 1;
    /** What the home page shows besides: gifts, crowns, guards, medals, the album, the room; set by the server. */
    Treasury treasury;
    Gifts gifts;
    Dress dress;
    Profile profile;
    Rooms rooms;
    StandInServer server;

    Playmates(Accounts accounts, Catalog catalog, Orders orders, Social social) {
        this.social = social;
        this.accounts = accounts;
        this.catalog = catalog;
        this.orders = orders;
    }

    // ---------------------------------------------------------------- lists

    /**
     * v1/seek.json: one page of the playmates. Without classid one row per playmate (lowest
     * price, the home page's recommendations); with it one row per playmate offering that class.
     * sex "1"/"2" keeps men/women; order "price" (sort asc), "newer", "orders", "scoring", or ""
     * for online first, newest first.
     */
    MockResponse seek(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        String classId = in.param("classid");
        if (classId.equals("0")) {
            classId = "";
        }
        String sex = in.param("sex");
        final List<JsonObject> rows = new ArrayList<>();
        final Map<JsonObject, long[]> keys = new HashMap<>();
        for (Accounts.User u : accounts.users()) {
            if (!u.pwStatus.equals("1") || (!sex.isEmpty() && !sex.equals(u.sex))) {
                continue;
            }
            Orders.Service chosen = null;
            for (Orders.Service s : orders.servicesOf(u)) {
                if (classId.isEmpty() ? (chosen == null || s.priceFen < chosen.priceFen) : s.classId.equals(classId)) {
                    chosen = s;
                }
            }
            if (chosen == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", Integer.parseInt(u.uid));
            o.addProperty("id", Integer.parseInt(u.uid));
            o.addProperty("class_id", number(chosen.classId));
            o.addProperty("attr_name", chosen.name);
            o.addProperty("price", Wallet.yuan(chosen.priceFen));
            o.addProperty("unit", chosen.unit);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            o.addProperty("sex", number(u.sex));
            o.addProperty("age", age(u));
            o.addProperty("login_status", u.loginStatus);
            o.addProperty("last_login_time", statusText(u));
            o.addProperty("address", u.address);
            o.addProperty("media_path", orders.mediaUrl(chosen));
            gifts.addCrown(o, u.uid);
            int done = orders.completedCount(u.uid, classId.isEmpty() ? null : classId);
            o.addProperty("order_count", done);
            rows.add(o);
            keys.put(o, new long[]{chosen.priceFen, Long.parseLong(u.uid), done,
                    Math.round(score(u.uid, classId.isEmpty() ? null : classId) * 10), u.loginStatus});
        }
        final String order = in.param("order");
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                long[] x = keys.get(a);
                long[] y = keys.get(b);
                switch (order) {
                    case "price":
                        return x[0] != y[0] ? Long.compare(x[0], y[0]) : Long.compare(x[1], y[1]);
                    case "newer":
                        return Long.compare(y[1], x[1]);
                    case "orders":
                    case "orders7":
                    case "orders30":
                        return x[2] != y[2] ? Long.compare(y[2], x[2]) : Long.compare(x[1], y[1]);
                    case "scoring":
                        return x[3] != y[3] ? Long.compare(y[3], x[3]) : Long.compare(x[1], y[1]);
                    default:
                        return x[4] != y[4] ? Long.compare(y[4], x[4]) : Long.compare(y[1], x[1]);
                }
            }
        });
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v2/service.json: the game classes and the recreation classes (ServiceBean). */
    MockResponse classes(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        JsonArray game = new JsonArray();
        JsonArray recreation = new JsonArray();
        for (Catalog.GameClass c : catalog.classes()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("icon_path", catalog.icon(c));
            (c.recreation ? recreation : game).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("game", game);
        data.add("recreation", recreation);
        return Reply.ok("success", data);
    }

    /** v1/search.json: users whose id is the key or whose nickname holds it, page_size a page. */
    MockResponse search(Incoming in) {
        String key = in.param("key").trim();
        if (key.isEmpty()) {
            return Reply.fail("请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (Accounts.User u : accounts.users()) {
            if (u.uid.equals(key) || u.vipUid.equals(key) || u.nickname.contains(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.addProperty("nickname", u.nickname);
                found.add(o);
            }
        }
        int size = number(in.param("page_size"), 15);
        int page = Math.max(1, number(in.param("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- home page and service page

    /** v2/item.json: a user's home page (PWHomeInfoBean) as the viewer (token) sees it. */
    MockResponse home(Incoming in) {
        String viewer = viewer(in);
        if (viewer == null) {
            return Reply.expired();
        }
        Accounts.User u = accounts.byUid(in.param("pw_uid"));
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        if (!viewer.isEmpty()) {
            social.visit(viewer, u.uid, "主页");
        }
        JsonObject data = new JsonObject();
        data.add("pw_info", info(u, viewer));
        JsonArray photos = profile.photos(u.uid);
        for (int i = 0; i < photos.size(); i++) {
            String path = photos.get(i).getAsJsonObject().get("path").getAsString();
            photos.get(i).getAsJsonObject().addProperty("ext", path.substring(path.lastIndexOf('.') + 1));
        }
        data.add("pw_img", photos);
        JsonArray services = new JsonArray();
        if (u.pwStatus.equals("1")) {
            for (Orders.Service s : orders.servicesOf(u)) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", number(s.classId));
                o.addProperty("icon_path", catalog.icon(catalog.gameClass(s.classId)));
                o.addProperty("name", s.name);
                o.addProperty("attr_name", "");
                o.addProperty("order_num", orders.completedCount(u.uid, s.classId));
                o.addProperty("price", Wallet.yuan(s.priceFen));
                o.addProperty("unit", s.unit);
                services.add(o);
            }
        }
        data.add("pw_service", services);
        data.add("sponsor", gifts.crown(u.uid, "sp_nickname"));
        data.add("guard", treasury.guards(u.uid));
        JsonArray wall = new JsonArray();
        for (JsonObject gift : giftRows(u.uid)) {
            if (gift.get("received_num").getAsInt() > 0) {
                wall.add(gift);
            }
        }
        data.add("gift_wall", wall);
        data.add("medal_wall", dress.medals(u.uid, true));
        JsonObject room = new JsonObject();
        room.addProperty("id", 0);
        room.addProperty("thumb", "");
        room.addProperty("room_name", "");
        for (Rooms.Room r : rooms.all()) {
            if (r.members.contains(u.uid)) {
                room.addProperty("id", Integer.parseInt(r.id));
                room.addProperty("thumb", rooms.cover(r));
                room.addProperty("room_name", r.name);
            }
        }
        data.add("room_info", room);
        return Reply.ok("success", data);
    }

    /** v2/service_item.json: one service of a playmate (PWServiceBean). */
    MockResponse service(Incoming in) {
        String viewer = viewer(in);
        if (viewer == null) {
            return Reply.expired();
        }
        Accounts.User u = accounts.byUid(in.param("pw_uid"));
        Orders.Service service = null;
        if (u != null && u.pwStatus.equals("1")) {
            for (Orders.Service s : orders.servicesOf(u)) {
                if (s.classId.equals(in.param("class_id"))) {
                    service = s;
                }
            }
        }
        if (service == null) {
            return Reply.fail("该服务不存在");
        }
        JsonObject data = new JsonObject();
        data.add("pw_info", info(u, viewer));
        data.add("sponsor", gifts.crown(u.uid, "sp_nickname"));
        data.addProperty("name", service.name);
        data.addProperty("thumb_path", catalog.icon(catalog.gameClass(service.classId)));
        // The proof image, voice clip and intro of the application (none for a service the operators set up).
        if (!service.thumbId.isEmpty()) {
            data.addProperty("thumb_path", server.baseUrl() + service.thumbId.substring(1));
        }
        data.addProperty("media_name", service.mediaId.substring(service.mediaId.lastIndexOf('/') + 1));
        data.addProperty("media_path", orders.mediaUrl(service));
        data.addProperty("intro", service.intro);
        data.addProperty("attribute", service.name);
        data.addProperty("price", Wallet.yuan(service.priceFen));
        data.addProperty("unit", service.unit);
        data.addProperty("order_num", orders.completedCount(u.uid, service.classId));
        data.addProperty("compensation", false);
        // The discount steps the order form applies.
        data.add("discount", service.discountRows());
        return Reply.ok("success", data);
    }

    /** v2/giftwalldetail.json: a page of the gift catalogue with what the user (pw_uid) received of each, and the counts. */
    MockResponse giftWall(Incoming in) {
        if (viewer(in) == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = giftRows(in.param("pw_uid"));
        int have = 0;
        for (JsonObject gift : rows) {
            have += gift.get("received_num").getAsInt() > 0 ? 1 : 0;
        }
        int size = number(in.param("page_size"), Catalog.PAGE_SIZE);
        int page = Math.max(1, number(in.param("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("count", rows.size());
        data.addProperty("haveCount", have);
        return Reply.ok("success", data);
    }

    /** v2/medalwalldetail.json: every published medal, marked when the user (pw_uid) has it; one page. */
    MockResponse medalWall(Incoming in) {
        if (viewer(in) == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.add("data", number(in.param("page"), 1) > 1 ? new JsonArray() : dress.medals(in.param("pw_uid"), false));
        return Reply.ok("success", data);
    }

    /** v1/tjzq.json: the 8-yuan zone, a page of the services on offer at 8 yuan or less, cheapest (then newest playmate) first. */
    MockResponse sale(Incoming in) {
        final Map<JsonObject, Long> prices = new HashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Accounts.User u : accounts.users()) {
            if (!u.pwStatus.equals("1")) {
                continue;
            }
            for (Orders.Service s : orders.servicesOf(u)) {
                if (s.priceFen > SALE_MAX_FEN) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.addProperty("avatar", u.avatar);
                o.addProperty("nickname", u.nickname);
                o.addProperty("grade", s.name);
                o.addProperty("price", Wallet.yuan(s.priceFen));
                o.addProperty("unit", s.unit);
                o.addProperty("last_login_time", statusText(u));
                o.addProperty("discount", "0");
                o.addProperty("compensation", false);
                gifts.addCrown(o, u.uid);
                prices.put(o, s.priceFen);
                rows.add(o);
            }
        }
        Collections.sort(rows, (a, b) -> !prices.get(a).equals(prices.get(b)) ? Long.compare(prices.get(a), prices.get(b))
                : Long.compare(Long.parseLong(b.get("uid").getAsString()), Long.parseLong(a.get("uid").getAsString())));
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** The gift catalogue with the pieces of each the user received (PWHomeGiftWallBean). */
    private List<JsonObject> giftRows(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (Gifts.Gift g : gifts.catalogue()) {
            JsonObject o = new JsonObject();
            o.addProperty("icon_path", gifts.icon(g));
            o.addProperty("name", g.name);
            o.addProperty("received_num", treasury.receivedPieces(uid, g.name));
            rows.add(o);
        }
        return rows;
    }

    // ---------------------------------------------------------------- reviews

    /**
     * Api.ORDER_EVALUATE (v1/orderAppraise.json): the boss reviews a completed order of theirs,
     * once; scoring 1..5.
     */
    MockResponse appraise(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        String orderId = in.param("order_id");
        Orders.Service service = orders.completedService(orderId, boss.uid);
        if (service == null) {
            return Reply.fail("订单未完成，不能评价");
        }
        for (Review r : reviews) {
            if (r.orderId.equals(orderId)) {
                return Reply.fail("该订单已评价");
            }
        }
        int scoring = number(in.param("scoring"), 0);
        if (scoring < 1 || scoring > 5) {
            return Reply.fail("请选择评分");
        }
        Review r = new Review();
        r.id = nextReview++;
        r.orderId = orderId;
        r.pwUid = orders.playmateOf(orderId);
        r.classId = service.classId;
        r.bossUid = boss.uid;
        r.scoring = scoring;
        r.content = in.param("appraise_content");
        r.time = System.currentTimeMillis();
        reviews.add(0, r);
        orders.appraised(orderId);
        return Reply.ok("评价成功", (String) null);
    }

    /** Api.ORDER_EVALUATE_SHOW (v1/showAppraise.json): the boss's review of an order of theirs (EvaluateBean). */
    MockResponse showAppraise(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        for (Review r : reviews) {
            if (r.orderId.equals(in.param("order_id")) && r.bossUid.equals(boss.uid)) {
                JsonObject data = new JsonObject();
                data.addProperty("id", String.valueOf(r.id));
                data.addProperty("scoring", String.valueOf(r.scoring));
                data.addProperty("appraise_content", r.content);
                data.addProperty("is_reply", false);
                data.addProperty("up_time", String.valueOf(r.upTime / 1000));
                return Reply.ok("success", data);
            }
        }
        return Reply.fail("该订单未评价");
    }

    /**
     * Api.PW_EVALUATE_SHOW (v1/pw_show_appraise.json): the review of an order of the playmate's
     * (EvaluateBean); is_reply true while the playmate may still reply (the dialog offers it then).
     */
    MockResponse pwShowAppraise(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        for (Review r : reviews) {
            if (r.orderId.equals(in.param("order_id")) && r.pwUid.equals(pw.uid)) {
                JsonObject data = new JsonObject();
                data.addProperty("id", String.valueOf(r.id));
                data.addProperty("scoring", String.valueOf(r.scoring));
                data.addProperty("appraise_content", r.content);
                data.addProperty("is_reply", r.reply.isEmpty());
                data.addProperty("up_time", String.valueOf(r.upTime / 1000));
                return Reply.ok("success", data);
            }
        }
        return Reply.fail("该订单未评价");
    }

    /** Api.ORDER_PW_REPLY (v1/reply_appraise.json): the playmate replies to a review (id) once. */
    MockResponse replyAppraise(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        for (Review r : reviews) {
            if (String.valueOf(r.id).equals(in.param("id")) && r.pwUid.equals(pw.uid)) {
                if (!r.reply.isEmpty()) {
                    return Reply.fail("已回复过该评价");
                }
                if (in.param("appraise_content").trim().isEmpty()) {
                    return Reply.fail("请输入回复内容");
                }
                r.reply = in.param("appraise_content");
                r.replyTime = System.currentTimeMillis();
                return Reply.ok("回复成功", (String) null);
            }
        }
        return Reply.fail("评价不存在");
    }

    /** When the playmate's reviews were left (ms), newest first (the order assistant counts them). */
    List<Long> reviewTimes(String pwUid) {
        List<Long> times = new ArrayList<>();
        for (Review r : reviews) {
            if (r.pwUid.equals(pwUid)) {
                times.add(r.time);
            }
        }
        return times;
    }

    /** Api.ORDER_EVALUATE_CHANGE (v1/editAppraise.json): the boss changes their review (id) once. */
    MockResponse editAppraise(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        for (Review r : reviews) {
            if (String.valueOf(r.id).equals(in.param("id")) && r.bossUid.equals(boss.uid)) {
                if (r.upTime > 0) {
                    return Reply.fail("评价只能修改一次");
                }
                int scoring = number(in.param("scoring"), 0);
                if (scoring < 1 || scoring > 5) {
                    return Reply.fail("请选择评分");
                }
                r.scoring = scoring;
                r.content = in.param("appraise_content");
                r.upTime = System.currentTimeMillis();
                return Reply.ok("修改成功", (String) null);
            }
        }
        return Reply.fail("评价不存在");
    }

    /**
     * v1/evaluation_lists.json: a page of the reviews of a playmate (of one class when class_id
     * is given), with their count and mean score (ArrayPageCommentsBean).
     */
    MockResponse reviews(Incoming in) {
        String viewer = viewer(in);
        if (viewer == null) {
            return Reply.expired();
        }
        String pwUid = in.param("pw_uid");
        String classId = in.param("class_id").isEmpty() ? null : in.param("class_id");
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Accounts.User pw = accounts.byUid(pwUid);
        for (Review r : reviews) {
            if (!r.pwUid.equals(pwUid) || (classId != null && !r.classId.equals(classId))) {
                continue;
            }
            Accounts.User boss = accounts.byUid(r.bossUid);
            JsonObject o = new JsonObject();
            o.addProperty("avatar", boss.avatar);
            o.addProperty("nickname", boss.nickname);
            o.addProperty("level", number(boss.level, 1));
            o.addProperty("noble", boss.nobleId);
            o.addProperty("scoring", r.scoring);
            o.addProperty("appraise_content", r.content);
            o.addProperty("add_time", format.format(new Date(r.time)));
            o.addProperty("pw_nickname", pw == null ? "" : pw.nickname);
            o.addProperty("reply_appraise_content", r.reply);
            o.addProperty("reply_time", r.reply.isEmpty() ? "" : format.format(new Date(r.replyTime)));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        data.addProperty("total", rows.size());
        data.addProperty("scoring", String.format(Locale.US, "%.1f", score(pwUid, classId)));
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- helpers

    /** The viewer's uid, "" for a guest, null for an unknown token. */
    private String viewer(Incoming in) {
        String token = in.param("token");
        if (token.isEmpty()) {
            return "";
        }
        Accounts.User me = accounts.byToken(token);
        return me == null ? null : me.uid;
    }

    private JsonObject info(Accounts.User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", Integer.parseInt(u.uid));
        o.addProperty("vip_uid", number(u.vipUid, 0));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex.equals("1") ? "男" : "女");
        o.addProperty("age", age(u));
        o.addProperty("level", number(u.level, 1));
        o.addProperty("noble", u.nobleId);
        o.addProperty("font_color", 0);
        o.addProperty("address", u.address);
        o.addProperty("birthday", u.birthday);
        o.addProperty("constellation", Profile.constellation(u.birthday));
        o.addProperty("professional", u.professional);
        o.addProperty("last_login_time", statusText(u));
        o.addProperty("login_status", u.loginStatus);
        o.addProperty("login_status_msg", statusText(u));
        o.addProperty("pw_status", number(u.pwStatus, 0));
        o.addProperty("compensation", false);
        o.addProperty("follow_num", social.fansCount(u.uid));
        o.addProperty("is_follow", viewer != null && social.follows(viewer, u.uid));
        return o;
    }

    /** Mean review score (0 with none). */
    private double score(String pwUid, String classId) {
        int sum = 0;
        int n = 0;
        for (Review r : reviews) {
            if (r.pwUid.equals(pwUid) && (classId == null || r.classId.equals(classId))) {
                sum += r.scoring;
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    static String statusText(Accounts.User u) {
        switch (u.loginStatus) {
            case 2:
                return "在线";
            case 3:
                return "接单中";
            default:
                return "离线";
        }
    }

    /** Full years since a "yyyy-MM-dd" birthday, 0 when it is not known. */
    static int age(Accounts.User u) {
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(u.birthday);
            long years = (System.currentTimeMillis() - born.getTime()) / (365L * 24 * 3600 * 1000);
            return (int) Math.max(0, years);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int number(String s) {
        return number(s, 0);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
