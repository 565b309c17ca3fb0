// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the Application the other utils work with, and the list of live activities (last one is
 * the top). If init was never called, the Application is taken from the running ActivityThread.
 */
public final class Utils {

    private static Application sApp;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                // Does nothing in this stub, unlike the library, which counts started and stopped
                // activities to track whether the app is in the foreground.
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (ACTIVITIES) {
                        ACTIVITIES.remove(activity);
                    }
                }
            };

    private Utils() {
    }

    public static void init(Application app) {
        if (app == null || app == sApp) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (ACTIVITIES) {
                ACTIVITIES.clear();
            }
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                // Throws IllegalStateException here, where the library throws NullPointerException
                // when no Application can be found.
                throw new IllegalStateException("Utils.init(Application) has not been called", e);
            }
            if (sApp == null) {
                throw new IllegalStateException("Utils.init(Application) has not been called");
            }
        }
        return sApp;
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }
}
