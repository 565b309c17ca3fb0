package com.callenix.peiwan.mvp.chatsocket;

/**
 * EventBus event: the chat message with this database id could not be sent.
 */
public class MessageSendFail {
    public int id;

    public MessageSendFail(int id) {
        this.id = id;
    }
}
