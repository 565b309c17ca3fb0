package com.callenix.peiwan.mvp.my.bean;

/**
 * The playmate's totals: money earned, orders taken, appraisals.
 */
public class OrderCountBean {
    private String money;
    private String order_num;
    private String pw_appraise;

    public String getMoney() {
        return money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPw_appraise() {
        return pw_appraise;
    }
}
