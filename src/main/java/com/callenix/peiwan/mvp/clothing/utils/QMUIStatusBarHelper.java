package com.callenix.peiwan.mvp.clothing.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers of the screens with a light title area.
 */
public class QMUIStatusBarHelper {

    /**
     * Dark status bar icons over a light background (Android 6 and up); false where the system
     * can't do it.
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
