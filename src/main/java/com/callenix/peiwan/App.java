package com.callenix.peiwan;

import android.app.Application;

import com.callenix.baselibrary.IApp;
import com.callenix.baselibrary.IApplication;

/**
 * The Application, named in the manifest. It starts the library (log, toasts) and is reachable
 * everywhere through {@link #getInstance()}.
 */
public class App extends Application implements IApp {

    /**
     * Debug build: Api then talks to the test hosts, and the log and the HTTP log are on.
     * Read once when Api is loaded.
     */
    public static boolean isDebug = false;

    private static App instance;

    /**
     * The running Application; null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        IApplication.init(this, this);
    }

    @Override
    public boolean isHttpDebug() {
        return isDebug;
    }

    @Override
    public boolean isLog() {
        return isDebug;
    }
}
