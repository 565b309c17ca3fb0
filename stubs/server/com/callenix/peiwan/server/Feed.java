// Stand-in for the app's backend: the feed of posts (dynamics) and their topics, as the feed tab's first page reads them.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Posts newest first (DynamicListBean) and topics (TopicListBean); the feed's issue lets users
 * post and follow topics. Callers hold the server's lock.
 */
final class Feed {

    private final Accounts accounts;
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> topics = new ArrayList<>();

    Feed(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * v3/snsLists.json: one page of posts; the first page also carries the topics (DynamicPageBean,
     * which getCommonDynamicList reads as a plain page).
     */
    MockResponse list(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(posts, in.param("page")));
        JsonArray topicList = new JsonArray();
        for (JsonObject t : topics) {
            topicList.add(t);
        }
        data.add("sns_topic", topicList);
        data.addProperty("is_follow_topic", 0);
        return Reply.ok("success", data);
    }
}
