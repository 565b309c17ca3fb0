/*
 * Holds a custom-wheel request with a room id and a sub-action; result is not set by the
 * constructor and stays 0 until it is assigned.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * doc:自定义轮盘
 */

public class WheelUserDefined extends BaseRequestBean {
    public String child_action;
    public String room_id;
    public int result;

    public WheelUserDefined(String room_id, String child_action) {
        this.child_action = child_action;
        this.room_id = room_id;
    }
}
