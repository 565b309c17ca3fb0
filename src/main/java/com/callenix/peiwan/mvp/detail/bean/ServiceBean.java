package com.callenix.peiwan.mvp.detail.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * A service that can be ordered from a playmate; price is per unit.
 */
public class ServiceBean extends BaseBean {
    public String class_id;
    public String name;
    public String price;
    public String unit;

    ServiceBean(JSONObject object) {
        class_id = object.optString("class_id");
        name = object.optString("name");
        price = object.optString("price");
        unit = object.optString("unit");
    }
}
