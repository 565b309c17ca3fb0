package com.callenix.peiwan.socket.requestbean;

import java.util.List;

/**
 * Request data of "send_orders_message": the dispatched order and the playmates it went to.
 */
public class SendOrdersMsgBean extends BaseRequestBean {
    public String sendOrderid;
    public List<Integer> uids;

    public SendOrdersMsgBean(String sendOrderid, List<Integer> uids) {
        this.sendOrderid = sendOrderid;
        this.uids = uids;
    }
}
