// Stand-in for the app's backend: the rest of the wallet (received gifts and their exchange, coupons, red-packet codes, salary withdrawals).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Keeps what the wallet screens list besides the balance and diamonds: gifts users gave each other
 * (until the receiver exchanges them), coupons, red packets, the payee of the salary and its
 * withdrawals. Money moves through {@link Wallet} (credit / spend, with their detail lines).
 * Coupon CDKs and red-packet codes exist only when the operators issue them (StandInServer's
 * hooks). Callers hold the server's lock.
 */
final class Treasury {

    /** Kinds of a given gift: a room/profile gift, a naming (sponsor), a guard, a gold-bean gift. */
    static final int GIFT = 1;
    static final int NAMING = 2;
    static final int GUARD = 3;
    static final int GOLD = 4;

    /** Share of the diamonds' worth a receiver gets when exchanging diamond gifts for money. */
    static final int EXCHANGE_PERCENT = 50;
    /** Share of a gold-bean gift's worth a receiver gets back as gold beans. */
    static final int GOLD_PERCENT = 80;
    /** Smallest withdrawal of the salary, in fen. */
    static final long MIN_CASH_FEN = 1000;
    /** The SMS code type the salary screen asks for (v1/user_sms_code.json type 4). */
    static final String CASH_CODE_TYPE = "4";

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** How long a crown (naming) is held; one given while another runs starts when that ends. */
    static final long CROWN_MS = 7 * DAY_MS;

    /** One gift given: unit is diamonds per piece (gold beans for GOLD). */
    private static final class Given {
        final String fromUid;
        final String toUid;
        final int kind;
        final String name;
        final String icon;
        final int guardCfgId;
        final long unit;
        final int num;
        final long time = System.currentTimeMillis();
        boolean exchanged;
        /** A crown's naming (the text its giver typed, else its name) and when it is held from (ms). */
        String naming;
        long starts;

        Given(String fromUid, String toUid, int kind, String name, String icon, int guardCfgId, long unit, int num) {
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.kind = kind;
            this.name = name;
            this.icon = icon;
            this.guardCfgId = guardCfgId;
            this.unit = unit;
            this.num = num;
        }
    }

    private static final class Coupon {
        final String id;
        final String desc;
        final long moneyFen;
        final long fullFen;
        final long endsAt;
        boolean used;

        Coupon(String id, String desc, long moneyFen, long fullFen, long endsAt) {
            this.id = id;
            this.desc = desc;
            this.moneyFen = moneyFen;
            this.fullFen = fullFen;
            this.endsAt = endsAt;
        }

        boolean expired() {
            return System.currentTimeMillis() > endsAt;
        }
    }

    /** A coupon CDK the operators issued: every user may redeem it once. */
    private static final class CouponCode {
        final String desc;
        final long moneyFen;
        final long fullFen;
        final int days;
        final Set<String> redeemedBy = new HashSet<>();

        CouponCode(String desc, long moneyFen, long fullFen, int days) {
            this.desc = desc;
            this.moneyFen = moneyFen;
            this.fullFen = fullFen;
            this.days = days;
        }
    }

    /** A red-packet code the operators issued: one redemption in all. */
    private static final class RedCode {
        final long moneyFen;
        final String describe;
        String redeemedBy;

        RedCode(long moneyFen, String describe) {
            this.moneyFen = moneyFen;
            this.describe = describe;
        }
    }

    private static final class Red {
        final String id;
        final long moneyFen;
        final String describe;
        final long time = System.currentTimeMillis();
        boolean opened;

        Red(String id, long moneyFen, String describe) {
            this.id = id;
            this.moneyFen = moneyFen;
            this.describe = describe;
        }
    }

    private static final class Withdrawal {
        final long fen;
        final String info;
        final long time = System.currentTimeMillis();
        boolean paid;

        Withdrawal(long fen, String info) {
            this.fen = fen;
            this.info = info;
        }
    }

