/*
 * Holds seven basic profile fields, either all empty strings from the no-argument constructor or
 * read directly from a flat JSON object.
 */
package com.callenix.peiwan.mvp.login.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class UserBean extends BaseBean {

    public String mobile;
    public String token;
    public String nickname;
    public String qq;
    public String birthday;
    public String sex;
    public String avatar;

    public UserBean() {
        this.mobile = "";
        this.token = "";
        this.nickname = "";
        this.qq = "";
        this.birthday = "";
        this.sex = "";
        this.avatar = "";
    }

    /**
     * Reads keys from the given object itself, not from a nested "data" object as LoginBean does;
     * optString gives "" for any missing key.
     */
    public UserBean(JSONObject jsonObject) {
        this.mobile = jsonObject.optString("mobile");
        this.token = jsonObject.optString("token");
        this.nickname = jsonObject.optString("nickname");
        this.qq = jsonObject.optString("qq");
        this.birthday = jsonObject.optString("birthday");
        this.sex = jsonObject.optString("sex");
        this.avatar = jsonObject.optString("avatar");
    }
}
