package com.callenix.peiwan.mvp.home.bean;

/**
 * Data of the playmate-list response (ApiService.pwList); no caller reads a field of it.
 */
public class PWListResponseBean {
}
