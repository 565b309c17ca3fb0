/*
 * Sends report requests for the accusation screen and passes the outcome back to its view. Each of
 * the two methods shows a loading indicator and builds a MsgSubscriber whose callbacks toast the
 * server or error message and hide the indicator. It stores that subscriber in the inherited
 * linkedList, then subscribes it to a Retrofit call that runs on the IO scheduler and delivers
 * results on the Android main thread. The two methods differ only in the API endpoint they call
 * with the caller's map.
 */
package com.callenix.peiwan.mvp.accusation.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.accusation.contract.AccusationContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccusationPresenter extends BasePresenter<AccusationContract.AccusationView> implements AccusationContract.AccusationPresenter {
    public AccusationPresenter(AccusationContract.AccusationView view) {
        super(view);
    }

    @Override
    public void accusation(Map<String, String> map) {
        // Shown before subscribing; the onAfter callback below hides it again.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                // accusationSuccess runs before the toast, and the activity's implementation calls
                // finish(), so the message is toasted while the screen closes.
                mView.accusationSuccess(result);
                mView.msgToast(result);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);

        // observeOn(mainThread) is what lets the callbacks above call mView directly.
        RetrofitEngine.getInstence().API().accusation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void accusationDynamic(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                mView.accusationSuccess(result);
                mView.msgToast(result);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);

        // Same flow as accusation, but sent to the endpoint for reports on posts, whose map
        // carries sns_id and content instead of report_level.
        RetrofitEngine.getInstence().API().accusationDynamic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
