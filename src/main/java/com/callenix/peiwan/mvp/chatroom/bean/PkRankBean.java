/*
 * Pairs the rank entries with the user's own entry; no code here assigns them, so both stay null
 * until a parser fills them.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import java.util.List;

/**
 * Answer of v3/getPkRankList.
 */
public class PkRankBean extends BaseBean {
    private List<PkRankListBean> list;
    private PkRankListBean self;

    public List<PkRankListBean> getList() {
        return list;
    }

    public PkRankListBean getSelf() {
        return self;
    }
}
