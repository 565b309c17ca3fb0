package com.callenix.peiwan.mvp.home.bean;

import java.util.List;

/**
 * A first-recharge gift package: its price and the items in it.
 */
public class BigGiftPackageBean {
    private String price;
    private List<BigPackageGiftBean> goods;

    public String getPrice() {
        return price;
    }

    public List<BigPackageGiftBean> getGoods() {
        return goods;
    }
}
