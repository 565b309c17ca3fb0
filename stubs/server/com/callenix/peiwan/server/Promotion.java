// Stand-in for the app's backend: a playmate's self-promotion (auto-reply, discounts, 8-yuan trial, deposit, phone reminder, off-site promotion).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Keeps each user's promotion settings as the screens of the service manager's second tab save
 * them. Deposits and phone-reminder months paid from the balance go through {@link Wallet};
 * Alipay and WeChat get an order string and stay unpaid. Callers hold the server's lock.
 */
final class Promotion {

    /** The deposit amounts offered (yuan); the deposit switch needs at least the first. */
    static final int[] BAIL_YUAN = {100, 200, 500, 1000};
    /** Phone-reminder prices (yuan) for 1, 3 and 12 months. */
    static final int[][] REMIND_MONTHS_YUAN = {{1, 10}, {3, 27}, {12, 100}};
    /** The discount of each of the three custom discounts (percent of the price: 95 is 9.5折). */
    static final int[] DISCOUNT_PERCENTS = {95, 90, 85};

    private static final class Settings {
        String welcome = "";
        String discount = "0,0,0";
        boolean discountSet;
        long trialStart;
        long trialEnd;
        JsonArray trialIds = new JsonArray();
        JsonArray trialNames = new JsonArray();
        long bondFen;
        boolean bondOn;
        int remindDays;
        boolean remindOn;
        boolean renew;
        boolean outside;
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final Orders orders;
    private final Map<String, Settings> settings = new HashMap<>();
    /** The promotion page the operators publish (v3/promote_link), empty until then. */
    String linkName = "";
    String linkUrl = "";

    Promotion(Accounts accounts, Wallet wallet, Orders orders) {
        this.accounts = accounts;
        this.wallet = wallet;
        this.orders = orders;
    }

    /** v3/promote_link.json: the operators' promotion page, when there is one (SpreadBean). */
    MockResponse link(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        if (!linkUrl.isEmpty()) {
            data.addProperty("link_name", linkName);
            data.addProperty("link_url", linkUrl);
        }
        return Reply.ok("success", data);
    }

