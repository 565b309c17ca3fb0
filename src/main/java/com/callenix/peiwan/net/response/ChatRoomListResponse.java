package com.callenix.peiwan.net.response;

/**
 * The envelope of one page of the chat-room list; shaped like {@link ArrayPageResponse}.
 *
 * @param <T> the type of the rooms
 */
public class ChatRoomListResponse<T> extends ArrayPageResponse<T> {
}
