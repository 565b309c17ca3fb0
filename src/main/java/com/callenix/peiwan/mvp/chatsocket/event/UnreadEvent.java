package com.callenix.peiwan.mvp.chatsocket.event;

/**
 * EventBus event: num new chat messages were stored.
 */
public class UnreadEvent {
    public int num;

    public UnreadEvent(int num) {
        this.num = num;
    }
}
