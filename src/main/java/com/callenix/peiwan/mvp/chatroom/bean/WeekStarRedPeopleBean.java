/*
 * Groups one week star gift with last week's result and three current ranks (playmates, users,
 * rooms), all read-only.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import java.util.List;

/**
 * A week star gift (v2/weekStar) with its ranks.
 */
public class WeekStarRedPeopleBean extends BaseBean {
    private String gift_path;
    private LastWeekRankBean last_week_rank;
    /**
     * Each list is null unless assigned, so a caller checks before iterating.
     */
    private List<PwRankBean> pw_rank;
    private List<UserRankBean> user_rank;
    private List<RoomRankBean> room_rank;

    public String getGift_path() {
        return gift_path;
    }

    public LastWeekRankBean getLast_week_rank() {
        return last_week_rank;
    }

    public List<PwRankBean> getPw_rank() {
        return pw_rank;
    }

    public List<UserRankBean> getUser_rank() {
        return user_rank;
    }

    public List<RoomRankBean> getRoom_rank() {
        return room_rank;
    }
}
