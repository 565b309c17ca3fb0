package com.callenix.peiwan.mvp.sweet.bean;

/**
 * The user's gold beans and magic beans.
 */
public class MyInfoBean {
    private int gold_bean;
    private int magic_bean;

    public int getGold_bean() {
        return gold_bean;
    }

    public int getMagic_bean() {
        return magic_bean;
    }
}
