package com.callenix.peiwan.mvp.chatroom;

/**
 * EventBus event: the voice channel of the current room must be joined again (after a call).
 */
public class ReJoinChatRoomEvent {
}
