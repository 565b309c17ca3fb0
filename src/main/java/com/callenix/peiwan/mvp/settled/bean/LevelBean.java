/*
 * Holds one level record with string fields read from a JSON object; missing keys become empty
 * strings through optString.
 */
package com.callenix.peiwan.mvp.settled.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class LevelBean extends BaseBean{

    public String id;
    public String name;
    public String pid;
    public String status;
    public String intro;

    /**
     * Leaves every field null, unlike the JSON constructor, which fills missing keys with empty
     * strings.
     */
    public LevelBean(){

    }

    public LevelBean(JSONObject result) {
        this.id=result.optString("id");
        this.name=result.optString("name");
        this.pid=result.optString("pid");
        this.status=result.optString("status");
        this.intro=result.optString("intro");
    }
}
