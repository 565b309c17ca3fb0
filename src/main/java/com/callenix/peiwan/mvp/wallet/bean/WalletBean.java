/*
 * A wallet summary parsed from JSON, delivered to WalletContract.WalletView.loadSuccess. money,
 * diamond, reds, coupons and realname_status are all kept as strings, and optString turns missing
 * keys into "" rather than null.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class WalletBean extends BaseBean {
    public String money;
    public String diamond;
    public String reds;
    public String coupons;
    public String realname_status;

    public WalletBean(JSONObject object) {
        money = object.optString("money");
        diamond = object.optString("diamond");
        reds = object.optString("reds");
        coupons = object.optString("coupons");
        realname_status = object.optString("realname_status");
    }

}