    /** What one user holds here. */
    private static final class Chest {
        final List<Coupon> coupons = new ArrayList<>();
        final List<Red> reds = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        long goldBeans;
        String realname = "";
        String alipay = "";
    }

    private final Accounts accounts;
    private final Wallet wallet;
    /** The real-name applications under review (set by RealName). */
    RealName realName;
    /** The messages tab's notices, set by the server. */
    Notices notices;
    private final List<Given> gifts = new ArrayList<>();
    private final Map<String, CouponCode> couponCodes = new HashMap<>();
    private final Map<String, RedCode> redCodes = new HashMap<>();
    private final Map<String, Chest> chests = new HashMap<>();
    private long nextId = 1;

    Treasury(Accounts accounts, Wallet wallet) {
        this.accounts = accounts;
        this.wallet = wallet;
        wallet.treasury = this;
    }

    // ---------------------------------------------------------------- used by other areas and the hooks

    /** Records a gift given (the gift sending of rooms, profiles and chat calls this). */
    void recordGift(Accounts.User from, Accounts.User to, int kind, String name, String icon,
                    int guardCfgId, long unit, int num) {
        Given g = new Given(from.uid, to.uid, kind, name, icon, guardCfgId, unit, num);
        g.naming = name;
        g.starts = kind == NAMING ? Math.max(g.time, crownEnds(to.uid)) : g.time;
        gifts.add(0, g);
    }

    /** Records a crown given with the naming its giver typed (the crown sending outside rooms). */
    void recordCrown(Accounts.User from, Accounts.User to, String name, String icon, long unit, String naming) {
        recordGift(from, to, NAMING, name, icon, 0, unit, 1);
        gifts.get(0).naming = naming;
    }

    /** The guards given, newest first: {from uid, to uid, guard level (at least 1), time given (ms)}. */
    List<String[]> guards() {
        List<String[]> list = new ArrayList<>();
        for (Given g : gifts) {
            if (g.kind == GUARD) {
                list.add(new String[]{g.fromUid, g.toUid, String.valueOf(Math.max(1, g.guardCfgId)), String.valueOf(g.time)});
            }
        }
        return list;
    }

