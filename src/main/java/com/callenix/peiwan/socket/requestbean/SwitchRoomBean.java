package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "switch_room" and its answer: type "1" love mode, "2" team fight mode.
 */
public class SwitchRoomBean extends BaseRequestBean {
    public String room_id;
    public String type;

    public SwitchRoomBean(String room_id, String type) {
        this.room_id = room_id;
        this.type = type;
    }
}
