/*
 * Plain data holder for one income-record row: the record id, user and union ids, the order rate
 * before and after, the creation time and a nickname. It does no parsing. Its int fields start at
 * 0 and its String fields at null until the setters fill them, and toString prints every field.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * 功能：收益记录的实体类
 */
public class IncomeRecordBean extends BaseBean {


    private int id;
    private int pw_uid;
    /**
     * Both rates are ints, so a value such as 12.5 cannot be held here and the source must send
     * whole numbers.
     */
    private int before_order_rate;
    private int order_rate;
    private int union_uid;
    /**
     * create_time is kept in whatever string form the source sends; nothing here parses it into a
     * date.
     */
    private String create_time;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPw_uid() {
        return pw_uid;
    }

    public void setPw_uid(int pw_uid) {
        this.pw_uid = pw_uid;
    }

    public int getBefore_order_rate() {
        return before_order_rate;
    }

    public void setBefore_order_rate(int before_order_rate) {
        this.before_order_rate = before_order_rate;
    }

    public int getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(int order_rate) {
        this.order_rate = order_rate;
    }

    public int getUnion_uid() {
        return union_uid;
    }

    public void setUnion_uid(int union_uid) {
        this.union_uid = union_uid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "id=" + id +
                ", pw_uid=" + pw_uid +
                ", before_order_rate=" + before_order_rate +
                ", order_rate=" + order_rate +
                ", union_uid=" + union_uid +
                ", create_time='" + create_time + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
