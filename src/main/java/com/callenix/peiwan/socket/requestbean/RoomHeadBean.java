/*
 * Carries a room cover change as four string keys, of which only the cover image can be read back.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message changing the room cover (changeRoomInfoType "4").
 */
public class RoomHeadBean extends BaseRequestBean {
    private String room_id;
    private String child_action;
    private String changeRoomInfoType;
    private String roomHeadImg;

    /**
     * The constructor stores changeRoomInfoType as given and does not fix it, so the caller must
     * pass "4" for a cover change.
     */
    public RoomHeadBean(String room_id, String child_action, String changeRoomInfoType, String roomHeadImg) {
        this.room_id = room_id;
        this.child_action = child_action;
        this.changeRoomInfoType = changeRoomInfoType;
        this.roomHeadImg = roomHeadImg;
    }

    public String getRoomHeadImg() {
        return roomHeadImg;
    }
}
