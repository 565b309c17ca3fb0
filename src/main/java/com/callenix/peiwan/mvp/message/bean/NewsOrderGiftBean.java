/*
 * Holds a title, discount amount and type as strings, either read from a JSON object or set to
 * empty strings by the no-argument constructor.
 */
package com.callenix.peiwan.mvp.message.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class NewsOrderGiftBean extends BaseBean {
	public NewsOrderGiftBean(JSONObject jsonObject) {
		title=jsonObject.optString("title");
		discount_money=jsonObject.optString("discount_money");
		type=jsonObject.optString("type");
	}
	public NewsOrderGiftBean() {
		title="";
		discount_money="";
		type="";
	}
	public String title;
	public String discount_money;
	public String type;
}
