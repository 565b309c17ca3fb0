package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v2/app_charm_rank and v2/app_contribute_rank: the day and week ranks.
 */
public class VolvoRankBean extends BaseBean {
    private Rank day;
    private Rank week;

    public Rank getDay() {
        return day;
    }

    public Rank getWeek() {
        return week;
    }

    /**
     * A rank and the user's own place in it.
     */
    public static class Rank extends BaseBean {
        private List<VolvoRankListBean> rank;
        private VolvoRankUserInfoBean user_info;

        public List<VolvoRankListBean> getRank() {
            return rank;
        }

        public VolvoRankUserInfoBean getUser_info() {
            return user_info;
        }
    }
}
