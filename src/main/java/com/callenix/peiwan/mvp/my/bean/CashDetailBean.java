/*
 * Copies the money, status, info and time values of one cash record from a JSON object, all as
 * strings; optString gives an empty string for any absent key instead of throwing.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class CashDetailBean extends BaseBean {
    public String money;
    public String status;
    public String info;
    public String time;

    public CashDetailBean(JSONObject jsonObject) {
        super();
        this.money = jsonObject.optString("money");
        this.status = jsonObject.optString("status");
        this.info = jsonObject.optString("info");
        this.time = jsonObject.optString("time");

    }
}
