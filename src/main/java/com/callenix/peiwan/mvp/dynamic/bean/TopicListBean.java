/*
 * Carries one topic between screens: id, name, description, picture path and an int drawable
 * reference. Being Serializable, it can be put into an Intent or Bundle, and every field has a
 * setter, so entries can be built in code as well as parsed.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import java.io.Serializable;

/**
 * A topic; mipmap is a local picture used instead of path for the "more topics" entry.
 */
public class TopicListBean implements Serializable {
    private String topic_id;
    private String topic_name;
    private String topic_describe;
    private String path;
    /**
     * Stays 0 unless set; Android never assigns 0 as a resource id, so 0 means there is no local
     * picture.
     */
    private int mipmap;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_describe() {
        return topic_describe;
    }

    public void setTopic_describe(String topic_describe) {
        this.topic_describe = topic_describe;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMipmap() {
        return mipmap;
    }

    public void setMipmap(int mipmap) {
        this.mipmap = mipmap;
    }
}
