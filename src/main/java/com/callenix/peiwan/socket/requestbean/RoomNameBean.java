/*
 * Carries a room name change as four string keys, of which only the new name can be read back.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message changing the room name (changeRoomInfoType "1").
 */
public class RoomNameBean extends BaseRequestBean {
    private String room_id;
    private String child_action;
    private String changeRoomInfoType;
    private String roomName;

    /**
     * The constructor stores changeRoomInfoType as given and does not fix it, so the caller must
     * pass "1" for a name change.
     */
    public RoomNameBean(String room_id, String child_action, String changeRoomInfoType, String roomName) {
        this.room_id = room_id;
        this.child_action = child_action;
        this.changeRoomInfoType = changeRoomInfoType;
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }
}
