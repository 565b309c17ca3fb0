/*
 * Holds one room PK read from a JSON object. The constructor copies each key with org.json's opt
 * getters, so a missing key leaves "" for text and 0 for numbers instead of throwing. The two team
 * rankings go through rankList, which hands the array text to Gson. After construction only the
 * two scores change through setters, while the rank lists are public fields that can be replaced
 * directly.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * A room PK (socket "accept_match_room_pk", room "room_pk"): status 1 matching, 2 running,
 * 3 finished; the own room (self_*) against the opposite room, count_down seconds left.
 * leftRankList/rightRankList are the team rankings of the own and the opposite room.
 */
public class PKRoomInfo extends BaseBean {
    private String pk_id;
    private int status;
    private int count_down;
    private String self_room_id;
    private String self_room_name;
    private String self_room_thumb;
    /**
     * Scores are read with optLong, so a missing score reads as 0.
     */
    private long self_room_score;
    private String opposite_room_id;
    private String opposite_room_name;
    private String opposite_room_thumb;
    private long opposite_room_score;
    /**
     * Null when the JSON had no array under that key, so readers must check before iterating.
     */
    public List<PKUpdateScoreBean.PKCapacity> leftRankList;
    public List<PKUpdateScoreBean.PKCapacity> rightRankList;

    public PKRoomInfo(JSONObject json) {
        pk_id = json.optString("pk_id");
        status = json.optInt("status");
        count_down = json.optInt("count_down");
        self_room_id = json.optString("self_room_id");
        self_room_name = json.optString("self_room_name");
        self_room_thumb = json.optString("self_room_thumb");
        self_room_score = json.optLong("self_room_score");
        opposite_room_id = json.optString("opposite_room_id");
        opposite_room_name = json.optString("opposite_room_name");
        opposite_room_thumb = json.optString("opposite_room_thumb");
        opposite_room_score = json.optLong("opposite_room_score");
        leftRankList = rankList(json, "leftRankList");
        rightRankList = rankList(json, "rightRankList");
    }

    /**
     * Returns null, not an empty list, when the key is absent or not an array. Otherwise the array
     * is turned back into text and parsed by Gson, which fills each PKCapacity by matching uid,
     * nickname, avatar and fight_val to its field names.
     */
    private static List<PKUpdateScoreBean.PKCapacity> rankList(JSONObject json, String key) {
        if (json.optJSONArray(key) == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
        // PKCapacity objects rather than maps.
        return new Gson().fromJson(json.optJSONArray(key).toString(),
                new TypeToken<List<PKUpdateScoreBean.PKCapacity>>() {
                }.getType());
    }

    public String getPk_id() {
        return pk_id;
    }

    public int getStatus() {
        return status;
    }

    public int getCount_down() {
        return count_down;
    }

    public String getSelf_room_id() {
        return self_room_id;
    }

    public String getSelf_room_name() {
        return self_room_name;
    }

    public String getSelf_room_thumb() {
        return self_room_thumb;
    }

    public long getSelf_room_score() {
        return self_room_score;
    }

    public void setSelf_room_score(long self_room_score) {
        this.self_room_score = self_room_score;
    }

    public String getOpposite_room_id() {
        return opposite_room_id;
    }

    public String getOpposite_room_name() {
        return opposite_room_name;
    }

    public String getOpposite_room_thumb() {
        return opposite_room_thumb;
    }

    public long getOpposite_room_score() {
        return opposite_room_score;
    }

    public void setOpposite_room_score(long opposite_room_score) {
        this.opposite_room_score = opposite_room_score;
    }
}
