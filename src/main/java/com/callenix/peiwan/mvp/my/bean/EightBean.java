/*
 * Parses a start and end time plus two string lists, taken from the name and class_id arrays of
 * one JSON object.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取时间
 */
public class EightBean extends BaseBean {
    public String stimer;
    public String etimer;
    public List<String> names = new ArrayList<>();
    public List<String> ids = new ArrayList<>();

    public EightBean(JSONObject info) {
        super();
        this.stimer = info.optString("stimer");
        this.etimer = info.optString("etimer");
        // getJSONArray throws when either array is missing, and that skips both loops: a payload
        // without class_id also leaves names empty. stimer and etimer are already set by then.
        try {
            JSONArray nameArray = info.getJSONArray("name");
            JSONArray idArray = info.getJSONArray("class_id");
            // The two lists are filled independently, so whether they have equal length and
            // matching order depends on the payload alone.
            for (int i = 0; i < nameArray.length(); i++) {
                String name = nameArray.optString(i);
                names.add(name);
            }
            for (int i = 0; i < idArray.length(); i++) {
                String id = idArray.optString(i);
                ids.add(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
