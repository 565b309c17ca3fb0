package com.callenix.peiwan.mvp.sweet.bean;

/**
 * The answer to a stake: the gold beans now on the prize and the user's gold beans left.
 */
public class StakeBean {
    private int stake_gold_bean;
    private int total;

    public int getStake_gold_bean() {
        return stake_gold_bean;
    }

    public int getTotal() {
        return total;
    }
}
