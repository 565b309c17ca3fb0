package com.callenix.peiwan.bean;

/**
 * Data of the chat-token response (ApiService.getChatToken); no caller reads a field of it.
 */
public class ChatToken {
}
