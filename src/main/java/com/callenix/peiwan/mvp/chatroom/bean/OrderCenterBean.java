package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the order center (v1/getTypeMsg): the dispatched order (remark), its room and status (1 open).
 */
public class OrderCenterBean extends BaseBean {
    private String roomId;
    private String remark;
    private int status;

    public String getRoomId() {
        return roomId;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}
