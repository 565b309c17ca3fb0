package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v2/pushRedPacket: the red packet order.
 */
public class RedPacketSendBean extends BaseBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
