/*
 * Response holder pairing a list of MessageListBean messages with a RecommendTaskCollect kept
 * under matchNum. Both are exposed through getters only.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;

import java.util.List;

public class MessageListCollect extends BaseBean {
    private List<MessageListBean> msg;
    private RecommendTaskCollect matchNum;

    public List<MessageListBean> getMsg() {
        return msg;
    }

    public RecommendTaskCollect getMatchNum() {
        return matchNum;
    }
}
