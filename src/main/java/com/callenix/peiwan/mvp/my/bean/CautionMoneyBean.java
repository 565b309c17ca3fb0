/*
 * Plain data holder for a deposit summary: bond amount and status, a money value, frozen and
 * available amounts, and a list of per-entry records. It does no parsing itself. Each int field
 * starts at 0 and each reference field at null until its setter is called, and toString prints all
 * six fields.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * 保证金钱数 实体类
 */
public class CautionMoneyBean extends BaseBean {
    /**
     * bond_money : 1100 关联保证金
     * bond_status : 1 关联保证金存在
     * money : 1
     * frozen_money : 1000 冻结钱数
     * user_money : 100 可用钱数
     * bail_list :
     */

    private int bond_money;
    private int bond_status;
    /**
     * Unlike the other amounts, money is kept as a String, so a caller must parse it before doing
     * arithmetic.
     */
    private String money;
    private int frozen_money;
    private int user_money;
    /**
     * Stays null until setBail_list is called, so getBail_list can return null and callers
     * iterating it need a null check.
     */
    private List<CautionMoneyListBean> bail_list;

    public int getBond_money() {
        return bond_money;
    }

    public void setBond_money(int bond_money) {
        this.bond_money = bond_money;
    }

    public int getBond_status() {
        return bond_status;
    }

    public void setBond_status(int bond_status) {
        this.bond_status = bond_status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(int frozen_money) {
        this.frozen_money = frozen_money;
    }

    public int getUser_money() {
        return user_money;
    }

    public void setUser_money(int user_money) {
        this.user_money = user_money;
    }

    public List<CautionMoneyListBean> getBail_list() {
        return bail_list;
    }

    public void setBail_list(List<CautionMoneyListBean> bail_list) {
        this.bail_list = bail_list;
    }

    @Override
    public String toString() {
        // bail_list is printed through its elements' own toString, so the output depends on
        // CautionMoneyListBean.
        return "CautionMoneyBean{" +
                "bond_money=" + bond_money +
                ", bond_status=" + bond_status +
                ", money='" + money + '\'' +
                ", frozen_money=" + frozen_money +
                ", user_money=" + user_money +
                ", bail_list=" + bail_list +
                '}';
    }
}
