package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Request data of "receive_red_packet": t_uid took part of f_uid's red packet.
 */
public class SocketRedPacketReceiveBean extends BaseRequestBean {
    public String room_id;
    public String red_order_id;
    public String f_uid;
    public String f_nickname;
    public String t_uid;
    public String t_nickname;
    public String data_msg;
    public String money;
}
