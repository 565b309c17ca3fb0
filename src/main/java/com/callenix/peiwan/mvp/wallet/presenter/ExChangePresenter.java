/*
 * Loads exchange content through the Retrofit API's couponsSDK call with RxJava. The request runs
 * on the IO scheduler and the results arrive on the Android main thread. Success text goes to
 * loadSuccess, a server code error to loadFail and an HTTP error to a toast. The loading indicator
 * is hidden in onAfter.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.wallet.contract.ExChangeContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @ProjectName: peiwan
 * @Package: com.callenix.peiwan.mvp.wallet.presenter
 */

public class ExChangePresenter extends BasePresenter<ExChangeContract.ExChangeView> implements ExChangeContract.ExChangePresenter {

    public ExChangePresenter(ExChangeContract.ExChangeView mView) {
        super(mView);
    }

    @Override
    public void loadContent(Map<String, String> params) {
        mView.showLoading();

        // The result callbacks are kept separate: a code error shows its message through loadFail,
        // while an HTTP error only shows a toast.
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.loadSuccess(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                // hideLoading is attached to onAfter, not to each outcome callback, so it is not
                // repeated in those three methods.
                super.onAfter();
                mView.hideLoading();
            }
        };

        // The subscriber is added to the inherited linkedList before subscribing, so the base
        // presenter holds a reference to this request.
        linkedList.add(msgSubscriber);
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it, where they touch the view.
        RetrofitEngine.getInstence().API().couponsSDK(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgSubscriber);
    }
}
