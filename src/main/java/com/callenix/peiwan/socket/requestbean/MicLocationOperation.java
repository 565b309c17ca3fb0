package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "mic_location": open true reopens seat location (1-based), false closes it.
 */
public class MicLocationOperation extends BaseRequestBean {
    public String room_id;
    public boolean open;
    public String location;

    public MicLocationOperation(String room_id, boolean open, String location) {
        this.room_id = room_id;
        this.open = open;
        this.location = location;
    }
}
