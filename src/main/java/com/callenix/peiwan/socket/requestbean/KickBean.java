package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "admin_kick" and "kick_down_mic".
 */
public class KickBean extends BaseRequestBean {
    public String room_id;
    public String uid;

    public KickBean(String room_id, String uid) {
        this.room_id = room_id;
        this.uid = uid;
    }
}
