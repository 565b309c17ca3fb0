package com.callenix.peiwan.mvp.chatroom;

/**
 * The boss seat of an order room changed: type 1 up, 2 down, 0 empty; uid is the boss.
 */
public class LaobanMicEvent {
    public String uid;
    public int type;

    public LaobanMicEvent(String uid, int type) {
        this.uid = uid;
        this.type = type;
    }
}
