package com.callenix.peiwan.mvp.sweet.bean;

import java.util.List;

/**
 * The running lottery round: its id, the prize board, the stakes, the winners of the last rounds
 * and the last one, and the user's beans.
 */
public class SweetheartCatBean {
    private int periodId;
    private List<AwardsBean> awards;
    private List<StakeListsBean> stakeLists;
    private List<LuckerListsBean> luckerLists;
    private LuckerListsBean lastLucker;
    private MyInfoBean myInfo;

    public int getPeriodId() {
        return periodId;
    }

    public List<AwardsBean> getAwards() {
        return awards;
    }

    public List<StakeListsBean> getStakeLists() {
        return stakeLists;
    }

    public List<LuckerListsBean> getLuckerLists() {
        return luckerLists;
    }

    public LuckerListsBean getLastLucker() {
        return lastLucker;
    }

    public MyInfoBean getMyInfo() {
        return myInfo;
    }
}
