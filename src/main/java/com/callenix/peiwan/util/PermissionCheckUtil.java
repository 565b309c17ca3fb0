package com.callenix.peiwan.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Checks the permission to draw over other apps (the floating room and call windows).
 */
public class PermissionCheckUtil {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private PermissionCheckUtil() {
    }

    /**
     * True if the app may draw over other apps. If not and requestOpenIfNeeded is true, the
     * system's settings page for that permission is opened.
     */
    public static boolean canDrawOverlays(Context context, boolean requestOpenIfNeeded) {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = Settings.canDrawOverlays(context);
        } else {
            granted = checkOp(context);
        }
        if (!granted && requestOpenIfNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openSettings(context);
        }
        return granted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.e("PermissionCheckUtil", "no overlay settings page", e);
        }
    }

    /**
     * Before API 23 only some systems (MIUI) guard the permission, through the hidden app op.
     */
    private static boolean checkOp(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return true;
        }
    }
}
