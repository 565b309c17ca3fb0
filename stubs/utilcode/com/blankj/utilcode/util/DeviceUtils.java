// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Settings.Secure.ANDROID_ID, or "" when the system has none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
