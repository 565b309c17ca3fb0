package com.callenix.peiwan.mvp.order.contract;

import java.util.Map;

/**
 * Paying an unpaid order from the order screens; pay_type "1" balance, "2" Alipay, "3" WeChat.
 */
public interface PayContract {

    interface PayView {
        void showProgress();

        void hideProgress();

        /**
         * payInfo is the payment SDK's order string, empty when nothing is left to pay outside the app.
         */
        void paySuccess(String payInfo, String pay_type);

        void payFail(String msg);
    }

    interface PayPresenter {
        void pay(Map<String, String> map);
    }
}
