// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Full screen width in px. */
    public static int getScreenWidth() {
        return size().x;
    }

    /** Full screen height in px. */
    public static int getScreenHeight() {
        return size().y;
    }

    private static Point size() {
        Context app = Utils.getApp();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm == null) {
            point.x = app.getResources().getDisplayMetrics().widthPixels;
            point.y = app.getResources().getDisplayMetrics().heightPixels;
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }
}
