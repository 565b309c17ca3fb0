package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "publish_beckoning": reveals the pick of to_uid.
 */
public class PublicLoveRequestBean extends BaseRequestBean {
    public String room_id;
    public String to_uid;

    public PublicLoveRequestBean(String room_id, String to_uid) {
        this.room_id = room_id;
        this.to_uid = to_uid;
    }
}
