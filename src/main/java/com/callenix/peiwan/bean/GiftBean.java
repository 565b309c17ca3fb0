package com.callenix.peiwan.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * A gift of the gift dialogs, read from one object of the gift list; Gson fills it too (the
 * gifts of a recommend task).
 */
public class GiftBean extends BaseBean {
    public String id;
    public String name;
    public String icon_path;
    public int price;

    public GiftBean(JSONObject object) {
        id = object.optString("id");
        name = object.optString("name");
        icon_path = object.optString("icon_path");
        price = object.optInt("price");
    }
}
