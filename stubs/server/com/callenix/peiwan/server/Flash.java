// Stand-in for the app's backend: flash invites (闪电邀约): a user's request for a playmate, the playmates' grabs relayed over the socket, the pick and the cancel.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * A request (v3/submitFlashOrder) asks for a class, a head count, a sex and a note; it stays open
 * ten minutes. Playmates offering the class with its flash push on (v3/setFlashOrder) when it is
 * made are pushed it: it shows in their flash-order messages (v1/getTypeMsg type "flash") and they
 * grab it (v3/robFlashOrder): each grab is kept and sent to the requester's socket as
 * flash_order_rob_list. The requester lists the grabs (v3/getRobList), picks one by ordering
 * (v1/submitOrder or, for a free invite, v3/submitFreeFlashOrder) or cancels (v3/cancelFlashOrder).
 * Callers hold the server's lock.
 */
final class Flash {

    static final long OPEN_S = 10 * 60;

    /** One flash request. */
    static final class Request {
        String id;
        Accounts.User boss;
        Catalog.GameClass gameClass;
        String unit = "";
        int num;
        String sex = "0";
        String remark = "";
        boolean free;
        long created;
        String cancelWhy = "";
        boolean cancelled;
        String pickedUid = "";
        /** uid -> when the playmate grabbed it. */
        final Map<String, Long> grabs = new LinkedHashMap<>();
        /** The playmates it was pushed to (their flash-order messages list it). */
        final Set<String> pushedTo = new HashSet<>();

        boolean open() {
            return !cancelled && pickedUid.isEmpty() && now() - created < OPEN_S;
        }
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Orders orders;
    private final SocketHub socket;
    private final Map<String, Request> requests = new LinkedHashMap<>();
    /** Playmates who switched all flash pushes off. */
    private final Set<String> pushOff = new HashSet<>();
    private int nextId = 1;
    /** The messages tab's rows (Notices), set by the server. */
    Notices notices;

    Flash(Accounts accounts, Catalog catalog, Orders orders, SocketHub socket) {
        this.accounts = accounts;
        this.catalog = catalog;
        this.orders = orders;
        this.socket = socket;
    }

