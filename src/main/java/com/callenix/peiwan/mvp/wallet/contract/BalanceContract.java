/*
 * Pairs a view and a presenter for placing a balance order. loadOrderString takes request
 * parameters, and the view has orderSuccess, which receives the order string and pay type,
 * orderFail, and progress toggles.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import java.util.Map;

public interface BalanceContract {
    interface BalanceView {
        public void showProgress();
        public void hideProgress();
        public void orderSuccess(String orderInfo, String payType);
        public void orderFail(String message);
    }

    interface BalancePresenter {
        public void loadOrderString(Map<String, String> params);
    }
}
