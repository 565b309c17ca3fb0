// Stand-in for the app's backend: who follows whom, who viewed whose page, and the chat peer's card (follows, fans, visit log, checkId).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Follows are kept in the order they were made, newest listed first; visits as one entry per
 * visitor and page owner, with a count and the time of the last one. Callers hold the server's
 * lock.
 */
final class Social {

    private static final class Follow {
        final int id;
        final String uid;
        final String followuid;

        Follow(int id, String uid, String followuid) {
            this.id = id;
            this.uid = uid;
            this.followuid = followuid;
        }
    }

    private static final class Visit {
        final String visitor;
        final String owner;
        int num;
        long time;
        String source = "";

        Visit(String visitor, String owner) {
            this.visitor = visitor;
            this.owner = owner;
        }
    }

    private final Accounts accounts;
    private final List<Follow> follows = new ArrayList<>();
    /** visitor + ">" + owner -> the visits of that visitor to that page. */
    private final Map<String, Visit> visits = new LinkedHashMap<>();
    /** owner uid -> visits not yet seen in the visit log (the Mine tab's "+n"). */
    private final Map<String, Integer> unseenVisits = new LinkedHashMap<>();
    private int nextFollowId = 1;

    private final Notices notices;

    Social(Accounts accounts, Notices notices) {
        this.accounts = accounts;
        this.notices = notices;
    }

    // ---------------------------------------------------------------- counts (Mine tab)

    int followsCount(String uid) {
        int n = 0;
        for (Follow f : follows) {
            if (f.uid.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    int fansCount(String uid) {
        int n = 0;
        for (Follow f : follows) {
            if (f.followuid.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    /** Visits to the user's page since the user last opened the visit log. */
    int newVisits(String uid) {
        Integer n = unseenVisits.get(uid);
        return n == null ? 0 : n;
    }

    boolean follows(String uid, String other) {
        return find(uid, other) != null;
    }

    /** A view of owner's page by visitor (one's own page is not counted). */
    void visit(String visitorUid, String ownerUid, String source) {
        if (visitorUid.equals(ownerUid)) {
            return;
        }
        String key = visitorUid + ">" + ownerUid;
        Visit v = visits.remove(key);
        if (v == null) {
            v = new Visit(visitorUid, ownerUid);
        }
        v.num++;
        v.time = System.currentTimeMillis();
        v.source = source;
        // Re-inserted so the map stays in the order of the last visits.
        visits.put(key, v);
        unseenVisits.put(ownerUid, newVisits(ownerUid) + 1);
    }

    // ---------------------------------------------------------------- endpoints

    /** v1/follow.json: token, followuid. */
    MockResponse follow(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Accounts.User other = accounts.byUid(in.param("followuid"));
        if (other == null) {
            return Reply.fail("该用户不存在");
        }
        if (other == user) {
            return Reply.fail("不能关注自己");
        }
        if (find(user.uid, other.uid) != null) {
            return Reply.fail("已关注该用户");
        }
        follows.add(new Follow(nextFollowId++, user.uid, other.uid));
        notices.fromUser(other, user, user.nickname + " 关注了你");
        return Reply.ok("关注成功", (String) null);
    }

    /** v1/cancel_follow.json: token, followuid. */
    MockResponse cancelFollow(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Follow f = find(user.uid, in.param("followuid"));
        if (f == null) {
            return Reply.fail("未关注该用户");
        }
        follows.remove(f);
        return Reply.ok("取消关注成功", (String) null);
    }

    /** v1/follow_list.json: the users I follow, newest first, {"data":{"data":[MyAttenBean]}}. */
    MockResponse followList(Incoming in) {
        return list(in, true);
    }

    /** v1/fans_list.json: the users who follow me, newest first. */
    MockResponse fansList(Incoming in) {
        return list(in, false);
    }

    private MockResponse list(Incoming in, boolean mine) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (!(mine ? f.uid : f.followuid).equals(user.uid)) {
                continue;
            }
            Accounts.User shown = accounts.byUid(mine ? f.followuid : f.uid);
            if (shown == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(f.id));
            o.addProperty("uid", f.uid);
            o.addProperty("followuid", f.followuid);
            o.addProperty("mutual", find(f.followuid, f.uid) != null ? "1" : "0");
            o.addProperty("nickname", shown.nickname);
            o.addProperty("sex", shown.sex);
            o.addProperty("avatar", shown.avatar);
            o.addProperty("avatar_frame", shown.avatarFrame);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/visit_log.json: who viewed my page, last visit first (WhowatchMeBean); marks them seen. */
    MockResponse visitLog(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<Visit> mine = new ArrayList<>();
        for (Visit v : visits.values()) {
            if (v.owner.equals(user.uid)) {
                mine.add(0, v);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray rows = new JsonArray();
        for (Visit v : mine) {
            Accounts.User visitor = accounts.byUid(v.visitor);
            if (visitor == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", visitor.uid);
            o.addProperty("avatar", visitor.avatar);
            o.addProperty("nickname", visitor.nickname);
            o.addProperty("age", 0);
            o.addProperty("sex", Integer.parseInt(visitor.sex));
            o.addProperty("noble", Integer.parseInt(visitor.nobleId));
            o.addProperty("num", v.num);
            o.addProperty("source", v.source);
            o.addProperty("visit_time", format.format(new Date(v.time)));
            rows.add(o);
        }
        unseenVisits.remove(user.uid);
        return Reply.ok("success", rows);
    }

    /**
     * v2/checkId.json (mytoken, pw_uid): the card of the chat peer (ChatUserBean) as the chat
     * screen shows it; opening a chat with someone counts as a view of their page.
     */
    MockResponse chatUser(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("mytoken"));
        if (user == null) {
            return Reply.expired();
        }
        Accounts.User peer = accounts.byUid(in.param("pw_uid"));
        if (peer == null) {
            return Reply.fail("该用户不存在");
        }
        visit(user.uid, peer.uid, "聊天");
        JsonObject data = new JsonObject();
        data.addProperty("pw_uid", peer.uid);
        data.addProperty("nickname", peer.nickname);
        data.addProperty("avatar", peer.avatar);
        data.addProperty("avatar_frame", peer.avatarFrame);
        data.addProperty("pw_status", peer.pwStatus);
        data.addProperty("login_status_msg", peer.loginStatus == 1 ? "离线" : "在线");
        data.addProperty("order_num", "0");
        data.addProperty("welcome", "");
        data.addProperty("is_call", "0");
        data.addProperty("is_follow", follows(user.uid, peer.uid));
        return Reply.ok("success", data);
    }

    private Follow find(String uid, String followuid) {
        for (Iterator<Follow> it = follows.iterator(); it.hasNext(); ) {
            Follow f = it.next();
            if (f.uid.equals(uid) && f.followuid.equals(followuid)) {
                return f;
            }
        }
        return null;
    }

    /** The times (ms) of the last visits to the owner's page, one per visitor. */
    List<Long> visitTimes(String ownerUid) {
        List<Long> times = new ArrayList<>();
        for (Visit v : visits.values()) {
            if (v.owner.equals(ownerUid)) {
                times.add(v.time);
            }
        }
        return times;
    }
}
