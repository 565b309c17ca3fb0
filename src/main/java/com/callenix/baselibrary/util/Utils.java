package com.callenix.baselibrary.util;

import android.app.Application;

/**
 * Holds the Application for library code that needs a Context outside any screen.
 */
public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * @throws IllegalStateException before {@link #init} has run
     */
    public static Application getApp() {
        if (sApp == null) {
            throw new IllegalStateException("Utils.init has not run");
        }
        return sApp;
    }
}
