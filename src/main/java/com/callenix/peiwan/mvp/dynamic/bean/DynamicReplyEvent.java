/*
 * Wraps a list of replies in one event object, holding the list reference.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import com.callenix.peiwan.base.BaseEvent;

import java.util.List;

public class DynamicReplyEvent extends BaseEvent {
    public List<ReplyListBean> list;

    public DynamicReplyEvent(List<ReplyListBean> list) {
        this.list = list;
    }
}
