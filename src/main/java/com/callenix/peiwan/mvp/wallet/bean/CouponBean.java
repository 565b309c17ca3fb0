package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * A coupon of the coupon list, read from one object of the page's "data" array: desc its name, money its value in yuan, full_money the order amount it needs, end_time when it expires.
 */
public class CouponBean extends BaseBean {
    public String id;
    public String desc;
    public String money;
    public String full_money;
    public String end_time;

    public CouponBean(JSONObject object) {
        id = object.optString("id");
        desc = object.optString("desc");
        money = object.optString("money");
        full_money = object.optString("full_money");
        end_time = object.optString("end_time");
    }
}
