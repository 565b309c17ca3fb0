// Stand-in for the app's backend: the recommend tasks ("遇见Ta") matching playmates with new bosses, and the staged tasks' results.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * A playmate asks for a match and gets the newest boss (a user who is no playmate) nobody has
 * been matched with, at most {@link #PER_DAY} a day. The match then goes through its stages in
 * order: 1 say hi, 2 follow each other, 3 the boss comes into a room, 4 the boss sends a gift;
 * each stage reported done pays the playmate its gold beans, the last one also puts the reward
 * gift in the playmate's backpack; a stage reported failed (or not met: no mutual follow, no
 * gift) ends the match. Callers hold the server's lock.
 */
final class Tasks {

    static final int PER_DAY = 5;
    /** Gold beans of stages 1 to 4, and of the boss installing the app (stage 101). */
    private static final int[] REWARDS = {0, 10, 20, 30, 50};
    private static final int DOWNLOAD_REWARD = 40;
    /** The catalogue's gifts of a match (the stand-in's choice): the reward a dearer one, 爱心, the free gift to send the cheapest, 棒棒糖. */
    private static final String REWARD_GIFT = "3";
    private static final String FREE_GIFT = "1";

    private static final class Match {
        final long id;
        final String pwUid;
        final String bossUid;
        final long created = System.currentTimeMillis();
        int level = 1;
        boolean failed;

        Match(long id, String pwUid, String bossUid) {
            this.id = id;
            this.pwUid = pwUid;
            this.bossUid = bossUid;
        }
    }

    private final Accounts accounts;
    private final Social social;
    private final Treasury treasury;
    private final Gifts gifts;
    private final List<Match> matches = new ArrayList<>();

    Tasks(Accounts accounts, Social social, Treasury treasury, Gifts gifts) {
        this.accounts = accounts;
        this.social = social;
        this.treasury = treasury;
        this.gifts = gifts;
    }

    /** v1/matchnewuser.json: token; a new boss for the playmate, with the stages (RecommendTaskCollect). */
    MockResponse match(Incoming in) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        if (!pw.pwStatus.equals("1")) {
            return Reply.fail("入驻成为陪玩后才能使用");
        }
        if (usedToday(pw.uid) >= PER_DAY) {
            return Reply.fail("今天的次数已用完，明天再来吧");
        }
        Accounts.User boss = null;
        for (Accounts.User u : accounts.users()) {
            if (!u.pwStatus.equals("1") && !u.uid.equals(pw.uid) && matchOf(u.uid) == null) {
                boss = u;
            }
        }
        if (boss == null) {
            return Reply.fail("暂时没有新用户，稍后再来吧");
        }
        Match m = new Match(matches.size() + 1, pw.uid, boss.uid);
        matches.add(m);
        JsonObject data = counts(pw.uid);
        data.add("pwInfo", info(pw));
        data.add("userInfo", info(boss));
        data.add("giftInfo", gift(gifts.gift(REWARD_GIFT)));
        data.add("needSendFreeGift", gift(gifts.gift(FREE_GIFT)));
        data.addProperty("sayHello", "你好呀，我是" + pw.nickname + "，一起玩吗？");
        JsonArray stages = new JsonArray();
        for (int level = 1; level <= 4; level++) {
            stages.add(stage(level, REWARDS[level]));
        }
        data.add("rewardInfo", stages);
        data.add("downloadAppReward", stage(101, DOWNLOAD_REWARD));
        data.addProperty("matchRecordId", m.id);
        data.addProperty("createTime", m.created / 1000);
        return Reply.ok("success", data);
    }

    /**
     * v1/taskresult.json: token, matchRecordId, progressLevel, doStatus (2 done, 3 failed), from
     * the playmate or the boss of the match; LevelResult (success, currentLevel, createTime).
     */
    MockResponse result(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Match m = null;
        for (Match c : matches) {
            m = String.valueOf(c.id).equals(in.param("matchRecordId")) ? c : m;
        }
        if (m == null || !(user.uid.equals(m.pwUid) || user.uid.equals(m.bossUid))) {
            return Reply.fail("任务不存在");
        }
        String level = in.param("progressLevel");
        boolean done = !m.failed && level.equals(String.valueOf(m.level)) && in.param("doStatus").equals("2") && met(m);
        if (done) {
            treasury.addGoldBeans(accounts.byUid(m.pwUid), REWARDS[m.level]);
            if (m.level == 4) {
                gifts.addToBag(m.pwUid, REWARD_GIFT, 1);
            }
            m.level++;
        } else if (!m.failed && level.equals(String.valueOf(m.level))) {
            m.failed = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", done);
        data.addProperty("currentLevel", done ? m.level - 1 : m.level);
        data.addProperty("createTime", System.currentTimeMillis() / 1000);
        return Reply.ok("success", data);
    }

    /** The messages tab's answer with the playmate's matches of today (matchNum). */
    MockResponse withMatchNum(Incoming in, MockResponse list) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null || list.getBody() == null) {
            return list;
        }
        JsonObject body = new JsonParser().parse(list.getBody().readUtf8()).getAsJsonObject();
        body.getAsJsonObject("data").add("matchNum", counts(user.uid));
        return Reply.json(body);
    }

    /** The state of the newest match of the playmate: "level n" or "failed at n", null if none. */
    String state(String pwUid) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            Match m = matches.get(i);
            if (m.pwUid.equals(pwUid)) {
                return (m.failed ? "failed at " : "level ") + m.level;
            }
        }
        return null;
    }

    /** What a stage asks of the pair, as the server can see it. */
    private boolean met(Match m) {
        switch (m.level) {
            case 2:
                return social.follows(m.pwUid, m.bossUid) && social.follows(m.bossUid, m.pwUid);
            case 4:
                for (JsonObject g : treasury.received(accounts.byUid(m.pwUid))) {
                    if (g.get("from").getAsString().equals(m.bossUid)) {
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }

    private Match matchOf(String bossUid) {
        for (Match m : matches) {
            if (m.bossUid.equals(bossUid)) {
                return m;
            }
        }
        return null;
    }

    private int usedToday(String pwUid) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        int n = 0;
        for (Match m : matches) {
            n += m.pwUid.equals(pwUid) && m.created >= day.getTimeInMillis() ? 1 : 0;
        }
        return n;
    }

    private JsonObject counts(String pwUid) {
        JsonObject o = new JsonObject();
        o.addProperty("countNum", PER_DAY);
        o.addProperty("useTimes", usedToday(pwUid));
        return o;
    }

    private static JsonObject info(Accounts.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", Integer.parseInt(u.uid));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex);
        return o;
    }

    private JsonObject gift(Gifts.Gift g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("icon_path", gifts.icon(g));
        o.addProperty("price", g.price);
        return o;
    }

    private static JsonObject stage(int level, int reward) {
        JsonObject o = new JsonObject();
        o.addProperty("progressLevel", level);
        o.addProperty("rewardId", level);
        o.addProperty("rewardNum", reward);
        return o;
    }
}
