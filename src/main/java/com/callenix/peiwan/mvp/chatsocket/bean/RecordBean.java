package com.callenix.peiwan.mvp.chatsocket.bean;

/**
 * EventBus event: a recorded voice message was uploaded (code 11) as fileID.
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
