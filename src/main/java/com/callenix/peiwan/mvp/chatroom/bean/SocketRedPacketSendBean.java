/*
 * Carries the data of a red packet the user sends in a room; every value is passed to the
 * constructor.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Request data of "send_red_packet"; the room gets it back as a RedPacketMessageBean.
 */
public class SocketRedPacketSendBean extends BaseRequestBean {
    public String room_id;
    public String red_order_id;
    public String message;
    public String money;
    /**
     * Kept as text like the amount; nothing here parses it.
     */
    public String is_min;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public SocketRedPacketSendBean(String room_id, String red_order_id, String message, String money, String is_min) {
        this.room_id = room_id;
        this.red_order_id = red_order_id;
        this.message = message;
        this.money = money;
        this.is_min = is_min;
    }
}
