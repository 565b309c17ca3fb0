package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A prize record of the user.
 */
public class SweetRecordListBean {
}
