package com.callenix.peiwan.service;

import com.callenix.peiwan.base.BaseEvent;

/**
 * 房间关闭
 */

public class RoomCloseEvent extends BaseEvent {
}