    /** v2/getWelcome.json and v2/setWelcome.json: the auto-reply to a first message. */
    MockResponse welcome(Incoming in, boolean save) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (save) {
            String text = in.param("welcome").trim();
            if (text.isEmpty() || text.length() > 80) {
                return Reply.fail("自动回复内容为1-80个字");
            }
            of(user).welcome = text;
            return Reply.ok("保存成功", (String) null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("welcome", of(user).welcome);
        return Reply.ok("success", data);
    }

    /**
     * v1/get_order_discount.json and v1/order_discount.json: the hours from which each of the
     * three custom discounts applies ("3,0,8"; 0 off). They become the playmate's own discount
     * steps, which the service page shows and the order form applies.
     */
    MockResponse discount(Incoming in, boolean save) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        if (save) {
            String[] parts = in.param("discount").split(",", -1);
            if (parts.length != 3) {
                return Reply.fail("折扣格式错误");
            }
            Map<Integer, Integer> steps = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                int hours = -1;
                try {
                    hours = Integer.parseInt(parts[i]);
                } catch (NumberFormatException e) {
                    // Not a whole number of hours: refused below.
                }
                if (hours < 0) {
                    return Reply.fail("请输入整数小时数");
                }
                if (hours > 0) {
                    steps.merge(hours, DISCOUNT_PERCENTS[i], Math::min);
                }
            }
            Map<Integer, Integer> own = orders.ownDiscounts(user);
            own.clear();
            own.putAll(steps);
            s.discount = in.param("discount");
            s.discountSet = true;
            return Reply.ok("保存成功", (String) null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("discount", s.discount);
        data.addProperty("is_modify", s.discountSet);
        return Reply.ok("success", data);
    }

    /** v1/getpwservices.json: the playmate's services open to orders, for the 8-yuan trial. */
    MockResponse services(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray data = new JsonArray();
        for (Orders.Service s : orders.servicesOf(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("class_id", s.classId);
            o.addProperty("name", s.name);
            o.addProperty("price", Wallet.yuan(s.priceFen));
            o.addProperty("unit", s.unit);
            data.add(o);
        }
        return Reply.ok("success", data);
    }

    /** v1/check_experience.json: code 1 with the trial (EightBean) while one is booked and not over. */
    MockResponse trial(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        if (s.trialEnd <= System.currentTimeMillis() / 1000) {
            return Reply.fail("未参加8元体验");
        }
        JsonObject data = new JsonObject();
        data.addProperty("stimer", String.valueOf(s.trialStart));
        data.addProperty("etimer", String.valueOf(s.trialEnd));
        data.add("name", s.trialNames);
        data.add("class_id", s.trialIds);
        return Reply.ok("success", data);
    }

    /** v1/addactservice.json: books the 8-yuan trial for some of the playmate's services. */
    MockResponse joinTrial(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        long begin;
        long end;
        try {
            begin = format.parse(in.param("begin")).getTime() / 1000;
            end = format.parse(in.param("end")).getTime() / 1000;
        } catch (ParseException e) {
            return Reply.fail("请选择时间");
        }
        if (end <= begin || end <= System.currentTimeMillis() / 1000) {
            return Reply.fail("请选择正确的时间");
        }
        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        for (String id : in.param("class_id").split(",")) {
            Orders.Service service = null;
            for (Orders.Service s : orders.servicesOf(user)) {
                service = s.classId.equals(id) ? s : service;
            }
            if (service == null) {
                return Reply.fail("请选择游戏");
            }
            ids.add(id);
            names.add(service.name);
        }
        Settings s = of(user);
        s.trialStart = begin;
        s.trialEnd = end;
        s.trialIds = ids;
        s.trialNames = names;
        return Reply.ok("报名成功", (String) null);
    }

    /** v2/bondMoney.json: the deposit paid, its switch and the balance to pay from (CautionMoneyBean). */
    MockResponse bond(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        JsonObject data = new JsonObject();
        data.addProperty("bond_money", s.bondFen / 100);
        data.addProperty("bond_status", s.bondOn ? 1 : 0);
        data.addProperty("money", user.money);
        data.addProperty("frozen_money", s.bondFen / 100);
        data.addProperty("user_money", Wallet.fen(user) / 100);
        JsonArray list = new JsonArray();
        for (int yuan : BAIL_YUAN) {
            JsonObject o = new JsonObject();
            o.addProperty("money", yuan);
            list.add(o);
        }
        data.add("bail_list", list);
        return Reply.ok("success", data);
    }

    /** v2/bondSwitch.json: turns instant acceptance on (with enough deposit) or off. */
    MockResponse bondSwitch(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        if (!s.bondOn && s.bondFen < BAIL_YUAN[0] * 100L) {
            return Reply.fail("保证金不足" + BAIL_YUAN[0] + "元，请先缴纳保证金");
        }
        s.bondOn = !s.bondOn;
        return Reply.ok(s.bondOn ? "已开启" : "已关闭", (String) null);
    }

    /** v2/paybond.json: moneyt yuan of deposit; paytype 1 from the balance, 2 Alipay, 3 WeChat. */
    MockResponse payBond(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long fen = Wallet.parseFen(in.param("moneyt"));
        if (fen <= 0) {
            return Reply.fail("请输入正确的金额");
        }
        String payType = in.param("paytype");
        if (payType.equals("1")) {
            if (!wallet.spend(user, fen, "缴纳保证金")) {
                return Reply.fail("余额不足，请更换支付方式");
            }
            of(user).bondFen += fen;
            return Reply.ok("缴纳成功", (String) null);
        }
        return unpaidOrder(payType, fen, "缴纳保证金", "pay_code");
    }

    /** v3/phone_status.json: the phone reminder (PhoneRemindInfoBean). */
    MockResponse remind(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        JsonObject data = new JsonObject();
        data.addProperty("days", s.remindDays);
        data.addProperty("renew", s.renew ? 1 : 0);
        data.addProperty("is_open", s.remindOn ? 1 : 0);
        data.addProperty("status", s.remindDays > 0 ? 1 : 0);
        data.addProperty("money", Wallet.yuan(Wallet.fen(user)));
        JsonArray list = new JsonArray();
        for (int[] price : REMIND_MONTHS_YUAN) {
            JsonObject o = new JsonObject();
            o.addProperty("money", price[1]);
            list.add(o);
        }
        data.add("money_list", list);
        return Reply.ok("success", data);
    }

    /** v3/vsmsrenew.json (auto renewal) and v3/vsmsswitch.json (the reminder on/off). */
    MockResponse remindToggle(Incoming in, boolean renewal) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        if (s.remindDays <= 0) {
            return Reply.fail("请先开通电话提醒");
        }
        if (renewal) {
            s.renew = !s.renew;
        } else {
            s.remindOn = !s.remindOn;
        }
        return Reply.ok("设置成功", (String) null);
    }

    /** v3/kt_phone_vsms.json: months of phone reminder; paytype 1 from the balance, else an unpaid order. */
    MockResponse buyRemind(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int[] price = null;
        for (int[] p : REMIND_MONTHS_YUAN) {
            price = String.valueOf(p[0]).equals(in.param("months")) ? p : price;
        }
        if (price == null) {
            return Reply.fail("请选择开通时长");
        }
        String payType = in.param("paytype");
        if (payType.equals("1")) {
            if (!wallet.spend(user, price[1] * 100L, "开通电话提醒")) {
                return Reply.fail("余额不足，请更换支付方式");
            }
            Settings s = of(user);
            s.remindDays += price[0] * 30;
            s.remindOn = true;
            return Reply.ok("开通成功", (String) null);
        }
        return unpaidOrder(payType, price[1] * 100L, "开通电话提醒", "android");
    }

    /** v3/get_outside_promotion.json and v3/outside_promotion.json (status 1 on, 0 off). */
    MockResponse outside(Incoming in, boolean save) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Settings s = of(user);
        if (save) {
            String status = in.param("status");
            if (!status.equals("0") && !status.equals("1")) {
                return Reply.fail("状态错误");
            }
            s.outside = status.equals("1");
            return Reply.ok(s.outside ? "已开启站外推广" : "已关闭站外推广", (String) null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("outside_promotion_status", s.outside ? 1 : 0);
        return Reply.ok("success", data);
    }

    /** An Alipay (2) or WeChat (3) order string under data.key; the payment never arrives here. */
    private static MockResponse unpaidOrder(String payType, long fen, String subject, String key) {
        if (!payType.equals("2") && !payType.equals("3")) {
            return Reply.fail("请选择支付方式");
        }
        String no = "PB" + System.nanoTime();
        JsonObject data = new JsonObject();
        data.addProperty(key, payType.equals("2")
                ? "out_trade_no=" + no + "&total_amount=" + Wallet.yuan(fen) + "&subject=" + subject
                : "{\"prepayid\":\"" + no + "\",\"package\":\"Sign=WXPay\"}");
        return Reply.ok("success", data);
    }

    private Settings of(Accounts.User user) {
        Settings s = settings.get(user.uid);
        if (s == null) {
            s = new Settings();
            settings.put(user.uid, s);
        }
        return s;
    }
}
