/*
 * Sends the guessing game's three requests through the shared Retrofit client and turns each
 * answer into a call on the view. Every method follows the same steps: build a ModelSubscriber
 * whose success goes to the view's success callback and whose server-code and HTTP failures both
 * go to its error callback with just the message, add it to the inherited linkedList, then
 * subscribe with the network work on the io scheduler and delivery on the main thread. Only stake
 * shows a loading indicator.
 */
package com.callenix.peiwan.mvp.sweet.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.sweet.bean.StakeBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetHeartResultBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetheartCatBean;
import com.callenix.peiwan.mvp.sweet.contract.SweetheartCatContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the guessing game: loads the running round, stakes gold beans and fetches the result.
 */
public class SweetheartCatPresenter extends BasePresenter<SweetheartCatContract.SweetheartCatView> implements SweetheartCatContract.SweetheartCatPresenter {

    public SweetheartCatPresenter(SweetheartCatContract.SweetheartCatView view) {
        super(view);
    }

    @Override
    public void loadData(Map<String, String> map) {
        // The subscriber is created before the request so it can be recorded in linkedList and
        // then handed to subscribe.
        ModelSubscriber<SweetheartCatBean> subscriber = new ModelSubscriber<SweetheartCatBean>() {
            @Override
            public void onSuccess(SweetheartCatBean data) {
                mView.loadSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The server's error code is dropped; the view sees only the message, so a
                // rejected answer and a failed request look alike to it.
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        // subscribeOn puts the HTTP call on the io scheduler, and observeOn moves the callbacks to
        // the main thread, where the mView calls above can touch views.
        RetrofitEngine.getInstence().API().getActivityInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void stake(Map<String, String> map) {
        // Loading is shown before the request starts and hidden only in onAfter below.
        mView.showLoading();
        ModelSubscriber<StakeBean> subscriber = new ModelSubscriber<StakeBean>() {
            @Override
            public void onSuccess(StakeBean data) {
                mView.stakeSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.stakeError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.stakeError(e.getMessage());
            }

            // hideLoading sits in onAfter rather than in onSuccess, onCodeError or onHttpError, so
            // those branches share one place for it.
            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().setStake(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getResult(Map<String, String> map) {
        // Like loadData, fetching the result shows no loading indicator.
        ModelSubscriber<SweetHeartResultBean> subscriber = new ModelSubscriber<SweetHeartResultBean>() {
            @Override
            public void onSuccess(SweetHeartResultBean data) {
                mView.getResultSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.getResultError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.getResultError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getResult(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
