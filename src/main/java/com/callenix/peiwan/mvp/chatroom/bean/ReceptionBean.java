package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * Socket "refresh_room" of the reception hall: the hall's room.
 */
public class ReceptionBean extends BaseBean {
    public String room_id;

    public ReceptionBean(JSONObject json) {
        room_id = json.optString("room_id");
    }
}
