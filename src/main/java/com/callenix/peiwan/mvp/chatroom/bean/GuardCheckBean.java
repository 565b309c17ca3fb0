package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of v2/guard_check: a guard the user holds over pw_uid, level guard_id (1 bronze, 2 silver, 3 gold).
 */
public class GuardCheckBean extends BaseBean {
    private String pw_uid;
    private String guard_id;

    public String getPw_uid() {
        return pw_uid;
    }

    public String getGuard_id() {
        return guard_id;
    }
}
