package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v2/getAgoraToken: the token for joining a voice channel.
 */
public class AgoraTokenBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }
}
