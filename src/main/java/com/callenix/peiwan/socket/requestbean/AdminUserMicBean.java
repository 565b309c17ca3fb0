package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "admin_user_mic": the host puts uid on the boss seat.
 */
public class AdminUserMicBean extends BaseRequestBean {
    public String room_id;
    public String uid;

    public AdminUserMicBean(String room_id, String uid) {
        this.room_id = room_id;
        this.uid = uid;
    }
}
