package com.callenix.peiwan.mvp.login.bean;

/**
 * EventBus event with the result of a WeChat sign-in: code 0 with the user's info on success,
 * otherwise an error code and message.
 */
public class WeChat {
    private int code;
    private String errorMsg;
    private WeChatInfo chatInfo;

    public WeChat(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public WeChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(WeChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }
}
