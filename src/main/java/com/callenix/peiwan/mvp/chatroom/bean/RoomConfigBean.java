package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v3/appRoomBanner: banners, the room's hot score, whether to show the recharge entry
 * (is_consume), the user's chat bubble and whether the user joined a PK team (join_team 1).
 */
public class RoomConfigBean extends BaseBean {
    private List<BannerBean> banner;
    private String hot_score_rooms;
    private int is_consume;
    private int bubble;
    private int join_team;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public String getHot_score_rooms() {
        return hot_score_rooms;
    }

    public int getIs_consume() {
        return is_consume;
    }

    public int getBubble() {
        return bubble;
    }

    public boolean joinState() {
        return join_team == 1;
    }

    @Override
    public String toString() {
        return "RoomConfigBean{banner=" + banner + ", hot_score_rooms=" + hot_score_rooms + ", is_consume=" + is_consume
                + ", bubble=" + bubble + ", join_team=" + join_team + "}";
    }
}
