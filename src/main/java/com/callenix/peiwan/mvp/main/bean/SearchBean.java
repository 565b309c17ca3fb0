package com.callenix.peiwan.mvp.main.bean;

/**
 * A user found by id or nickname.
 */
public class SearchBean {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
