/*
 * Holds a gift response split into three GiftBean lists (gift, sponsor and guard). Unlike the
 * other beans it has no JSON constructor, and each list stays null until its setter runs.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class MyGiftResponseBean extends BaseBean {

    private List<GiftBean> gift;
    private List<GiftBean> sponsor;
    private List<GiftBean> guard;

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public List<GiftBean> getSponsor() {
        return sponsor;
    }

    public void setSponsor(List<GiftBean> sponsor) {
        this.sponsor = sponsor;
    }

    public List<GiftBean> getGuard() {
        return guard;
    }

    public void setGuard(List<GiftBean> guard) {
        this.guard = guard;
    }
}
