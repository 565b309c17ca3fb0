/*
 * Holds contract and member details read from the "data" object of a response, or blank strings
 * from the no-argument constructor. Every field is a String, including the ids and the order and
 * gift rates.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildInfoBean extends BaseBean {

    /**
     * status : 1打开 0未创建
     */

    public String contract_id;
    public String mobile;
    public String nickname;
    public String pw_uid;
    public String union_uid;
    public String status;
    public String qq;
    public String order_rate;
    public String gift_rate;
    public String avatar;


    public GuildInfoBean(JSONObject json) {
        super();

        // getJSONObject throws if "data" is missing or is not an object. The catch then leaves
        // every field null, unlike the no-argument constructor, which sets them all to "".
        try {
            JSONObject result = json.getJSONObject("data");
            this.contract_id = result.optString("contract_id");
            this.mobile = result.optString("mobile");
            this.nickname = result.optString("nickname");
            this.pw_uid = result.optString("pw_uid");
            this.union_uid = result.optString("union_uid");
            this.status = result.optString("status");
            this.qq = result.optString("qq");
            this.order_rate = result.optString("order_rate");
            this.gift_rate = result.optString("gift_rate");
            this.avatar = result.optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a blank placeholder whose fields are all "", so callers can read any of them without
     * a null check.
     */
    public GuildInfoBean() {
        this.contract_id = "";
        this.mobile = "";
        this.nickname = "";
        this.pw_uid = "";
        this.union_uid = "";
        this.status = "";
        this.qq = "";
        this.order_rate = "";
        this.gift_rate = "";
        this.avatar = "";
    }
}
