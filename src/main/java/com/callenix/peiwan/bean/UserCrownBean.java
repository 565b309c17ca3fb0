package com.callenix.peiwan.bean;

import org.json.JSONObject;

/**
 * The user's current crown; final_end_time is "" when the user has none.
 */
public class UserCrownBean {
    public String final_end_time;

    /**
     * A null object (no "data") leaves final_end_time "".
     */
    public UserCrownBean(JSONObject object) {
        final_end_time = object == null ? "" : object.optString("final_end_time");
    }
}
