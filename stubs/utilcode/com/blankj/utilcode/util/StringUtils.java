// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length sequence. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
