package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * The top giver of a love/fight room round.
 */
public class BestBean extends BaseBean {
    public String uid;
    public String avatar;

    public BestBean(JSONObject json) {
        uid = json.optString("uid");
        avatar = json.optString("avatar");
    }
}
