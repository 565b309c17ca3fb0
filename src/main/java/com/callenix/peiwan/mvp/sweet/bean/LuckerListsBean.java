package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A winner of a lottery round ("暂无" as nickname when there was none).
 */
public class LuckerListsBean {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
