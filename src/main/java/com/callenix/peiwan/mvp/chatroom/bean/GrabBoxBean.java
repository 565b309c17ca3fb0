package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v3/grabBox (card flipping event).
 */
public class GrabBoxBean extends BaseBean {
}
