package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A stake of the running round: who staked and how many gold beans.
 */
public class StakeListsBean {
    private String nickname;
    private int gold_bean;

    public String getNickname() {
        return nickname;
    }

    public int getGold_bean() {
        return gold_bean;
    }
}
