package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * Socket "accept_treasure_box" / room "treasure_box": a treasure box dropped in the room;
 * box_log_id 0 means there is none.
 */
public class TreasureBoxBean extends BaseBean {
    private int box_log_id;

    public TreasureBoxBean(JSONObject json) {
        box_log_id = json.optInt("box_log_id");
    }

    public int getBox_log_id() {
        return box_log_id;
    }
}
