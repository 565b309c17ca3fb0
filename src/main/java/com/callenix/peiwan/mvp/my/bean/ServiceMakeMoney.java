package com.callenix.peiwan.mvp.my.bean;

/**
 * A playmate's earnings shown when choosing a game to settle in.
 */
public class ServiceMakeMoney {
    private String avatar;
    private String nickname;
    private String order_money;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_money() {
        return order_money;
    }
}
