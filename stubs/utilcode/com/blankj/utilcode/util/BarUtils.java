// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    /** Height of the system status bar in px (0 if the system has no such dimension). */
    public static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
