package com.callenix.peiwan.mvp.chatsocket.event;

/**
 * EventBus event: the chat socket connection status changed.
 */
public class StatusChangeEvent {
    public int connectStatus;

    public StatusChangeEvent(int connectStatus) {
        this.connectStatus = connectStatus;
    }
}
