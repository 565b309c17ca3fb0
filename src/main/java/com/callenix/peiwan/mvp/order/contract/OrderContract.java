package com.callenix.peiwan.mvp.order.contract;

import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;

import java.util.List;
import java.util.Map;

/**
 * The boss's order list and the actions on its rows. Each request takes the Api URL it posts to.
 */
public interface OrderContract {

    interface OrderView extends PayContract.PayView {
        void refreshSuccess(List<OrderBean> onGoingList, List<OrderBean> historyList);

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

        void cancelSuccess(String msg);

        void canceFail(String msg);

        void evaluateSuccess(String msg);

        void evaluateFail(String msg);

        void loadEvaSuccess(EvaluateBean bean);

        void loadEvaFail(String msg);

        /**
         * response is the whole answer body.
         */
        void finishSuccess(Object response);

        void finishFail(String msg);
    }

    interface OrderPresenter extends PayContract.PayPresenter {
        void refreshList(String url, Map<String, String> map);

        void loadMoreList(String url, Map<String, String> map);

        void cancelOrder(String url, Map<String, String> map);

        void evaluate(String url, Map<String, String> map);

        void loadEvaluate(String url, Map<String, String> map);

        void finish(String url, Map<String, String> map);
    }
}
