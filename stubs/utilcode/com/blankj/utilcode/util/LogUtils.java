// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /** Logs the contents at INFO level under the tag, joined by commas. */
    public static void iTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(String.valueOf(contents[i]));
            }
        }
        Log.i(tag, sb.toString());
    }
}
