/*
 * Builds the room state from one socket JSON text in a single constructor pass; unparsable text
 * falls back to an empty object. Nested objects are handed to their own types (MemberInfo,
 * RoomInfo, ShowLove, PKRoomInfo, TreasureBoxBean, AvatarGiftInfo, FreeGiftConfig). Key-value
 * objects are copied into HashMaps, and arrays become string lists through the helpers strings and
 * stringMap. All fields are public and mutable, so later code can update the bean in place.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * State of the chat room the user is in, as the socket sends it with "join_room_succeed" and
 * "refresh_room". Seats are numbered from "1"; "0" in preside/laoban means nobody.
 */
public class RoomBean extends BaseBean {
    public String room_id;
    /** host uid, "0" for none */
    public String preside = "0";
    /** boss seat uid (order rooms), "0" for none */
    public String laoban = "0";
    public boolean self_preside;
    public int self_collect;
    public int is_room_manage;
    public MemberInfo room_manage_info;
    public int room_number;
    /** 1 while an order is dispatched */
    public int paidan_status;
    public int countdown;
    public String tips = "";
    public RoomInfo roomInfo;
    public ShowLove showLove;
    public PKRoomInfo room_pk;
    public TreasureBoxBean treasure_box;
    public Map<String, MemberInfo> member_list = new HashMap<>();
    /** seat number -> uid */
    public Map<String, String> mic_member = new HashMap<>();
    public List<String> shiyin_member = new ArrayList<>();
    public List<String> diandan_member = new ArrayList<>();
    public List<String> red_audition_member = new ArrayList<>();
    public List<String> blues_audition_member = new ArrayList<>();
    public List<String> close_mic_location = new ArrayList<>();
    public List<String> close_mic_member = new ArrayList<>();
    /** uid -> charm value */
    public Map<String, Integer> usercp = new HashMap<>();
    /** uid -> gift cover over the avatar */
    public Map<String, AvatarGiftInfo> cover_avatar = new HashMap<>();
    public List<FreeGiftConfig> freeGiftConfigList;
    /** uid of the top three of the room; filled from v2/getRoomMemberInfo */
    public List<String> topThree;
    /** uid -> end time (ms) of the speaking count down */
    public Map<String, Long> countMap = new HashMap<>();

