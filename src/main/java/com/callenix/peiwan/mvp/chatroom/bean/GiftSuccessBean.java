package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of a gift sending (v3/send_gift, v2/send_gift_turntable, v3/sendFreeGift): uid gave
 * number of gift gift_id to pw_uid (comma-joined when several) in order orderid. diamond and
 * diamond_after are the balance after sending; recharge asks to show the first-recharge offer;
 * time_interval is the wait in seconds until the next free gift.
 */
public class GiftSuccessBean extends BaseBean {
    private String orderid;
    private String uid;
    private String nickname;
    private String pw_uid;
    private String gift_id;
    private String g_alias;
    private int number;
    private int price;
    private long diamond;
    private int diamond_after;
    private long hotScore;
    public int giftHotScore;
    private boolean recharge;
    private int time_interval;

    public String getOrderid() {
        return orderid;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPw_uid() {
        return pw_uid;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getG_alias() {
        return g_alias;
    }

    public int getNumber() {
        return number;
    }

    public int getPrice() {
        return price;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getDiamond_after() {
        return diamond_after;
    }

    public long getHotScore() {
        return hotScore;
    }

    public boolean isRecharge() {
        return recharge;
    }

    public int getTimeInterval() {
        return time_interval;
    }
}
