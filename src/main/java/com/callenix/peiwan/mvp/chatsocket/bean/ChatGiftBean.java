package com.callenix.peiwan.mvp.chatsocket.bean;

import org.json.JSONObject;

/**
 * A gift sent in a one-to-one chat; Gson writes it as the chat content and the JSON constructor reads it back.
 */
public class ChatGiftBean {
    private String name;
    private String num;
    private String iconPath;

    public ChatGiftBean() {
    }

    public ChatGiftBean(JSONObject json) {
        name = json.optString("name");
        num = json.optString("num");
        iconPath = json.optString("iconPath");
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
