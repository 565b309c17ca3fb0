// Stand-in for DialogUtil (com.hss01248.dialog), written from this app's calls.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * Builds alert, loading and progress dialogs shown on the activity in front. init must be called
 * from the Application so the activity in front is known.
 */
public class StyledDialog {
    static Context context;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (context instanceof Application) {
            ActivityStackManager.getInstance().register((Application) context);
        }
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Two-button alert; the first button text sits on the left.
     */
    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(hostContext(), ConfigBean.TYPE_IOS_ALERT, title, msg, listener);
    }

    /**
     * Material alert; the first button text is the positive button.
     */
    public static ConfigBean buildMdAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(hostContext(), ConfigBean.TYPE_MD_ALERT, title, msg, listener);
    }

    public static ConfigBean buildLoading() {
        return new ConfigBean(hostContext(), ConfigBean.TYPE_LOADING, null, "加载中...", null);
    }

    public static ConfigBean buildProgress(CharSequence msg, boolean isHorizontal) {
        return new ConfigBean(hostContext(), isHorizontal ? ConfigBean.TYPE_PROGRESS_HORIZONTAL
                : ConfigBean.TYPE_PROGRESS_CIRCLE, null, msg, null);
    }

    /**
     * Sets the progress, maximum and message of a dialog made by buildProgress.
     */
    public static void updateProgress(Dialog dialog, int progress, int max, CharSequence msg, boolean isHorizontal) {
        if (!(dialog instanceof ProgressDialog)) {
            return;
        }
        ProgressDialog progressDialog = (ProgressDialog) dialog;
        if (isHorizontal) {
            progressDialog.setMax(max);
            progressDialog.setProgress(progress);
        }
        progressDialog.setMessage(msg);
    }

    private static Context hostContext() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        return top != null ? top : context;
    }
}
