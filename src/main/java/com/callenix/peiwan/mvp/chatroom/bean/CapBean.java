package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * The crowned woman (she) and man of a love room round, each null when there is none.
 */
public class CapBean extends BaseBean {
    public Cap she;
    public Cap man;

    public CapBean(JSONObject json) {
        if (json.optJSONObject("she") != null) {
            she = new Cap(json.optJSONObject("she"));
        }
        if (json.optJSONObject("man") != null) {
            man = new Cap(json.optJSONObject("man"));
        }
    }

    /**
     * A crowned user and the crown level ("1" to "3").
     */
    public static class Cap extends BaseBean {
        public String uid;
        public String level;

        public Cap(JSONObject json) {
            uid = json.optString("uid");
            level = json.optString("level");
        }
    }
}
