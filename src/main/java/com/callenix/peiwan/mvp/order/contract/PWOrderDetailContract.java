package com.callenix.peiwan.mvp.order.contract;

import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderDetailBean;

import java.util.Map;

/**
 * One order seen by the playmate, and the actions on it. Each action takes the Api URL it posts to.
 */
public interface PWOrderDetailContract {

    interface PWOrderDetailView {
        void showProgress();

        void hideProgress();

        void loadSuccess(OrderDetailBean bean);

        void loadFail(String msg);

        void evaluateSuccess(String msg);

        void evaluateFail(String msg);

        void loadEvaSuccess(EvaluateBean bean);

        void loadEvaFail(String msg);

        void acceptSuccess(String msg);

        void acceptFail(String msg);
    }

    interface PWOrderDetailPresenter {
        void loadDetail(Map<String, String> map);

        void evaluate(String url, Map<String, String> map);

        void loadEvaluate(String url, Map<String, String> map);

        void acceptOrder(String url, Map<String, String> map);
    }
}
