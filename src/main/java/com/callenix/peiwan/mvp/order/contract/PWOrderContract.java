package com.callenix.peiwan.mvp.order.contract;

import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;

import java.util.List;
import java.util.Map;

/**
 * The playmate's order list and the actions on its rows. Each request takes the Api URL it posts to.
 */
public interface PWOrderContract {

    interface PWOrderView {
        void showProgress();

        void hideProgress();

        void refreshSuccess(List<OrderBean> list, List<OrderBean> historyList);

        void refreshNoData();

        void refreshFail();

        void noLogin();

        void loadMoreSuccess(List<OrderBean> list);

        void loadMoreEnd();

        void loadMoreFail();

        /**
         * The server time the list was made at.
         */
        void writeTime(String time);

        void evaluateSuccess(String message);

        void evaluateFail(String message);

        void loadEvaSuccess(EvaluateBean bean);

        void loadEvaFail(String message);

        /**
         * uid is the boss of the accepted order.
         */
        void acceptSuccess(String message, String uid);

        void acceptFail(String message);

        /**
         * cdkey is the experience voucher that came with the accepted order.
         */
        void experienceSuccess(String cdkey);

        void experienceFail(String message);
    }

    interface PWOrderPresenter {
        void refreshList(String url, Map<String, String> map);

        void loadMoreList(String url, Map<String, String> map);

        void evaluate(String url, Map<String, String> map);

        void loadEvaluate(String url, Map<String, String> map);

        void acceptOrder(String url, Map<String, String> map);
    }
}
