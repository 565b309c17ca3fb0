// Stand-in for the app's backend: room extras — breaking the golden egg (normal and lucky) and the lucky turntable for gift prizes; room red packets.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/**
 * A normal break costs EGG_DIAMONDS a hammer (Wallet diamonds) and draws one gift of the room
 * catalogue per hammer, cheap gifts much likelier than dear ones; every hammer adds LUCK_PER_EGG
 * to the user's lucky value. Lucky eggs open at the marks of the app's lucky bar (1000, 3000,
 * 8000, 15000), each once, and draw one gift from the dear ones. Prizes go to the user's
 * backpack (Gifts) and to the user's prize record; a prize of at least DEAR is also shown in every
 * room as a plane (accept_goldegg_push). Draws come from one seeded Random, so a server
 * draws the same sequence every run. Callers hold the server's lock.
 */
final class RoomFun {

    static final long EGG_DIAMONDS = 20;
    static final long LUCK_PER_EGG = 10;
    static final int[] LUCKY_MARKS = {1000, 3000, 8000, 15000};
    /** Lucky eggs draw from gifts of at least this price; such prizes fly as planes. */
    private static final int DEAR = 99;

    /** One prize won by a user. */
    static final class Prize {
        final Gifts.Gift gift;
        final int num;
        final String roomId;
        final boolean lucky;

        Prize(Gifts.Gift gift, int num, String roomId, boolean lucky) {
            this.gift = gift;
            this.num = num;
            this.roomId = roomId;
            this.lucky = lucky;
        }
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final Gifts gifts;
    private final Rooms rooms;
    private final SocketHub hub;
    private final Random draws = new Random(20261217L);
    /** uid -> lucky value gathered by hammers. */
    private final Map<String, Long> luck = new HashMap<>();
    /** uid -> lucky eggs opened (marks used, in order). */
    private final Map<String, Integer> luckyOpened = new HashMap<>();
    /** uid -> prizes, newest first. */
    private final Map<String, List<Prize>> prizes = new HashMap<>();

    /** Service fee on a room red packet, on top of its money (v3/getMoney's red_envelope_ratio). */
    static final double RED_ENVELOPE_RATIO = 0.05;

    /** A room red packet: money in fen split into num parts as they are grabbed. */
    static final class RedPacket {
        final String orderId;
        final Accounts.User sender;
        final String roomId;
        final String note;
        final long money;
        final int num;
        final boolean micOnly;
        long remain;
        /** Grabbers in order: uid -> fen. */
        final Map<String, Long> picks = new LinkedHashMap<>();

        RedPacket(String orderId, Accounts.User sender, String roomId, String note, long money, int num,
                  boolean micOnly) {
            this.orderId = orderId;
            this.sender = sender;
            this.roomId = roomId;
            this.note = note;
            this.money = money;
            this.num = num;
            this.micOnly = micOnly;
            this.remain = money;
        }

        int left() {
            return num - picks.size();
        }
    }

    private final Random splits = new Random(20261228L);
    private final Map<String, RedPacket> redPackets = new HashMap<>();
    private int nextRedOrder = 1;

    RoomFun(Accounts accounts, Wallet wallet, Gifts gifts, Rooms rooms, SocketHub hub) {
        this.accounts = accounts;
        this.wallet = wallet;
        this.gifts = gifts;
        this.rooms = rooms;
        this.hub = hub;
    }

    /** The user's prizes, newest first. */
    List<Prize> prizes(String uid) {
        List<Prize> list = prizes.get(uid);
        return list == null ? new ArrayList<Prize>() : list;
    }

    // ---------------------------------------------------------------- golden egg

    /** v2/userGoldeggInfo.json: token (BreakEggPresenter.Config). */
    MockResponse eggConfig(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("lucky_value", luck(user.uid));
        data.addProperty("goldegg_diamond", EGG_DIAMONDS);
        data.addProperty("diamond", user.diamond);
        data.addProperty("smash_lucky", opened(user.uid));
        return Reply.ok("success", data);
    }

