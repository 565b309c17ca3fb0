// Stand-in for the Agora RTC SDK (io.agora.rtc.RtcEngine), written from this app's calls: a plain stand-in with no audio that calls the handler back as a channel would for the local user alone.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_NOT_INITIALIZED = -7;

    private static RtcEngine instance;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean speakerphone = true;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int recordingVolume = 100;
    private int volumeIndicationInterval;
    private String audioMixingFile;

    private String channel;
    private int localUid;
    private long joinedAt;

    private RtcEngine(Context app, IRtcEngineEventHandler handler) {
        this.app = app;
        this.handler = handler;
    }

    /**
     * One engine per process, as the SDK keeps it; a second create hands back the same engine
     * with the new handler. Another Application is another process: its engine starts afresh,
     * outside any channel the last one was in.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        Context app = context.getApplicationContext();
        if (instance != null && instance.app != app) {
            destroy();
        }
        if (instance == null) {
            instance = new RtcEngine(app, handler);
        } else {
            instance.handler = handler;
        }
        return instance;
    }

    /**
     * Drops the engine without further callbacks.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.main.removeCallbacksAndMessages(null);
            instance.handler = null;
            instance.channel = null;
            instance = null;
        }
    }

    public int setChannelProfile(int profile) {
        if (channel != null) {
            return ERR_REFUSED;
        }
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            post(new Callback() {
                @Override
                void run(IRtcEngineEventHandler h) {
                    h.onClientRoleChanged(oldRole, clientRole);
                }
            });
        }
        return 0;
    }

    /**
     * Enters the channel alone; onJoinChannelSuccess follows on the main thread. A uid of 0 gets a
     * random positive one, as the service would assign.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (handler == null) {
            return ERR_NOT_INITIALIZED;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_REFUSED;
        }
        channel = channelName;
        localUid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final int uid = localUid;
        post(new Callback() {
            @Override
            void run(IRtcEngineEventHandler h) {
                h.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - joinedAt));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        localUid = 0;
        post(new Callback() {
            @Override
            void run(IRtcEngineEventHandler h) {
                h.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        if (channel != null) {
            final int route = enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE;
            post(new Callback() {
                @Override
                void run(IRtcEngineEventHandler h) {
                    h.onAudioRouteChanged(route);
                }
            });
        }
        return 0;
    }

    /**
     * Kept as a setting only: with no audio there is never a speaker to report.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    /**
     * Accepts an existing file; nothing is played.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        audioMixingFile = filePath;
        return 0;
    }

    private void post(final Callback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler h = handler;
                if (h != null) {
                    callback.run(h);
                }
            }
        });
    }

    private abstract static class Callback {
        abstract void run(IRtcEngineEventHandler h);
    }
}
