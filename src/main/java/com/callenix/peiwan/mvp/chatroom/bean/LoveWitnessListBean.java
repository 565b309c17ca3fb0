package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the love wall list.
 */
public class LoveWitnessListBean extends BaseBean {
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }
}
