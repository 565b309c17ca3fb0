package com.callenix.peiwan.mvp.chatsocket;

/**
 * EventBus event: the voice message fileId was downloaded to filePath.
 */
public class VoiceDownloadCompleteEvent {
    public String fileId;
    public String filePath;

    public VoiceDownloadCompleteEvent(String fileId, String filePath) {
        this.fileId = fileId;
        this.filePath = filePath;
    }
}
