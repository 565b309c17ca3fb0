package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Request data of "red_packet_gone": the red packet of f_uid is used up.
 */
public class SocketRedPacketGoneBean extends BaseRequestBean {
    public String room_id;
    public String red_order_id;
    public String f_uid;
    public String f_nickname;
    public String data_msg;
}
