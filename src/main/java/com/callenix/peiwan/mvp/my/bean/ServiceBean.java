/*
 * Reads a service's display name and class_id from a JSON object as strings, with empty strings
 * for absent keys.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class ServiceBean extends BaseBean {
    public String name;
    public String class_id;

    public ServiceBean(JSONObject jsonObject) {
        super();
        this.name = jsonObject.optString("name");
        this.class_id = jsonObject.optString("class_id");
    }
}
