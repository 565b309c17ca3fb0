package com.callenix.peiwan.mvp.wallet.bean;

import org.json.JSONObject;

/**
 * A coupon of the coupon list, read from one object of the page's "data" array.
 */
public class CouponBean {

    public CouponBean(JSONObject object) {
    }
}
