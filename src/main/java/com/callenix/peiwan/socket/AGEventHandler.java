/*
 * Listener contract for voice engine events: an implementation registers with
 * MyEngineEventHandler.addEventHandler and then gets these calls, with the engine's own arguments,
 * until removeEventHandler.
 */
package com.callenix.peiwan.socket;

import io.agora.rtc.IRtcEngineEventHandler;

/** Voice engine callbacks, relayed by {@link MyEngineEventHandler} to every registered listener. */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    /**
     * Receives only the new role; the relay drops the old role that the engine reports.
     */
    void onRoleChange(int role);

    void onExtraCallback(int type, Object... data);

    void onAudioRouteChanged(int routing);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onWarning(int warn);

    void onError(int err);

    void onConnectionBanned();
}
