/*
 * Defines the contract for the payment screen. The presenter takes request parameter maps for four
 * operations: order creation, password check, balance recharge and diamond lookup. It reports each
 * outcome back through a matching success or failure callback on the view.
 */
package com.callenix.peiwan.mvp.other.pay;

import com.callenix.peiwan.bean.MoneyBean;

import java.util.Map;

public interface PayContract {

    interface Presenter {
        void loadOrderString(Map<String, String> paramsMap);
        void passwordCheck(Map<String, String> paramsMap);
        void balanceRecharge(Map<String, String> paramsMap);
        void getDiamond(Map<String, String> paramsMap);
    }

    interface View {
        void showProgress();
        void hideProgress();
        void orderSuccess(String data, String pay_type);
        void orderFail(String error);
        void checkSuccess(String message);
        void checkFail(String error);
        void rechargeSuccess(String message);
        void rechargeFail(String error);
        void diamondSuccess(MoneyBean data);
        void diamondFail(String error);
    }
}
