// Stand-in for Tencent GCloud Voice (com.tencent.gcloud.voice.IGCloudVoiceNotify), written from this app's calls.
package com.tencent.gcloud.voice;

/**
 * The engine in this stub queues only upload, download, play and message-key results.
 */
public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberID);

    void OnStatusUpdate(int status, String roomName, int memberID);

    void OnQuitRoom(int code, String roomName);

    void OnMemberVoice(int[] members, int count);

    void OnMemberVoice(String roomName, int member, int status);

    void OnRoleChanged(int code, String roomName, int memberID, int role);

    void OnUploadFile(int code, String filePath, String fileID);

    void OnDownloadFile(int code, String filePath, String fileID);

    void OnStreamSpeechToText(int code, int reqID, String result, String text);

    void OnPlayRecordedFile(int code, String filePath);

    void OnApplyMessageKey(int code);

    void OnSpeechToText(int code, String fileID, String result);

    void OnRecording(char[] audioData, int dataLength);
}
