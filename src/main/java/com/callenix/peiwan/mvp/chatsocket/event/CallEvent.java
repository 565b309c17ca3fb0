package com.callenix.peiwan.mvp.chatsocket.event;

/**
 * EventBus event of a voice call: type 1 accepted, 2 hung up, 3 call ended (a chat row id was
 * stored), 4 busy. phone_type is the chat item type of the stored row, content its text.
 */
public class CallEvent {
    public int type;
    public int id;
    public int phone_type;
    public String content;

    public CallEvent(int type) {
        this.type = type;
    }
}
