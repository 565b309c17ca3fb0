/*
 * Groups last week's three week star winners, the playmate, the user and the room, each read
 * through its own rank bean getter.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Last week's week star winners.
 */
public class LastWeekRankBean extends BaseBean {
    private PwRankBean pw;
    private UserRankBean user;
    private RoomRankBean room;

    public PwRankBean getPw() {
        return pw;
    }

    public UserRankBean getUser() {
        return user;
    }

    public RoomRankBean getRoom() {
        return room;
    }
}
