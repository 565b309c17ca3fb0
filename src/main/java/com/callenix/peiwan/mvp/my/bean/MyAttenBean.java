/*
 * Represents one followed user. It is built either from a JSON object, with every text field read
 * through optString, or as a bare placeholder that carries only the follow flag.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class MyAttenBean extends BaseBean {
    public String id;
    public String uid;
    public String followuid;
    public String mutual;
    public String nickname;
    public String sex;
    public String avatar;
    public String avatar_frame;
    public String userId;
    public String ryToken;
    public Boolean is_follow;


    /**
     * All string fields stay null here; only is_follow is set, to whatever Boolean the caller
     * passes, null included.
     */
    public MyAttenBean(Boolean is_follow) {
        super();
        this.is_follow = is_follow;
    }

    public MyAttenBean(JSONObject jsonObject) {
        super();
        this.id = jsonObject.optString("id");
        this.uid = jsonObject.optString("uid");
        this.followuid = jsonObject.optString("followuid");
        this.mutual = jsonObject.optString("mutual");
        this.nickname = jsonObject.optString("nickname");
        this.sex = jsonObject.optString("sex");
        this.avatar = jsonObject.optString("avatar");
        this.avatar_frame = jsonObject.optString("avatar_frame");
        this.userId = jsonObject.optString("userId");
        this.ryToken = jsonObject.optString("ryToken");
        // Every instance parsed from JSON is marked as followed, since the payload is not
        // consulted for this flag.
        this.is_follow = true;
    }
}
