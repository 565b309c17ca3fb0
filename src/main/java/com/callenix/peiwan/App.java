package com.callenix.peiwan;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.callenix.baselibrary.IApp;
import com.callenix.baselibrary.IApplication;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.main.CustomSDCardLoader;
import com.callenix.peiwan.socket.AgoraWorkerThread;
import com.hss01248.dialog.StyledDialog;

import org.litepal.LitePal;

import skin.support.SkinCompatManager;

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

    private static final String DEFAULT_CHANNEL = "official";

    private static App instance;

    public ChatRoomEngine roomEngine;

    private AgoraWorkerThread workerThread;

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
        LitePal.initialize(this);
        StyledDialog.init(this);
        SkinCompatManager.withoutActivity(this).addStrategy(new CustomSDCardLoader()).loadSkin();
        roomEngine = new ChatRoomEngine(this);
        JPushInterface.init(this);
    }

    public synchronized AgoraWorkerThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new AgoraWorkerThread(this);
            workerThread.start();
        }
        return workerThread;
    }

    public static String getRoomId() {
        if (instance == null || instance.roomEngine == null || instance.roomEngine.roomId == null) {
            return "";
        }
        return instance.roomEngine.roomId;
    }

    public String walleChannel() {
        return DEFAULT_CHANNEL;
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
