package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v2/app_love_rank.
 */
public class LoveWallListBean extends BaseBean {
}
