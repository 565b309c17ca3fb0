/*
 * Sends two order requests for the assistant: one loads an order's details and one accepts the
 * order. Each method builds a ModelSubscriber that maps success, server error code and HTTP
 * failure to matching view callbacks. The network call runs on the io scheduler and the callbacks
 * run on the Android main thread. Only receipt shows a loading indicator and adds its subscriber
 * to linkedList.
 */
package com.callenix.peiwan.mvp.main.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderBean;
import com.callenix.peiwan.mvp.main.contract.AssistantOrderContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AssistantOrderPresenter extends BasePresenter<AssistantOrderContract.AssistantOrderView> implements AssistantOrderContract.AssistantOrderPresenter {

    public AssistantOrderPresenter(AssistantOrderContract.AssistantOrderView mView) {
        super(mView);
    }

    @Override
    public void getOrderInfo(final Map<String, String> map) {
        ModelSubscriber<AssistantOrderBean> subscriber = new ModelSubscriber<AssistantOrderBean>() {

            @Override
            public void onSuccess(AssistantOrderBean model) {
                mView.onGetOrderInfoSuccess(model);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onGetOrderInfoerror(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onGetOrderInfoerror("网络异常");
            }
        };

        RetrofitEngine.getInstence().API().getAssistantOrderInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    public void receipt(Map<String, String> map) {
        // The loading indicator is shown before the request starts and is hidden again in onAfter
        // below.
        mView.showLoading();
        ModelSubscriber<AssistantOrderBean> subscriber = new ModelSubscriber<AssistantOrderBean>() {

            @Override
            public void onSuccess(AssistantOrderBean o) {
                // The view gets a fixed success text whatever the response body holds.
                mView.onReceiptSuccess("接单成功");
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onReceipterror(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onReceipterror("网络异常");
            }

            // Calls the base onAfter first and then closes the loading indicator opened at the
            // start of receipt.
            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        // The subscriber is registered in linkedList before subscribing, so it is already tracked
        // when the request starts.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().receipt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
