package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Tops of the room list header: love wall, guard, contribution and charm tops.
 */
public class RoomListGiftRankBean extends BaseBean {
    private LoveWitnessBean love;
    private GuardRankBean guard;
    private VolvoRankListBean contribute;
    private VolvoRankListBean charm;

    public LoveWitnessBean getLove() {
        return love;
    }

    public GuardRankBean getGuard() {
        return guard;
    }

    public VolvoRankListBean getContribute() {
        return contribute;
    }

    public VolvoRankListBean getCharm() {
        return charm;
    }
}
