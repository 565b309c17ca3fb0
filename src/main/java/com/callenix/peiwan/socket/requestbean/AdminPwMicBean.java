package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "admin_pw_mic": the host puts uid on seat location (1-based).
 */
public class AdminPwMicBean extends BaseRequestBean {
    public String room_id;
    public String uid;
    public String location;

    public AdminPwMicBean(String room_id, String uid, String location) {
        this.room_id = room_id;
        this.uid = uid;
        this.location = location;
    }
}
