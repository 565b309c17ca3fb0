package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v1/start_game.
 */
public class RondaBean extends BaseBean {
}
