package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of v2/guard_check: a seat and whether the user may take it under guard rules.
 */
public class GuardCheckBean extends BaseBean {
}
