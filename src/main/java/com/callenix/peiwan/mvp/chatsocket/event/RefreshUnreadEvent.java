package com.callenix.peiwan.mvp.chatsocket.event;

/**
 * EventBus event: unread chat counters must be counted again.
 */
public class RefreshUnreadEvent {
}
