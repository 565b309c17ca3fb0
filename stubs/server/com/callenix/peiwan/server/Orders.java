// Stand-in for the app's backend: playmates' priced services and the orders bosses place with them (place, pay, accept, refuse, cancel, refund, appeal, confirm).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Order states as the order screens read them: 1 waiting for payment, 2 paid and waiting for the
 * playmate, 3 under way, 4 completed, 6 the boss cancelled it under way and waits for the
 * playmate's word on the refund (cancel_order_status "2" from then on), 7 under way again as the
 * playmate refused the refund (the boss may appeal), 5 appealed to customer service, whose
 * decision (an operator hook) refunds it or puts it back under way with appeal_status 3 (no
 * further cancel). A cancelled order keeps its state and has cancel_order_status "1". Money goes
 * through the wallet: a balance payment takes the price from the boss, a cancel, refusal or
 * agreed refund of a paid order gives it back, a confirmation pays the playmate. order_class: 1
 * placed with a playmate, 2 placed through a flash invite, 3 the free order of a free invite (the
 * playmate's money is the invite salary). Each change brings the other party an order notice (the
 * playmate once the order is paid, the boss on the appeal's decision). Callers hold the server's lock.
 */
final class Orders {

    static final int UNPAID = 1;
    static final int WAITING = 2;
    static final int UNDER_WAY = 3;
    static final int COMPLETED = 4;
    static final int APPEALED = 5;
    static final int REFUNDING = 6;
    static final int REFUND_REFUSED = 7;
    /** A refund the playmate leaves unanswered this long is made (the screens' twelve hours). */
    private static final long REFUND_WINDOW_S = 12 * 60 * 60;
    /** The operators settle an appeal within this (the stand-in's figure: the screens name none). */
    private static final long APPEAL_WINDOW_S = 24 * 60 * 60;
    /** ChooseReasonDialog's reasons, by the number it sends. */
    private static final String[] CANCEL_REASONS = {"不想玩了", "信息填写错误，需要重新下单", "陪玩师长时间未接单",
            "与陪玩师协商一致取消", "临时有事，没时间玩了", "其他原因"};
    private static final int MAX_COUNT = 23;
    /** A paid order waits this long for the playmate; an unpaid one this long for its payment. */
    private static final long ANSWER_WINDOW_S = 15 * 60;

    /**
     * A service a playmate offers (what the settle-in flow creates). status as the service
     * manager reads it: 1 in review, 2 passed but switched off, 3 passed and on (orders can be
     * placed), 4 refused (note says why).
     */
    static final class Service {
        static final int IN_REVIEW = 1;
        static final int OFF = 2;
        static final int ON = 3;
        static final int REFUSED = 4;

        final String id;
        final String classId;
        final String name;
        long priceFen;
        final String unit;
        int status = ON;
        String note = "";
        String intro = "";
        String thumbId = "";
        String mediaId = "";
        String attribute = "";
        boolean sendOrder;
        boolean flashOrder;
        final long created = now();
        /** Discount steps the operators set: from hours units on, the price is percent of it. */
        final Map<Integer, Integer> discounts = new java.util.TreeMap<>();
        /** The playmate's own steps (the self-promotion screen's), shared by all their services. */
        Map<Integer, Integer> own = new java.util.TreeMap<>();

        /** The operators' steps with the playmate's own; the lower percent where both set an hour. */
        Map<Integer, Integer> steps() {
            Map<Integer, Integer> all = new java.util.TreeMap<>(own);
            discounts.forEach((hours, percent) -> all.merge(hours, percent, Math::min));
            return all;
        }

        /** The price of count units after the best discount step reached. */
        long discounted(int count) {
            int percent = 100;
            for (Map.Entry<Integer, Integer> d : steps().entrySet()) {
                if (count >= d.getKey()) {
                    percent = Math.min(percent, d.getValue());
                }
            }
            return priceFen * count * percent / 100;
        }

        /** The discount steps as the screens read them (DiscountBean: hour, discount "9折"). */
        JsonArray discountRows() {
            JsonArray rows = new JsonArray();
            for (Map.Entry<Integer, Integer> d : steps().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("hour", String.valueOf(d.getKey()));
                o.addProperty("discount", d.getValue() % 10 == 0 ? d.getValue() / 10 + "折" : d.getValue() / 10.0 + "折");
                rows.add(o);
            }
            return rows;
        }

        Service(String id, String classId, String name, long priceFen, String unit) {
            this.id = id;
            this.classId = classId;
            this.name = name;
            this.priceFen = priceFen;
            this.unit = unit;
        }
    }

    private static final class Order {
        String id;
        String bossUid;
        String pwUid;
        Service service;
        int count;
        long orderFen;
        long payFen;
        int status;
        boolean cancelled;
        /** 1 placed with a playmate, 2 through a flash invite, 3 a free invite's. */
        int orderClass = 1;
        /** The boss asked for a refund under way ("2" on the lists). */
        boolean refundAsked;
        /** 0 none, 1 in appeal, 2 refunded on appeal, 3 appeal dismissed. */
        int appeal;
        /** The invite salary of a completed free order (InviteSalary's id), or null. */
        String salaryId;
        /** The boss reviewed it (Playmates keeps the review). */
        boolean appraised;
        String cancelCause = "";
        String remark = "";
        String contact = "";
        String mobile = "";
        String wechat = "";
        long placed;
        long paid;
        long received;
        long completed;
        long cancelledAt;
        long refundAskedAt;
        long appealedAt;
        long appraisedAt;
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final Map<String, List<Service>> services = new HashMap<>();
    /** Each playmate's own discount steps (hours to percent), which all their services share. */
    private final Map<String, Map<Integer, Integer>> ownDiscounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextService = 1;

    /** The levels the boss's spending raises, set by the server. */
    Levels levels;
    /** Where a completed free order's money waits for the playmate, set by the server. */
    InviteSalary inviteSalary;
    /** The game classes, whose icons the order rows show, set by the server. */
    Catalog catalog;
    /** A kept file's path as its URL, set by the server. */
    java.util.function.Function<String, String> fileUrl = path -> path;
    /** The messages tab's notices, set by the server. */
    Notices notices;

    Orders(Accounts accounts, Wallet wallet) {
        this.accounts = accounts;
        this.wallet = wallet;
    }

    /** Makes the user a playmate offering a service at a price per unit, as the settle-in review would. */
    void settle(Accounts.User user, String classId, String name, long priceFen, String unit) {
        Service old = serviceOf(user, classId);
        if (old != null) {
            services(user).remove(old);
        }
        Service service = add(user, classId, name, priceFen, unit);
        pass(user, service);
    }

    /** A new service of the user's (in state ON until the caller says otherwise). */
    Service add(Accounts.User user, String classId, String name, long priceFen, String unit) {
        Service service = new Service(String.valueOf(nextService++), classId, name, priceFen, unit);
        service.own = ownDiscounts(user);
        services(user).add(service);
        return service;
    }

    /** The review passed: the service is on and the user a playmate of its class. */
    static void pass(Accounts.User user, Service service) {
        service.status = Service.ON;
        service.note = "";
        user.pwStatus = "1";
        if (!user.classIds.contains(service.classId)) {
            user.classIds.add(service.classId);
        }
    }

    /** The user's orders not yet completed or cancelled: as the boss (true) or as the playmate. */
    int openOrders(Accounts.User user, boolean asBoss) {
        int n = 0;
        for (Order o : orders.values()) {
            if (!o.cancelled && o.status != COMPLETED && user.uid.equals(asBoss ? o.bossUid : o.pwUid)) {
                n++;
            }
        }
        return n;
    }

    /** The user's services, in the order they were applied for (the live list). */
    List<Service> services(Accounts.User user) {
        List<Service> list = services.get(user.uid);
        if (list == null) {
            list = new ArrayList<>();
            services.put(user.uid, list);
        }
        return list;
    }

    /** The user's own discount steps, which the self-promotion screen sets. */
    Map<Integer, Integer> ownDiscounts(Accounts.User user) {
        return ownDiscounts.computeIfAbsent(user.uid, uid -> new java.util.TreeMap<>());
    }

    /** The user's service of this class in any state, or null. */
    Service serviceOf(Accounts.User user, String classId) {
        for (Service s : services(user)) {
            if (s.classId.equals(classId)) {
                return s;
            }
        }
        return null;
    }

    /** Completed orders the playmate has served with this service (all services when null). */
    int completedCount(Accounts.User pw, String classId) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.pwUid.equals(pw.uid) && !o.cancelled && o.status == COMPLETED
                    && (classId == null || o.service.classId.equals(classId))) {
                n++;
            }
        }
        return n;
    }

    /** What the playmate was paid for completed orders, in fen. */
    long earnedFen(Accounts.User pw) {
        long fen = 0;
        for (Order o : orders.values()) {
            if (o.pwUid.equals(pw.uid) && !o.cancelled && o.status == COMPLETED) {
                fen += o.payFen;
            }
        }
        return fen;
    }

    /** The newest completed orders, newest first: the playmate's face, name and takings (yuan). */
    JsonArray recentEarnings(int max) {
        JsonArray list = new JsonArray();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0 && list.size() < max; i--) {
            Order o = all.get(i);
            if (o.cancelled || o.status != COMPLETED) {
                continue;
            }
            Accounts.User pw = accounts.byUid(o.pwUid);
            JsonObject row = new JsonObject();
            row.addProperty("avatar", pw.avatar);
            row.addProperty("nickname", pw.nickname);
            row.addProperty("order_money", Wallet.yuan(o.payFen));
            list.add(row);
        }
        return list;
    }

    // ---------------------------------------------------------------- placing an order

    /** v1/subOrderInfo.json: the playmate's profile and services, the boss's stored contact. */
    MockResponse info(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Accounts.User pw = accounts.byUid(in.param("pw_uid"));
        if (pw == null || !pw.pwStatus.equals("1")) {
            return Reply.fail("该用户不是陪玩师");
        }
        JsonObject data = new JsonObject();
        data.addProperty("avatar", pw.avatar);
        data.addProperty("nickname", pw.nickname);
        data.addProperty("sex", pw.sex.equals("1") ? "男" : "女");
        data.addProperty("qq", boss.qq);
        data.addProperty("mobile", boss.mobile);
        JsonArray list = new JsonArray();
        for (Service s : servicesOf(pw)) {
            JsonObject o = new JsonObject();
            o.addProperty("class_id", s.classId);
            o.addProperty("name", s.name);
            o.addProperty("price", Wallet.yuan(s.priceFen));
            o.addProperty("unit", s.unit);
            list.add(o);
        }
        data.add("pw_service", list);
        data.add("coupons", wallet.treasury.usableCoupons(boss));
        // The steps of the first service's (the one the page starts with).
        List<Service> on = servicesOf(pw);
        data.add("discount", on.isEmpty() ? new JsonArray() : on.get(0).discountRows());
        return Reply.ok("success", data);
    }

    /** v1/computeOrderMoney.json: price of order_num units of the service, and the boss's balance. */
    MockResponse price(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Service service = service(in.param("pw_uid"), in.param("order_type"));
        if (service == null) {
            return Reply.fail("该服务不存在");
        }
        int count = count(in.param("order_num"));
        if (count < 1) {
            return Reply.fail("数量不正确");
        }
        long off = wallet.treasury.couponOff(boss, in.param("coupons_id"), service.discounted(count), false);
        if (off < 0) {
            return Reply.fail("优惠券不可用");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_money", Wallet.yuan(service.priceFen * count));
        data.addProperty("pay_money", Wallet.yuan(service.discounted(count) - off));
        data.addProperty("money", boss.money);
        return Reply.ok("success", data);
    }

    /**
     * v1/submitOrder.json: pay_type 1 pays from the balance at once (the order waits for the
     * playmate); 2/3 leave it unpaid with the order string for Alipay/WeChat in data.android.
     */
    MockResponse submit(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        String payType = in.param("pay_type");
        if (!payType.equals("1") && !payType.equals("2") && !payType.equals("3")) {
            return Reply.fail("请选择支付方式");
        }
        if (in.param("pw_uid").equals(boss.uid)) {
            return Reply.fail("不能给自己下单");
        }
        Service service = service(in.param("pw_uid"), in.param("order_type"));
        if (service == null) {
            return Reply.fail("该服务不存在");
        }
        int count = count(in.param("order_num"));
        if (count < 1 || count > MAX_COUNT) {
            return Reply.fail("数量不正确");
        }
        if (in.param("user_contact").isEmpty() || in.param("mobile").isEmpty()) {
            return Reply.fail("请填写联系方式");
        }
        long off = wallet.treasury.couponOff(boss, in.param("coupons_id"), service.discounted(count), false);
        if (off < 0) {
            return Reply.fail("优惠券不可用");
        }
        Order order = new Order();
        order.bossUid = boss.uid;
        order.pwUid = in.param("pw_uid");
        order.service = service;
        order.count = count;
        order.orderFen = service.priceFen * count;
        order.payFen = service.discounted(count) - off;
        order.remark = in.param("order_remark");
        order.contact = in.param("user_contact");
        order.mobile = in.param("mobile");
        order.wechat = in.param("wechat");
        order.placed = now();
        order.status = UNPAID;
        JsonObject data = new JsonObject();
        if (payType.equals("1")) {
            String error = payFromBalance(boss, order);
            if (error != null) {
                return Reply.fail(error);
            }
            data.addProperty("android", "");
        } else {
            data.addProperty("android", tradeString(order, payType));
        }
        wallet.treasury.couponOff(boss, in.param("coupons_id"), service.discounted(count), true);
        order.id = String.valueOf(20260000 + nextOrder++);
        orders.put(order.id, order);
        data.addProperty("order_id", order.id);
        return Reply.ok("下单成功", data);
    }

    /**
     * The free order of a free flash invite the boss picked the playmate for: count units of the
     * playmate's service of the class, nothing to pay, waiting for the playmate. Its id, or null
     * when the playmate no longer offers the class.
     */
    String placeFree(Accounts.User boss, String pwUid, String classId, int count, Incoming in) {
        Service service = service(pwUid, classId);
        if (service == null) {
            return null;
        }
        Order order = new Order();
        order.bossUid = boss.uid;
        order.pwUid = pwUid;
        order.service = service;
        order.count = count;
        order.orderFen = service.priceFen * count;
        order.remark = in.param("order_remark");
        order.contact = in.param("user_contact");
        order.mobile = in.param("mobile");
        order.wechat = in.param("wechat");
        order.orderClass = 3;
        order.placed = now();
        order.paid = order.placed;
        order.status = WAITING;
        order.id = String.valueOf(20260000 + nextOrder++);
        orders.put(order.id, order);
        notice(pwUid, order, "已下单，请及时接单");
        return order.id;
    }

    /** The order was placed through a flash invite. */
    void fromInvite(String orderId) {
        orders.get(orderId).orderClass = 2;
    }

    /** v1/orderListPay.json: pays an unpaid order of the boss's from the list. */
    MockResponse payLater(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Order order = orders.get(in.param("order_id"));
        if (order == null || !order.bossUid.equals(boss.uid)) {
            return Reply.fail("订单不存在");
        }
        if (order.cancelled || order.status != UNPAID) {
            return Reply.fail("订单状态已改变");
        }
        JsonObject data = new JsonObject();
        String payType = in.param("pay_type");
        if (payType.equals("1")) {
            String error = payFromBalance(boss, order);
            if (error != null) {
                return Reply.fail(error);
            }
            data.addProperty("android", "");
        } else if (payType.equals("2") || payType.equals("3")) {
            data.addProperty("android", tradeString(order, payType));
        } else {
            return Reply.fail("请选择支付方式");
        }
        return Reply.ok("success", data);
    }

    private String payFromBalance(Accounts.User boss, Order order) {
        if (Wallet.fen(boss) < order.payFen) {
            return "余额不足，请更换支付方式";
        }
        wallet.spend(boss, order.payFen, "下单-" + order.service.name);
        order.status = WAITING;
        order.paid = now();
        notice(order.pwUid, order, "已付款，请及时接单");
        return null;
    }

    // ---------------------------------------------------------------- lists and detail

    /** v3/myOrderLists.json: the boss's orders. */
    MockResponse bossList(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        return list(boss, false, in.param("order_status"), in.param("page"));
    }

    /** v3/pwOrderlists.json: the paid orders placed with the playmate. */
    MockResponse playmateList(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        return list(pw, true, in.param("order_status"), in.param("page"));
    }

    /**
     * underway and history, newest first; filter "" all, "1" completed but not evaluated (the
     * tab "待评价"), "4" completed. Later pages carry only history.
     */
    private MockResponse list(Accounts.User user, boolean asPlaymate, String filter, String page) {
        List<JsonObject> underway = new ArrayList<>();
        List<JsonObject> history = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (!(asPlaymate ? o.pwUid.equals(user.uid) && o.paid > 0 : o.bossUid.equals(user.uid))) {
                continue;
            }
            refundLapsed(o);
            if (!filter.isEmpty() && (o.cancelled || o.status != COMPLETED || (filter.equals("1") && o.appraised))) {
                continue;
            }
            JsonObject row = row(o, asPlaymate);
            if (o.cancelled || o.status == COMPLETED) {
                history.add(row);
            } else {
                underway.add(row);
            }
        }
        boolean first = page.isEmpty() || page.equals("1");
        JsonObject data = new JsonObject();
        data.addProperty("time", String.valueOf(now()));
        JsonArray under = new JsonArray();
        if (first) {
            for (JsonObject o : underway) {
                under.add(o);
            }
        }
        data.add("underway", under);
        data.add("history", Catalog.page(history, page));
        return Reply.ok("success", data);
    }

    /** v3/orderDetail.json: one order of the boss or the playmate (OrderDetailBean). */
    MockResponse detail(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String id = in.param("order_id").isEmpty() ? in.param("id") : in.param("order_id");
        Order o = orders.get(id);
        if (o == null || !(o.bossUid.equals(user.uid) || o.pwUid.equals(user.uid))) {
            return Reply.fail("订单不存在");
        }
        refundLapsed(o);
        JsonObject data = row(o, false);
        data.addProperty("id", o.id);
        // Fen, as the detail screen divides them by 100.
        data.addProperty("price", String.valueOf(o.service.priceFen));
        data.addProperty("discount_money", String.valueOf(o.orderFen - o.payFen));
        data.addProperty("second", String.valueOf(second(o)));
        data.addProperty("pay_order_time", String.valueOf(o.paid));
        data.addProperty("receipt_order_time", String.valueOf(o.received));
        data.addProperty("complete_order_time", String.valueOf(o.completed));
        data.addProperty("appraise_time", String.valueOf(o.appraisedAt));
        data.addProperty("cancel_order_time", String.valueOf(o.cancelledAt));
        Accounts.User boss = accounts.byUid(o.bossUid);
        Accounts.User pw = accounts.byUid(o.pwUid);
        data.addProperty("nickname", boss.nickname);
        data.addProperty("avatar", boss.avatar);
        data.addProperty("sex", boss.sex);
        data.addProperty("pw_nickname", pw.nickname);
        data.addProperty("pw_avatar", pw.avatar);
        data.addProperty("pw_sex", pw.sex);
        data.addProperty("pw_qq", pw.qq);
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- actions

    /**
     * v1/cancelOrder.json: the boss cancels an order not yet taken, a paid one refunded; one under
     * way waits for the playmate's word on the refund.
     */
    MockResponse cancel(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.bossUid.equals(boss.uid)) {
            return Reply.fail("订单不存在");
        }
        if (o.cancelled || o.status > UNDER_WAY || o.appeal == 3) {
            return Reply.fail("订单状态已改变");
        }
        int why = count(in.param("why_cancel"));
        String cause = why >= 1 && why <= CANCEL_REASONS.length ? CANCEL_REASONS[why - 1] : "用户取消";
        if (o.status == UNDER_WAY) {
            o.status = REFUNDING;
            o.refundAsked = true;
            o.refundAskedAt = now();
            o.cancelCause = cause;
            notice(o.pwUid, o, "申请退款：" + cause + "，请在12小时内处理");
            return Reply.ok("已申请退款，等待陪玩师处理", (String) null);
        }
        if (o.status == WAITING) {
            notice(o.pwUid, o, "已取消：" + cause);
        }
        end(o, cause);
        return Reply.ok("取消成功", (String) null);
    }

    /** v3/pw_confirm_cancel.json: status 1 the playmate agrees to the boss's refund, 2 refuses it. */
    MockResponse answerRefund(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.pwUid.equals(pw.uid)) {
            return Reply.fail("订单不存在");
        }
        refundLapsed(o);
        if (o.cancelled || o.status != REFUNDING) {
            return Reply.fail("订单状态已改变");
        }
        if (in.param("status").equals("1")) {
            end(o, o.cancelCause);
            notice(o.bossUid, o, "陪玩已同意退款");
        } else if (in.param("status").equals("2")) {
            o.status = REFUND_REFUSED;
            notice(o.bossUid, o, "陪玩已拒绝退款，你可以申诉");
        } else {
            return Reply.fail("请选择是否同意退款");
        }
        return Reply.ok("success", (String) null);
    }

    /** v3/user_appeal_order.json: the boss appeals the playmate's refusal of the refund. */
    MockResponse appeal(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.bossUid.equals(boss.uid)) {
            return Reply.fail("订单不存在");
        }
        if (o.cancelled || o.status != REFUND_REFUSED) {
            return Reply.fail("订单状态已改变");
        }
        o.status = APPEALED;
        o.appeal = 1;
        o.appealedAt = now();
        notice(o.pwUid, o, "已申诉，等待客服处理");
        return Reply.ok("success", (String) null);
    }

    /** Customer service decides an appeal: the boss refunded, or the order under way again. */
    boolean settleAppeal(String orderId, boolean refund) {
        Order o = orders.get(orderId);
        if (o == null || o.cancelled || o.status != APPEALED) {
            return false;
        }
        if (refund) {
            o.appeal = 2;
            end(o, o.cancelCause);
        } else {
            o.appeal = 3;
            o.status = UNDER_WAY;
        }
        notice(o.bossUid, o, refund ? "申诉成功，已退款" : "申诉未通过，订单继续进行");
        return true;
    }

    /** v3/pw_refuse_order.json: the playmate refuses a paid order; the boss gets the money back. */
    MockResponse refuse(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.pwUid.equals(pw.uid)) {
            return Reply.fail("订单不存在");
        }
        if (o.cancelled || o.status != WAITING) {
            return Reply.fail("订单状态已改变");
        }
        end(o, in.param("reason").isEmpty() ? "陪玩师拒绝接单" : in.param("reason"));
        notice(o.bossUid, o, "陪玩拒绝接单：" + o.cancelCause);
        return Reply.ok("已拒绝接单", (String) null);
    }

    /** v1/pw_confirm_order.json: the playmate takes a paid order. */
    MockResponse accept(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.pwUid.equals(pw.uid)) {
            return Reply.fail("订单不存在");
        }
        if (o.cancelled || o.status != WAITING) {
            return Reply.fail("订单状态已改变");
        }
        o.status = UNDER_WAY;
        o.received = now();
        notice(o.bossUid, o, "陪玩已接单");
        return Reply.ok("接单成功", new JsonObject());
    }

    /** The coupon a boss gets for each completed order (the stand-in's figures): 5 yuan off 30, for 7 days. */
    static final String NODE_COUPON = "订单完成奖励";
    static final long NODE_COUPON_FEN = 500;
    static final long NODE_COUPON_FULL_FEN = 3000;
    static final int NODE_COUPON_DAYS = 7;

    /** v1/confirmOrder.json: the boss confirms an order under way; the playmate is paid and the boss gets a coupon. */
    MockResponse confirm(Incoming in) {
        Accounts.User boss = accounts.byToken(in.param("token"));
        if (boss == null) {
            return Reply.expired();
        }
        Order o = orders.get(in.param("order_id"));
        if (o == null || !o.bossUid.equals(boss.uid)) {
            return Reply.fail("订单不存在");
        }
        if (o.cancelled || (o.status != UNDER_WAY && o.status != REFUND_REFUSED)) {
            return Reply.fail("订单状态已改变");
        }
        o.status = COMPLETED;
        o.completed = now();
        notice(o.pwUid, o, "已完成");
        if (o.orderClass == 3) {
            o.salaryId = inviteSalary.completed(accounts.byUid(o.pwUid), boss, o.service.name, o.count,
                    o.service.unit, o.orderFen, o.completed);
        } else {
            wallet.credit(accounts.byUid(o.pwUid), o.payFen, "订单收入-" + o.service.name);
        }
        boss.nodeCouponDue = true;
        wallet.treasury.grantCoupon(boss, NODE_COUPON, NODE_COUPON_FEN, NODE_COUPON_FULL_FEN, NODE_COUPON_DAYS);
        // The boss's level rise (UpGradeInfoBean) and the coupon given for the order
        // (BossChildFragment opens it by its title).
        JsonObject data = levels.upgrade(boss);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("title", NODE_COUPON);
        data.add("nodeCoupon", coupon);
        return Reply.ok("订单已完成", data);
    }

    // ---------------------------------------------------------------- read by Playmates

    /** The service of a completed, not cancelled order the boss placed, or null. */
    Service completedService(String orderId, String bossUid) {
        Order o = orders.get(orderId);
        if (o == null || !o.bossUid.equals(bossUid) || o.cancelled || o.status != COMPLETED) {
            return null;
        }
        return o.service;
    }

    /** The boss reviewed the order. */
    void appraised(String orderId) {
        Order o = orders.get(orderId);
        o.appraised = true;
        o.appraisedAt = now();
    }

    /** The playmate of an order, or null. */
    String playmateOf(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.pwUid;
    }

    /** How many orders of this service (all classes when classId is null) the playmate completed. */
    int completedCount(String pwUid, String classId) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.pwUid.equals(pwUid) && !o.cancelled && o.status == COMPLETED
                    && (classId == null || o.service.classId.equals(classId))) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- helpers

    /** An order notice to the user (uid) about the order: its service, then what happened. */
    private void notice(String uid, Order o, String what) {
        notices.order(accounts.byUid(uid), o.service.name + "订单" + what);
    }

    private void end(Order o, String cause) {
        o.cancelled = true;
        o.cancelCause = cause;
        o.cancelledAt = now();
        if (o.paid > 0 && o.payFen > 0) {
            wallet.credit(accounts.byUid(o.bossUid), o.payFen, "订单退款-" + o.service.name);
        }
    }

    /** A row of the lists (OrderBean); the other party's name and face. Money in fen. */
    private JsonObject row(Order o, boolean asPlaymate) {
        Accounts.User other = accounts.byUid(asPlaymate ? o.bossUid : o.pwUid);
        JsonObject r = new JsonObject();
        r.addProperty("order_id", o.id);
        r.addProperty("order_num", String.valueOf(o.count));
        r.addProperty("order_type", o.service.classId);
        r.addProperty("order_class", o.orderClass);
        r.addProperty("order_status", String.valueOf(o.status));
        r.addProperty("cancel_order_status", o.cancelled ? "1" : o.refundAsked ? "2" : "0");
        r.addProperty("cancel_order_cause", o.cancelCause);
        r.addProperty("appeal_status", o.appeal);
        r.addProperty("is_appraise", o.appraised ? "1" : "0");
        // The invite salary: 0 to claim, 1 claimed, 3 frozen.
        r.addProperty("free_flash_money_status", o.salaryId == null ? 0 : inviteSalary.status(o.salaryId));
        r.addProperty("name", o.service.name);
        r.addProperty("unit", o.service.unit);
        r.addProperty("app_icon_path", catalog.icon(catalog.gameClass(o.service.classId)));
        r.addProperty("order_remark", o.remark);
        r.addProperty("order_money", String.valueOf(o.orderFen));
        r.addProperty("pay_money", String.valueOf(o.payFen));
        r.addProperty("place_order_time", String.valueOf(o.placed));
        r.addProperty("second", second(o));
        r.addProperty("uid", o.bossUid);
        r.addProperty("pw_uid", o.pwUid);
        r.addProperty("nickname", other.nickname);
        r.addProperty("avatar", other.avatar);
        r.addProperty("avatar_frame", other.avatarFrame);
        r.addProperty("user_contact", o.contact);
        r.addProperty("mobile", o.mobile);
        r.addProperty("wechat", o.wechat);
        return r;
    }

    /** Seconds left of the current stage: paying, answering, the booked hours, a refund's or an appeal's answer. */
    private static long second(Order o) {
        if (o.cancelled) {
            return 0;
        }
        long left;
        switch (o.status) {
            case UNPAID:
                left = o.placed + ANSWER_WINDOW_S - now();
                break;
            case WAITING:
                left = o.paid + ANSWER_WINDOW_S - now();
                break;
            case UNDER_WAY:
            case REFUND_REFUSED:
                left = o.received + o.count * 3600L - now();
                break;
            case REFUNDING:
                left = o.refundAskedAt + REFUND_WINDOW_S - now();
                break;
            case APPEALED:
                left = o.appealedAt + APPEAL_WINDOW_S - now();
                break;
            default:
                left = 0;
        }
        return Math.max(0, left);
    }

    /** A refund the playmate left unanswered for twelve hours is made. */
    private void refundLapsed(Order o) {
        if (!o.cancelled && o.status == REFUNDING && now() - o.refundAskedAt >= REFUND_WINDOW_S) {
            end(o, o.cancelCause);
        }
    }

    private String tradeString(Order order, String payType) {
        String no = "PW" + order.placed + order.count + order.pwUid;
        return payType.equals("2")
                ? "out_trade_no=" + no + "&total_amount=" + Wallet.yuan(order.payFen) + "&subject=" + order.service.name
                : "{\"prepayid\":\"" + no + "\",\"package\":\"Sign=WXPay\"}";
    }

    /** The service's voice clip as a URL, "" for none. */
    String mediaUrl(Service s) {
        return s.mediaId.isEmpty() ? "" : fileUrl.apply(s.mediaId);
    }

    /** The services orders can be placed with (passed and switched on). */
    List<Service> servicesOf(Accounts.User pw) {
        List<Service> on = new ArrayList<>();
        for (Service s : services(pw)) {
            if (s.status == Service.ON) {
                on.add(s);
            }
        }
        return on;
    }

    private Service service(String pwUid, String classId) {
        Accounts.User pw = accounts.byUid(pwUid);
        if (pw == null || !pw.pwStatus.equals("1")) {
            return null;
        }
        for (Service s : servicesOf(pw)) {
            if (s.classId.equals(classId)) {
                return s;
            }
        }
        return null;
    }

    private static int count(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The paid orders placed with the playmate, newest first, as the order lists' rows with the
     * times paid and completed (epoch seconds) and the class name: what the assistant counts.
     */
    List<JsonObject> playmateRows(Accounts.User pw) {
        List<JsonObject> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (o.pwUid.equals(pw.uid) && o.paid > 0) {
                JsonObject r = row(o, true);
                r.addProperty("pay_order_time", o.paid);
                r.addProperty("completed", o.completed);
                r.addProperty("class_name", o.service.name);
                rows.add(r);
            }
        }
        return rows;
    }
}
