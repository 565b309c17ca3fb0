/*
 * Declares two requests that take string maps. loadOrderString succeeds with an order string plus
 * a type string, and balanceRecharge succeeds with a message. The nested types are named plainly
 * View and Presenter, so references must qualify them through the contract.
 */
package com.callenix.peiwan.mvp.my.contract;

import java.util.Map;

public interface PhoneRemindPayContract {

    interface View {

        void showProgress();

        void hideProgress();

        void orderSuccess(String orderInfo, String type);

        void orderFail(String msg);


        void rechargeSuccess(String msg);

        void rechargeFail(String msg);


    }

    interface Presenter {

       void loadOrderString(Map<String, String> map);

       void balanceRecharge(Map<String, String> map);
    }
}
