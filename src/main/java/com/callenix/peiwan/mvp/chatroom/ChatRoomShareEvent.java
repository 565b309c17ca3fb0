package com.callenix.peiwan.mvp.chatroom;

/**
 * EventBus event: a chat room was shared (posted by the share screens, received by the rooms).
 */
public class ChatRoomShareEvent {
}
