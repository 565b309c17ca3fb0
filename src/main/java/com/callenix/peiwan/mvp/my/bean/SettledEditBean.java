/*
 * Builds the editable settlement record for one service class from a JSON object. Its scalar
 * fields are copied as strings with optString, and each element of the attribute array becomes a
 * LevelBean holding that element's id and value. The levels list is created empty for each
 * instance and filled in the constructor, in array order.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入住编辑
 */
public class SettledEditBean extends BaseBean {
    public String id;
    public String uid;
    public String class_id;
    public String status;
    public String intro;
    public String name;
    public String thumb_path;
    public String media_path;
    public String sc_intro;
    public String thumb_id;
    public String media_id;
    /**
     * Starts as an empty list rather than null, so a payload without an attribute array still
     * gives a list that can be iterated.
     */
    public List<LevelBean> levels = new ArrayList<>();


    public SettledEditBean(JSONObject jsonObject) {
        super();
        this.id =  jsonObject.optString("id");
        this.uid =  jsonObject.optString("uid");
        this.class_id =  jsonObject.optString("class_id");
        this.status =  jsonObject.optString("status");
        this.intro =  jsonObject.optString("intro");
        this.name =  jsonObject.optString("name");
        this.thumb_path =  jsonObject.optString("thumb_path");
        this.media_path =  jsonObject.optString("media_path");
        this.sc_intro =  jsonObject.optString("sc_intro");
        this.thumb_id =  jsonObject.optString("thumb_id");
        this.media_id =  jsonObject.optString("media_id");
        // The payload may contain an "attribute" array of objects. optJSONArray gives null when
        // the key is absent, and the loop then adds no levels.
        JSONArray arraylevel = jsonObject.optJSONArray("attribute");
        for (int i = 0; arraylevel != null && i < arraylevel.length(); i++) {
            LevelBean levelbean = new LevelBean();
            // optJSONObject returns null for an element that is not an object, so each element
            // must be an object; {"id":"2","value":"Gold"} yields a LevelBean with id "2" and name
            // "Gold".
            levelbean.id = arraylevel.optJSONObject(i).optString("id");
            levelbean.name = arraylevel.optJSONObject(i).optString("value");
            // Levels are appended in array order, so their index in levels matches their position
            // in the attribute array.
            levels.add(levelbean);
        }


    }
}
