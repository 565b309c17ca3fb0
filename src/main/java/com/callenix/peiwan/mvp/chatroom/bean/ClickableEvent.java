package com.callenix.peiwan.mvp.chatroom.bean;

/**
 * EventBus event: a nickname in the room message list was clicked.
 */
public class ClickableEvent {
    public String uid;

    public ClickableEvent(String uid) {
        this.uid = uid;
    }
}
