package com.callenix.peiwan.widget.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: which one is on top, and whether the app is in the foreground
 * (some activity started). Float windows hear about the app going to and coming back from the
 * background, and about each resume (the moment to check a permission asked in the settings).
 */
public class FloatLifecycle {

    private static final List<Callback> callbacks = new ArrayList<>();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static int startedCount;
    /** The Application the callbacks are registered with (a new one gets them anew). */
    private static Application registered;

    private FloatLifecycle() {
    }

    /**
     * The activity resumed last, or null if none since the float windows were first made.
     */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    static void init(Application application) {
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    for (Callback callback : new ArrayList<>(callbacks)) {
                        callback.onForegroundChanged(true);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onResumed();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(0, startedCount - 1);
                if (startedCount == 0) {
                    for (Callback callback : new ArrayList<>(callbacks)) {
                        callback.onForegroundChanged(false);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    static boolean isForeground() {
        return startedCount > 0;
    }

    static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    static void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    interface Callback {
        void onForegroundChanged(boolean foreground);

        void onResumed();
    }
}
