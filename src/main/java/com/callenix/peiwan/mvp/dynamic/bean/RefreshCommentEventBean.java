/*
 * Declares no fields or methods, so instances differ only by type.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

public class RefreshCommentEventBean {

}
