/*
 * Holds one charm or contribution rank entry, with its user, badges and score, as read-only
 * values.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the charm/contribution ranks.
 */
public class VolvoRankListBean extends BaseBean {
    private String uid;
    private String avatar;
    private String nickname;
    /**
     * The noble id is text here while vip_uid is an int.
     */
    private String noble_id;
    private int vip_uid;
    /**
     * The rank score is kept as text.
     */
    private String value;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoble_id() {
        return noble_id;
    }

    public int getVip_uid() {
        return vip_uid;
    }

    public String getValue() {
        return value;
    }
}
