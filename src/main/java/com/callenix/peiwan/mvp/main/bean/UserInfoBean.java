/*
 * Builds a user record straight from a JSONObject, copying thirteen keys into public String
 * fields.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class UserInfoBean extends BaseBean{
    public String nickname;
    public String uid;
    public String vip_uid;
    public String login_status;
    public String money;
    public String pw_status;
    public String diamond;
    public String avatar;
    public String avatar_frame;
    public String is_first;
    public String realname_status;
    public String mobile;
    public String sex;
    /**
     * optString turns any value type into text, so a numeric uid 42 becomes "42", and a missing
     * key yields an empty string instead of throwing; a null obj throws NullPointerException on
     * the first read.
     */
    public UserInfoBean(JSONObject obj){
        nickname = obj.optString("nickname");
        uid = obj.optString("uid");
        vip_uid = obj.optString("vip_uid");
        login_status = obj.optString("login_status");
        money = obj.optString("money");
        pw_status = obj.optString("pw_status");
        diamond = obj.optString("diamond");
        avatar = obj.optString("avatar");
        avatar_frame = obj.optString("avatar_frame");
        is_first = obj.optString("is_first");
        realname_status = obj.optString("realname_status");
        mobile = obj.optString("mobile");
        sex = obj.optString("sex");


    }

}
