/*
 * Pairs the refusal view with its presenter: the view calls refuseOrder once with the order id and
 * reason, then hears back through refuseOrderSuccess or refuseOrderFail, which carry no data.
 */
package com.callenix.peiwan.mvp.order.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

/**
 * The playmate refusing an order with a reason.
 */
public interface RefuseOrderContract {

    interface RefuseOrderView extends IBaseView {
        void refuseOrderSuccess();

        void refuseOrderFail();
    }

    interface RefuseOrderPresenter extends IBasePresenter {
        void refuseOrder(String orderId, String reason);
    }
}
