package com.callenix.peiwan.mvp.chatroom;

/**
 * EventBus event: a one-to-one chat message arrived while a room is open; msg is shown as a tip.
 */
public class OneChatTipEvent {
    public String msg;

    public OneChatTipEvent(String msg) {
        this.msg = msg;
    }
}
