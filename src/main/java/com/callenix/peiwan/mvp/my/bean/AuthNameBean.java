/*
 * Holds the real-name, Alipay account and real-name status values read with optString, so a
 * missing key gives an empty string rather than an exception.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class AuthNameBean extends BaseBean {
    public String realname;
    public String alipay;
    public String realname_status;

    public AuthNameBean(JSONObject info) {
        super();
        realname = info.optString("realname");
        alipay = info.optString("alipay");
        realname_status = info.optString("realname_status");
    }
}
