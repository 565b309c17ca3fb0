/*
 * Holds one host entry (id, nickname, avatar) as read-only text, filled from outside the class.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A host of the room (v2/getCompereList).
 */
public class SetHostBean extends BaseBean {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
