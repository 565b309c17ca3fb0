package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;

/**
 * Contract of the host operation log: a paged list of the host's actions.
 */
public interface HostOperLogContract {

    interface View extends IListBaseView<HostOperLogBean> {
    }
}
