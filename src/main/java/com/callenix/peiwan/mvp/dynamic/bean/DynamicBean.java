package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * Item of the followed-posts page (ApiService.getAttenDynamicList); no caller reads a field of it.
 */
public class DynamicBean {
}