    /** v2/smashGoldegg.json: token, num (1, 10 or 100), room_id (a list of BreakEggPresenter.Prize). */
    MockResponse breakEgg(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int num;
        try {
            num = Integer.parseInt(in.param("num"));
        } catch (NumberFormatException e) {
            return Reply.fail("砸蛋次数不正确");
        }
        if (num != 1 && num != 10 && num != 100) {
            return Reply.fail("砸蛋次数不正确");
        }
        String roomId = in.param("room_id");
        if (rooms.room(roomId) == null) {
            return Reply.fail("房间不存在");
        }
        if (!wallet.spendDiamonds(user, EGG_DIAMONDS * num, "砸金蛋")) {
            return Reply.fail(Gifts.NOT_ENOUGH_DIAMONDS, "钻石不足，请充值！");
        }
        luck.put(user.uid, luck(user.uid) + LUCK_PER_EGG * num);
        Map<Gifts.Gift, Integer> won = new LinkedHashMap<>();
        List<Gifts.Gift> pool = pool(0);
        for (int i = 0; i < num; i++) {
            Gifts.Gift g = draw(pool);
            Integer had = won.get(g);
            won.put(g, (had == null ? 0 : had) + 1);
        }
        return award(user, won, roomId, false);
    }

    /** v2/smashLuckyGoldegg.json: token, score (the lowest open mark), room_id. */
    MockResponse breakLuckyEgg(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String roomId = in.param("room_id");
        if (rooms.room(roomId) == null) {
            return Reply.fail("房间不存在");
        }
        int opened = opened(user.uid);
        if (opened >= LUCKY_MARKS.length || !String.valueOf(LUCKY_MARKS[opened]).equals(in.param("score"))
                || luck(user.uid) < LUCKY_MARKS[opened]) {
            return Reply.fail("幸运值不足");
        }
        luckyOpened.put(user.uid, opened + 1);
        Map<Gifts.Gift, Integer> won = new LinkedHashMap<>();
        won.put(draw(pool(DEAR)), 1);
        return award(user, won, roomId, true);
    }

    // ---------------------------------------------------------------- lucky turntable

    /** Diamonds a turn costs: normal mode (type 1) and crazy mode (type 2). */
    static final int[] TURN_DIAMONDS = {20, 200};
    /** Slots on the wheel. */
    static final int SLOTS = 8;

