/*
 * Carries a total count and a list of AppFlashOrderBean items through plain getters and setters;
 * RobOrderSettingPresenter hands one to the view's pushRecord.
 */
package com.callenix.peiwan.mvp.message.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class RobOrderBean extends BaseBean {
	/**
	 * Set separately from the list; nothing here keeps it equal to the list's size.
	 */
	private int total_app_flash_order;
	private List<AppFlashOrderBean> app_flash_order;

	public int getTotal_app_flash_order() {
		return total_app_flash_order;
	}

	public void setTotal_app_flash_order(int total_app_flash_order) {
		this.total_app_flash_order = total_app_flash_order;
	}

	public List<AppFlashOrderBean> getApp_flash_order() {
		return app_flash_order;
	}

	public void setApp_flash_order(List<AppFlashOrderBean> app_flash_order) {
		this.app_flash_order = app_flash_order;
	}


}
