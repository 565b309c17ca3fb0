/*
 * A gift entry parsed from JSON. A guard_cfg_id above zero marks a guard entry, and the two
 * helpers map that id to seat or medal image resources through GuardConfigCollection.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;

import org.json.JSONObject;

public class GiftBean extends BaseBean {
    public String num;
    public String icon_path;
    public String name;
    public String price;
    public String total;
    public int gold_bean;
    public int guard_cfg_id;

    public GiftBean(JSONObject object) {
        num = object.optString("num");
        icon_path = object.optString("icon_path");
        name = object.optString("name");
        price = object.optString("price");
        total = object.optString("total");
        // optInt returns 0 when the key is missing or not numeric, so such entries count as
        // non-guard and carry gold_bean 0.
        guard_cfg_id = object.optInt("guard_cfg_id");
        gold_bean = object.optInt("gold_bean");
    }

    /**
     * Zero and negative ids both count as non-guard.
     */
    public boolean isGuard() {
        return guard_cfg_id > 0;
    }

    public int guardId2Img() {
        return GuardConfigCollection.guardId2SeatImg(guard_cfg_id);
    }

    public int guardId2MedalImg() {
        return GuardConfigCollection.guardId2MedalImg(guard_cfg_id);
    }
}
