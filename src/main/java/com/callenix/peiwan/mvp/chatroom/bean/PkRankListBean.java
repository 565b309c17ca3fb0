/*
 * Carries one rank row as private fields with getters only, so it is filled by a reflective parser
 * rather than by code here. Room rows and user rows share the type, and fields an entry lacks keep
 * 0 or null.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the PK rank (rooms or users), or the user's own entry.
 */
public class PkRankListBean extends BaseBean {
    private int room_id;
    private String room_name;
    private String thumb;
    private int uid;
    private String avatar;
    private String nickname;
    private int noble;
    /**
     * win and fight_val are text, not numbers, so any sorting or arithmetic needs parsing first.
     */
    private String win;
    private String fight_val;
    private int rankNo;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getThumb() {
        return thumb;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoble() {
        return noble;
    }

    public String getWin() {
        return win;
    }

    public String getFight_val() {
        return fight_val;
    }

    public int getRankNo() {
        return rankNo;
    }
}
