/*
 * Holds a treasure-box award that can be built from its values or read back from a JSON object.
 * The JSON keys are spelled exactly like the fields, and every value is kept as a string.
 */
package com.callenix.peiwan.socket.requestbean;

import org.json.JSONObject;

/**
 * doc: 宝箱获奖
 */

public class TreasureBoxResult extends BaseRequestBean {
    public String room_id;
    public String box_type;
    public String uid;
    public String nickname;
    public String child_action;
    public String relate_name;
    public String num;

    public TreasureBoxResult( String child_action, String room_id, String box_type, String uid, String nickname, String relate_name, String num ) {
        this.child_action = child_action;
        this.room_id = room_id;
        this.box_type = box_type;
        this.uid = uid;
        this.nickname = nickname;
        this.relate_name = relate_name;
        this.num = num;
    }

    /**
     * optString gives an empty string for an absent key and the text form of a non-string value,
     * so a num sent as the number 3 becomes "3".
     */
    public TreasureBoxResult( JSONObject json ) {
        child_action = json.optString("child_action");
        room_id = json.optString("room_id");
        box_type = json.optString("box_type");
        uid = json.optString("uid");
        nickname = json.optString("nickname");
        relate_name = json.optString("relate_name");
        num = json.optString("num");

    }
}
