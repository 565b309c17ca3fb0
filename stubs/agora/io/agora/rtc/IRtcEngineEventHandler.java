// Stand-in for the Agora RTC SDK (io.agora.rtc.IRtcEngineEventHandler), written from this app's calls: the callbacks the app's engine handler relays, all empty by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = Constants.CLIENT_ROLE_BROADCASTER;
        public static final int CLIENT_ROLE_AUDIENCE = Constants.CLIENT_ROLE_AUDIENCE;
    }

    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
        public int users;

        @Override
        public String toString() {
            return "RtcStats{totalDuration=" + totalDuration + ", users=" + users + "}";
        }
    }

    public static class AudioVolumeInfo {
        /** 0 stands for the local user. */
        public int uid;
        /** 0 to 255. */
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onConnectionBanned() {
    }
}
