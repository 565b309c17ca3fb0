package com.callenix.peiwan.socket.responsebean;

import java.io.Serializable;

/**
 * doc:原WebSocket请求接收的基类
 */

public class BaseResponBean implements Serializable{
}
