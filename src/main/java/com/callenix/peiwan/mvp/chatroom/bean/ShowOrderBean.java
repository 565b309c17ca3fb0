/*
 * Holds the room's current dispatched order (its id, category, status, remark and requested sex)
 * as read-only values.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v2/showRoomSendOrder: the room's current dispatched order.
 */
public class ShowOrderBean extends BaseBean {
    private int id;
    private int classId;
    /**
     * An int field, so 0 is returned when nothing assigns it.
     */
    private int status;
    private String remark;
    private String sex;

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }
}
