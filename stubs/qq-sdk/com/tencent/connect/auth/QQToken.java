// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken), written from this app's calls.
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;
    private String openId;
    private long expiresAt;

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn.trim());
        } catch (RuntimeException ignored) {
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public void clear() {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }
}
