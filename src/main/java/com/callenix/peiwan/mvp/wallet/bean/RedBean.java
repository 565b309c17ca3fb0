/*
 * A red entry parsed from JSON with id, money, describe and add_time. Each is a string that
 * becomes "" when its key is missing, and RedAdapter displays describe and money.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class RedBean extends BaseBean {
    public String id;
    public String money;
    public String describe;
    public String add_time;

    public RedBean(JSONObject object) {
        id = object.optString("id");
        money = object.optString("money");
        describe = object.optString("describe");
        add_time = object.optString("add_time");
    }
}
