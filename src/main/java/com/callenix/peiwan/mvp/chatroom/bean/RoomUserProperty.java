/*
 * Reads a message sender's badges straight from a JSON object in the constructor and exposes them
 * as public fields.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Badges of the sender of a room message.
 */
public class RoomUserProperty extends BaseBean {
    public String uid;
    public int bubble;
    public int noble_id;
    public int vip_uid;
    public String medal;
    public String guard;

    /**
     * The opt readers never throw, so a missing key gives "" for text fields and 0 for numbers.
     */
    public RoomUserProperty(JSONObject json) {
        uid = json.optString("uid");
        bubble = json.optInt("bubble");
        noble_id = json.optInt("noble_id");
        vip_uid = json.optInt("vip_uid");
        medal = json.optString("medal");
        guard = json.optString("guard");
    }
}
