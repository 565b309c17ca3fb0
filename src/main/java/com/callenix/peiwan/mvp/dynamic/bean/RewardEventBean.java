/*
 * Wraps a list of reward entries passed in through the constructor.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import java.util.List;

public class RewardEventBean {
    public RewardEventBean(List<DynamicRewardBean> RewardBeanlist) {
        this.RewardBeanlist = RewardBeanlist;
    }
    private List<DynamicRewardBean> RewardBeanlist;

}
