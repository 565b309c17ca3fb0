// Stand-in for the app's backend: personality dress-up items, the ones each user owns and the ones they wear.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Items are published by the operators ({@link #publish}) and given to users ({@link #give}, as
 * the events and exchanges do); a user wears at most one owned, unexpired item per category, and
 * wearing writes the user's field (avatar frame, medal, mount, chat bubble, seat frame) that the
 * other answers show. The hooks take the server's lock; the endpoints are called holding it.
 */
public final class Dress {

    /** Category type -> its tab title, in the order of the tabs. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("avatar_frame", "头像框");
        TYPES.put("medal", "勋章");
        TYPES.put("mounts", "坐骑");
        TYPES.put("chat", "聊天气泡");
        TYPES.put("chat_frame", "座位框");
    }

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final class Item {
        final String type;
        final String alias;
        final String title;
        final String path;
        final String explain;

        Item(String type, String alias, String title, String path, String explain) {
            this.type = type;
            this.alias = alias;
            this.title = title;
            this.path = path;
            this.explain = explain;
        }
    }

    private final Accounts accounts;
    private final Object lock;
    /** alias -> item, in publishing order. */
    private final Map<String, Item> items = new LinkedHashMap<>();
    /** uid -> (alias -> expiry millis, Long.MAX_VALUE for permanent). */
    private final Map<String, Map<String, Long>> owned = new HashMap<>();
    /** uid -> (type -> alias worn). */
    private final Map<String, Map<String, String>> worn = new HashMap<>();

    /** The URL a stored file's path is served at (set by the server): the items' pictures go out through it. */
    java.util.function.Function<String, String> fileUrl = path -> path;

    Dress(Accounts accounts, Object lock) {
        this.accounts = accounts;
        this.lock = lock;
    }

    /**
     * Publishes an item: type one of avatar_frame, medal, mounts, chat, chat_frame; alias its
     * unique key; path its picture.
     */
    public void publish(String type, String alias, String title, String path, String explain) {
        synchronized (lock) {
            if (!TYPES.containsKey(type)) {
                throw new IllegalArgumentException("no dress-up type " + type);
            }
            items.put(alias, new Item(type, alias, title, path, explain));
        }
    }

    /** Gives the user an item for days (days <= 0: for good); a second gift extends it. */
    public void give(String uid, String alias, int days) {
        synchronized (lock) {
            if (accounts.byUid(uid) == null || !items.containsKey(alias)) {
                throw new IllegalArgumentException("no user " + uid + " or item " + alias);
            }
            Map<String, Long> mine = owned(uid);
            Long until = mine.get(alias);
            long now = System.currentTimeMillis();
            if (days <= 0) {
                mine.put(alias, Long.MAX_VALUE);
            } else if (until == null || until < now) {
                mine.put(alias, now + days * DAY_MS);
            } else if (until != Long.MAX_VALUE) {
                mine.put(alias, until + days * DAY_MS);
            }
        }
    }

