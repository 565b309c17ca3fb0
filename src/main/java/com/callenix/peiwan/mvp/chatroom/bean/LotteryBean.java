package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A gift won on the turntable (v3/turntable) or held in the bag (v3/backpackGift); num is the
 * number won or owned.
 */
public class LotteryBean extends BaseBean {
    private String gift_id;
    private String name;
    private String g_alias;
    private String icon_path;
    private int price;
    private int num;
    private int open;
    public int g_type;
    public int gold_bean;

    public String getGift_id() {
        return gift_id;
    }

    public String getName() {
        return name;
    }

    public String getG_alias() {
        return g_alias;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public int getOpen() {
        return open;
    }
}
