package com.callenix.peiwan.socket.requestbean;

import com.google.gson.annotations.SerializedName;

/**
 * Received user-defined message of changeRoomInfoType "3": the new room greeting. The sender
 * writes it with RoomNoticBean, so the greeting travels under the key "roomNotice".
 */
public class RoomWelcomeBean extends BaseRequestBean {
    @SerializedName("roomNotice")
    private String welcomeString;

    public String getWelcomeString() {
        return welcomeString;
    }
}
