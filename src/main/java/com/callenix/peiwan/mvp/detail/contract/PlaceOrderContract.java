/*
 * Defines both sides of the order-placing screen. The presenter side takes every request's
 * parameters as a string map. The view side gets each outcome through a matching success or
 * failure callback, and it has two separate show/hide pairs for progress indicators.
 */
package com.callenix.peiwan.mvp.detail.contract;

import com.callenix.peiwan.mvp.detail.bean.OrderMoneyBean;
import com.callenix.peiwan.mvp.detail.bean.PlaceOrderBean;

import java.util.Map;

public interface PlaceOrderContract {
    /**
     * Failure methods receive text to display, either the server's own message or a fixed
     * network-timeout message.
     */
    interface View {
        void loadSuccess(PlaceOrderBean placeOrderBean);

        void loadFail(String msg);

        void firstSuccess(OrderMoneyBean orderMoneyBean);

        void firstFail(String msg);

        void countSuccess(OrderMoneyBean orderMoneyBean);

        void mdProgressShow();

        void mdProgressHide();

        void countFail(String msg);

        void placeOrderSuccess(String str, String type);

        void placeOrderFail(String msg);

        void h5OrderSuccess(String orderId);

        void h5OrderFail(String msg);

        void invitePlaceOrderSeuccess(String msg);

        void invitePlaceOrderFail(String msg);

        void showProgress();

        void hideProgress();
    }

    interface Presenter {
        void loadInfo(Map<String, String> map);

        void firstCount(Map<String, String> map);

        void countMoney(Map<String, String> map);

        void placeOrder(Map<String, String> map);

        void h5OrderString(Map<String, String> map);

        void invitePlaceOrder(Map<String, String> map);
    }

}
