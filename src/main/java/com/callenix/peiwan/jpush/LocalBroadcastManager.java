/*
 * Gives the app one process-wide instance that wraps the support library's LocalBroadcastManager,
 * so intents sent through it stay inside this app. Every method passes straight through to the
 * single delegate.
 */
package com.callenix.peiwan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The in-process broadcasts of the push messages (action
 * "com.callenix.peiwan.jpush.MESSAGE_RECEIVED_ACTION"): one per application, handing on to the
 * support library's LocalBroadcastManager.
 */
public final class LocalBroadcastManager {

    /**
     * Created on the first getInstance call and then kept; the context given on any later call is
     * ignored.
     */
    private static LocalBroadcastManager instance;

    private final android.support.v4.content.LocalBroadcastManager delegate;

    private LocalBroadcastManager(Context context) {
        // The application context is passed so the delegate is not tied to whichever activity or
        // receiver asked first.
        delegate = android.support.v4.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        delegate.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        delegate.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return delegate.sendBroadcast(intent);
    }
}
