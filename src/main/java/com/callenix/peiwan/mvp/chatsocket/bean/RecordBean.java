package com.callenix.peiwan.mvp.chatsocket.bean;

/**
 * EventBus event: the upload of a recorded voice message ended, uploaded as fileID (code 11) or
 * failed (any other code).
 */
public class RecordBean {
    public int code;
    public String filePath;
    public String fileID;

    public RecordBean(int code, String filePath, String fileID) {
        this.code = code;
        this.filePath = filePath;
        this.fileID = fileID;
    }
}