    /** v3/getTurnTableGift.json: token, type (1 normal, 2 crazy) (GiftListBean with turnInfo). */
    MockResponse turntableGifts(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int type = turnType(in.param("type"));
        if (type == 0) {
            return Reply.fail("抽奖模式不正确");
        }
        JsonArray list = new JsonArray();
        for (Gifts.Gift g : wheel(type)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("g_alias", g.alias);
            o.addProperty("icon_path", gifts.icon(g));
            o.addProperty("price", g.price);
            o.addProperty("g_type", Integer.parseInt(g.type));
            o.addProperty("num", 0);
            o.addProperty("open", 0);
            list.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", type);
        info.addProperty("price", TURN_DIAMONDS[type - 1]);
        info.addProperty("type", type);
        JsonObject data = new JsonObject();
        data.addProperty("diamond", user.diamond);
        data.add("gift", list);
        data.add("turnInfo", info);
        data.addProperty("crazy_mode", 1);
        return Reply.ok("success", data);
    }

    /**
     * v3/turntable.json: token, type, room_id, num (1, 10 or 30), source (a list of LotteryBean).
     * Each turn draws one slot of the mode's wheel; the prizes go to the backpack.
     */
    MockResponse turntable(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int type = turnType(in.param("type"));
        if (type == 0) {
            return Reply.fail("抽奖模式不正确");
        }
        int num;
        try {
            num = Integer.parseInt(in.param("num"));
        } catch (NumberFormatException e) {
            return Reply.fail("抽奖次数不正确");
        }
        if (num != 1 && num != 10 && num != 30) {
            return Reply.fail("抽奖次数不正确");
        }
        String roomId = in.param("room_id");
        if (rooms.room(roomId) == null) {
            return Reply.fail("房间不存在");
        }
        if (!wallet.spendDiamonds(user, (long) TURN_DIAMONDS[type - 1] * num, "幸运转盘")) {
            return Reply.fail(Gifts.NOT_ENOUGH_DIAMONDS, "钻石不足，请充值！");
        }
        Map<Gifts.Gift, Integer> won = new LinkedHashMap<>();
        List<Gifts.Gift> wheel = wheel(type);
        for (int i = 0; i < num; i++) {
            Gifts.Gift g = draw(wheel);
            Integer had = won.get(g);
            won.put(g, (had == null ? 0 : had) + 1);
        }
        List<Prize> record = record(user.uid);
        JsonArray list = new JsonArray();
        for (Map.Entry<Gifts.Gift, Integer> e : won.entrySet()) {
            Gifts.Gift g = e.getKey();
            gifts.addToBag(user.uid, g.id, e.getValue());
            record.add(0, new Prize(g, e.getValue(), roomId, false));
            JsonObject o = new JsonObject();
            o.addProperty("gift_id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("g_alias", g.alias);
            o.addProperty("icon_path", gifts.icon(g));
            o.addProperty("price", g.price);
            o.addProperty("num", e.getValue());
            o.addProperty("open", 0);
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** The wheel: room gifts (normal) or room gifts of at least 10 diamonds (crazy), at most SLOTS. */
    private List<Gifts.Gift> wheel(int type) {
        List<Gifts.Gift> pool = pool(type == 1 ? 0 : 10);
        return new ArrayList<>(pool.subList(0, Math.min(SLOTS, pool.size())));
    }

    private static int turnType(String type) {
        return "1".equals(type) ? 1 : "2".equals(type) ? 2 : 0;
    }

    private List<Prize> record(String uid) {
        List<Prize> record = prizes.get(uid);
        if (record == null) {
            record = new ArrayList<>();
            prizes.put(uid, record);
        }
        return record;
    }

    private MockResponse award(Accounts.User user, Map<Gifts.Gift, Integer> won, String roomId, boolean lucky) {
        List<Prize> record = prizes.get(user.uid);
        if (record == null) {
            record = new ArrayList<>();
            prizes.put(user.uid, record);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Gifts.Gift, Integer> e : won.entrySet()) {
            Gifts.Gift g = e.getKey();
            gifts.addToBag(user.uid, g.id, e.getValue());
            record.add(0, new Prize(g, e.getValue(), roomId, lucky));
            JsonObject o = new JsonObject();
            o.addProperty("uid", user.uid);
            o.addProperty("nickname", user.nickname);
            o.addProperty("gift_id", Integer.parseInt(g.id));
            o.addProperty("name", g.name);
            o.addProperty("icon_path", gifts.icon(g));
            o.addProperty("g_alias", g.alias);
            o.addProperty("price", g.price);
            o.addProperty("num", e.getValue());
            o.addProperty("total_num", e.getValue());
            o.addProperty("room_id", roomId);
            list.add(o);
            if (g.price >= DEAR) {
                hub.toAllRooms("accept_goldegg_push", o);
            }
        }
        return Reply.ok("success", list);
    }

    /** Room gifts of at least minPrice. */
    private List<Gifts.Gift> pool(int minPrice) {
        List<Gifts.Gift> pool = new ArrayList<>();
        for (Gifts.Gift g : gifts.catalogue()) {
            if (g.type.equals("3") && g.price >= minPrice) {
                pool.add(g);
            }
        }
        return pool;
    }

    /** One gift, weighted by 2000 / price: a 1-diamond gift is 2000 times likelier than a 2000 one. */
    private Gifts.Gift draw(List<Gifts.Gift> pool) {
        long total = 0;
        for (Gifts.Gift g : pool) {
            total += weight(g);
        }
        long pick = (long) (draws.nextDouble() * total);
        for (Gifts.Gift g : pool) {
            pick -= weight(g);
            if (pick < 0) {
                return g;
            }
        }
        return pool.get(pool.size() - 1);
    }

    private static long weight(Gifts.Gift g) {
        return Math.max(1, 2000 / Math.max(1, g.price));
    }

    private long luck(String uid) {
        Long l = luck.get(uid);
        return l == null ? 0 : l;
    }

    private int opened(String uid) {
        Integer n = luckyOpened.get(uid);
        return n == null ? 0 : n;
    }

    // ---------------------------------------------------------------- red packets

    /** The red packet of this order, or null. */
    RedPacket redPacket(String orderId) {
        return redPackets.get(orderId);
    }

    /**
     * v2/pushRedPacket.json: token, money (yuan), red_num, note, pay_type "1" (balance), room_id,
     * is_min. Takes money × (1 + RED_ENVELOPE_RATIO) from the balance; answers the order_id the
     * sender announces with the socket's send_red_packet.
     */
    MockResponse pushRedPacket(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String roomId = in.param("room_id");
        if (rooms.room(roomId) == null) {
            return Reply.fail("房间不存在");
        }
        long money = Wallet.parseFen(in.param("money"));
        if (money < 100) {
            return Reply.fail("红包金额不能少于1元");
        }
        int num;
        try {
            num = Integer.parseInt(in.param("red_num").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("红包数量不正确");
        }
        if (num < 1 || num > money) {
            return Reply.fail(num < 1 ? "红包数量不能小于1个" : "每个红包至少0.01元");
        }
        if (!"1".equals(in.param("pay_type"))) {
            return Reply.fail("暂不支持该支付方式");
        }
        long fee = java.math.BigDecimal.valueOf(money).multiply(java.math.BigDecimal.valueOf(RED_ENVELOPE_RATIO))
                .setScale(0, java.math.RoundingMode.HALF_UP).longValue();
        if (!wallet.spend(user, money + fee, "发房间红包")) {
            return Reply.fail("余额不足，请充值");
        }
        String orderId = "RP" + (nextRedOrder++);
        redPackets.put(orderId, new RedPacket(orderId, user, roomId, in.param("note"), money, num,
                "1".equals(in.param("is_min"))));
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        return Reply.ok("success", data);
    }

    /**
     * v2/pickRedPacket.json: token, order_id, room_id. The grabber gets a share (the last one all
     * that is left, the others a seeded draw between 0.01 and twice the mean left, leaving 0.01 for
     * each part after it) on the balance. Answers code 1 with the share, code 0 with a message when
     * the user already grabbed or nothing is left; both with the packet (RedPacketPickBean).
     */
    MockResponse pickRedPacket(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        RedPacket rp = redPackets.get(in.param("order_id"));
        if (rp == null || !rp.roomId.equals(in.param("room_id"))) {
            return Reply.fail("红包不存在");
        }
        if (rp.picks.containsKey(user.uid)) {
            return pickReply(rp, user, Reply.FAIL, "你已经领过这个红包了");
        }
        if (rp.left() == 0) {
            return pickReply(rp, user, Reply.FAIL, "手慢了，红包派完了");
        }
        if (rp.micOnly && !onMic(rp.roomId, user.uid)) {
            return pickReply(rp, user, Reply.FAIL, "该红包仅限麦上用户领取");
        }
        long share;
        int left = rp.left();
        if (left == 1) {
            share = rp.remain;
        } else {
            long max = Math.min(rp.remain * 2 / left, rp.remain - (left - 1));
            share = 1 + (long) (splits.nextDouble() * Math.max(0, max - 1));
        }
        rp.remain -= share;
        rp.picks.put(user.uid, share);
        wallet.credit(user, share, "抢房间红包");
        return pickReply(rp, user, Reply.SUCCESS, "success");
    }

    /**
     * v2/checkIsPick.json: token, order_id; asked before the packet opens. Code 1 with the packet
     * (RedPacketPickBean) once anyone grabbed a part, else code 0 with the parts left in redNum.
     */
    MockResponse checkIsPick(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        RedPacket rp = redPackets.get(in.param("order_id"));
        if (rp != null && !rp.picks.isEmpty()) {
            return pickReply(rp, user, Reply.SUCCESS, "success");
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", Reply.FAIL);
        body.addProperty("msg", rp == null ? "红包不存在" : "还没有人领取");
        body.addProperty("redNum", rp == null ? "0" : String.valueOf(rp.left()));
        return Reply.json(body);
    }

    private boolean onMic(String roomId, String uid) {
        Rooms.Room room = rooms.room(roomId);
        return room != null && (uid.equals(room.preside) || rooms.seatOf(room, uid) != null);
    }

    private MockResponse pickReply(RedPacket rp, Accounts.User user, int code, String msg) {
        JsonObject info = new JsonObject();
        info.addProperty("avatar", rp.sender.avatar);
        info.addProperty("nickname", rp.sender.nickname);
        info.addProperty("note", rp.note);
        info.addProperty("red_num", String.valueOf(rp.num));
        info.addProperty("money", Wallet.yuan(rp.money));
        info.addProperty("remain_money", Wallet.yuan(rp.remain));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : rp.picks.entrySet()) {
            Accounts.User u = accounts.byUid(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("tUid", e.getKey());
            o.addProperty("nickname", u == null ? "" : u.nickname);
            o.addProperty("avatar", u == null ? "" : u.avatar);
            o.addProperty("money", Wallet.yuan(e.getValue()));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        Long mine = rp.picks.get(user.uid);
        data.addProperty("pickRedMoney", mine == null ? "" : Wallet.yuan(mine));
        data.add("redInfo", info);
        data.add("pickLists", list);
        data.addProperty("redNum", String.valueOf(rp.left()));
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        body.addProperty("redNum", String.valueOf(rp.left()));
        return Reply.json(body);
    }
}
