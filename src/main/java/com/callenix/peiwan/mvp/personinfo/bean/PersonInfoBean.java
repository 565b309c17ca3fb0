/*
 * Copies nineteen values of a JSON object into public String fields when constructed, using one
 * optString call per key, with each field named after its key; numeric data such as fans_num or
 * the level and noble bounds stays as text.
 */
package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class PersonInfoBean extends BaseBean {

   public String nickname,uid,sex,address,avatar_status,review_avatar,avatar,age,fans_num,follows_num,
           level,noble,birthday,qq,meili,level_min_values,level_max_values,noble_min_values,noble_max_values;

    /**
     * optString does not throw on a missing key, so a partial object still builds, while a null
     * jsonObject throws NullPointerException on the first read.
     */
    public PersonInfoBean(JSONObject jsonObject) {
        this.nickname=jsonObject.optString("nickname");
        this.uid=jsonObject.optString("uid");
        this.sex=jsonObject.optString("sex");
        this.address=jsonObject.optString("address");
        this.avatar_status=jsonObject.optString("avatar_status");
        this.review_avatar=jsonObject.optString("review_avatar");
        this.avatar=jsonObject.optString("avatar");
        this.age=jsonObject.optString("age");
        this.fans_num=jsonObject.optString("fans_num");
        this.follows_num=jsonObject.optString("follows_num");
        this.level=jsonObject.optString("level");
        this.noble=jsonObject.optString("noble");
        this.birthday=jsonObject.optString("birthday");
        this.qq=jsonObject.optString("qq");
        this.meili=jsonObject.optString("meili");
        this.level_min_values=jsonObject.optString("level_min_values");
        this.level_max_values=jsonObject.optString("level_max_values");
        this.noble_min_values=jsonObject.optString("noble_min_values");
        this.noble_max_values=jsonObject.optString("noble_max_values");
    }
}
