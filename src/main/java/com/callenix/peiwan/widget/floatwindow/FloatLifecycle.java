package com.callenix.peiwan.widget.floatwindow;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows the app's activities: which one is on top, and whether the app is in the foreground
 * (some activity started). Float windows hear about the app going to and coming back from the
 * background, and about each resume (the moment to check a permission asked in the settings).
 */
public class FloatLifecycle {

    private static final List<Callback> callbacks = new ArrayList<>();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /** The started activities seen starting (an app in the foreground has at least one). */
    private static final Set<Activity> counted = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    /** An activity was already started when the callbacks were registered (not in counted). */
    private static boolean startedBeforeInit;
    /** Whether an activity started before registering has since been paused. */
    private static boolean earlyActivitySeen;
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
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        startedBeforeInit = state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        earlyActivitySeen = false;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean wasForeground = isForeground();
                if (!earlyActivitySeen) {
                    startedBeforeInit = false;
                }
                counted.add(activity);
                if (!wasForeground) {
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
                if (!counted.contains(activity)) {
                    earlyActivitySeen = true;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                boolean wasForeground = isForeground();
                if (!counted.remove(activity)) {
                    startedBeforeInit = false;
                }
                if (wasForeground && !isForeground()) {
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
        return !counted.isEmpty() || startedBeforeInit;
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
