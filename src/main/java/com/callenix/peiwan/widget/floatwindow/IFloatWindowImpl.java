/*
 * Keeps one overlay view in step with three inputs: whether show() was called (wanted), whether
 * the app is in the foreground, and whether the overlay permission is granted. Show, hide,
 * destroy, a foreground switch from FloatLifecycle and a permission granted on resume all end in
 * update. update adds or removes the view only when attached disagrees with what should be on
 * screen. A missing permission opens the settings once, and the answer is read on the next
 * activity resume. Dragging moves this window or its drag target, and each move passes the new
 * position to followers, which TouchEventBridge uses to carry an attached window along with an
 * anchor.
 */
package com.callenix.peiwan.widget.floatwindow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A float window: its view added to the WindowManager as an overlay (TYPE_APPLICATION_OVERLAY
 * from Android 8, TYPE_PHONE before). Without desktopShow it is on screen only while the app is
 * in the foreground. With a moveType other than {@link FloatWindow#MOVE_FIXED} it can be dragged
 * inside the screen.
 */
public class IFloatWindowImpl implements IFloatWindow, FloatLifecycle.Callback {

    private final Context context;
    private final View view;
    private final WindowManager windowManager;
    /**
     * Shared by addView and updateViewLayout; its x and y are the window's current place, which
     * dragging and followers change.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final boolean desktopShow;
    private final int moveType;
    private final PermissionListener permissionListener;
    private final ViewStateListener viewStateListener;

    /** Windows that move along with this one (see {@link TouchEventBridge}). */
    private final List<Follower> followers = new ArrayList<>();
    /** When set, dragging this window drags that one instead. */
    private IFloatWindowImpl dragTarget;

    /** show() was called and hide() not since. */
    private boolean wanted;
    /** The view is in the WindowManager. */
    private boolean attached;
    /** The overlay settings were opened and their answer is awaited. */
    private boolean permissionAsked;

    IFloatWindowImpl(FloatWindow.B builder) {
        this.context = builder.context;
        this.view = builder.view;
        this.desktopShow = builder.desktopShow;
        this.moveType = builder.moveType;
        this.permissionListener = builder.permissionListener;
        this.viewStateListener = builder.viewStateListener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so the app beneath keeps key events; not touch modal, so touches outside
        // the view reach the windows below; no limits lets the window extend past the screen edge.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With top-start gravity, x and y are offsets from the screen's top left, which the
        // clamping in moveInsideScreen relies on.
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;

        // Fixed windows get no touch listener, so their view handles touches by itself.
        if (moveType != FloatWindow.MOVE_FIXED) {
            view.setOnTouchListener(new DragListener());
        }
        // Stays registered until destroy removes it.
        FloatLifecycle.addCallback(this);
    }

    /**
     * The window's content view, inflated from the builder's layout.
     */
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        wanted = true;
        update();
    }

    @Override
    public void hide() {
        wanted = false;
        update();
    }

    @Override
    public boolean isShowing() {
        // True only while the view is added. A shown window still waiting for the permission or
        // for the foreground reports false.
        return attached;
    }

    /**
     * Clearing wanted first makes update remove the view if it is attached.
     */
    void destroy() {
        wanted = false;
        update();
        FloatLifecycle.removeCallback(this);
        followers.clear();
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        update();
    }

    @Override
    public void onResumed() {
        // Resumes unrelated to a request are ignored. The flag is cleared before the check, so
        // only the first resume after the settings opened answers. permissionListener is set here,
        // because askPermission raises the flag only after checking it.
        if (!permissionAsked) {
            return;
        }
        permissionAsked = false;
        if (PermissionUtil.hasPermission(context)) {
            permissionListener.onSuccess();
            // update adds the view only if the window is still wanted by now.
            update();
        } else {
            permissionListener.onFail();
        }
    }

    /**
     * Adds or removes the view so that it is on screen exactly when wanted, allowed and (without
     * desktopShow) while the app is in the foreground.
     */
    private void update() {
        // Example: wanted is true, desktopShow is false and the app is in the background, so this
        // gives false. An attached view is removed, then added again by the foreground callback
        // when the app returns.
        boolean visible = wanted && (desktopShow || FloatLifecycle.isForeground());
        if (visible && !attached) {
            // The permission is checked only on the way to adding. While it is missing, attached
            // stays false, so a later update tries again.
            if (!PermissionUtil.hasPermission(context)) {
                askPermission();
                return;
            }
            windowManager.addView(view, params);
            // Set after addView, so an addView that throws leaves the window counted as not
            // attached.
            attached = true;
            if (viewStateListener != null) {
                viewStateListener.onShow();
            }
        } else if (!visible && attached) {
            windowManager.removeView(view);
            attached = false;
        }
    }

    private void askPermission() {
        // Without a listener, no settings page is opened and the window just stays hidden. A
        // request already open is not repeated.
        if (permissionListener == null || permissionAsked) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionListener.onFail();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // Set only once the settings screen has opened, so a device without that screen
            // reports onFail instead of waiting.
            permissionAsked = true;
        } catch (ActivityNotFoundException e) {
            permissionListener.onFail();
        }
    }

    int getX() {
        return params.x;
    }

    int getY() {
        return params.y;
    }

    /**
     * Moves the window (and the windows that follow it).
     */
    void updateXY(int x, int y) {
        params.x = x;
        params.y = y;
        // Before the view is attached only params change, and the later addView uses the new
        // place.
        if (attached) {
            windowManager.updateViewLayout(view, params);
        }
        // Followers move after this window; a follower's window in turn moves its own followers
        // through its updateXY.
        for (Follower follower : followers) {
            follower.follow(x, y);
        }
    }

    void addFollower(Follower follower) {
        followers.add(follower);
    }

    /**
     * Set by TouchEventBridge on the attached window so that dragging it moves the anchor.
     */
    void setDragTarget(IFloatWindowImpl dragTarget) {
        this.dragTarget = dragTarget;
    }

    /**
     * Drags the window with the finger, inside the screen; a touch that does not move stays a
     * tap for the view. The listener hears the new place when the finger lifts.
     */
    private final class DragListener implements View.OnTouchListener {
        /**
         * Distance in pixels a finger must travel before a touch counts as a drag.
         */
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Chosen on each event; with a drag target, the start place and the moves all apply to
            // the anchor, whose followers then move this window.
            IFloatWindowImpl target = dragTarget != null ? dragTarget : IFloatWindowImpl.this;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = target.getX();
                    startY = target.getY();
                    dragging = false;
                    // Returning false on down lets the view get the touch too, so a plain tap
                    // still clicks.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Example: with a slop of 24 px, a move of dx 15 and dy 20 has length 25,
                    // which starts the drag.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        // The view gets a cancel so it drops its pressed state and does not click
                        // when the finger lifts.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        // Measured from the place at down, not from the last move, so rounding
                        // does not add up: from x 100, a finger 37.6 px to the right puts the
                        // window at 138.
                        target.moveInsideScreen(startX + Math.round(dx), startY + Math.round(dy));
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (target.viewStateListener != null) {
                            target.viewStateListener.onPositionUpdate(target.getX(), target.getY());
                        }
                        return true;
                    }
                    return false;
                default:
                    // Other actions, such as a second finger, are consumed only during a drag.
                    return dragging;
            }
        }
    }

    private void moveInsideScreen(int x, int y) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With WRAP_CONTENT or MATCH_PARENT (negative values), the view's laid-out size is used
        // instead.
        int width = params.width > 0 ? params.width : view.getWidth();
        int height = params.height > 0 ? params.height : view.getHeight();
        // Example: a screen 1080 wide and a window 200 wide give min(880, 950) = 880 for x 950,
        // and 0 for x -30.
        int clampedX = Math.max(0, Math.min(metrics.widthPixels - width, x));
        int clampedY = Math.max(0, Math.min(metrics.heightPixels - height, y));
        updateXY(clampedX, clampedY);
    }

    interface Follower {
        void follow(int x, int y);
    }
}
