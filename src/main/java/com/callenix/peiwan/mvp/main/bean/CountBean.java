package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The playmate's counts of today and yesterday on the assistant status page: orders, order
 * money, online hours, appraisals, visits, time on mic, diamonds and services.
 */
public class CountBean extends BaseBean {
    private int today_order;
    private int today_order_money;
    private int today_online_time;
    private int today_appraise;
    private int today_visit;
    private int today_mic;
    private int today_diamond;
    private int today_service;
    private int yesterday_order;
    private int yesterday_appraise;
    private int yesterday_visit;
    private int yesterday_mic;
    private int yesterday_diamond;
    private int yesterday_service;

    public int getToday_order() {
        return today_order;
    }

    public int getToday_order_money() {
        return today_order_money;
    }

    public int getToday_online_time() {
        return today_online_time;
    }

    public int getToday_appraise() {
        return today_appraise;
    }

    public int getToday_visit() {
        return today_visit;
    }

    public int getToday_mic() {
        return today_mic;
    }

    public int getToday_diamond() {
        return today_diamond;
    }

    public int getToday_service() {
        return today_service;
    }

    public int getYesterday_order() {
        return yesterday_order;
    }

    public int getYesterday_appraise() {
        return yesterday_appraise;
    }

    public int getYesterday_visit() {
        return yesterday_visit;
    }

    public int getYesterday_mic() {
        return yesterday_mic;
    }

    public int getYesterday_diamond() {
        return yesterday_diamond;
    }

    public int getYesterday_service() {
        return yesterday_service;
    }
}
