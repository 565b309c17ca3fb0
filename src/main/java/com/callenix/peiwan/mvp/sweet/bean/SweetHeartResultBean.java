package com.callenix.peiwan.mvp.sweet.bean;

/**
 * The user's result of a lottery round: whether the user won, the magic beans won and the gold
 * beans staked in total.
 */
public class SweetHeartResultBean {
    private boolean win;
    private int magicBean;
    private int totalGoldBean;

    public boolean isWin() {
        return win;
    }

    public int getMagicBean() {
        return magicBean;
    }

    public int getTotalGoldBean() {
        return totalGoldBean;
    }
}
