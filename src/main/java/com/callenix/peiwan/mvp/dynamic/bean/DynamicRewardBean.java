/*
 * Holds one gift entry of a post with read-only getters: the giver, gift name, count, path,
 * address and date.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * A gift given to a post.
 */
public class DynamicRewardBean {
    private int uid;
    private String avatar;
    private String nickname;
    /**
     * An int, as in DynamicDetailBean's font_color.
     */
    private int font_color;
    private String gift_name;
    /**
     * How many of this gift the giver sent.
     */
    private int num;
    private String path;
    private String address;
    private String date;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFont_color() {
        return font_color;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getNum() {
        return num;
    }

    public String getPath() {
        return path;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public int getUid() {
        return uid;
    }
}
