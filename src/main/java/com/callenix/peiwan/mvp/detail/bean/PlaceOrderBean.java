/*
 * Parses the order page's JSON with the org.json opt methods, so a missing key gives an empty
 * string or no list entries rather than an exception.
 */
package com.callenix.peiwan.mvp.detail.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the order page needs about a playmate: profile, services, the buyer's coupons, discount
 * steps and the buyer's stored contact (qq, mobile). Absent arrays give empty lists.
 */
public class PlaceOrderBean {
    public String avatar;
    public String nickname;
    public String sex;
    public String qq;
    public String mobile;
    /**
     * The three lists start empty and are only ever added to, so they are never null.
     */
    public List<ServiceBean> pw_service = new ArrayList<>();
    public List<CouponsBean> coupons = new ArrayList<>();
    public List<DiscountBean> discount = new ArrayList<>();

    public PlaceOrderBean(JSONObject object) {
        avatar = object.optString("avatar");
        nickname = object.optString("nickname");
        sex = object.optString("sex");
        qq = object.optString("qq");
        mobile = object.optString("mobile");
        JSONArray array = object.optJSONArray("pw_service");
        // The null check in the loop condition handles an absent array, which leaves the list
        // empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            pw_service.add(new ServiceBean(array.optJSONObject(i)));
        }
        array = object.optJSONArray("coupons");
        for (int i = 0; array != null && i < array.length(); i++) {
            coupons.add(new CouponsBean(array.optJSONObject(i)));
        }
        array = object.optJSONArray("discount");
        for (int i = 0; array != null && i < array.length(); i++) {
            discount.add(new DiscountBean(array.optJSONObject(i)));
        }
    }
}
