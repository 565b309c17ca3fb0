/*
 * Wraps the room id as the only data key of a join request.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "join_room".
 */
public class JoinRoomBean extends BaseRequestBean {
    public String room_id;

    public JoinRoomBean(String room_id) {
        this.room_id = room_id;
    }
}
