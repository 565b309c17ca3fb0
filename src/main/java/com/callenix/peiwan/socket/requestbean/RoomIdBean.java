package com.callenix.peiwan.socket.requestbean;

/**
 * Request data that only names the room (join, quit, mic and queue actions).
 */
public class RoomIdBean extends BaseRequestBean {
    public String room_id;

    public RoomIdBean(String room_id) {
        this.room_id = room_id;
    }
}
