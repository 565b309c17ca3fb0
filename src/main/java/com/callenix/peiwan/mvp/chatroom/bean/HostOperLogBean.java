package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the host operation log (v2/roomCompereOperateLog).
 */
public class HostOperLogBean extends BaseBean {
}
