package com.callenix.baselibrary.retrofit.utils;

import android.util.Log;

/**
 * Log of the HTTP layer; each level has its own switch, all set from IApp.isHttpDebug().
 */
public class HttpLog {

    private static final String TAG = "HttpLog";

    public static boolean allowD = false;
    public static boolean allowE = false;
    public static boolean allowI = false;
    public static boolean allowV = false;
    public static boolean allowW = false;
    public static boolean allowWtf = false;

    public static void e(String msg, Throwable tr) {
        if (allowE) {
            Log.e(TAG, msg, tr);
        }
    }
}
