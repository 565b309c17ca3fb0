package com.callenix.peiwan.socket.requestbean;

/**
 * doc:设置房间ID
 */

public class CheckTheRoom extends BaseRequestBean {
}
