package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message "hotScore": the sender's new hot score, relayed to the room.
 */
public class HotScoreUpdateBean extends BaseRequestBean {
    public String child_action = "hotScore";
    public String room_id;
    public String hotScore;

    public HotScoreUpdateBean(String room_id, String hotScore) {
        this.room_id = room_id;
        this.hotScore = hotScore;
    }
}
