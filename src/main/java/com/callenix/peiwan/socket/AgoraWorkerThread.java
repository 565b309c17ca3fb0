/*
 * Owns the voice engine on a looper thread. run prepares the looper, then, under the object lock,
 * builds the handler and the engine, sets ready and wakes the waiters before it starts looping.
 * joinChannel and leaveChannel post their work to that handler, so engine calls run on this thread
 * one at a time, in call order. start must be called first, since post blocks its caller until
 * ready is set.
 */
package com.callenix.peiwan.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/** The thread that owns the voice engine and runs channel joins and leaves in order. */
public class AgoraWorkerThread extends Thread {

    private static final String TAG = "AgoraWorkerThread";

    private final Context context;
    private final MyEngineEventHandler engineEventHandler = new MyEngineEventHandler();

    private Handler handler;
    private RtcEngine rtcEngine;
    private boolean ready;

    public AgoraWorkerThread(Context context) {
        super(TAG);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            // A Handler built with no looper binds to this thread's looper, prepared just above,
            // so posted work runs on this thread.
            handler = new Handler();
            getRtcEngine();
            ready = true;
            notifyAll();
        }
        Looper.loop();
    }

    private synchronized void waitForReady() {
        // A loop rather than a single wait, because wait may return before ready is true; on
        // interrupt the flag is restored and the caller stops waiting.
        while (!ready) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void joinChannel(final String token, final String channel, final String info, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                int result = getRtcEngine().joinChannel(token, channel, info, uid);
                LogUtils.iTag(TAG, "joinChannel " + channel + " uid " + uid + " -> " + result);
            }
        });
    }

    public void leaveChannel() {
        post(new Runnable() {
            @Override
            public void run() {
                getRtcEngine().leaveChannel();
            }
        });
    }

    public MyEngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            // Created once, first from run on this thread; the method is synchronized so a caller
            // on another thread gets the same instance. The engine starts in live broadcast as an
            // audience member, with volume reports every 200 ms, smoothed over 3.
            rtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), engineEventHandler.mRtcEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            rtcEngine.enableAudioVolumeIndication(200, 3);
        }
        return rtcEngine;
    }

    private void post(Runnable work) {
        waitForReady();
        handler.post(work);
    }
}
