/*
 * Shows a small draggable overlay window over other apps during a voice call, with the call timer
 * in it. showWindow builds the layout params, inflates the view and adds it. refreshWindow later
 * changes the timer text, and cancleWindow or a tap on the window removes it. windowView is null
 * whenever no window is attached, and both removal paths set it back to null so later refreshes
 * and cancels do nothing.
 */
package com.callenix.peiwan.mvp.chatsocket.manager;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.contract.VoiceChatControlInf;
import com.callenix.peiwan.util.NoDoubleClickListener;

/**
 * 语音电话悬浮窗
 */

class VoiceChatWindowManager {
    /**
     * Null when no overlay is attached; refreshWindow and cancleWindow check it before touching
     * the window.
     */
    private View windowView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Stays -1 if the platform status_bar_height dimension is not found.
     */
    private int statusBarHeight = -1;
    /**
     * Touch point inside the view at ACTION_DOWN, used while dragging to keep that point under the
     * finger.
     */
    private float x = 0, y = 0;
    private TextView tvWindowTimer;
    private VoiceChatControlInf chatManager;

    VoiceChatWindowManager(VoiceChatControlInf chatManager) {
        this.chatManager = chatManager;
    }

    void showWindow(String time) {
        createTouch(time);
    }

    /**
     * Posts to the timer view's thread so a background timer can call this; the null check skips
     * the update if the window was removed before the runnable ran.
     */
    void refreshWindow(final String callTime) {
        tvWindowTimer.post(new Runnable() {
            @Override
            public void run() {
                if (windowView == null) return;
                tvWindowTimer.setText(callTime);
                windowManager.updateViewLayout(windowView, params);
            }
        });
    }

    /**
     * Does nothing before the first showWindow, and nothing on a second call, because windowView
     * is cleared after removal.
     */
    void cancleWindow() {
        if (windowManager == null) return;
        if (windowView != null) {
            windowManager.removeView(windowView);
            windowView = null;
        }
    }

    /**
     * 构造使用的LayoutParam
     */
    private void createTouch(String time) {
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) App.getInstance().getSystemService(
                Context.WINDOW_SERVICE);
        // From Android O apps must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = 1;
        // Not focusable, so key input stays with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With left-top gravity, params.x and params.y are pixel offsets from the top-left corner;
        // the window starts at 0,0 at a fixed 60 by 80 dp.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = SizeUtils.dp2px(60);
        params.height = SizeUtils.dp2px(80);
        windowView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.window_call, null);
        windowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int resourceId = App.getInstance().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = App.getInstance().getApplicationContext().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        LogUtils.i("Window", "状态栏高度为:" + statusBarHeight);
        tvWindowTimer = windowView.findViewById(R.id.tv_timer);
        tvWindowTimer.setText(time);
        windowView.setOnTouchListener(new WindowTouchListener());
        windowView.setOnClickListener(new WindowClickListener());
        windowManager.addView(windowView, params);
    }


    class WindowTouchListener implements View.OnTouchListener {
        private float downRawX, downRawY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move beyond the system touch slop on either axis marks the gesture as a
                    // drag, but the window follows the finger even below that threshold.
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getRawX() - downRawX) > slop
                            || Math.abs(event.getRawY() - downRawY) > slop) {
                        dragged = true;
                    }
                    // Example: the finger went down 20 px right and 30 px down inside the view and
                    // is now at raw 300, 500 with a 72 px status bar, which gives params 280, 398.
                    params.x = (int) event.getRawX() - (int) x;
                    params.y = (int) event.getRawY() - (int) y - statusBarHeight;
                    windowManager.updateViewLayout(windowView, params);
                    break;
            }
            // Returning false leaves the event to the view's normal handling, so the click
            // listener still fires on release, unless the window was dragged.
            if (dragged && event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing the pressed state and consuming the release keeps this dragged gesture
                // from also counting as a click.
                v.setPressed(false);
                return true;
            }
            return false;
        }
    }

    /**
     * A tap removes the window, clears windowView and then notifies chatManager through
     * onWindowClick.
     */
    class WindowClickListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            windowManager.removeView(windowView);
            windowView = null;
            chatManager.onWindowClick();
        }
    }
}
