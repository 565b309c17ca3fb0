package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v3/get_room_lists.
 */
public class ChatRoomListBean extends BaseBean {
}
