package com.callenix.peiwan.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip at a time (a companion's voice introduction). The player is shared by all
 * screens, so starting a clip anywhere stops the one playing; callers hang their completion and
 * error listeners on {@link #mediaPlayer} after {@link #start(String)}.
 */
public class MediaPlayerUtil {

    public static MediaPlayer mediaPlayer;

    /** Whether the shared player holds a prepared clip that can be resumed. */
    private static boolean prepared;

    public MediaPlayerUtil() {
        player();
    }

    private static MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            prepared = false;
        }
        return mediaPlayer;
    }

    /**
     * Plays the clip at path (URL or file) from its start.
     */
    public void start(String path) {
        final MediaPlayer player = player();
        player.reset();
        prepared = false;
        try {
            player.setDataSource(path);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            LogUtil.e("MediaPlayerUtil", "cannot play " + path, e);
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    prepared = true;
                    mp.start();
                }
            }
        });
        player.prepareAsync();
    }

    /**
     * Pauses the clip that plays, resumes the one paused.
     */
    public void playOrPause() {
        MediaPlayer player = player();
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
        }
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    /**
     * Frees the player; the next use makes a new one.
     */
    public void playDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
