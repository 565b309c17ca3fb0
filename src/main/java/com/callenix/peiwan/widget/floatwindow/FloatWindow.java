package com.callenix.peiwan.widget.floatwindow;

import android.app.Application;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes and keeps the app's float windows, each under a tag:
 * {@code FloatWindow.with(app).setView(...).setWidth(...)...build()}, then
 * {@code FloatWindow.get(tag).show()}. A window is not shown until show() is called.
 */
public class FloatWindow {

    /** A window that cannot be dragged. */
    public static final int MOVE_FIXED = 0;

    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindowImpl> windows = new LinkedHashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /**
     * The window built without a tag, or null.
     */
    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    /**
     * Takes every float window off the screen and forgets them.
     */
    public static void destroy() {
        for (IFloatWindowImpl window : windows.values()) {
            window.destroy();
        }
        windows.clear();
    }

    public static class B {
        final Context context;
        View view;
        int width;
        int height;
        int x;
        int y;
        int moveType = MOVE_FIXED;
        boolean desktopShow = true;
        PermissionListener permissionListener;
        ViewStateListener viewStateListener;
        private String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(@LayoutRes int layoutId) {
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        /** Width in pixels. */
        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Height in pixels. */
        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Left edge in pixels from the left of the screen. */
        public B setX(int x) {
            this.x = x;
            return this;
        }

        /** Top edge in pixels from the top of the screen. */
        public B setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * {@link #MOVE_FIXED}, or any other value for a window the user can drag.
         */
        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * False: the window shows only while the app is in the foreground.
         */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /**
         * Hears the answer when showing the window needs the overlay permission and the settings
         * are opened to ask for it. A window without one just stays hidden without it.
         */
        public B setPermissionListener(PermissionListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        public B setViewStateListener(ViewStateListener viewStateListener) {
            this.viewStateListener = viewStateListener;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Makes the window under its tag.
         *
         * @throws IllegalArgumentException if there is no view or the tag is taken
         */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            if (windows.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of tag " + tag + " exists already");
            }
            if (context instanceof Application) {
                FloatLifecycle.init((Application) context);
            }
            windows.put(tag, new IFloatWindowImpl(this));
        }
    }
}
