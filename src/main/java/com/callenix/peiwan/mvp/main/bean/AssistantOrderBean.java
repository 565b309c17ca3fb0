/*
 * Holds a room id, two order counts and a list of AssistantOrderInfoBean entries, each exposed
 * through plain getters and setters with no validation; toString joins all four into one line of
 * text.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class AssistantOrderBean extends BaseBean {

    /**
     * The int fields read 0 until set, which cannot be told apart from a real zero count.
     */
    private int room_id;
    private int week_order;
    private int last_week_order;
    private List<AssistantOrderInfoBean> order;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getWeek_order() {
        return week_order;
    }

    public void setWeek_order(int week_order) {
        this.week_order = week_order;
    }

    public int getLast_week_order() {
        return last_week_order;
    }

    public void setLast_week_order(int last_week_order) {
        this.last_week_order = last_week_order;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this bean;
     * it is null until setOrder runs.
     */
    public List<AssistantOrderInfoBean> getOrder() {
        return order;
    }

    public void setOrder(List<AssistantOrderInfoBean> order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "AssistantOrderBean{" +
                "room_id=" + room_id +
                ", week_order=" + week_order +
                ", last_week_order=" + last_week_order +
                ", order=" + order +
                '}';
    }
}
