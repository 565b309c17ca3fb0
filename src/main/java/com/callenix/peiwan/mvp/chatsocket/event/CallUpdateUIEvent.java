package com.callenix.peiwan.mvp.chatsocket.event;

/**
 * EventBus event for the call screen: event is the call state code, content the timer text.
 */
public class CallUpdateUIEvent {
    public int event;
    public String content;

    public CallUpdateUIEvent(int event) {
        this.event = event;
    }
}
