/*
 * Holds one game entry parsed from a JSON object. optString yields an empty string for missing
 * keys, so status is never null when built this way.
 */
package com.callenix.peiwan.mvp.settled.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class GameBean extends BaseBean{

    public String id;
    public String name;
    public String intro;
    public String icon_path;
    public String status;//审核状态
    public String note;
    /**
     * optInt gives 0 when service_id is absent or not a number.
     */
    public int service_id;

    public GameBean(JSONObject result) {
        this.id=result.optString("id");
        this.name=result.optString("name");
        this.intro=result.optString("intro");
        this.icon_path=result.optString("icon_path");
        this.status=result.optString("status");
        this.note=result.optString("note");
        this.service_id=result.optInt("service_id");
    }
}
