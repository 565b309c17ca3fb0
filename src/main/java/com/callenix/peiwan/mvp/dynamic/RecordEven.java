/*
 * Immutable carrier of one message string, fixed at construction.
 */
package com.callenix.peiwan.mvp.dynamic;

public class RecordEven {
    public final String message;

    public RecordEven(String message) {
        this.message = message;
    }
}
