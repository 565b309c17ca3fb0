package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v2/app_love_rank: the top couple, the wall entries and the diamond thresholds of the rules.
 */
public class LoveWallListBean extends BaseBean {
    private LoveWitnessBean love;
    private List<LoveWitnessListBean> lists;
    private String lists_diamond;
    private String max_diamond;

    public LoveWitnessBean getLove() {
        return love;
    }

    public List<LoveWitnessListBean> getLists() {
        return lists;
    }

    public String getLists_diamond() {
        return lists_diamond;
    }

    public String getMax_diamond() {
        return max_diamond;
    }
}
