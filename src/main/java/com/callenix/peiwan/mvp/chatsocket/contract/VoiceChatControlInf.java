package com.callenix.peiwan.mvp.chatsocket.contract;

/** What the small call window asks of the call manager. */
public interface VoiceChatControlInf {

    void onWindowClick();
}
