/*
 * Parses a score reset message. The user_score array becomes a map from each entry's uid to its
 * UserScoreBean. The totals, weapons, mvp and svp are read with optInt, so absent keys give 0.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Socket "team_reset_room_score": scores of a team fight; user_score is null when absent.
 */
public class FightScoreBean extends BaseBean {
    /**
     * A later entry with the same uid replaces an earlier one. An entry without a uid is stored
     * under the empty string.
     */
    public Map<String, UserScoreBean> user_score;
    public int red_total;
    public int blues_total;
    public int red_weapon;
    public int blues_weapon;
    public int mvp;
    public int svp;

    public FightScoreBean(JSONObject json) {
        JSONArray scores = json.optJSONArray("user_score");
        if (scores != null) {
            user_score = new HashMap<>();
            for (int i = 0; i < scores.length(); i++) {
                JSONObject s = scores.optJSONObject(i);
                // Array elements that are not objects are skipped instead of failing the parse.
                if (s != null) {
                    user_score.put(s.optString("uid"), new UserScoreBean(s));
                }
            }
        }
        red_total = json.optInt("red_total");
        blues_total = json.optInt("blues_total");
        red_weapon = json.optInt("red_weapon");
        blues_weapon = json.optInt("blues_weapon");
        mvp = json.optInt("mvp");
        svp = json.optInt("svp");
    }
}
