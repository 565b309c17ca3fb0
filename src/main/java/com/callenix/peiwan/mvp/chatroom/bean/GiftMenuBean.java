package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the gift number menu: num and its saying.
 */
public class GiftMenuBean extends BaseBean {
    private String num;
    private String name;

    public GiftMenuBean(String num, String name) {
        this.num = num;
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
