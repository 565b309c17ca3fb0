/*
 * A gift detail record built either by the JSON constructor or by Gson, whose SerializedName lets
 * gift_name come from a "guard_name" or a "gift_name" key.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GiftDetailBean extends BaseBean {
    public String nickname;
    public String date;
    public String num;

    @SerializedName(value = "guard_name", alternate = "gift_name")
    public String gift_name;

    public long create_time;

    /**
     * create_time is not read here, so it stays 0; a missing date becomes "".
     */
    public GiftDetailBean(JSONObject object) {
        gift_name = object.optString("gift_name");
        nickname = object.optString("nickname");
        date = object.optString("date");
        num = object.optString("num");
    }
}
