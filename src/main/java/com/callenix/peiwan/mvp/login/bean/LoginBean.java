/*
 * Holds the user profile and session fields returned by the login, third-party login, registration
 * and phone-binding endpoints. Each presenter builds it with the JSON constructor when the
 * response code is "1", and that constructor reads the response's nested "data" object. The
 * no-argument constructor gives an empty profile instead. The nested NodeStateBean carries three
 * integer counters read from an optional "nodeState" object.
 */
package com.callenix.peiwan.mvp.login.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends BaseBean {

    public String token;
    public String mobile;
    public String nickname;
    public String avatar;
    public String sex;
    public String address;
    public String qq;
    public String age;
    public String level;
    public String medal;
    public String mounts_alias;
    public String speak;
    public String zuowei;
    public String noble_id;
    public String birthday;
    public String pw_status;
    public String identity;
    public String ky_uid;
    public String vip_uid;
    public String chat_token;
    public String is_perinfo;
    /**
     * Boxed, so it is null in a bean built by the no-argument constructor; the JSON constructor
     * sets it to false when the key is missing.
     */
    public Boolean is_pick;
    public String hot_room_id;
    public boolean newer_gift;
    public String recommend_pw;
    public int free_seniority;
    public NodeStateBean nodeState;
    public String pn_score;

    /**
     * Starts most string fields at "" and nodeState at an empty NodeStateBean, so those can be
     * read without null checks. Age, level, medal, mounts_alias, speak, zuowei, noble_id,
     * identity, ky_uid, vip_uid, chat_token, pn_score and is_pick are left null.
     */
    public LoginBean() {
        this.token = "";
        this.mobile = "";
        this.nickname = "";
        this.avatar = "";
        this.sex = "";
        this.address = "";
        this.qq = "";
        this.birthday = "";
        this.pw_status = "";
        this.is_perinfo = "";
        this.newer_gift = false;
        this.hot_room_id = "";
        this.recommend_pw = "";
        this.free_seniority = 0;
        this.nodeState = new NodeStateBean();
    }

    public LoginBean(JSONObject jsonObject) {
        try {
            // getJSONObject throws if "data" is missing or is not an object; the catch below then
            // leaves every field at its Java default (null, false or 0).
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            // optString yields an empty string for a missing key instead of throwing, so a sparse
            // "data" object still fills these fields.
            this.token = jsonObjectData.optString("token");
            this.mobile = jsonObjectData.optString("mobile");
            this.nickname = jsonObjectData.optString("nickname");
            this.avatar = jsonObjectData.optString("avatar");
            this.sex = jsonObjectData.optString("sex");
            this.address = jsonObjectData.optString("address");
            this.qq = jsonObjectData.optString("qq");
            this.age = jsonObjectData.optString("age");
            this.level = jsonObjectData.optString("level");
            this.medal = jsonObjectData.optString("medal");
            this.mounts_alias = jsonObjectData.optString("mounts_alias");
            this.speak = jsonObjectData.optString("speak");
            this.zuowei = jsonObjectData.optString("zuowei");
            this.noble_id = jsonObjectData.optString("noble_id");
            this.birthday = jsonObjectData.optString("birthday");
            this.pw_status = jsonObjectData.optString("pw_status");
            this.identity = jsonObjectData.optString("identity");
            this.ky_uid = jsonObjectData.optString("ky_uid");
            this.vip_uid = jsonObjectData.optString("vip_uid");
            this.chat_token = jsonObjectData.optString("chat_token");
            this.is_perinfo = jsonObjectData.optString("is_perinfo");
            this.is_pick = jsonObjectData.optBoolean("is_pick");
            // Unlike the surrounding opt calls, getString and getBoolean throw when their key is
            // missing. That jumps to the catch and skips every later field: newer_gift stays
            // false, recommend_pw and pn_score null, free_seniority 0 and nodeState null.
            this.hot_room_id = jsonObjectData.getString("hot_room_id");
            this.newer_gift = jsonObjectData.getBoolean("newer_gift");
            this.recommend_pw = jsonObjectData.optString("recommend_pw");
            this.free_seniority = jsonObjectData.optInt("free_seniority");
            this.pn_score = jsonObjectData.optString("pn_score");
            // Without a "nodeState" object the field stays null, unlike the no-argument
            // constructor, which always creates one; each counter is 0 when its key is absent.
            JSONObject jsonObject_node = jsonObjectData.optJSONObject("nodeState");
            if (jsonObject_node != null) {
                nodeState = new NodeStateBean();
                nodeState.new_register = jsonObject_node.optInt("new_register");
                nodeState.chat_quit = jsonObject_node.optInt("chat_quit");
                nodeState.chat_share = jsonObject_node.optInt("chat_share");
            }
        } catch (JSONException e) {
            // A parse failure only prints a stack trace, so the caller still receives a partly
            // filled bean.
            e.printStackTrace();
        }

    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing LoginBean; the constructors
     * above create it through this.
     */
    public class NodeStateBean extends BaseBean {
        public int new_register;
        public int chat_quit;
        public int chat_share;
    }


}
