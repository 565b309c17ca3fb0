/*
 * Holds the viewer's own standing in a charm or contribution rank: their place, how far they are
 * from the next place, and their profile and badges.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The user's own place in a charm/contribution rank.
 */
public class VolvoRankUserInfoBean extends BaseBean {
    /**
     * Place, gap in places and gap in value are all text, so any arithmetic needs parsing.
     */
    private String rank;
    private String diff_rank;
    private String diff_value;
    private String avatar;
    private String nickname;
    private String noble_id;
    /**
     * An int, so 0 when nothing assigns it.
     */
    private int vip_uid;

    public String getRank() {
        return rank;
    }

    public String getDiff_rank() {
        return diff_rank;
    }

    public String getDiff_value() {
        return diff_value;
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
}
