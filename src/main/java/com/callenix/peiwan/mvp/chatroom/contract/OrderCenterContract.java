package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.OrderCenterBean;

/**
 * Contract of the order center: the paged list of dispatched orders.
 */
public interface OrderCenterContract {

    interface View extends IListBaseView<OrderCenterBean> {

        void receiptOrderSuccess();
    }

    interface Presenter extends IListBasePresenter {
    }
}
