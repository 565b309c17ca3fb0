// Stand-in for the app's backend: the wallet (balance, diamonds, recharges and their records).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * The balance is kept in fen and written through to the user's "money" (yuan text, what the login
 * and user-info answers carry), diamonds to the user's "diamond". Recharges through Alipay or
 * WeChat only make a pending order: the SDK stand-ins never pay, and no payment notice ever
 * reaches the server, so the balance does not change. Callers hold the server's lock.
 */
final class Wallet {

    /** Diamonds one yuan of balance buys. */
    static final long DIAMONDS_PER_YUAN = 10;
    private static final int MAX_RECHARGE_FEN = 5000000;

    /** One line of the balance or diamond detail (WalletCommonBean). */
    private static final class Entry {
        final String title;
        final long time = System.currentTimeMillis();
        /** Signed amount: fen for the balance, diamonds for diamonds. */
        final long amount;

        Entry(String title, long amount) {
            this.title = title;
            this.amount = amount;
        }
    }

    /** What the wallet keeps besides the two figures on the user. */
    private static final class Purse {
        final List<Entry> money = new ArrayList<>();
        final List<Entry> diamonds = new ArrayList<>();
        /** Alipay/WeChat recharges waiting for a payment that never comes: trade number -> fen. */
        final Map<String, Long> pending = new HashMap<>();
    }

    private final Accounts accounts;
    private final Map<String, Purse> purses = new HashMap<>();
    /** The coupons, red packets and real-name state the overview counts (set by Treasury). */
    Treasury treasury;

    Wallet(Accounts accounts) {
        this.accounts = accounts;
    }

    // ---------------------------------------------------------------- used by Orders

    static long fen(Accounts.User user) {
        return parseFen(user.money);
    }

    /** Takes fen from the balance with a detail line; false when the balance is short. */
    boolean spend(Accounts.User user, long amount, String title) {
        if (amount < 0 || fen(user) < amount) {
            return false;
        }
        user.money = yuan(fen(user) - amount);
        purse(user).money.add(0, new Entry(title, -amount));
        return true;
    }

    void credit(Accounts.User user, long amount, String title) {
        user.money = yuan(fen(user) + amount);
        purse(user).money.add(0, new Entry(title, amount));
    }

    /** What the user spent on the detail lines whose title starts so: fen of the balance, or diamonds. */
    long spent(Accounts.User user, String titlePrefix, boolean diamonds) {
        long sum = 0;
        for (Entry e : diamonds ? purse(user).diamonds : purse(user).money) {
            if (e.amount < 0 && e.title.startsWith(titlePrefix)) {
                sum -= e.amount;
            }
        }
        return sum;
    }

    /** Takes diamonds with a diamond detail line; false when the user has too few. */
    boolean spendDiamonds(Accounts.User user, long diamonds, String title) {
        if (diamonds < 0 || user.diamond < diamonds) {
            return false;
        }
        user.diamond -= diamonds;
        purse(user).diamonds.add(0, new Entry(title, -diamonds));
        return true;
    }

    // ---------------------------------------------------------------- endpoints

    /** v1/wallet.json: balance, diamonds, coupons, red packets, real-name state (WalletBean). */
    MockResponse overview(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", user.money);
        data.addProperty("diamond", String.valueOf(user.diamond));
        data.addProperty("reds", String.valueOf(treasury == null ? 0 : treasury.unopenedReds(user)));
        data.addProperty("coupons", String.valueOf(treasury == null ? 0 : treasury.unusedCoupons(user)));
        data.addProperty("realname_status", treasury == null ? "0" : treasury.realnameStatus(user));
        return Reply.ok("success", data);
    }

    /** v3/getMoney.json: balance and diamonds (MoneyBean). */
    MockResponse money(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", user.money);
        data.addProperty("diamond", user.diamond);
        data.addProperty("red_envelope_ratio", RoomFun.RED_ENVELOPE_RATIO);
        return Reply.ok("success", data);
    }

    /**
     * v1/recharge.json: an Alipay (pay_type 2) or WeChat (3) order for recharge_money yuan, of
     * the balance or (recharge_type 2) of diamonds. Answers the order string the SDK takes; the
     * money arrives only when the payment service tells the server, which never happens here.
     */
    MockResponse recharge(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String payType = in.param("pay_type");
        if (!payType.equals("2") && !payType.equals("3")) {
            return Reply.fail("请选择支付方式");
        }
        long amount = parseFen(in.param("recharge_money"));
        if (amount <= 0 || amount > MAX_RECHARGE_FEN) {
            return Reply.fail("请输入正确的充值金额");
        }
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        purse(user).pending.put(tradeNo, amount);
        String subject = in.param("recharge_type").equals("2") ? "充值钻石" : "充值余额";
        JsonObject data = new JsonObject();
        if (payType.equals("2")) {
            data.addProperty("android", "out_trade_no=" + tradeNo + "&total_amount=" + yuan(amount)
                    + "&subject=" + subject);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("noncestr", tradeNo.substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            data.addProperty("android", wx.toString());
        }
        return Reply.ok("success", data);
    }

    /** v1/rechargeDiamond.json: price yuan of balance become diamonds. */
    MockResponse balanceToDiamonds(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long amount = parseFen(in.param("price"));
        if (amount <= 0 || amount % 10 != 0) {
            return Reply.fail("请输入正确的金额");
        }
        if (fen(user) < amount) {
            return Reply.fail("余额不足，请更换支付方式");
        }
        long diamonds = amount * DIAMONDS_PER_YUAN / 100;
        spend(user, amount, "兑换钻石");
        user.diamond += diamonds;
        purse(user).diamonds.add(0, new Entry("余额兑换钻石", diamonds));
        return Reply.ok("兑换成功，获得" + diamonds + "钻石", (String) null);
    }

    /** v1/finance_lists.json: balance lines, type "1" income, "-1" spending, "" all. */
    MockResponse balanceDetail(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("type");
        return detail(purse(user).money, type.equals("1"), type.equals("-1"), true, in.param("page"));
    }

    /** v1/diamond_lists.json: diamond lines, type "2" income, "1" spending, "" all. */
    MockResponse diamondDetail(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("type");
        return detail(purse(user).diamonds, type.equals("2"), type.equals("1"), false, in.param("page"));
    }

    private MockResponse detail(List<Entry> entries, boolean onlyIn, boolean onlyOut, boolean money, String page) {
        List<JsonObject> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Entry e : entries) {
            if ((onlyIn && e.amount < 0) || (onlyOut && e.amount > 0)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("title", e.title);
            row.addProperty("add_time", format.format(new Date(e.time)));
            String sign = e.amount < 0 ? "-" : "+";
            long abs = Math.abs(e.amount);
            row.addProperty("money", sign + (money ? yuan(abs) : String.valueOf(abs)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, page));
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- helpers

    private Purse purse(Accounts.User user) {
        Purse purse = purses.get(user.uid);
        if (purse == null) {
            purse = new Purse();
            purses.put(user.uid, purse);
        }
        return purse;
    }

    /** "12.5" / "1,200.50" yuan -> fen; -1 when it is no amount. */
    static long parseFen(String yuan) {
        try {
            java.math.BigDecimal value = new java.math.BigDecimal(yuan.replace(",", "").trim());
            if (value.scale() > 2) {
                return -1;
            }
            return value.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            return -1;
        }
    }

    static String yuan(long fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
