package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v2/getRoomMemberInfo: the users in the room, the uids of its top three and
 * countdown (1 when the room uses the speaking count down).
 */
public class RoomAllUserBean extends BaseBean {
    private List<MemberInfo> user_lists;
    private List<String> top_three;
    private int countdown;

    public List<MemberInfo> getUser_lists() {
        return user_lists;
    }

    public List<String> getTop_three() {
        return top_three;
    }

    public int getCountdown() {
        return countdown;
    }
}
