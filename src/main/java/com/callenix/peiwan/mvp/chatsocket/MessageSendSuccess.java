package com.callenix.peiwan.mvp.chatsocket;

/**
 * EventBus event: the chat message with this database id was delivered.
 */
public class MessageSendSuccess {
    public int id;

    public MessageSendSuccess(int id) {
        this.id = id;
    }
}
