package com.callenix.peiwan.jpush;

/**
 * Small checks for the push messages' texts.
 */
public final class ExampleUtil {

    private ExampleUtil() {
    }

    /**
     * True for null, "" and text of only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
