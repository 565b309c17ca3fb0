package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * A couple made in a love room (op_uid and to_uid picked each other) in scene cp_scene.
 */
public class CPBean extends BaseBean {
    public String op_uid;
    public String to_uid;
    public String cp_scene;

    public CPBean(JSONObject json) {
        op_uid = json.optString("op_uid");
        to_uid = json.optString("to_uid");
        cp_scene = json.optString("cp_scene");
    }
}
