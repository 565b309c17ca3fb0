/*
 * Has the same view and presenter split as BalanceContract for a diamond order, except that
 * orderSuccess receives only the order string, without a pay type.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import java.util.Map;

public interface DiamondContract {
    interface DiamondView {
        public void showProgress();
        public void hideProgress();
        public void orderSuccess(String orderInfo);
        public void orderFail(String message);
    }

    interface DiamondPresenter {
        public void loadOrderString(Map<String, String> params);
    }
}
