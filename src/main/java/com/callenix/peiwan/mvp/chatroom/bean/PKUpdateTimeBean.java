package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Socket "accept_update_room_pk_time" (parsed by Gson): seconds left of the PK pk_id.
 */
public class PKUpdateTimeBean extends BaseBean {
    private String pk_id;
    private int count_down;

    public String getPk_id() {
        return pk_id;
    }

    public int getCount_down() {
        return count_down;
    }
}
