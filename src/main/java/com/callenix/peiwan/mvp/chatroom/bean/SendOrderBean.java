package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import java.util.List;

/**
 * Answer of v2/createSendOrder: the dispatched order and the playmates it went to.
 */
public class SendOrderBean extends BaseBean {
    private String sendOrderid;
    private List<Integer> uids;

    public String getSendOrderid() {
        return sendOrderid;
    }

    public List<Integer> getUids() {
        return uids;
    }
}
