package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the direct order log (v2/directSendOrderLog).
 */
public class SingleRecordBean extends BaseBean {
}
