package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Socket "send_orders_message" to a playmate (orders_info, parsed by Gson): an order dispatched
 * to the user in room_id.
 */
public class RecieveOrderBean extends BaseBean {
    public String sendOrderid;
    public String room_id;
}
