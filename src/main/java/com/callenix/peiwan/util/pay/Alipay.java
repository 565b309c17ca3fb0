/*
 * doPay finds the Activity behind the context on the calling thread, then starts a new thread
 * named alipay for the blocking PayTask.payV2 call. The returned map's resultStatus is posted
 * through a main-looper Handler to report, which calls at most one callback method for it. Each
 * doPay call starts its own thread.
 */
package com.callenix.peiwan.util.pay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay: the signed order string from the app's server goes to the Alipay
 * SDK off the main thread, and its result status is reported on the main thread.
 */
public class Alipay {

    /** The result could not be read. */
    public static final int ERROR_RESULT = 1;
    /** Alipay refused or failed the payment. */
    public static final int ERROR_PAY = 2;
    /** The network failed. */
    public static final int ERROR_NETWORK = 3;

    private final Context context;
    private final String params;
    private final AlipayResultCallBack callback;
    /**
     * Bound to the main looper, so report always runs on the UI thread whichever thread called
     * doPay.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    public void doPay() {
        final Activity activity = findActivity(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(params, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map or a missing key both arrive as null and become ERROR_RESULT.
                        report(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }, "alipay").start();
    }

    private void report(String status) {
        // Without a callback the outcome is dropped.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            callback.onError(ERROR_RESULT);
            return;
        }
        switch (status) {
            case "9000":
                callback.onSuccess();
                break;
            // Two statuses share onDealing, and 4000 together with any unlisted status ends in
            // ERROR_PAY.
            case "8000":
            case "6004":
                callback.onDealing();
                break;
            case "6001":
                callback.onCancel();
                break;
            case "6002":
                callback.onError(ERROR_NETWORK);
                break;
            case "4000":
                callback.onError(ERROR_PAY);
                break;
            default:
                callback.onError(ERROR_PAY);
                break;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity turns up; an application or other
        // non-Activity context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
