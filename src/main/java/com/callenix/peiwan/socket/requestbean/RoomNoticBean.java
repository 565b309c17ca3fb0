package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message changing the room notice (type "2") or greeting (type "3"); RoomWelcomeBean reads the greeting.
 */
public class RoomNoticBean extends BaseRequestBean {
    private String room_id;
    private String child_action;
    private String changeRoomInfoType;
    private String roomNotice;

    public RoomNoticBean(String room_id, String child_action, String changeRoomInfoType, String roomNotice) {
        this.room_id = room_id;
        this.child_action = child_action;
        this.changeRoomInfoType = changeRoomInfoType;
        this.roomNotice = roomNotice;
    }

    public String getRoomNotice() {
        return roomNotice;
    }
}