    /** The user's unused, unexpired coupons as the order page lists them (CouponsBean: id, desc, money yuan). */
    JsonArray usableCoupons(Accounts.User user) {
        JsonArray list = new JsonArray();
        for (Coupon c : chest(user).coupons) {
            if (!c.used && !c.expired()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("desc", c.desc);
                o.addProperty("money", plain(c.moneyFen));
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Fen the user's coupon takes off an order of orderFen: 0 for no coupon ("" id), -1 when it is
     * not theirs, used, expired or the order is below its threshold. use marks it used.
     */
    long couponOff(Accounts.User user, String id, long orderFen, boolean use) {
        if (id.isEmpty()) {
            return 0;
        }
        for (Coupon c : chest(user).coupons) {
            if (c.id.equals(id) && !c.used && !c.expired() && orderFen >= c.fullFen) {
                c.used = use;
                return Math.min(c.moneyFen, orderFen);
            }
        }
        return -1;
    }

    /** Pieces of the gift (kind GIFT, by name) the user has received. */
    int receivedPieces(String uid, String name) {
        int n = 0;
        for (Given g : gifts) {
            if (g.kind == GIFT && g.toUid.equals(uid) && g.name.equals(name)) {
                n += g.num;
            }
        }
        return n;
    }

    /** The crown (naming) the user holds now: {its name, its naming}; null for none. */
    String[] crown(String uid) {
        long now = System.currentTimeMillis();
        for (Given g : gifts) {
            if (g.kind == NAMING && g.toUid.equals(uid) && g.starts <= now && now < g.starts + CROWN_MS) {
                return new String[]{g.name, g.naming};
            }
        }
        return null;
    }

    /** When the last crown given to the user (held or reserved) ends (ms), 0 for none. */
    long crownEnds(String uid) {
        for (Given g : gifts) {
            if (g.kind == NAMING && g.toUid.equals(uid)) {
                return g.starts + CROWN_MS;
            }
        }
        return 0;
    }

    /** The avatars of the user's guards (givers of guard gifts), the most diamonds first, at most three. */
    JsonArray guards(String uid) {
        final Map<String, Long> worth = new HashMap<>();
        for (Given g : gifts) {
            if (g.kind == GUARD && g.toUid.equals(uid)) {
                Long had = worth.get(g.fromUid);
                worth.put(g.fromUid, (had == null ? 0 : had) + g.unit * g.num);
            }
        }
        List<String> givers = new ArrayList<>(worth.keySet());
        java.util.Collections.sort(givers, (a, b) -> Long.compare(worth.get(b), worth.get(a)));
        JsonArray list = new JsonArray();
        for (String giver : givers.subList(0, Math.min(3, givers.size()))) {
            list.add(accounts.byUid(giver).avatar);
        }
        return list;
    }

    void issueCouponCode(String cdk, String desc, long moneyFen, long fullFen, int days) {
        couponCodes.put(cdk, new CouponCode(desc, moneyFen, fullFen, days));
    }

    /** Gives the user a coupon valid for days from now (days <= 0: already expired), with a system notice of it. */
    void grantCoupon(Accounts.User user, String desc, long moneyFen, long fullFen, int days) {
        long ends = days > 0 ? System.currentTimeMillis() + days * DAY_MS : System.currentTimeMillis() - DAY_MS;
        chest(user).coupons.add(0, new Coupon(String.valueOf(nextId++), desc, moneyFen, fullFen, ends));
        notices.admin(user, Notices.SHOW_COUPONS, "你获得了一张" + plain(moneyFen) + "元优惠券：" + desc, "");
    }

    /**
     * Uses an unused coupon of the user on an order of orderFen (for the order payment); the fen
     * it takes off, or -1 when the coupon cannot be used.
     */
    long useCoupon(Accounts.User user, String id, long orderFen) {
        for (Coupon c : chest(user).coupons) {
            if (c.id.equals(id) && !c.used && !c.expired() && orderFen >= c.fullFen) {
                c.used = true;
                return Math.min(c.moneyFen, orderFen);
            }
        }
        return -1;
    }

    void issueRedCode(String cdkey, long moneyFen, String describe) {
        redCodes.put(cdkey, new RedCode(moneyFen, describe));
    }

    /** The real-name review passed: withdrawals go to this Alipay account. */
    void realNamePassed(Accounts.User user, String realname, String alipay) {
        Chest chest = chest(user);
        chest.realname = realname;
        chest.alipay = alipay;
    }

    /** The operators paid out the user's pending withdrawals. */
    void payWithdrawals(Accounts.User user) {
        for (Withdrawal w : chest(user).withdrawals) {
            w.paid = true;
        }
    }

    /** For the wallet overview (WalletBean). */
    int unusedCoupons(Accounts.User user) {
        int n = 0;
        for (Coupon c : chest(user).coupons) {
            if (!c.used && !c.expired()) {
                n++;
            }
        }
        return n;
    }

    int unopenedReds(Accounts.User user) {
        int n = 0;
        for (Red r : chest(user).reds) {
            if (!r.opened) {
                n++;
            }
        }
        return n;
    }

    /** "1" verified, "2" an application under review, "0" neither (never applied or refused). */
    String realnameStatus(Accounts.User user) {
        if (!chest(user).realname.isEmpty()) {
            return "1";
        }
        return realName != null && realName.isPending(user) ? "2" : "0";
    }

    // ---------------------------------------------------------------- my gifts

    /** v2/gift_lists.json: received diamond gifts not yet exchanged, by kind and name (MyGiftResponseBean). */
    MockResponse myGifts(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.add("gift", held(user, GIFT));
        data.add("sponsor", held(user, NAMING));
        data.add("guard", held(user, GUARD));
        return Reply.ok("success", data);
    }

    /** v1/gift_price.json: what the held diamond gifts are worth (ExchangeBean). */
    MockResponse giftPrice(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long diamonds = heldWorth(user, false);
        if (diamonds == 0) {
            return Reply.fail("暂无可兑换礼物");
        }
        JsonObject data = new JsonObject();
        data.addProperty("diamond", String.valueOf(diamonds));
        data.addProperty("price", Wallet.yuan(diamondsToFen(diamonds)));
        data.addProperty("proportion", EXCHANGE_PERCENT + "%");
        return Reply.ok("success", data);
    }

    /** v1/gift_exchange.json: all held diamond gifts become balance. */
    MockResponse giftExchange(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long diamonds = heldWorth(user, false);
        if (diamonds == 0) {
            return Reply.fail("暂无可兑换礼物");
        }
        markExchanged(user, false);
        long fen = diamondsToFen(diamonds);
        wallet.credit(user, fen, "礼物兑换");
        return Reply.ok("兑换成功，余额增加" + Wallet.yuan(fen) + "元", (String) null);
    }

    /** v3/unExchangeGoldGift.json: received gold-bean gifts not yet exchanged. */
    MockResponse myGoldGifts(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.add("gift", held(user, GOLD));
        data.add("sponsor", new JsonArray());
        data.add("guard", new JsonArray());
        return Reply.ok("success", data);
    }

    /** v3/priceOfGold.json: total worth of the held gold-bean gifts and the beans they give. */
    MockResponse goldPrice(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long total = heldWorth(user, true);
        if (total == 0) {
            return Reply.fail("暂无可兑换金豆礼物");
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("gold_bean", total * GOLD_PERCENT / 100);
        data.addProperty("proportion", GOLD_PERCENT + "%");
        return Reply.ok("success", data);
    }

    /** v3/exchangeOfGold.json: the held gold-bean gifts become the user's gold beans. */
    MockResponse goldExchange(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        long total = heldWorth(user, true);
        if (total == 0) {
            return Reply.fail("暂无可兑换金豆礼物");
        }
        markExchanged(user, true);
        long beans = total * GOLD_PERCENT / 100;
        chest(user).goldBeans += beans;
        return Reply.ok("兑换成功，获得" + beans + "金豆", (String) null);
    }

    /**
     * The gift records, one page: kind GIFT (Api.WALLET_GIFT_RECEIVED/SEND), NAMING (v2/sponsor*),
     * GUARD (v2/guard*), GOLD (v3/receivedOfGold, sendOfGold); rows as GiftDetailBean reads them.
     */
    MockResponse records(Incoming in, int kind, boolean received) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (Given g : gifts) {
            if (g.kind != kind || !(received ? g.toUid : g.fromUid).equals(user.uid)) {
                continue;
            }
            Accounts.User other = accounts.byUid(received ? g.fromUid : g.toUid);
            JsonObject row = new JsonObject();
            row.addProperty("gift_name", g.name);
            row.addProperty("nickname", other == null ? "" : other.nickname);
            row.addProperty("num", "x" + g.num);
            row.addProperty("date", format.format(new Date(g.time)));
            row.addProperty("create_time", g.time / 1000);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    private JsonArray held(Accounts.User user, int kind) {
        Map<String, long[]> byName = new LinkedHashMap<>();
        Map<String, Given> sample = new HashMap<>();
        for (Given g : gifts) {
            if (g.kind != kind || g.exchanged || !g.toUid.equals(user.uid)) {
                continue;
            }
            String key = g.name + "\u0000" + g.unit + "\u0000" + g.guardCfgId;
            long[] count = byName.get(key);
            if (count == null) {
                count = new long[1];
                byName.put(key, count);
                sample.put(key, g);
            }
            count[0] += g.num;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : byName.entrySet()) {
            Given g = sample.get(e.getKey());
            long num = e.getValue()[0];
            JsonObject o = new JsonObject();
            o.addProperty("name", g.name);
            o.addProperty("icon_path", g.icon);
            o.addProperty("num", String.valueOf(num));
            o.addProperty("guard_cfg_id", g.guardCfgId);
            if (kind == GOLD) {
                o.addProperty("price", "");
                o.addProperty("gold_bean", g.unit);
            } else {
                o.addProperty("price", String.valueOf(g.unit));
            }
            o.addProperty("total", String.valueOf(g.unit * num));
            out.add(o);
        }
        return out;
    }

    private long heldWorth(Accounts.User user, boolean gold) {
        long sum = 0;
        for (Given g : gifts) {
            if (!g.exchanged && g.toUid.equals(user.uid) && (g.kind == GOLD) == gold) {
                sum += g.unit * g.num;
            }
        }
        return sum;
    }

    private void markExchanged(Accounts.User user, boolean gold) {
        for (Given g : gifts) {
            if (g.toUid.equals(user.uid) && (g.kind == GOLD) == gold) {
                g.exchanged = true;
            }
        }
    }

    private static long diamondsToFen(long diamonds) {
        return diamonds * 100 / Wallet.DIAMONDS_PER_YUAN * EXCHANGE_PERCENT / 100;
    }

    // ---------------------------------------------------------------- coupons

    /** v1/couponsList.json: status "1" unused, "2" used, "3" expired (CouponBean rows in data.data). */
    MockResponse coupons(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String status = in.param("status");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (Coupon c : chest(user).coupons) {
            String state = c.used ? "2" : c.expired() ? "3" : "1";
            if (!state.equals(status)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", c.id);
            row.addProperty("desc", c.desc);
            row.addProperty("money", plain(c.moneyFen));
            row.addProperty("full_money", plain(c.fullFen));
            row.addProperty("end_time", format.format(new Date(c.endsAt)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/use_coupons_cdk.json: a CDK the operators issued gives the user its coupon, once. */
    MockResponse redeemCouponCode(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String cdk = in.param("coupons_cdk").trim();
        if (cdk.isEmpty()) {
            return Reply.fail("请填写CDK");
        }
        CouponCode code = couponCodes.get(cdk);
        if (code == null) {
            return Reply.fail("CDK不存在");
        }
        if (!code.redeemedBy.add(user.uid)) {
            return Reply.fail("该CDK已兑换过");
        }
        grantCoupon(user, code.desc, code.moneyFen, code.fullFen, code.days);
        return Reply.ok("兑换成功", (String) null);
    }

    // ---------------------------------------------------------------- exchange centre

    /** v1/red_envelope_lists.json: type "1" the unopened red packets, else the opened ones (RedBean rows). */
    MockResponse reds(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        boolean unopened = in.param("type").equals("1");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (Red r : chest(user).reds) {
            if (r.opened == unopened) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", r.id);
            row.addProperty("money", Wallet.yuan(r.moneyFen));
            row.addProperty("describe", r.describe);
            row.addProperty("add_time", format.format(new Date(r.time)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v1/exchange_cdkey.json: a red-packet code becomes an unopened packet of the user; one use in all. */
    MockResponse redeemRedCode(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String key = in.param("cdkey").trim();
        if (key.isEmpty()) {
            return Reply.fail("请输入兑换码");
        }
        RedCode code = redCodes.get(key);
        if (code == null) {
            return Reply.fail("兑换码不存在");
        }
        if (code.redeemedBy != null) {
            return Reply.fail("兑换码已被使用");
        }
        code.redeemedBy = user.uid;
        chest(user).reds.add(0, new Red(String.valueOf(nextId++), code.moneyFen, code.describe));
        return Reply.ok("兑换成功", (String) null);
    }

    /** v1/pick_red_envelope.json: opens one of the user's packets; its money goes to the balance. */
    MockResponse openRed(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        for (Red r : chest(user).reds) {
            if (r.id.equals(in.param("id"))) {
                if (r.opened) {
                    return Reply.fail("红包已领取");
                }
                r.opened = true;
                wallet.credit(user, r.moneyFen, "红包");
                return Reply.ok("领取成功", (String) null);
            }
        }
        return Reply.fail("红包不存在");
    }

    // ---------------------------------------------------------------- salary

    /** v1/getAuthName.json: the verified name and Alipay account (AuthNameBean). */
    MockResponse authName(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Chest chest = chest(user);
        JsonObject data = new JsonObject();
        data.addProperty("realname", chest.realname);
        data.addProperty("alipay", chest.alipay);
        data.addProperty("realname_status", realnameStatus(user));
        return Reply.ok("success", data);
    }

    /**
     * v1/money_cash.json: money yuan of the balance to the verified Alipay account, with the SMS
     * code (type 4) sent to the bound phone; waits for the operators to pay it out.
     */
    MockResponse withdraw(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Chest chest = chest(user);
        if (chest.realname.isEmpty()) {
            return Reply.fail("请先完成实名认证");
        }
        long fen = Wallet.parseFen(in.param("money"));
        if (fen <= 0) {
            return Reply.fail("请输入正确的金额");
        }
        if (fen < MIN_CASH_FEN) {
            return Reply.fail("提现金额不能少于" + plain(MIN_CASH_FEN) + "元");
        }
        if (fen > Wallet.fen(user)) {
            return Reply.fail("余额不足");
        }
        if (user.mobile.isEmpty() || !in.param("mobile").equals(user.mobile)) {
            return Reply.fail("手机号与绑定的手机号不一致");
        }
        String error = accounts.useCode(Settings.PURPOSE_USER + CASH_CODE_TYPE, user.mobile, in.param("message_code"));
        if (error != null) {
            return Reply.fail(error);
        }
        wallet.spend(user, fen, "提现");
        chest.withdrawals.add(0, new Withdrawal(fen, "提现到支付宝 " + chest.alipay));
        return Reply.ok("提现申请已提交，请等待审核", (String) null);
    }

    /** v1/cash_lists.json: type "1" withdrawals under review, "2" paid out (CashDetailBean rows). */
    MockResponse withdrawals(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        boolean paid = in.param("type").equals("2");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (Withdrawal w : chest(user).withdrawals) {
            if (w.paid != paid) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("money", Wallet.yuan(w.fen));
            row.addProperty("status", paid ? "2" : "1");
            row.addProperty("info", w.info);
            row.addProperty("time", format.format(new Date(w.time)));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    // ---------------------------------------------------------------- helpers

    private Chest chest(Accounts.User user) {
        Chest chest = chests.get(user.uid);
        if (chest == null) {
            chest = new Chest();
            chests.put(user.uid, chest);
        }
        return chest;
    }

    /** 500 -> "5", 550 -> "5.50": coupon amounts as the app prints them ("满20元可用"). */
    private static String plain(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : Wallet.yuan(fen);
    }

    /** The gifts the user received, newest first: from, kind, name, unit, num, time (ms). */
    List<JsonObject> received(Accounts.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Given g : gifts) {
            if (g.toUid.equals(user.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("from", g.fromUid);
                o.addProperty("kind", g.kind);
                o.addProperty("name", g.name);
                o.addProperty("unit", g.unit);
                o.addProperty("num", g.num);
                o.addProperty("time", g.time);
                list.add(o);
            }
        }
        return list;
    }

    /** Adds delta to the user's gold beans (a stake takes them); the beans then, or -1 (unchanged) when too few. */
    long addGoldBeans(Accounts.User user, long delta) {
        Chest chest = chest(user);
        if (chest.goldBeans + delta < 0) {
            return -1;
        }
        chest.goldBeans += delta;
        return chest.goldBeans;
    }
}
