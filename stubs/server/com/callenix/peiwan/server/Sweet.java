// Stand-in for the app's backend: the sweetheart-cat event (gold-bean stakes on a 12-slot board, seeded draws paying magic beans, the magic-bean exchange, VIP codes).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/**
 * A period takes stakes until it is drawn: the operators' countdown ({@link #tick}) tells the
 * open pages the seconds left, and at 10 or fewer the period is drawn (a seeded Random picks the
 * slot, 1 to 12), each stake on that slot pays {@link #PAYOUT} times in magic beans and the next
 * period opens. Gold beans are the user's (Treasury); magic beans are spent on the exchange's
 * gifts, props and VIP numbers; a VIP number comes as a code the user can use once. Callers hold
 * the server's lock.
 */
final class Sweet {

    static final int SLOTS = 12;
    static final int PAYOUT = 10;
    /** Exchange items: id, kind (1 prop, 2 VIP number, 3 gift), name, price in magic beans. */
    static final Object[][] ITEMS = {
            {1, 1, "甜心喵头饰", 30}, {2, 1, "甜心喵座驾", 80},
            {11, 2, "888666", 50}, {12, 2, "520520", 100},
            {21, 3, "喵喵玫瑰", 10}, {22, 3, "甜心蛋糕", 40},
    };
    /** An exchange item's picture, by its id, which the stand-in serves. */
    static final String PICTURE_PATH = "/sweet/%d.png";

    private static final class Stake {
        final String uid;
        final int slot;
        final long beans;

        Stake(String uid, int slot, long beans) {
            this.uid = uid;
            this.slot = slot;
            this.beans = beans;
        }
    }

    private static final class Period {
        final int id;
        final List<Stake> stakes = new ArrayList<>();
        int prize;
        long endsAt;

        Period(int id) {
            this.id = id;
        }
    }

    private final Accounts accounts;
    private final Treasury treasury;
    private final Random draws = new Random(520);
    private final Map<Integer, Period> periods = new LinkedHashMap<>();
    private Period current;
    private final Map<String, Long> magicBeans = new HashMap<>();
    /** uid -> magic-bean records (SweetRecordListBean), newest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** VIP code -> {uid, vip, used}. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    private int nextCode = 1;
    /** The URL a stored file's path is served at (set by the server). */
    java.util.function.Function<String, String> fileUrl = path -> path;

    Sweet(Accounts accounts, Treasury treasury) {
        this.accounts = accounts;
        this.treasury = treasury;
        current = new Period(1);
        periods.put(1, current);
    }

    /**
     * The operators' countdown of the open period: the frame for the open pages ({"time"}, and
     * the drawn slot as "prize" when 10 or fewer seconds are left, which draws the period).
     */
    JsonObject tick(int second) {
        JsonObject frame = new JsonObject();
        frame.addProperty("time", second);
        current.endsAt = System.currentTimeMillis() + second * 1000L;
        if (second <= 10) {
            Period drawn = current;
            drawn.prize = 1 + draws.nextInt(SLOTS);
            for (Stake s : drawn.stakes) {
                if (s.slot == drawn.prize) {
                    addMagic(s.uid, s.beans * PAYOUT, "猜猜乐中奖");
                }
            }
            current = new Period(drawn.id + 1);
            periods.put(current.id, current);
            frame.addProperty("prize", drawn.prize);
        }
        return frame;
    }

    /** The seconds left of the open period for a page just opened, or null when not counting. */
    JsonObject left() {
        long left = (current.endsAt - System.currentTimeMillis()) / 1000;
        if (left <= 10) {
            return null;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("time", left);
        return frame;
    }

    /** v2/sweet/index.json: token; the open period (SweetheartCatBean). */
    MockResponse index(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray awards = new JsonArray();
        for (int slot = 1; slot <= SLOTS; slot++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", slot);
            a.addProperty("goldBean", staked(current, user.uid, slot));
            awards.add(a);
        }
        JsonArray stakes = new JsonArray();
        for (int i = current.stakes.size() - 1; i >= 0; i--) {
            Stake s = current.stakes.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("nickname", accounts.byUid(s.uid).nickname);
            o.addProperty("gold_bean", s.beans);
            stakes.add(o);
        }
        JsonArray luckers = new JsonArray();
        JsonObject last = null;
        List<Period> all = new ArrayList<>(periods.values());
        for (int i = all.size() - 1; i >= 0 && luckers.size() < 10; i--) {
            Period p = all.get(i);
            for (Stake s : p.stakes) {
                if (p.prize == s.slot) {
                    Accounts.User u = accounts.byUid(s.uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("nickname", u.nickname);
                    o.addProperty("avatar", u.avatar);
                    luckers.add(o);
                    if (last == null) {
                        last = o;
                    }
                }
            }
        }
        if (last == null) {
            last = new JsonObject();
            last.addProperty("nickname", "暂无");
            last.addProperty("avatar", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("periodId", current.id);
        data.add("awards", awards);
        data.add("stakeLists", stakes);
        data.add("luckerLists", luckers);
        data.add("lastLucker", last);
        data.add("myInfo", myInfo(user));
        return Reply.ok("success", data);
    }

    /** v2/sweet/stake.json: token, awardId, goldBean; gold beans on a slot of the open period. */
    MockResponse stake(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int slot = number(in.param("awardId"));
        long beans = number(in.param("goldBean"));
        if (slot < 1 || slot > SLOTS || beans <= 0) {
            return Reply.fail("请输入正确的金豆数量");
        }
        long left = treasury.addGoldBeans(user, -beans);
        if (left < 0) {
            return Reply.fail("金豆不足");
        }
        current.stakes.add(new Stake(user.uid, slot, beans));
        JsonObject data = new JsonObject();
        data.addProperty("stake_gold_bean", staked(current, user.uid, slot));
        data.addProperty("total", left);
        return Reply.ok("种豆成功", data);
    }

    /** v2/sweet/result.json: token, periodId; the user's outcome of a drawn period. */
    MockResponse result(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Period p = periods.get(number(in.param("periodId")));
        if (p == null || p.prize == 0) {
            return Reply.fail("本期尚未开奖");
        }
        long total = 0;
        for (Stake s : p.stakes) {
            total += s.uid.equals(user.uid) ? s.beans : 0;
        }
        long won = staked(p, user.uid, p.prize) * PAYOUT;
        JsonObject data = new JsonObject();
        data.addProperty("win", won > 0);
        data.addProperty("magicBean", won);
        data.addProperty("totalGoldBean", total);
        return Reply.ok("success", data);
    }

    /** v2/sweet/my.json: token; gold and magic beans. */
    MockResponse my(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        return user == null ? Reply.expired() : Reply.ok("success", myInfo(user));
    }

    /** v2/sweet/prop.json, vip.json, gift.json: token, page; the exchange's items of a kind. */
    MockResponse items(Incoming in, int kind) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] item : ITEMS) {
            if ((int) item[1] == kind) {
                JsonObject o = new JsonObject();
                o.addProperty("id", (int) item[0]);
                o.addProperty("name", (String) item[2]);
                o.addProperty("picture", fileUrl.apply(String.format(PICTURE_PATH, (int) item[0])));
                o.addProperty("price", (int) item[3]);
                o.addProperty("selectStatus", 0);
                rows.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /**
     * v2/sweet/exchange.json: token, id, giveToId (a prop given to that user); magic beans for an
     * item. The answer's data is the code of an exchanged VIP number, else "".
     */
    MockResponse exchange(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Object[] item = null;
        for (Object[] i : ITEMS) {
            item = String.valueOf(i[0]).equals(in.param("id")) ? i : item;
        }
        if (item == null) {
            return Reply.fail("该物品不存在");
        }
        Accounts.User to = in.param("giveToId").isEmpty() ? null : accounts.byUid(in.param("giveToId"));
        if (!in.param("giveToId").isEmpty() && (to == null || (int) item[1] != 1)) {
            return Reply.fail("赠送对象不存在");
        }
        int price = (int) item[3];
        if (magic(user.uid) < price) {
            return Reply.fail("魔豆不足");
        }
        addMagic(user.uid, -price, to == null ? "兑换" + item[2] : "赠送" + to.nickname + item[2]);
        String code = "";
        if ((int) item[1] == 2) {
            code = String.format(Locale.ROOT, "VIP%06d", nextCode++ * 7919 % 1000000);
            codes.put(code, new String[]{user.uid, (String) item[2], "0"});
        }
        return Reply.ok("兑换成功", code);
    }

    /** v2/sweet/my_vip.json: token, page; the user's VIP codes (VipUidRecordBean). */
    MockResponse myCodes(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> e : codes.entrySet()) {
            if (e.getValue()[0].equals(user.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("vip_exchange", e.getKey());
                o.addProperty("use_status", Integer.parseInt(e.getValue()[2]));
                rows.add(0, o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v2/sweet/getVip.json (check, data {"vip"}) and useVip.json (the user takes the number): token, code. */
    MockResponse code(Incoming in, boolean use) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String[] c = codes.get(in.param("code").trim());
        if (c == null) {
            return Reply.fail("兑换码错误");
        }
        if (c[2].equals("1")) {
            return Reply.fail("兑换码已使用");
        }
        if (use) {
            c[2] = "1";
            user.vipUid = c[1];
            return Reply.ok("使用成功", (String) null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vip", c[1]);
        return Reply.ok("success", data);
    }

    /** v2/sweet/record.json: token, page; the user's magic-bean records. */
    MockResponse record(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = records.containsKey(user.uid) ? records.get(user.uid) : new ArrayList<JsonObject>();
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    private JsonObject myInfo(Accounts.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("gold_bean", treasury.addGoldBeans(user, 0));
        o.addProperty("magic_bean", magic(user.uid));
        return o;
    }

    private long magic(String uid) {
        return magicBeans.containsKey(uid) ? magicBeans.get(uid) : 0;
    }

    private void addMagic(String uid, long beans, String name) {
        magicBeans.put(uid, magic(uid) + beans);
        JsonObject r = new JsonObject();
        r.addProperty("name", name);
        r.addProperty("magic_bean", beans);
        r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        if (!records.containsKey(uid)) {
            records.put(uid, new ArrayList<JsonObject>());
        }
        records.get(uid).add(0, r);
    }

    private static long staked(Period p, String uid, int slot) {
        long n = 0;
        for (Stake s : p.stakes) {
            n += s.uid.equals(uid) && s.slot == slot ? s.beans : 0;
        }
        return n;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
