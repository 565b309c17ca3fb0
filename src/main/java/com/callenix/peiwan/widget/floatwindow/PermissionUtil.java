package com.callenix.peiwan.widget.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other windows.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * From Android 6 the user grants it in the system settings; before that the manifest's
     * SYSTEM_ALERT_WINDOW gives it at install.
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