    /** v3/get_prop_all.json: every category with all its items, each marked owned / worn. */
    MockResponse all(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, String> type : TYPES.entrySet()) {
            JsonArray data = new JsonArray();
            for (Item item : items.values()) {
                if (item.type.equals(type.getKey())) {
                    data.add(row(user, item));
                }
            }
            if (data.size() > 0) {
                categories.add(category(type.getKey(), type.getValue(), data));
            }
        }
        return Reply.ok("success", categories);
    }

    /** v3/get_prop_my.json: every category with the user's unexpired items. */
    MockResponse mine(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, String> type : TYPES.entrySet()) {
            JsonArray data = new JsonArray();
            for (Item item : items.values()) {
                if (item.type.equals(type.getKey()) && has(user.uid, item.alias)) {
                    data.add(row(user, item));
                }
            }
            categories.add(category(type.getKey(), type.getValue(), data));
        }
        return Reply.ok("success", categories);
    }

    /** v3/set_prop.json: wears an owned, unexpired item (prop_type, prop_alias) in place of the category's last one. */
    MockResponse wear(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Item item = items.get(in.param("prop_alias"));
        if (item == null || !item.type.equals(in.param("prop_type"))) {
            return Reply.fail("没有这个装扮");
        }
        if (!has(user.uid, item.alias)) {
            return Reply.fail("您还没有这个装扮");
        }
        worn(user.uid).put(item.type, item.alias);
        apply(user, item.type, item);
        return Reply.ok("装扮成功", (String) null);
    }

    /** v3/cancel_prop.json: takes off the worn item of the category. */
    MockResponse takeOff(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("prop_type");
        String alias = worn(user.uid).get(type);
        if (alias == null || !alias.equals(in.param("prop_alias"))) {
            return Reply.fail("未装扮该装扮");
        }
        worn(user.uid).remove(type);
        apply(user, type, null);
        return Reply.ok("已取消装扮", (String) null);
    }

    /** The published medals (picture, title, is_have); only the user's own when owned is true. */
    JsonArray medals(String uid, boolean owned) {
        JsonArray list = new JsonArray();
        for (Item item : items.values()) {
            if (item.type.equals("medal") && (!owned || has(uid, item.alias))) {
                JsonObject o = new JsonObject();
                o.addProperty("picture", fileUrl.apply(item.path));
                o.addProperty("title", item.title);
                o.addProperty("is_have", has(uid, item.alias) ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    private boolean has(String uid, String alias) {
        Long until = owned(uid).get(alias);
        return until != null && until > System.currentTimeMillis();
    }

    private boolean wearing(Accounts.User user, Item item) {
        return item.alias.equals(worn(user.uid).get(item.type)) && has(user.uid, item.alias);
    }

    /** Writes the worn item (null: none) into the user field the other answers show. */
    private void apply(Accounts.User user, String type, Item item) {
        switch (type) {
            case "avatar_frame":
                user.avatarFrame = item == null ? "" : fileUrl.apply(item.path);
                break;
            case "medal":
                user.medal = item == null ? "" : item.alias;
                break;
            case "mounts":
                user.mountsAlias = item == null ? "" : item.alias;
                break;
            case "chat":
                user.speak = item == null ? "" : item.alias;
                break;
            case "chat_frame":
                user.zuowei = item == null ? "" : fileUrl.apply(item.path);
                break;
            default:
                break;
        }
    }

    private JsonObject row(Accounts.User user, Item item) {
        JsonObject o = new JsonObject();
        o.addProperty("title", item.title);
        o.addProperty("alias", item.alias);
        o.addProperty("prop_type", item.type);
        o.addProperty("level_id", "0");
        o.addProperty("noble_id", "0");
        o.addProperty("noble_name", "");
        o.addProperty("path", fileUrl.apply(item.path));
        o.addProperty("update_time", "0");
        o.addProperty("use_status", wearing(user, item) ? 1 : 0);
        o.addProperty("explain", item.explain);
        o.addProperty("valid_time", validText(owned(user.uid).get(item.alias)));
        o.addProperty("prop_tag", "");
        o.addProperty("right_tag", "");
        o.addProperty("have", has(user.uid, item.alias) ? 1 : 0);
        return o;
    }

    private static String validText(Long until) {
        if (until == null) {
            return "";
        }
        if (until == Long.MAX_VALUE) {
            return "永久";
        }
        long left = until - System.currentTimeMillis();
        if (left <= 0) {
            return "已过期";
        }
        long days = left / DAY_MS;
        return days >= 1 ? days + "天" : Math.max(1, left / (60 * 60 * 1000)) + "小时";
    }

    private static JsonObject category(String type, String name, JsonArray data) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("type_name", name);
        c.add("data", data);
        return c;
    }

    private Map<String, Long> owned(String uid) {
        Map<String, Long> m = owned.get(uid);
        if (m == null) {
            m = new HashMap<>();
            owned.put(uid, m);
        }
        return m;
    }

    private Map<String, String> worn(String uid) {
        Map<String, String> m = worn.get(uid);
        if (m == null) {
            m = new HashMap<>();
            worn.put(uid, m);
        }
        return m;
    }
}
