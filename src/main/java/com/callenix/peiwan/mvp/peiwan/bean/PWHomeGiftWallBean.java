package com.callenix.peiwan.mvp.peiwan.bean;

/**
 * A gift of the gift wall.
 */
public class PWHomeGiftWallBean {
}
