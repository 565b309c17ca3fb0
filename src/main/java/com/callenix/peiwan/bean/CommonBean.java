/*
 * Copies one JSON object into public fields without converting them: price, discount, grade and
 * the login time stay text. Each field is read with an opt getter, so a missing key gives "" or
 * false rather than throwing.
 */
package com.callenix.peiwan.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * A playmate card in the sale list, read from one object of the list's "data" array.
 */
public class CommonBean extends BaseBean {
    public String uid;
    public String avatar;
    public boolean compensation;
    public String discount;
    public String grade;
    public String icon_path;
    public String last_login_time;
    public String nickname;
    public String price;
    public String sp_nickname;
    public String unit;

    public CommonBean(JSONObject object) {
        uid = object.optString("uid");
        avatar = object.optString("avatar");
        // optBoolean gives true for a JSON true or the text "true" in any case; a missing or other
        // value gives false.
        compensation = object.optBoolean("compensation");
        discount = object.optString("discount");
        grade = object.optString("grade");
        icon_path = object.optString("icon_path");
        last_login_time = object.optString("last_login_time");
        nickname = object.optString("nickname");
        price = object.optString("price");
        sp_nickname = object.optString("sp_nickname");
        unit = object.optString("unit");
    }
}
