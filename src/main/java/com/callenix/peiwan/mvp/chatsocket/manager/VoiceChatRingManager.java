/*
 * Plays a looping tone while a call waits: the default ringtone on the ring stream when callType
 * is 2, otherwise the default notification sound on the voice-call stream. One MediaPlayer at most
 * is held. Each start releases the previous player first, and stopRing and clearRingMedia release
 * it.
 */
package com.callenix.peiwan.mvp.chatsocket.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.callenix.baselibrary.util.LogUtils;

/** Loops the call's waiting tone (ringtone when called, notification sound when calling). */
public class VoiceChatRingManager {

    private final Context context;
    private MediaPlayer player;

    public VoiceChatRingManager(Context context) {
        // Keeps the application context when there is one, so the player does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startRing(int callType) {
        stopRing();
        Uri uri = RingtoneManager.getDefaultUri(callType == 2 ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
        // Without a default sound of that type there is nothing to play.
        if (uri == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.setAudioStreamType(callType == 2 ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.iTag("VoiceChatRingManager", "cannot play ring: " + e);
            player.release();
            player = null;
        }
    }

    public void stopRing() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    public void clearRingMedia() {
        stopRing();
    }
}
