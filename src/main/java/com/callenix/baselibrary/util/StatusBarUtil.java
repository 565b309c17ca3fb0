package com.callenix.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Sets the status bar to the colour darkened by a black veil of the given alpha (0 to 255);
     * 0 gives the colour itself. Does nothing before Android 5.0.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(veil(color, statusBarAlpha));
    }

    static int veil(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.argb(255,
                (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
