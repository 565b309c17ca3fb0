/*
 * Plain data holder for phone-notification balance information: a day balance, a renewal amount,
 * open and status flags, the current amount, a list of money options and a float money total. It
 * does no parsing. Its numeric fields start at 0 and money_list at null until their setters are
 * called.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * 功能：手机通知余额信息实体类
 */
public class PhoneRemindInfoBean extends BaseBean {


    /**
     * days : 0  余额
     * renew : 10 续费多少元
     * is_open : 0
     * status : 0
     * this_money : 0
     * money_list : []
     */

    private int days;
    private int renew;
    private int is_open;
    private int status;
    private int this_money;
    /**
     * Null until setMoney_list is called; the sample in the javadoc shows an empty array as one
     * possible value.
     */
    private List<PhoneRemindMoneyListBean> money_list;
    /**
     * money is the only float field, so it can hold an amount such as 9.5, while the int amounts
     * cannot.
     */
    private float money;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThis_money() {
        return this_money;
    }

    public void setThis_money(int this_money) {
        this.this_money = this_money;
    }

    public List<PhoneRemindMoneyListBean> getMoney_list() {
        return money_list;
    }

    public void setMoney_list(List<PhoneRemindMoneyListBean> money_list) {
        this.money_list = money_list;
    }

    @Override
    public String toString() {
        // money is left out of the printed form, so a logged instance does not show it.
        return "PhoneRemindInfoBean{" +
                "days=" + days +
                ", renew=" + renew +
                ", is_open=" + is_open +
                ", status=" + status +
                ", this_money=" + this_money +
                ", money_list=" + money_list +
                '}';
    }
}
