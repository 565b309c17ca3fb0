// Stand-in for the app's backend: user levels and noble ranks, earned by what the user spent, with their explanation pages.
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Experience is what the wallet recorded as spent: one point a diamond given in gifts, ten a yuan
 * paid for orders. Level L starts at 50·L·(L−1) points (level 2 at 100, 3 at 300...); the noble
 * ranks (noble_id 2..9) at the points of {@link #NOBLE_POINTS}. The user's level and noble_id
 * follow; {@link #upgrade} tells a gift sender of a rise. Callers hold the server's lock.
 */
final class Levels {

    static final int MAX_LEVEL = 100;
    /** Noble ids 1 (commoner) to 9 and the points each starts at. */
    static final String[] NOBLE_NAMES = {"平民", "骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "国王", "皇帝"};
    static final long[] NOBLE_POINTS = {0, 1000, 3000, 6000, 10000, 20000, 50000, 100000, 200000};

    private final Wallet wallet;

    Levels(Wallet wallet, Gifts gifts, Profile profile) {
        this.wallet = wallet;
        gifts.levels = this;
        profile.levels = this;
    }

    long points(Accounts.User user) {
        return wallet.spent(user, "赠送", true) + wallet.spent(user, "下单-", false) / 10;
    }

    static int level(long points) {
        int level = 1;
        while (level < MAX_LEVEL && start(level + 1) <= points) {
            level++;
        }
        return level;
    }

    static long start(int level) {
        return 50L * level * (level - 1);
    }

    static int noble(long points) {
        int index = 0;
        while (index + 1 < NOBLE_POINTS.length && NOBLE_POINTS[index + 1] <= points) {
            index++;
        }
        return index;
    }

    /**
     * Brings the user's level and noble_id up to the points; the rise as UpGradeInfoBean reads it
     * (update_flag 1 the level, 2 the noble rank, which wins when both rose).
     */
    JsonObject upgrade(Accounts.User user) {
        long points = points(user);
        int level = level(points);
        int noble = noble(points);
        boolean levelUp = level > Integer.parseInt(user.level);
        boolean nobleUp = noble + 1 > Math.max(1, Integer.parseInt(user.nobleId));
        user.level = String.valueOf(Math.max(level, Integer.parseInt(user.level)));
        if (nobleUp) {
            user.nobleId = String.valueOf(noble + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("upgrade", levelUp || nobleUp);
        o.addProperty("update_flag", nobleUp ? 2 : 1);
        o.addProperty("after", user.level);
        o.addProperty("after_noble", NOBLE_NAMES[noble]);
        o.addProperty("after_noble_id", noble + 1);
        return o;
    }

    /** The level and noble fields of PreviewInfoBean: points into the current step and its size. */
    void fill(JsonObject d, Accounts.User user) {
        upgrade(user);
        long points = points(user);
        int level = level(points);
        int noble = noble(points);
        d.addProperty("level", level);
        d.addProperty("level_min_values", points - start(level));
        d.addProperty("level_max_values", level == MAX_LEVEL ? points - start(level) : start(level + 1) - start(level));
        d.addProperty("noble", NOBLE_NAMES[noble]);
        d.addProperty("noble_min_values", points);
        d.addProperty("noble_max_values", noble + 1 < NOBLE_POINTS.length ? NOBLE_POINTS[noble + 1] : points);
    }

    /** mobile/app/user_g_explain and noble_g_explain: the rules above as a page. */
    MockResponse explain(boolean nobleRanks) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(nobleRanks ? "贵族等级" : "用户等级")
                .append("</h3><p>赠送礼物每1钻石得1经验，下单每1元得10经验。</p><table>");
        if (nobleRanks) {
            for (int i = 0; i < NOBLE_NAMES.length; i++) {
                html.append("<tr><td>").append(NOBLE_NAMES[i]).append("</td><td>")
                        .append(NOBLE_POINTS[i]).append("经验</td></tr>");
            }
        } else {
            for (int level = 1; level <= MAX_LEVEL; level += level < 10 ? 1 : 10) {
                html.append("<tr><td>LV.").append(level).append("</td><td>")
                        .append(start(level)).append("经验</td></tr>");
            }
        }
        html.append("</table></body></html>");
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }
}
