package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * A user who praised a post.
 */
public class SnsPraiseBean {
    private int uid;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
