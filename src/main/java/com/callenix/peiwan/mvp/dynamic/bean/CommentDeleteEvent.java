/*
 * Carries the reply whose deletion the user confirmed in DynamicCommentAdapter's dialog.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import com.callenix.peiwan.base.BaseEvent;

public class CommentDeleteEvent extends BaseEvent {
    public ReplyListBean bean;

    public CommentDeleteEvent(ReplyListBean bean) {
        this.bean = bean;
    }
}