    /**
     * Parses the "data" text of the socket message.
     */
    public RoomBean(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // Falling back to an empty object lets the rest of the constructor run, so bad text
            // yields a room with room_id "", preside and laoban "0" and empty collections, rather
            // than an exception.
            json = new JSONObject();
        }
        room_id = json.optString("room_id");
        // The "0" fallback keeps the nobody convention when the key is missing, matching the field
        // default.
        preside = json.optString("preside", "0");
        laoban = json.optString("laoban", "0");
        self_preside = json.optBoolean("self_preside");
        self_collect = json.optInt("self_collect");
        is_room_manage = json.optInt("is_room_manage");
        JSONObject manage = json.optJSONObject("room_manage_info");
        if (manage != null) {
            room_manage_info = new MemberInfo(manage);
        }
        room_number = json.optInt("room_number");
        paidan_status = json.optInt("paidan_status");
        countdown = json.optInt("countdown");
        tips = json.optString("tips");
        // RoomInfo and ShowLove are built from an empty object when absent, so roomInfo and
        // showLove are never null after this constructor, unlike room_pk, treasure_box and
        // room_manage_info.
        roomInfo = new RoomInfo(json.optJSONObject("roomInfo") != null ? json.optJSONObject("roomInfo") : new JSONObject());
        showLove = new ShowLove(json.optJSONObject("showLove") != null ? json.optJSONObject("showLove") : new JSONObject());
        // room_pk stays null without a PK object; callers must check it before use.
        JSONObject pk = json.optJSONObject("room_pk");
        if (pk != null) {
            room_pk = new PKRoomInfo(pk);
        }
        JSONObject box = json.optJSONObject("treasure_box");
        if (box != null) {
            treasure_box = new TreasureBoxBean(box);
        }
        // Members are stored under their JSON key; a value that is not an object is skipped rather
        // than stored as null.
        JSONObject members = json.optJSONObject("member_list");
        if (members != null) {
            Iterator<String> keys = members.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject m = members.optJSONObject(key);
                if (m != null) {
                    member_list.put(key, new MemberInfo(m));
                }
            }
        }
        // Every seat key is kept with its value as text; for example {"1":1001,"2":"0"} gives "1"
        // -> "1001" and "2" -> "0", so numeric and string uids compare the same.
        JSONObject mic = json.optJSONObject("mic_member");
        if (mic != null) {
            Iterator<String> keys = mic.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mic_member.put(key, mic.optString(key));
            }
        }
        // These replace the default lists; strings returns an empty list for a missing array, so
        // none of the six is ever null.
        shiyin_member = strings(json.optJSONArray("shiyin_member"));
        diandan_member = strings(json.optJSONArray("diandan_member"));
        red_audition_member = strings(json.optJSONArray("red_audition_member"));
        blues_audition_member = strings(json.optJSONArray("blues_audition_member"));
        close_mic_location = strings(json.optJSONArray("close_mic_location"));
        close_mic_member = strings(json.optJSONArray("close_mic_member"));
        // optInt coerces numeric text, so {"1001":"35"} stores 35; a value that is not a number is
        // stored as 0.
        JSONObject cp = json.optJSONObject("usercp");
        if (cp != null) {
            Iterator<String> keys = cp.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                usercp.put(key, cp.optInt(key));
            }
        }
        // Covers whose value is not an object are skipped.
        JSONObject covers = json.optJSONObject("cover_avatar");
        if (covers != null) {
            Iterator<String> keys = covers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject c = covers.optJSONObject(key);
                if (c != null) {
                    cover_avatar.put(key, new AvatarGiftInfo(c));
                }
            }
        }
        // Unlike the other collections, freeGiftConfigList stays null when the array is absent and
        // is an empty list when the array is empty, so callers must tell the two apart.
        JSONArray free = json.optJSONArray("freeGiftConfigList");
        if (free != null) {
            freeGiftConfigList = new ArrayList<>();
            for (int i = 0; i < free.length(); i++) {
                JSONObject f = free.optJSONObject(i);
                if (f != null) {
                    freeGiftConfigList.add(new FreeGiftConfig(f));
                }
            }
        }
    }

    /**
     * Returns a new list, empty for a null array, with each element read as text; numeric ids
     * become strings, so contains checks against uid strings work.
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Map counterpart of strings: a null object gives an empty map and every value is read as
     * text.
     */
    private static Map<String, String> stringMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    /**
     * Settings of the room. room_type: "2" order, "3" play, "4" love/fight, "5" radio room.
     * Flags ("turntable", "game_status", "is_usercp", "deity") are "1" for on.
     */
    public static class RoomInfo extends BaseBean {
        public String id;
        public String room_name;
        public String room_type;
        public String thumb;
        public String notice;
        public String room_greeting;
        public String room_backgroundimg;
        public String turntable;
        public String game_status;
        public String is_usercp;
        public String send_order_count;
        public String deity;

        /**
         * Each flag and type code stays text, so checks compare against strings such as "1" and
         * "2". A missing key gives "", except send_order_count and deity, which default to "0".
         */
        public RoomInfo(JSONObject json) {
            id = json.optString("id");
            room_name = json.optString("room_name");
            room_type = json.optString("room_type");
            thumb = json.optString("thumb");
            notice = json.optString("notice");
            room_greeting = json.optString("room_greeting");
            room_backgroundimg = json.optString("room_backgroundimg");
            turntable = json.optString("turntable");
            game_status = json.optString("game_status");
            is_usercp = json.optString("is_usercp");
            send_order_count = json.optString("send_order_count", "0");
            deity = json.optString("deity", "0");
        }
    }

    /**
     * State of a love room (type "1") or team fight room (type "2"). step: 0 idle, then the
     * stages of the game; love_status: uid -> pick state; public_love_status: uid -> picked uid.
     */
    public static class ShowLove extends BaseBean {
        public String type = "";
        public int step;
        public int count_down;
        public Map<String, Integer> love_status = new HashMap<>();
        public Map<String, String> public_love_status = new HashMap<>();
        public Map<String, UserScoreBean> user_score = new HashMap<>();
        public CapBean cap;
        public BestBean best;
        public int red_total;
        public int blues_total;
        public int red_weapon;
        public int blues_weapon;
        public int mvp;
        public int svp;

        /**
         * Built even from an empty object, giving type "", step 0 and empty maps.
         */
        public ShowLove(JSONObject json) {
            type = json.optString("type");
            step = json.optInt("step");
            count_down = json.optInt("count_down");
            JSONObject love = json.optJSONObject("love_status");
            if (love != null) {
                Iterator<String> keys = love.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Pick states are ints; a non-numeric value becomes 0.
                    love_status.put(key, love.optInt(key));
                }
            }
            // Replaces the field's default map with a fresh one from stringMap, empty when the key
            // is absent.
            public_love_status = stringMap(json.optJSONObject("public_love_status"));
            // user_score arrives as an array and is re-keyed by each entry's uid. A later entry
            // with the same uid overwrites an earlier one, and an entry without uid lands under
            // "".
            JSONArray scores = json.optJSONArray("user_score");
            if (scores != null) {
                for (int i = 0; i < scores.length(); i++) {
                    JSONObject s = scores.optJSONObject(i);
                    if (s != null) {
                        user_score.put(s.optString("uid"), new UserScoreBean(s));
                    }
                }
            }
            // cap and best stay null when absent, unlike the maps.
            if (json.optJSONObject("cap") != null) {
                cap = new CapBean(json.optJSONObject("cap"));
            }
            if (json.optJSONObject("best") != null) {
                best = new BestBean(json.optJSONObject("best"));
            }
            // Team totals, weapons, mvp and svp default to 0 when missing.
            red_total = json.optInt("red_total");
            blues_total = json.optInt("blues_total");
            red_weapon = json.optInt("red_weapon");
            blues_weapon = json.optInt("blues_weapon");
            mvp = json.optInt("mvp");
            svp = json.optInt("svp");
        }
    }

    /**
     * Free gift of the room: num gifts taken today, one every time_interval seconds.
     */
    public static class FreeGiftConfig extends BaseBean {
        public int num;
        public int time_interval;

        /**
         * Both are read with optInt, so a missing key or non-numeric value gives 0.
         */
        public FreeGiftConfig(JSONObject json) {
            num = json.optInt("num");
            time_interval = json.optInt("time_interval");
        }
    }
}
