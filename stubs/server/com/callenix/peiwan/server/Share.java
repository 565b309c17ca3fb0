// Stand-in for the app's backend: sharing (v3/share_count counts the shares by source and channel; v2/follow_mutual lists the friends a user can share to in the app).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Friends are users who follow each other (Social). A share is counted by its source ("chat" a
 * room, "sns" a post) and channel ("qq_friend", "qq", "wx_friend", "wx", "dj_friend"); the share
 * itself goes to the platform's SDK, or for an in-app friend as a chat card over the socket.
 * Callers hold the server's lock.
 */
final class Share {

    private final Accounts accounts;
    private final Social social;
    /** "type/channel" -> shares counted. */
    private final Map<String, Integer> counts = new HashMap<>();

    Share(Accounts accounts, Social social) {
        this.accounts = accounts;
        this.social = social;
    }

    int count(String type, String channel) {
        Integer n = counts.get(type + "/" + channel);
        return n == null ? 0 : n;
    }

    /** v3/share_count.json: type, channel. */
    MockResponse count(Incoming in) {
        if (in.param("type").isEmpty() || in.param("channel").isEmpty()) {
            return Reply.fail("参数错误");
        }
        String key = in.param("type") + "/" + in.param("channel");
        counts.put(key, count(in.param("type"), in.param("channel")) + 1);
        return Reply.ok("success", (String) null);
    }

    /** v2/follow_mutual.json: the users the token's user and who follow each other (FriendsBean). */
    MockResponse friends(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Accounts.User u : accounts.users()) {
            if (u != me && social.follows(me.uid, u.uid) && social.follows(u.uid, me.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", Integer.parseInt(u.uid));
                o.addProperty("nickname", u.nickname);
                o.addProperty("avatar", u.avatar);
                list.add(o);
            }
        }
        return Reply.ok("success", list);
    }
}
