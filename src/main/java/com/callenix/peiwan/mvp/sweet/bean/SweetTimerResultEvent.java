package com.callenix.peiwan.mvp.sweet.bean;

/**
 * EventBus event of the lottery countdown (socket sweet_count_down): seconds left and, near the
 * end, the winning prize (0 while unknown).
 */
public class SweetTimerResultEvent {
    public int second;
    public int result;
}
