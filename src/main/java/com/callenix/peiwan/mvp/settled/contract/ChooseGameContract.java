/*
 * Pairs a presenter that fetches two game lists and a service-earnings list with the view it
 * reports to. Each request ends in one of the view's success callbacks or in loadFail with a
 * message.
 */
package com.callenix.peiwan.mvp.settled.contract;

import com.callenix.peiwan.mvp.my.bean.ServiceMakeMoney;
import com.callenix.peiwan.mvp.settled.bean.GameBean;

import java.util.List;
import java.util.Map;

public interface ChooseGameContract {

    interface ChooseGamePresenter {
        void loadGame(Map<String, String> option);

        void getServiceMakeMoneyList();
    }

    interface ChooseGameView {
        void showGameListSuccess(List<GameBean> message);

        void showAmuseListSuccess(List<GameBean> result);

        void loadFail(String message);

        void showServiceMakeMoneyListSuccess(List<ServiceMakeMoney> result);


    }
}
