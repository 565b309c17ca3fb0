package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * The team fight started: message and seconds left.
 */
public class FightStartSuccess extends BaseBean {
    public String message;
    public int count_down;

    public FightStartSuccess(JSONObject json) {
        message = json.optString("message");
        count_down = json.optInt("count_down");
    }
}
