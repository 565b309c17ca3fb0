/*
 * Empty Serializable base type that ListContract requires of its list items.
 */
package com.callenix.peiwan.base;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
