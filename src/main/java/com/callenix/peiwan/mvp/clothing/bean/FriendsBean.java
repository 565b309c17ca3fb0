package com.callenix.peiwan.mvp.clothing.bean;

/**
 * A friend to give a dress-up item to, from the friends list or the user search.
 */
public class FriendsBean {
    private int uid;
    private String nickname;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
