package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A stake of the running round.
 */
public class StakeListsBean {
}
