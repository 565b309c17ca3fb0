/*
 * Holds one user's entry in the week star rank: numeric id, avatar, nickname and score.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A user of the week star rank.
 */
public class UserRankBean extends BaseBean {
    private int uid;
    private String avatar;
    private String nickname;
    /**
     * The score is text, unlike the numeric uid.
     */
    private String num;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }
}
