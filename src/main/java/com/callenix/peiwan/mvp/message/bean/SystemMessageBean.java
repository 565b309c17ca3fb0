/*
 * Copies five string fields from one JSON object; SystemMessagePresenter builds one of these per
 * element of the response's inner data array.
 */
package com.callenix.peiwan.mvp.message.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class SystemMessageBean extends BaseBean {
	/**
	 * optString yields empty text for absent keys.
	 */
	public SystemMessageBean(JSONObject jsonObject) {
		author=jsonObject.optString("author");
		authorid=jsonObject.optString("authorid");
		note=jsonObject.optString("note");
		date=jsonObject.optString("date");
		avatar=jsonObject.optString("avatar");
	}
	public String author;
	public String authorid;
	public String note;
	public String date;
	public String avatar;
}
