/*
 * Holds a turntable prize result that can be built from its values or parsed from JSON. The JSON
 * keys match the field names, mixing snake_case (child_action, room_id) with camelCase (awardType,
 * nickName).
 */
package com.callenix.peiwan.socket.requestbean;

import org.json.JSONObject;

/**
 * doc:大转盘中奖结果
 */

public class TurntableResult extends BaseRequestBean {
    public String room_id;
    public String awardType;
    public String uid;
    public String nickName;
    public String awardName;
    public String awardPrice;
    public String awardNum;
    public String child_action;
    /**
     * Parameter order puts child_action first, before room_id, unlike the field order above;
     * swapped arguments compile silently because all of them are strings.
     */
    public TurntableResult( String child_action, String room_id, String awardType, String uid, String nickName, String awardName, String awardPrice, String awardNum ) {
        this.child_action = child_action;
        this.room_id = room_id;
        this.awardType = awardType;
        this.uid = uid;
        this.nickName = nickName;
        this.awardName = awardName;
        this.awardPrice = awardPrice;
        this.awardNum = awardNum;
    }
    /**
     * Keys are case-sensitive, so a payload sending "nickname" instead of "nickName" leaves
     * nickName as an empty string.
     */
    public TurntableResult( JSONObject json ) {
        child_action = json.optString("child_action");
        room_id = json.optString("room_id");
        awardType = json.optString("awardType");
        uid = json.optString("uid");
        nickName = json.optString("nickName");
        awardName = json.optString("awardName");
        awardPrice = json.optString("awardPrice");
        awardNum = json.optString("awardNum");

    }
}
