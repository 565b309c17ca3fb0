// Stand-in for the app's backend: what the server publishes to everyone (game classes, skins, resource packs) and the home page built from it.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The home page (v3/index.json) lists the game classes held here; skins (v3/skin_list.json) and
 * frame-resource packs (v3/resource_list.json) are lists of what the operators published (no skin
 * yet, so the app keeps its own look); each resource pack published makes a new resource version,
 * which app_start tells. Callers hold the server's lock.
 */
final class Catalog {

    static final int PAGE_SIZE = 10;

    /** One game class ("service") a companion can offer. */
    static final class GameClass {
        final int id;
        final String name;
        final String iconPath;
        /** A recreation class (voice chat...) rather than a game. */
        final boolean recreation;

        GameClass(int id, String name, String iconPath) {
            this(id, name, iconPath, false);
        }

        GameClass(int id, String name, String iconPath, boolean recreation) {
            this.id = id;
            this.name = name;
            this.iconPath = iconPath;
            this.recreation = recreation;
        }
    }

    /** A published skin: its alias and the URL of its .skin file. */
    static final class Skin {
        final String alias;
        final String url;

        Skin(String alias, String url) {
            this.alias = alias;
            this.url = url;
        }
    }

    private final Accounts accounts;
    private final List<GameClass> classes = new ArrayList<>();
    /** Room tags of the rooms tab: id and name. */
    private final List<String[]> roomTags = new ArrayList<>();
    /** Open rooms as the room lists show them (RoomListBean); Rooms opens them. */
    final List<JsonObject> rooms = new ArrayList<>();
    /** The tops of the love wall and the rich, charm and guard ranks beside the room lists (RoomPages). */
    java.util.function.Supplier<JsonObject> roomRank;
    /** Brings the rooms' rows up to date before they are listed (set by Rooms). */
    Runnable refreshRooms;
    private final List<Skin> skins = new ArrayList<>();
    /** URLs of the published frame-resource zips, with the version they make current. */
    private final List<String> resourceUrls = new ArrayList<>();
    private String resourceVersion = "";

    Catalog(Accounts accounts) {
        this.accounts = accounts;
        classes.add(new GameClass(1, "王者荣耀", "/icon/class_1.png"));
        classes.add(new GameClass(2, "和平精英", "/icon/class_2.png"));
        classes.add(new GameClass(3, "英雄联盟", "/icon/class_3.png"));
        classes.add(new GameClass(4, "声优聊天", "/icon/class_4.png", true));
        roomTags.add(new String[]{"1", "热门"});
        roomTags.add(new String[]{"2", "交友"});
        roomTags.add(new String[]{"3", "电台"});
    }

    /** Banner slides the operators published (HomeBean.SlideBean: path, title, url), in order. */
    final List<JsonObject> slides = new ArrayList<>();
    /** The gifts given (set by the server): the home page's gift ticker, rank and ranked rooms come from them. */
    Gifts gifts;
    /** Rows of the home page's gift ticker and rank, and rooms its rank leads to. */
    static final int HOME_ROWS = 10;

    /** The published game classes (read-only use). */
    List<GameClass> classes() {
        return classes;
    }

    /** A kept file's path as its URL, set by the server. */
    java.util.function.Function<String, String> fileUrl = path -> path;

    /** The class's icon as a URL; "" for no class. */
    String icon(GameClass c) {
        return c == null ? "" : fileUrl.apply(c.iconPath);
    }

    /** The class of this id, or null. */
    GameClass gameClass(String id) {
        for (GameClass c : classes) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    String resourceVersion() {
        return resourceVersion;
    }

    /** Publishes a resource pack (a zip the app unpacks into its resources) at its URL. */
    void publishResource(String url) {
        resourceUrls.add(url);
        resourceVersion = String.valueOf(resourceUrls.size());
    }

    /** v3/index.json: the home page; the guest sees it too. */
    MockResponse home(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        JsonArray slide = new JsonArray();
        for (JsonObject s : slides) {
            slide.add(s);
        }
        data.add("slide", slide);
        JsonArray service = new JsonArray();
        for (GameClass c : classes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("app_icon_path", icon(c));
            service.add(o);
        }
        data.add("service", service);
        // The gift ticker, rank and ranked rooms come from the gifts given in the open rooms: the
        // rooms whose gifts are worth the most, and the givers who spent the most there.
        Map<String, Long> roomDiamonds = new HashMap<>();
        Map<String, Long> giverDiamonds = new HashMap<>();
        for (JsonObject room : rooms) {
            String roomId = room.get("room_id").getAsString();
            for (Gifts.RoomGift g : gifts.sentInRoom(roomId, 0)) {
                roomDiamonds.merge(roomId, g.diamonds, Long::sum);
                giverDiamonds.merge(g.fromUid, g.diamonds, Long::sum);
            }
        }
        JsonArray rank = new JsonArray();
        for (String uid : top(giverDiamonds)) {
            Accounts.User u = accounts.byUid(uid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("nickname", u == null ? "" : u.nickname);
            o.addProperty("avatar", u == null ? "" : u.avatar);
            o.addProperty("value", String.valueOf(giverDiamonds.get(uid)));
            rank.add(o);
        }
        data.add("rank", rank);
        data.add("love_wall", gifts.lastRoomSends(HOME_ROWS));
        JsonArray ranked = new JsonArray();
        for (String roomId : top(roomDiamonds)) {
            JsonObject o = new JsonObject();
            o.addProperty("room_id", roomId);
            ranked.add(o);
        }
        data.add("room_rank_info", ranked);
        return Reply.ok("success", data);
    }

    /** The keys of the HOME_ROWS highest values, highest first. */
    private static List<String> top(Map<String, Long> values) {
        List<String> keys = new ArrayList<>(values.keySet());
        keys.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        return keys.subList(0, Math.min(HOME_ROWS, keys.size()));
    }

    /** v2/room_lists.json: one page of the open rooms, with the tags of the rooms tab. */
    MockResponse roomLists(Incoming in) {
        JsonObject body = new JsonObject();
        body.addProperty("code", Reply.SUCCESS);
        body.addProperty("msg", "success");
        if (refreshRooms != null) {
            refreshRooms.run();
        }
        JsonObject data = new JsonObject();
        data.add("data", page(rooms, in.param("page")));
        body.add("data", data);
        JsonArray tags = new JsonArray();
        for (String[] tag : roomTags) {
            JsonObject o = new JsonObject();
            o.addProperty("tag_id", tag[0]);
            o.addProperty("name", tag[1]);
            tags.add(o);
        }
        body.add("tags", tags);
        if (roomRank != null) {
            body.add("rank", roomRank.get());
        }
        return Reply.json(body);
    }

    /** Page "1", "2"... of a list, PAGE_SIZE a page; a missing page is the first. */
    static JsonArray page(List<JsonObject> all, String page) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(all.size(), n * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** v3/skin_list.json: {"data": [{"alias", "url"}]}. */
    MockResponse skinList() {
        JsonArray list = new JsonArray();
        for (Skin s : skins) {
            JsonObject o = new JsonObject();
            o.addProperty("alias", s.alias);
            o.addProperty("url", s.url);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Reply.ok("success", data);
    }

    /** v3/resource_list.json: [{"url"}] of the published packs (the app compares versions itself). */
    MockResponse resourceList() {
        JsonArray list = new JsonArray();
        for (String url : resourceUrls) {
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            list.add(o);
        }
        return Reply.ok("success", list);
    }
}
