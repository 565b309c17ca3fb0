/*
 * Shows one app-wide overlay window with the current chat room's title, room kind and owner
 * avatar, and lets the user drag it around the screen. Callers get the singleton, call init with a
 * context, then call showWindow. The views are inflated on the first show and added to the
 * WindowManager; hideWindow detaches them, and releaseWindow also drops the context. Dragging
 * moves the window by rewriting the shared layout params, and a tap without movement goes to the
 * listener at most once per second. The close icon notifies the listener, hides the window and
 * informs ChatRoomCloseHelper.
 */
package com.callenix.peiwan.mvp.chatroom.floatwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomCloseHelper;
import com.callenix.peiwan.mvp.chatroom.floatwindow.permission.FloatingPermissionCompat;
import com.callenix.peiwan.util.PermissionCheckUtil;

public class FloatManager {
    private static FloatManager manager;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private LinearLayout touchLayout;
    private ImageView closeImage;
    private ImageView headerView;
    private TextView titleView;
    private TextView ownerView;
    /**
     * True while touchLayout is attached to the WindowManager; it guards against adding or
     * removing the view twice.
     */
    private boolean showWindow = false;
    /**
     * True once the views and params exist; releaseWindow resets it so the next show inflates them
     * again.
     */
    private boolean created = false;
    private float downX;
    private float downY;
    /**
     * Window position at the end of the last drag or at initial placement; each drag adds its
     * finger offset to this base.
     */
    private float translationX;
    private float translationY;
    private boolean move;
    /**
     * Time of the last accepted tap, used to drop taps that come within 1000 ms of it.
     */
    private long touchTimeMillis = 0;
    private Handler mHandler = new Handler();
    OnFloatWindowClickListener clickListener;
    /**
     * Raw pixel distance on either axis beyond which a gesture counts as a drag rather than a tap.
     */
    private final int slop = 4;


    public static FloatManager getManager() {
        if (manager == null) {
            manager = new FloatManager();
        }
        return manager;
    }

    private FloatManager() {

    }

    public void init(Context context) {
        // The application context is kept so this long-lived singleton holds no Activity; it
        // serves the window service, inflation and screen metrics.
        this.context = context.getApplicationContext();
    }


