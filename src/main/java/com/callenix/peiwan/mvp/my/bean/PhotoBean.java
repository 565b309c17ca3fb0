/*
 * Maps one photo entry's id, owner uid, path, thumbnail and status from a JSON object, all as
 * strings; optString returns an empty string for any missing key.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class PhotoBean extends BaseBean {
    public String id;
    public String uid;
    public String path;
    public String thumb;
    public String status;

    public PhotoBean(JSONObject jsonObject) {
        super();
        this.id = jsonObject.optString("id");
        this.uid = jsonObject.optString("uid");
        this.path = jsonObject.optString("path");
        this.thumb = jsonObject.optString("thumb");
        this.status = jsonObject.optString("status");
    }
}
