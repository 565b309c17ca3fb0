package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A prize cell of the lottery board; goldBean is what the user staked on it.
 */
public class AwardsBean {
    private int id;
    private int goldBean;

    public int getId() {
        return id;
    }

    public int getGoldBean() {
        return goldBean;
    }

    public void setGoldBean(int goldBean) {
        this.goldBean = goldBean;
    }
}
