/*
 * Names the room and the PK round to end, as the request's two data keys.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "end_room_pk".
 */
public class PKEndBean extends BaseRequestBean {
    public String room_id;
    public String pk_id;

    public PKEndBean(String room_id, String pk_id) {
        this.room_id = room_id;
        this.pk_id = pk_id;
    }
}
