package com.callenix.peiwan.net.response;

import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomTagsBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListGiftRankBean;

import java.util.List;

/**
 * The envelope of one page of the chat-room list; shaped like {@link ArrayPageResponse}, plus the
 * room tags and the ranking tops beside the page.
 *
 * @param <T> the type of the rooms
 */
public class ChatRoomListResponse<T> extends ArrayPageResponse<T> {
    private List<ChatRoomTagsBean> tags;
    private RoomListGiftRankBean rank;

    public List<ChatRoomTagsBean> getTags() {
        return tags;
    }

    public RoomListGiftRankBean getRank() {
        return rank;
    }
}