    private void createWindow() {
        created = true;
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 8.0新特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Left/top gravity makes params.x and params.y absolute offsets from the screen's top-left
        // corner, matching the raw touch coordinates used while dragging.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗口的长宽
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        touchLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_float, null);
        touchLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        closeImage = (ImageView) touchLayout.findViewById(R.id.image_window_close);
        headerView = (ImageView) touchLayout.findViewById(R.id.image_owner_header);
        titleView = (TextView) touchLayout.findViewById(R.id.tv_window_title);
        ownerView = (TextView) touchLayout.findViewById(R.id.tv_window_owner);
        initListener();
    }

    private void initListener() {
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    touchLayout.setBackgroundResource(R.drawable.shape_float_light);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    move = false;
                } else if (action == MotionEvent.ACTION_MOVE) {

                    // The offset is measured in raw screen coordinates from the down point. For
                    // example, a window based at (400, 1500) whose finger moves 30 right and 20 up
                    // is placed at (430, 1480).
                    float moveX = event.getRawX() - downX;
                    float moveY = event.getRawY() - downY;

                    params.x = (int) (translationX + moveX);
                    params.y = (int) (translationY + moveY);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            windowManager.updateViewLayout(touchLayout, params);
                        }
                    });

                    // Once set, move stays true until the next ACTION_DOWN, so a drag that returns
                    // to its start is still not treated as a tap.
                    if (Math.abs(moveX) > slop || Math.abs(moveY) > slop) {
                        move = true;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    touchLayout.setBackgroundResource(R.drawable.shape_float_dark);
                    // The final position becomes the base for the next drag.
                    translationX = params.x;
                    translationY = params.y;

                    if (!move) {
                        // Tap debounce: a tap at 0 ms fires, one at 800 ms is ignored, and one at
                        // 1200 ms fires. The first tap always passes because the stored time
                        // starts at 0.
                        if (System.currentTimeMillis() - touchTimeMillis > 1000) {
                            touchTimeMillis = System.currentTimeMillis();
                            if (null != clickListener) {
                                clickListener.onFloatWindowClick();
                            }
                        }
                    }
                }
                return false;
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onCloseWindow();
                }
                // The listener is notified before the view is detached, and the chat room helper
                // is told last.
                hideWindow();
                ChatRoomCloseHelper.onCloseByFloatWindow();
            }
        });
    }

    /**
     * Returns false for a null context, which is the state after releaseWindow. On Xiaomi-brand
     * devices or API 23+ the result comes from PermissionCheckUtil; older non-Xiaomi devices are
     * assumed to allow overlays.
     */
    public static boolean checkPermission(Context context) {
        if (context == null) return false;
        // 小米系统及6.0以上需检查悬浮窗权限
        if (Build.BRAND.toLowerCase().contains("xiaomi") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionCheckUtil.canDrawOverlays(context,false)) {
                return true;
            }else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The positive button opens the overlay settings through FloatingPermissionCompat, and the
     * caller's listener handles the negative button.
     */
    public static void requestPermission(Context context, DialogInterface.OnClickListener listener) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒")
                .setMessage("暂未开启悬浮窗权限，打开后才能使用小窗哦")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatingPermissionCompat.get().apply(context);
                    }
                })
                .setNegativeButton("取消", listener).show();
    }


    /**
     * 显示浮动窗口
     */
    public void showWindow() {
        // Without permission nothing is created and the showWindow flag stays false, so later
        // updateText calls are ignored.
        if (!checkPermission(context)) {
            return;
        }
        if (!created) {
            createWindow(); // 创建
        }
        // 显示
        if (!showWindow && touchLayout != null) {
            showWindow = true;

            // Each show resets placement to 40% of the width and 80% of the height. For example, a
            // 1080x2340 screen gives (432, 1872), so a re-shown window never keeps its old dragged
            // position.
            translationX = (int) (this.getScreenWidth(context) * 0.4f);
            translationY = (int) (this.getScreenHeight(context) * 0.8f);

            params.x = (int) translationX;
            params.y = (int) translationY;

            windowManager.addView(touchLayout, params);
        }
    }


    /**
     * 隐藏浮动窗口
     */
    public void hideWindow() {
        if (!checkPermission(context)) {
            return;
        }
        // The view is removed only while it is attached, so repeated calls do nothing.
        if (showWindow && touchLayout != null) {
            showWindow = false;
            windowManager.removeView(touchLayout);
        }
    }

    /**
     * With the context cleared, checkPermission returns false, so showWindow does nothing until
     * init is called again. Resetting created forces fresh views and params.
     */
    public void releaseWindow() {
        hideWindow();
        context = null;
        created = false;
    }

    /**
     * 更新显示的文字
     *
     * @param title 超过7个字符时只显示前5个字符
     */
    public void updateText(final String title, final String roomType, final String url) {
        // Text is not cached, so this must be called after showWindow has attached the view.
        if (!showWindow) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != touchLayout) {
                    touchLayout.setVisibility(View.VISIBLE);
                }
                if (null != titleView && null != title) {
                    // Titles longer than 7 characters are cut to 5 plus "..". For example,
                    // "ABCDEFGH" becomes "ABCDE..", while a 7-character title shows unchanged.
                    if (title.length() > 7) {
                        titleView.setText(title.substring(0, 5) + "..");
                    } else {
                        titleView.setText(title);
                    }
                }
                parseRoomType(ownerView, roomType);
                if (null != headerView) {
                    DFImage.getInstance().display(headerView, url);
                }
            }
        });
    }


    private void parseRoomType(TextView view, String roomType) {
        if (null == view) {
            return;
        }
        if (null == roomType) {
            return;
        }
        // An unknown code writes an empty label, clearing the old one, whereas a null roomType
        // returns early and leaves the old label in place.
        String ownerString = "";
        // 1接待厅，2派单厅，3娱乐厅，4相亲交友厅，5电台厅
        switch (roomType) {
            case "1":
                ownerString = "接待厅";
                break;
            case "2":
                ownerString = "派单厅";
                break;
            case "3":
                ownerString = "娱乐厅";
                break;
            case "4":
                ownerString = "相亲交友厅";
                break;
            case "5":
                ownerString = "电台厅";
                break;
        }
        view.setText(ownerString);
    }


    /**
     * onCloseWindow fires when the close icon is tapped, before the window is hidden;
     * onFloatWindowClick fires on a debounced tap without drag.
     */
    public interface OnFloatWindowClickListener {
        void onCloseWindow();

        void onFloatWindowClick();
    }


    /**
     * Only one listener is held; a new one replaces the old, and null turns the callbacks off.
     */
    public void setClickListener(OnFloatWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 获取屏幕高度(px)
     */
    private int getScreenHeight(Context context) {
        // Read from the application context's current display metrics, so the value reflects the
        // present orientation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
