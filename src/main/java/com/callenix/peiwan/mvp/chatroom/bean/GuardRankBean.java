/*
 * Holds one row of the guard rank. All fields are private with getters only, so the values come
 * from whatever fills the fields directly.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the guard rank (v2/app_guard_rank): user guards pw in room_id until end_time.
 */
public class GuardRankBean extends BaseBean {
    private String room_id;
    private String pw_avatar;
    private String pw_nickname;
    private String user_avatar;
    private String user_nickname;
    private String user_noble;
    /**
     * An int, unlike the string ids beside it.
     */
    private int user_vip_uid;
    /**
     * Kept as the server's string; nothing here parses it.
     */
    private String end_time;
    /**
     * A string here, while the GuardConfigCollection image helpers take an int level, so a caller
     * must parse it first.
     */
    private String guard_cfg_id;

    public String getRoom_id() {
        return room_id;
    }

    public String getPw_avatar() {
        return pw_avatar;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_noble() {
        return user_noble;
    }

    public int getUser_vip_uid() {
        return user_vip_uid;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGuard_cfg_id() {
        return guard_cfg_id;
    }
}
