/*
 * Holds one room's entry in the week star rank as read-only text fields: id, name, thumbnail and
 * its score.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A room of the week star rank.
 */
public class RoomRankBean extends BaseBean {
    private String room_id;
    private String room_name;
    private String thumb;
    /**
     * The score is text, so sorting or adding needs parsing first.
     */
    private String num;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getNum() {
        return num;
    }
}
