package com.callenix.peiwan.mvp.my.bean;

import java.util.List;

/**
 * A dress-up category (type such as avatar_frame, chat, chat_frame, medal, mounts; type_name its
 * title) and its items.
 */
public class PersonalityBean {
    private String type;
    private String type_name;
    private List<PersonalityListBean> data;

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public List<PersonalityListBean> getData() {
        return data;
    }
}
