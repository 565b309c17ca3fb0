package com.callenix.peiwan.mvp.order.bean;

import org.json.JSONObject;

/**
 * An order's evaluation: scoring 1-5 as text, whether the playmate replied, and up_time "0"
 * while it was never changed (it may be changed once).
 */
public class EvaluateBean {
    public String id;
    public String scoring;
    public String appraise_content;
    public boolean is_reply;
    public String up_time;

    public EvaluateBean(JSONObject object) {
        id = object.optString("id");
        scoring = object.optString("scoring");
        appraise_content = object.optString("appraise_content");
        is_reply = object.optBoolean("is_reply");
        up_time = object.optString("up_time");
    }
}
