/*
 * Carries the offline and online status and time settings as raw strings from one JSON object;
 * optString turns absent keys into empty strings instead of throwing.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * 设置时间数据
 */
public class OrderSettingBean extends BaseBean {
    public String offlinestatus;
    public String offlinetime;
    public String onlinestatus;
    public String onlinetime;

    public OrderSettingBean(JSONObject jsonObject) {
        super();
        this.offlinestatus = jsonObject.optString("offlinestatus");
        this.offlinetime = jsonObject.optString("offlinetime");
        this.onlinestatus = jsonObject.optString("onlinestatus");
        this.onlinetime = jsonObject.optString("onlinetime");

    }
}
