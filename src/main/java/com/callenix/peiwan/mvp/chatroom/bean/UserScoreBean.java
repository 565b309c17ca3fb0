package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Charm score of a seated user in a love/fight room.
 */
public class UserScoreBean extends BaseBean {
    public String uid;
    public int score;

    public UserScoreBean(JSONObject json) {
        uid = json.optString("uid");
        score = json.optInt("score");
    }
}
