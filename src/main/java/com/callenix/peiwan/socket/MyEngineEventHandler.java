/*
 * Fans voice engine callbacks out to listeners. AgoraWorkerThread passes mRtcEventHandler to
 * RtcEngine.create, and each override loops over the registered AGEventHandlers and calls the
 * matching method with the same arguments. Registration may happen from any thread while the
 * engine is calling back.
 */
package com.callenix.peiwan.socket;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArraySet;

/** The voice engine's event handler: relays each callback to the registered AGEventHandlers. */
public class MyEngineEventHandler {

    /**
     * A copy-on-write set: a relay loop walks a snapshot, so adding or removing a listener
     * mid-loop neither throws nor changes that loop, and adding the same listener twice keeps one
     * entry. Listeners are called in the order they were first added.
     */
    private final CopyOnWriteArraySet<AGEventHandler> handlers = new CopyOnWriteArraySet<>();

    public void addEventHandler(AGEventHandler handler) {
        handlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Package-private so AgoraWorkerThread can hand it to the engine; the engine itself knows
     * nothing of the listeners.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (AGEventHandler handler : handlers) {
                handler.onLeaveChannel(stats);
            }
        }

        // The engine reports both the old and the new role; listeners get only newRole, through
        // onRoleChange, the one relayed callback whose name differs.
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            for (AGEventHandler handler : handlers) {
                handler.onRoleChange(newRole);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : handlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : handlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            for (AGEventHandler handler : handlers) {
                handler.onAudioQuality(uid, quality, delay, lost);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // The same speakers array object goes to each listener in turn, so a change one
            // listener makes to it is seen by the next.
            for (AGEventHandler handler : handlers) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            for (AGEventHandler handler : handlers) {
                handler.onAudioRouteChanged(routing);
            }
        }

        @Override
        public void onWarning(int warn) {
            for (AGEventHandler handler : handlers) {
                handler.onWarning(warn);
            }
        }

        @Override
        public void onError(int err) {
            for (AGEventHandler handler : handlers) {
                handler.onError(err);
            }
        }

        @Override
        public void onConnectionBanned() {
            for (AGEventHandler handler : handlers) {
                handler.onConnectionBanned();
            }
        }
    };
}
