package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A guard the user holds in the room (v2/user_room_guard): over pw_uid, level guard_id.
 */
public class UserAllGuards extends BaseBean {
    public String pw_uid;
    public String guard_id;
}
