/*
 * Carries a room background change as four string keys, of which only the image can be read back.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message changing the room background (changeRoomInfoType "5").
 */
public class RoomBgBean extends BaseRequestBean {
    private String room_id;
    private String child_action;
    private String changeRoomInfoType;
    private String roombgImg;

    /**
     * The constructor stores changeRoomInfoType as given and does not fix it, so the caller must
     * pass "5" for a background change.
     */
    public RoomBgBean(String room_id, String child_action, String changeRoomInfoType, String roombgImg) {
        this.room_id = room_id;
        this.child_action = child_action;
        this.changeRoomInfoType = changeRoomInfoType;
        this.roombgImg = roombgImg;
    }

    public String getRoombgImg() {
        return roombgImg;
    }
}
