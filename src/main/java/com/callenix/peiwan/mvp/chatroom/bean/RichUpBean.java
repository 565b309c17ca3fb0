package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Socket "up_rich_list"/"down_rich_list" (parsed by Gson): the user on the rich seat of the room
 * until end_time (seconds); uid "0" when the seat is empty. deity is the diamond threshold.
 */
public class RichUpBean extends BaseBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String deity;
    private int end_time;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeity() {
        return deity;
    }

    public int getEnd_time() {
        return end_time;
    }
}
