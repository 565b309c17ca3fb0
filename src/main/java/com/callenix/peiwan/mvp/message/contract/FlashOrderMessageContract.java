/*
 * Pairs a paged list view of FlashOrderMessageBean items with a presenter that adds a rob-order
 * request, whose outcome comes back through two view callbacks.
 */
package com.callenix.peiwan.mvp.message.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.message.bean.FlashOrderMessageBean;

import java.util.Map;

public interface FlashOrderMessageContract {
    interface FlashOrderMessageView extends IListBaseView<FlashOrderMessageBean> {
        void robFlashOrderSuccess(String msg);

        /**
         * Receives the server's message on a code error, or fixed network-error text when the
         * request itself fails.
         */
        void robFlashOrderError(String msg);
    }

    interface FlashOrderMessagePresenter extends IListBasePresenter {
        void robFlashOrder(Map<String, String> params);
    }
}
