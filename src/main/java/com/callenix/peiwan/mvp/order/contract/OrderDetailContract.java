package com.callenix.peiwan.mvp.order.contract;

import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderDetailBean;

import java.util.Map;

/**
 * One order seen by the boss, and the actions on it. Each action takes the Api URL it posts to.
 */
public interface OrderDetailContract {

    interface OrderDetailView extends PayContract.PayView {
        void loadSuccess(OrderDetailBean bean);

        void loadFail(String msg);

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

    interface OrderDetailPresenter extends PayContract.PayPresenter {
        void loadDetail(Map<String, String> map);

        void cancelOrder(String url, Map<String, String> map);

        void evaluate(String url, Map<String, String> map);

        void loadEvaluate(String url, Map<String, String> map);

        void finish(String url, Map<String, String> map);
    }
}
