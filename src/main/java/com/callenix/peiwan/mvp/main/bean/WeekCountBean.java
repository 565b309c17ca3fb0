/*
 * Holds one week's summary for a user: a week label, order counts, time and money totals, visit,
 * follow, gift and sponsor counts, a gift_value_max uid and nickname pair, and a list of
 * ServiceBean entries. Each field has a plain getter and setter with no checks, and toString joins
 * them into brace-wrapped name:value text.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class WeekCountBean extends BaseBean {

    /**
     * Int fields read 0 until set, so a missing count and a real zero look the same.
     */
    private int uid;
    private String week;
    private int order_time;
    private int order_num;
    /**
     * getService returns this stored list itself, not a copy; it is null until setService runs, so
     * callers must check before iterating.
     */
    private List<ServiceBean> service;
    private int order_money;
    private int service_user;
    private int visit;
    private int follow;
    private int gift_num;
    private int sponsor_num;
    /**
     * gift_value_max_uid and gift_value_max_nickname are set separately; nothing keeps the two in
     * step when one changes.
     */
    private int gift_value_max_uid;
    private String gift_value_max_nickname;
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getOrder_time() {
        return order_time;
    }

    public void setOrder_time(int order_time) {
        this.order_time = order_time;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public void setService(List<ServiceBean> service) {
        this.service = service;
    }

    public int getOrder_money() {
        return order_money;
    }

    public void setOrder_money(int order_money) {
        this.order_money = order_money;
    }

    public int getService_user() {
        return service_user;
    }

    public void setService_user(int service_user) {
        this.service_user = service_user;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getSponsor_num() {
        return sponsor_num;
    }

    public void setSponsor_num(int sponsor_num) {
        this.sponsor_num = sponsor_num;
    }

    public int getGift_value_max_uid() {
        return gift_value_max_uid;
    }

    public void setGift_value_max_uid(int gift_value_max_uid) {
        this.gift_value_max_uid = gift_value_max_uid;
    }

    public String getGift_value_max_nickname() {
        return gift_value_max_nickname;
    }

    public void setGift_value_max_nickname(String gift_value_max_nickname) {
        this.gift_value_max_nickname = gift_value_max_nickname;
    }

    /**
     * The service list is rendered by List.toString, which calls each ServiceBean's toString, and
     * a null list prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "uid:" + uid +
                ", week:" + week +
                "\', order_time:" + order_time +
                ", order_num:" + order_num +
                ", service:" + service +
                ", order_money:" + order_money +
                ", service_user:" + service_user +
                ", visit:" + visit +
                ", follow:" + follow +
                ", gift_num:" + gift_num +
                ", sponsor_num:" + sponsor_num +
                ", gift_value_max_uid:" + gift_value_max_uid +
                ", gift_value_max_nickname:\'" + gift_value_max_nickname + '\'' +
                '}';
    }

}
