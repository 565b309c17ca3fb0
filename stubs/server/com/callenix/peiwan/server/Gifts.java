// Stand-in for the app's backend: the gift catalogue and gift sends (in rooms and outside them), paid with diamonds.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * A send takes price x number diamonds for each receiver from the sender (Wallet), writes one
 * record per receiver (the receiver's gift record and charm go up by the diamonds spent on them)
 * and answers what the app announces in the room. Bag gifts come from the user's backpack, which
 * only other parts of the server fill (lottery, packs, recommend tasks). Callers hold the
 * server's lock.
 */
final class Gifts {

    /** The code the app reads as "not enough diamonds" (GiftDialogPresenter, GiftDialogDefaultProvider). */
    static final int NOT_ENOUGH_DIAMONDS = -9;
    private static final int MAX_NUMBER = 100000;

    /** One gift of the catalogue (GiftListBean.GiftEntity, bean/GiftBean). */
    static final class Gift {
        final String id;
        final String name;
        final String alias;
        /** Diamonds per piece. */
        final int price;
        /** "3" the normal room list, "2" the privilege list (the crowns, also the gift dialog's crown tab). */
        final String type;

        Gift(String id, String name, String alias, int price, String type) {
            this.id = id;
            this.name = name;
            this.alias = alias;
            this.price = price;
            this.type = type;
        }
    }

    /** One gift given to one user. */
    private static final class Record {
        final String orderId;
        final String fromUid;
        final String toUid;
        final Gift gift;
        final int number;
        final long diamonds;
        final String roomId;
        final long time = System.currentTimeMillis();

        Record(String orderId, String fromUid, String toUid, Gift gift, int number, long diamonds, String roomId) {
            this.orderId = orderId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.gift = gift;
            this.number = number;
            this.diamonds = diamonds;
            this.roomId = roomId;
        }
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final Treasury treasury;
    private final Map<String, Gift> catalogue = new LinkedHashMap<>();
    /** Every send, newest first. */
    private final List<Record> records = new ArrayList<>();
    /** uid -> charm: the diamonds spent on gifts to the user. */
    private final Map<String, Long> charm = new HashMap<>();
    /** uid -> gift id -> pieces in the backpack. */
    private final Map<String, Map<String, Integer>> bags = new HashMap<>();
    /** Combo orders still open (the first order id of a combo). */
    private final Set<String> openCombos = new LinkedHashSet<>();
    private int nextOrder = 1;
    /** The sender's level, raised by what a send costs (set by Levels). */
    Levels levels;

    Gifts(Accounts accounts, Wallet wallet, Treasury treasury) {
        this.treasury = treasury;
        this.accounts = accounts;
        this.wallet = wallet;
        for (Gift g : Arrays.asList(
                new Gift("1", "棒棒糖", "lollipop", 1, "3"),
                new Gift("2", "玫瑰", "rose", 10, "3"),
                new Gift("3", "爱心", "heart", 52, "3"),
                new Gift("4", "麦克风", "microphone", 99, "3"),
                new Gift("5", "跑车", "sports_car", 1314, "3"),
                new Gift("6", "城堡", "castle", 5200, "3"),
                new Gift("7", "皇冠", "crown", 888, "2"))) {
            catalogue.put(g.id, g);
        }
    }

    /** Puts pieces of a gift in the user's backpack (prizes and packs). */
    void addToBag(String uid, String giftId, int pieces) {
        Map<String, Integer> bag = bag(uid);
        Integer had = bag.get(giftId);
        bag.put(giftId, (had == null ? 0 : had) + pieces);
    }

    /** The newest sends in rooms, at most max, as the home page's gift ticker shows them (HomeBean.LoveWall). */
    JsonArray lastRoomSends(int max) {
        JsonArray rows = new JsonArray();
        for (Record r : records) {
            if (rows.size() == max) {
                break;
            }
            if (r.roomId.isEmpty()) {
                continue;
            }
            Accounts.User from = accounts.byUid(r.fromUid);
            Accounts.User to = accounts.byUid(r.toUid);
            JsonObject o = new JsonObject();
            o.addProperty("nickname", from == null ? "" : from.nickname);
            o.addProperty("to_nickname", to == null ? "" : to.nickname);
            o.addProperty("gift_name", r.gift.name);
            o.addProperty("gift_num", String.valueOf(r.number));
            o.addProperty("room_id", r.roomId);
            rows.add(o);
        }
        return rows;
    }

    /** The catalogue's gift of this id, or null. */
    Gift gift(String id) {
        return catalogue.get(id);
    }

    /** The catalogue, in its order. */
    List<Gift> catalogue() {
        return new ArrayList<>(catalogue.values());
    }

    /** One send to one user in a room since a time: giver, receiver, the gift, pieces and the diamonds spent on the receiver. */
    static final class RoomGift {
        final String fromUid;
        final String toUid;
        final long diamonds;
        final Gift gift;
        final int number;
        final String roomId;
        final long time;

        RoomGift(Record r) {
            this.fromUid = r.fromUid;
            this.toUid = r.toUid;
            this.diamonds = r.diamonds;
            this.gift = r.gift;
            this.number = r.number;
            this.roomId = r.roomId;
            this.time = r.time;
        }
    }

    /** The gifts sent in a room at or after the time (ms), oldest first. */
    List<RoomGift> sentInRoom(String roomId, long since) {
        List<RoomGift> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.roomId.equals(roomId) && r.time >= since) {
                list.add(new RoomGift(r));
            }
        }
        return list;
    }

    /** The gifts sent in any room from the time (ms) up to another, oldest first. */
    List<RoomGift> sentInRooms(long since, long until) {
        List<RoomGift> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (!r.roomId.isEmpty() && r.time >= since && r.time < until) {
                list.add(new RoomGift(r));
            }
        }
        return list;
    }

    /** The URL a stored file's path is served at (set by the server). */
    java.util.function.Function<String, String> fileUrl = path -> path;

    /** The gift's picture, which the stand-in serves (ICON_PATH with the gift's alias). */
    String icon(Gift g) {
        return fileUrl.apply(String.format(ICON_PATH, g.alias));
    }

    static final String ICON_PATH = "/gift/%s.png";

    long charm(String uid) {
        Long c = charm.get(uid);
        return c == null ? 0 : c;
    }

    // ---------------------------------------------------------------- catalogue

    /** v3/getCharGiftList.json: token, g_type ("3" normal, "2" privilege), room_id (GiftListBean). */
    MockResponse roomGifts(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("g_type").isEmpty() ? "3" : in.param("g_type");
        JsonArray list = new JsonArray();
        for (Gift g : catalogue.values()) {
            if (g.type.equals(type)) {
                list.add(entity(g, 0));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("diamond", user.diamond);
        data.add("gift", list);
        data.addProperty("crazy_mode", 0);
        return Reply.ok("success", data);
    }

    /**
     * v1/gift.json (Api.GET_GIFT, type "3") and v1/sponsor.json (Api.GET_CROWN, type "2"): the
     * gifts of the type as data, the user's diamonds beside it.
     */
    MockResponse gifts(Incoming in, String type) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Gift g : catalogue.values()) {
            if (g.type.equals(type)) {
                list.add(entity(g, 0));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", Reply.SUCCESS);
        body.addProperty("msg", "success");
        body.add("data", list);
        body.addProperty("diamond", String.valueOf(user.diamond));
        return Reply.json(body);
    }

    /** v3/backpackGift.json: the gifts in the user's backpack (LotteryBean rows). */
    MockResponse bag(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : bag(user.uid).entrySet()) {
            Gift g = catalogue.get(e.getKey());
            if (g != null && e.getValue() > 0) {
                JsonObject row = entity(g, e.getValue());
                row.remove("id");
                row.addProperty("gift_id", g.id);
                list.add(row);
            }
        }
        return Reply.ok("success", list);
    }

    // ---------------------------------------------------------------- sends

    /**
     * v3/send_gift.json: token, gift_id, pw_uid (one uid or several joined with ","), number,
     * room_id, is_rucksack "1" for a bag gift, combo_orderid on the further taps of a combo.
     * Answers GiftSuccessBean; -9 when the diamonds do not cover every receiver.
     */
    MockResponse sendInRoom(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        boolean fromBag = in.param("is_rucksack").equals("1");
        Send send = send(user, in, fromBag);
        if (send.error != null) {
            return send.error;
        }
        String comboId = in.param("combo_orderid");
        if (!comboId.isEmpty() && openCombos.contains(comboId)) {
            send.orderId = comboId;
        } else if (send.receivers.size() == 1) {
            openCombos.add(send.orderId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderid", send.orderId);
        data.addProperty("uid", user.uid);
        data.addProperty("nickname", user.nickname);
        data.addProperty("pw_uid", join(send.receivers));
        data.addProperty("gift_id", send.gift.id);
        data.addProperty("g_alias", send.gift.alias);
        data.addProperty("number", send.number);
        data.addProperty("price", send.gift.price);
        // What the send cost and what is left.
        data.addProperty("diamond", send.cost);
        data.addProperty("diamond_after", user.diamond);
        data.addProperty("hotScore", send.cost);
        data.addProperty("giftHotScore", send.cost);
        data.addProperty("recharge", user.diamond < send.gift.price);
        data.addProperty("time_interval", 0);
        return Reply.ok("赠送成功", data);
    }

    /**
     * v1/send_gift.json (Api.SEND_GIFT, outside rooms): token, pw_uid, gift_id, number. Answers
     * the level news (UpGradeBean) the tip shows.
     */
    MockResponse send(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Send send = send(user, in, false);
        if (send.error != null) {
            return send.error;
        }
        JsonObject data = new JsonObject();
        data.addProperty("img_url", icon(send.gift));
        data.add("upgrade_info", levels.upgrade(user));
        return Reply.ok("赠送成功", data);
    }

    /**
     * v2/get_sponsor.json (Api.GET_USER_CROWN): token, pw_uid. Answers when the user's last crown
     * ends (UserCrownBean final_end_time, "" for none held): a crown sent now starts then.
     */
    MockResponse crownEnds(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        long ends = treasury.crownEnds(in.param("pw_uid"));
        JsonObject data = new JsonObject();
        data.addProperty("final_end_time", ends <= System.currentTimeMillis() ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ends)));
        return Reply.ok("success", data);
    }

    /**
     * v1/send_sponsor.json (CrownDialog): token, pw_uid, sponsor_id, nickname (the naming typed).
     * Takes the crown's price in diamonds (-9 when they do not cover it) and records the crown.
     */
    MockResponse sendCrown(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Gift crown = catalogue.get(in.param("sponsor_id"));
        Accounts.User to = accounts.byUid(in.param("pw_uid"));
        if (crown == null || to == null) {
            return Reply.fail(crown == null ? "礼物不存在" : "用户不存在");
        }
        if (!wallet.spendDiamonds(user, crown.price, "赠送" + crown.name)) {
            return Reply.fail(NOT_ENOUGH_DIAMONDS, "钻石不足，请先充值");
        }
        treasury.recordCrown(user, to, crown.name, icon(crown), crown.price, in.param("nickname"));
        return Reply.ok("冠名成功", (String) null);
    }

    /**
     * The crown the user holds now as the badges read it: nameKey the naming, icon_path the
     * crown's picture; "" both for none.
     */
    JsonObject crown(String uid, String nameKey) {
        String[] crown = treasury.crown(uid);
        JsonObject o = new JsonObject();
        o.addProperty(nameKey, crown == null ? "" : crown[1]);
        o.addProperty("icon_path", "");
        for (Gift g : catalogue.values()) {
            if (crown != null && g.name.equals(crown[0])) {
                o.addProperty("icon_path", icon(g));
            }
        }
        return o;
    }

    /** Puts the crown the user holds now on a list row (sp_nickname, icon_path: the rows' NamingView). */
    void addCrown(JsonObject row, String uid) {
        for (Map.Entry<String, JsonElement> crown : crown(uid, "sp_nickname").entrySet()) {
            row.add(crown.getKey(), crown.getValue());
        }
    }

    /** v2/end_of_combo.json: token, combo_orderid; the combo is over, later taps start a new one. */
    MockResponse endCombo(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        openCombos.remove(in.param("combo_orderid"));
        return Reply.ok("success", (String) null);
    }

    /** v1/gift_received.json: the gifts the user got, one page (GiftDetailBean rows). */
    MockResponse received(Incoming in) {
        return records(in, true);
    }

    /** v1/gift_sent.json: the gifts the user gave, one page (GiftDetailBean rows). */
    MockResponse sent(Incoming in) {
        return records(in, false);
    }

    // ---------------------------------------------------------------- helpers

    /** A checked and paid send, or the error to answer. */
    private static final class Send {
        MockResponse error;
        Gift gift;
        int number;
        List<String> receivers;
        long cost;
        String orderId;
    }

    /** The room games (RoomGames), set by the server: PK and team-fight scores come from the sends. */
    RoomGames games;
    /** The rooms' host controls (RoomControls), set by the server: the seats' charm comes from the sends. */
    RoomControls controls;

    private Send send(Accounts.User user, Incoming in, boolean fromBag) {
        Send s = new Send();
        s.gift = catalogue.get(in.param("gift_id"));
        if (s.gift == null) {
            s.error = Reply.fail("礼物不存在");
            return s;
        }
        try {
            s.number = Integer.parseInt(in.param("number").trim());
        } catch (NumberFormatException e) {
            s.number = 0;
        }
        if (s.number <= 0 || s.number > MAX_NUMBER) {
            s.error = Reply.fail("请选择礼物数量");
            return s;
        }
        s.receivers = new ArrayList<>();
        // The panel's 全麦 picks every mic, the giver's own too when the giver sits on one: the giver is skipped.
        boolean self = false;
        for (String uid : in.param("pw_uid").split(",")) {
            String u = uid.trim();
            if (u.equals(user.uid)) {
                self = true;
            }
            if (u.isEmpty() || u.equals(user.uid) || s.receivers.contains(u)) {
                continue;
            }
            if (accounts.byUid(u) == null) {
                s.error = Reply.fail("用户不存在");
                return s;
            }
            s.receivers.add(u);
        }
        if (s.receivers.isEmpty()) {
            s.error = Reply.fail(self ? "不能给自己送礼物" : "请先选择要打赏的用户");
            return s;
        }
        long pieces = (long) s.number * s.receivers.size();
        long each = (long) s.gift.price * s.number;
        if (fromBag) {
            Map<String, Integer> bag = bag(user.uid);
            Integer have = bag.get(s.gift.id);
            if (have == null || have < pieces) {
                s.error = Reply.fail("礼物数量不足，不可赠送呦");
                return s;
            }
            bag.put(s.gift.id, (int) (have - pieces));
            s.cost = 0;
        } else {
            s.cost = each * s.receivers.size();
            if (!wallet.spendDiamonds(user, s.cost, "赠送" + s.gift.name)) {
                s.error = Reply.fail(NOT_ENOUGH_DIAMONDS, "钻石不足，请先充值");
                return s;
            }
        }
        s.orderId = String.valueOf(nextOrder++);
        String roomId = in.param("room_id");
        for (String to : s.receivers) {
            records.add(0, new Record(s.orderId, user.uid, to, s.gift, s.number, each, roomId));
            charm.put(to, charm(to) + each);
            // The receiver's "my gifts" list, where received gifts are exchanged.
            treasury.recordGift(user, accounts.byUid(to), Treasury.GIFT, s.gift.name, "", 0, s.gift.price, s.number);
        }
        if (games != null && !roomId.isEmpty()) {
            games.giftSent(roomId, user.uid, s.receivers, each);
        }
        if (controls != null && !roomId.isEmpty()) {
            controls.giftSent(roomId, s.receivers, each);
            controls.richSend(roomId, user.uid, each * s.receivers.size());
        }
        return s;
    }

    private MockResponse records(Incoming in, boolean received) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (Record r : records) {
            if (!(received ? r.toUid : r.fromUid).equals(user.uid)) {
                continue;
            }
            Accounts.User other = accounts.byUid(received ? r.fromUid : r.toUid);
            JsonObject row = new JsonObject();
            row.addProperty("nickname", other == null ? "" : other.nickname);
            row.addProperty("gift_name", r.gift.name);
            row.addProperty("num", String.valueOf(r.number));
            row.addProperty("date", format.format(new Date(r.time)));
            row.addProperty("create_time", r.time / 1000);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        data.addProperty("charm", received ? charm(user.uid) : 0);
        return Reply.ok("success", data);
    }

    private JsonObject entity(Gift g, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("g_alias", g.alias);
        o.addProperty("icon_path", icon(g));
        o.addProperty("price", g.price);
        o.addProperty("g_type", Integer.parseInt(g.type));
        o.addProperty("num", num);
        o.addProperty("open", 0);
        o.addProperty("is_free", 0);
        o.addProperty("gold_bean", 0);
        o.addProperty("is_privilege", g.type.equals("2"));
        o.addProperty("experience_multiple", "1");
        o.addProperty("enable_noble_id", 0);
        return o;
    }

    private Map<String, Integer> bag(String uid) {
        Map<String, Integer> bag = bags.get(uid);
        if (bag == null) {
            bag = new LinkedHashMap<>();
            bags.put(uid, bag);
        }
        return bag;
    }

    private static String join(List<String> uids) {
        StringBuilder b = new StringBuilder();
        for (String u : uids) {
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(u);
        }
        return b.toString();
    }
}
