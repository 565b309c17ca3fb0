package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "select_beckoning": select_type "1" picks to_uid, "2" takes the pick back.
 */
public class ChooseLoveRequestBean extends BaseRequestBean {
    public String room_id;
    public String to_uid;
    public String select_type;

    public ChooseLoveRequestBean(String room_id, String to_uid, String select_type) {
        this.room_id = room_id;
        this.to_uid = to_uid;
        this.select_type = select_type;
    }
}
