package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "mic_countdown": seconds of speaking time for uid ("0" cancels).
 */
public class MicCountDownBean extends BaseRequestBean {
    public String room_id;
    public String countdown;
    public String uid;

    public MicCountDownBean(String room_id, String countdown, String uid) {
        this.room_id = room_id;
        this.countdown = countdown;
        this.uid = uid;
    }
}
