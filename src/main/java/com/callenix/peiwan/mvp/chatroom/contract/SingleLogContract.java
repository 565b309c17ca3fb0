package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.SingleRecordBean;

/**
 * Contract of the room's direct order record: a paged list.
 */
public interface SingleLogContract {

    interface View extends IListBaseView<SingleRecordBean> {
    }

    interface Presenter extends IListBasePresenter {
    }
}
