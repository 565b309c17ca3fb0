package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Request data of "admin_down_mic": the host takes uid off the mic.
 */
public class DownMicBean extends BaseRequestBean {
    public String room_id;
    public String uid;

    public DownMicBean(String room_id, String uid) {
        this.room_id = room_id;
        this.uid = uid;
    }
}
