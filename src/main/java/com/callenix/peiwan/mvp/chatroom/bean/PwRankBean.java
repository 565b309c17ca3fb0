/*
 * Holds one week-star row, read-only after parsing: pw_uid is an int while num is kept as text, so
 * code comparing counts must parse it.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A playmate of the week star rank.
 */
public class PwRankBean extends BaseBean {
    private int pw_uid;
    private String avatar;
    private String nickname;
    private String num;

    public int getPw_uid() {
        return pw_uid;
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
