/*
 * One wallet history entry parsed from JSON. WalletCommonAdapter shows title and add_time and
 * colours money by a leading "-"; missing keys yield "".
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class WalletCommonBean extends BaseBean {
    public String title;
    public String add_time;
    public String money;

    public WalletCommonBean(JSONObject object) {
        title = object.optString("title");
        add_time = object.optString("add_time");
        money = object.optString("money");
    }
}
