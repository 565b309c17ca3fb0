package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A service in the weekly report; no caller reads a field of it.
 */
public class ServiceBean extends BaseBean {
}