    /** v3/getFlashService.json: the classes to invite for (InviteServiceBean), games and recreation apart. */
    MockResponse services(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        JsonArray game = new JsonArray();
        JsonArray recreation = new JsonArray();
        for (Catalog.GameClass c : catalog.classes()) {
            JsonObject o = new JsonObject();
            o.addProperty("class_id", c.id);
            o.addProperty("class_name", c.name);
            o.addProperty("unit", c.recreation ? "小时" : "局");
            (c.recreation ? recreation : game).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("game", game);
        data.add("recreation", recreation);
        data.addProperty("free_seniority", me.freeInviteUsed ? 0 : 1);
        return Reply.ok("success", data);
    }

    /** v3/submitFlashOrder.json: order_type, sex, order_num, order_remark, free; the new request. */
    MockResponse submit(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Catalog.GameClass c = catalog.gameClass(in.param("order_type"));
        int num = number(in.param("order_num"));
        if (c == null || num < 1) {
            return Reply.fail("请选择服务和人数");
        }
        Request r = new Request();
        r.boss = me;
        r.gameClass = c;
        r.unit = c.recreation ? "小时" : "局";
        r.num = num;
        r.sex = in.param("sex");
        r.remark = in.param("order_remark");
        r.free = in.param("free").equals("1");
        r.created = now();
        for (Request old : requests.values()) {
            if (old.boss == me && old.open()) {
                return Reply.ok("success", bean(r, "您还有一个进行中的邀约，请先处理"));
            }
        }
        if (r.free && me.freeInviteUsed) {
            return Reply.ok("success", bean(r, "您已使用过免费邀约"));
        }
        if (r.free) {
            me.freeInviteUsed = true;
        }
        r.id = String.valueOf(30260000 + nextId++);
        requests.put(r.id, r);
        // The playmates it is pushed to get it on their messages tab (the flash-order messages' row).
        for (Accounts.User pw : accounts.users()) {
            Orders.Service s = orders.serviceOf(pw, String.valueOf(c.id));
            if (pw != me && !pushOff.contains(pw.uid) && s != null && s.status == Orders.Service.ON && s.flashOrder) {
                notices.flash(pw, me.nickname + " 发起了闪电邀约：" + c.name + " " + num + r.unit);
                r.pushedTo.add(pw.uid);
            }
        }
        return Reply.ok("发布成功", bean(r, null));
    }

    /** v3/getFlashDetail.json: order_id; the request (InviteOrderBean) for its requester or a playmate. */
    MockResponse detail(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Request r = requests.get(in.param("order_id"));
        if (r == null) {
            return Reply.fail("邀约不存在");
        }
        if (r.cancelled && r.boss == me) {
            return Reply.fail("邀约已取消");
        }
        return Reply.ok("success", bean(r, null));
    }

    /** v3/getRobList.json: order_id; the playmates who grabbed the requester's request (RobBean). */
    MockResponse grabs(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Request r = requests.get(in.param("order_id"));
        if (r == null || r.boss != me) {
            return Reply.fail("邀约不存在");
        }
        if (r.cancelled) {
            return Reply.fail("邀约已取消");
        }
        JsonArray rows = new JsonArray();
        if (in.param("page").isEmpty() || in.param("page").equals("1")) {
            for (String uid : r.grabs.keySet()) {
                rows.add(grab(r, accounts.byUid(uid)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return Reply.ok("success", data);
    }

    /** v3/robFlashOrder.json: order_id; a playmate offering the class grabs an open request. */
    MockResponse rob(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        Request r = requests.get(in.param("order_id"));
        if (r == null) {
            return Reply.fail("邀约不存在");
        }
        if (r.boss == pw) {
            return Reply.fail("不能抢自己的邀约");
        }
        if (r.cancelled) {
            return Reply.fail("该邀约已取消");
        }
        if (!r.open()) {
            return Reply.fail("该邀约已结束");
        }
        Orders.Service s = orders.serviceOf(pw, String.valueOf(r.gameClass.id));
        if (s == null || s.status != Orders.Service.ON) {
            return Reply.fail("您没有该服务，不能抢单");
        }
        if (r.grabs.containsKey(pw.uid)) {
            return Reply.fail("您已抢过该单");
        }
        r.grabs.put(pw.uid, now());
        socket.toUser(r.boss.uid, "flash_order_rob_list", grab(r, pw));
        return Reply.ok("抢单成功", (String) null);
    }

    /** v3/cancelFlashOrder.json: order_id, why_cancel; the requester cancels an open request. */
    MockResponse cancel(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Request r = requests.get(in.param("order_id"));
        if (r == null || r.boss != me) {
            return Reply.fail("邀约不存在");
        }
        if (!r.open()) {
            return Reply.fail("该邀约已结束");
        }
        r.cancelled = true;
        r.cancelWhy = in.param("why_cancel");
        return Reply.ok("取消成功", (String) null);
    }

    /**
     * v3/submitFreeFlashOrder.json: order_id, pw_uid and the contact; the requester picks a grab of
     * a free invite, which places the free order with that playmate.
     */
    MockResponse pickFree(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        Request r = requests.get(in.param("order_id"));
        if (r == null || r.boss != me || !r.free) {
            return Reply.fail("邀约不存在");
        }
        String error = pick(r, in.param("pw_uid"));
        if (error != null) {
            return Reply.fail(error);
        }
        String id = orders.placeFree(me, in.param("pw_uid"), String.valueOf(r.gameClass.id), r.num, in);
        return id == null ? Reply.fail("该服务不存在") : Reply.ok("下单成功", (String) null);
    }

    /**
     * v1/submitOrder.json answered by Orders: when it placed an order with order_id naming the
     * boss's request and pw_uid one who grabbed it, that playmate is the pick and the order one of
     * the invite.
     */
    MockResponse ordered(Incoming in, MockResponse answer) {
        Request r = requests.get(in.param("order_id"));
        Accounts.User me = accounts.byToken(in.param("token"));
        if (r != null && r.boss == me && answer.getBody() != null) {
            JsonObject body = new JsonParser().parse(answer.getBody().clone().readUtf8()).getAsJsonObject();
            if (body.get("code").getAsInt() == Reply.SUCCESS && pick(r, in.param("pw_uid")) == null) {
                orders.fromInvite(body.getAsJsonObject("data").get("order_id").getAsString());
            }
        }
        return answer;
    }

    /** v1/getTypeMsg.json type "flash": the requests pushed to the playmate (FlashOrderMessageBean), newest first. */
    MockResponse messages(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Request r : requests.values()) {
            if (!r.pushedTo.contains(pw.uid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("relatedid", r.id);
            o.addProperty("name", r.gameClass.name);
            o.addProperty("nickname", r.boss.nickname);
            o.addProperty("note", r.remark);
            o.addProperty("num", String.valueOf(r.num));
            o.addProperty("unit", r.unit);
            o.addProperty("dateline", String.valueOf(r.created));
            o.addProperty("free", r.free ? 1 : 0);
            // 1 open, 2 over, 3 cancelled, 4 grabbed by this playmate
            o.addProperty("status", r.cancelled ? 3 : r.grabs.containsKey(pw.uid) ? 4 : r.open() ? 1 : 2);
            rows.add(0, o);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/sendFlashOrderLists.json: the playmate's flash pushes (RobOrderBean): all (1 off, 2 on) and per service. */
    MockResponse pushes(Incoming in, Settle settle) {
        return settle.pushes(in, false, pushOff);
    }

    /** v3/setFlashOrder.json: total_app_flash_order (1 off, 2 on) for all, else class_id toggles one (Settle). */
    MockResponse setPush(Incoming in, Settle settle) {
        return settle.setPush(in, false, pushOff);
    }

    // ---------------------------------------------------------------- helpers

    private String pick(Request r, String pwUid) {
        if (!r.open()) {
            return r.cancelled ? "邀约已取消" : "该邀约已结束";
        }
        if (!r.grabs.containsKey(pwUid)) {
            return "该陪玩没有抢单";
        }
        r.pickedUid = pwUid;
        return null;
    }

    /** The request as InviteOrderBean; refused (cancel_status "1") with this message when not null. */
    private JsonObject bean(Request r, String refused) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", r.id == null ? "" : r.id);
        o.addProperty("class_id", r.gameClass.id);
        o.addProperty("title", r.gameClass.name);
        o.addProperty("num", String.valueOf(r.num));
        o.addProperty("unit", r.unit);
        o.addProperty("remark", r.remark);
        o.addProperty("sex", r.sex.isEmpty() ? "0" : r.sex);
        o.addProperty("nickname", r.boss.nickname);
        o.addProperty("free", r.free ? 1 : 0);
        o.addProperty("online", online(r.gameClass));
        o.addProperty("cancel_status", refused != null || r.cancelled ? "1" : "0");
        o.addProperty("cancel_mag", refused != null ? refused : r.cancelWhy);
        o.addProperty("create_time", String.valueOf(r.created));
        o.addProperty("now_time", now());
        return o;
    }

    /** A grab as RobBean. */
    private JsonObject grab(Request r, Accounts.User pw) {
        Orders.Service s = orders.serviceOf(pw, String.valueOf(r.gameClass.id));
        JsonObject o = new JsonObject();
        o.addProperty("uid", pw.uid);
        o.addProperty("avatar", pw.avatar);
        o.addProperty("nickname", pw.nickname);
        o.addProperty("age", String.valueOf(Playmates.age(pw)));
        o.addProperty("sex", pw.sex);
        o.addProperty("free", r.free ? "1" : "0");
        o.addProperty("service_price", s == null ? "0.00" : Wallet.yuan(s.priceFen));
        o.addProperty("pw_order_num", String.valueOf(orders.completedCount(pw, null)));
        o.addProperty("media_path", s == null ? "" : orders.mediaUrl(s));
        return o;
    }

    /** Online playmates pushed requests of the class. */
    private int online(Catalog.GameClass c) {
        int n = 0;
        for (Accounts.User u : accounts.users()) {
            Orders.Service s = orders.serviceOf(u, String.valueOf(c.id));
            if (s != null && s.status == Orders.Service.ON && s.flashOrder && !pushOff.contains(u.uid)) {
                n++;
            }
        }
        return n;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
