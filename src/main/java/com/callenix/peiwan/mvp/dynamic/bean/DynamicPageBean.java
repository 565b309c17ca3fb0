package com.callenix.peiwan.mvp.dynamic.bean;

import java.util.List;

/**
 * One page of the recommended feed: its posts, the hot topics, and whether the user follows the
 * topic asked for (1 yes, 0 no).
 */
public class DynamicPageBean {
    private List<DynamicListBean> data;
    private List<TopicListBean> sns_topic;
    private int is_follow_topic;

    public List<DynamicListBean> getData() {
        return data;
    }

    public List<TopicListBean> getSns_topic() {
        return sns_topic;
    }

    public int getIs_follow_topic() {
        return is_follow_topic;
    }
}
