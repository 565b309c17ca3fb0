package com.callenix.peiwan.mvp.chatroom.bean;

/**
 * EventBus event: an order was dispatched in the room (status 1 sent, 2 modified).
 */
public class SendOrderSuccessEvent {
    public int status;

    public SendOrderSuccessEvent(int status) {
        this.status = status;
    }
}
