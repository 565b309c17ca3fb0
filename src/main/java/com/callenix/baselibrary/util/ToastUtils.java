/*
 * Shows long toasts through one shared Toast built from the Context given to init; until init
 * runs, show does nothing.
 */
package com.callenix.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    /**
     * Static, so the Context passed to init stays referenced for as long as this class is loaded.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void show(String text) {
        if (mContext == null) {
            return;
        }

        // 复用同一个Toast，忽略空白文本
        if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
            if (null == toast) {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                toast.show();
            } else {
                toast.setText(text);
                toast.show();
            }
        }

    }

}
