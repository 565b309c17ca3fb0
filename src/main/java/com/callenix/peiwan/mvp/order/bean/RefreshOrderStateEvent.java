package com.callenix.peiwan.mvp.order.bean;

/**
 * EventBus event: an order changed state, order lists reload.
 */
public class RefreshOrderStateEvent {
}
