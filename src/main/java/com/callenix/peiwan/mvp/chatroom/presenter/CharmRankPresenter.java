/*
 * Loads the charm ranking for the view: it shows loading, then passes the VolvoRankBean result or
 * an error message to the view's callbacks; the rich ranking contract uses the same bean type.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.CharmRankContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the app-wide charm ranking.
 */
public class CharmRankPresenter extends BasePresenter<CharmRankContract.CharmRankView> implements CharmRankContract.CharmRankPresenter {

    public CharmRankPresenter(CharmRankContract.CharmRankView mView) {
        super(mView);
    }

    @Override
    public void getCharmRank(Map<String, String> map) {
        // Loading is shown before the request starts and hidden again in onAfter.
        mView.showLoading();
        ModelSubscriber<VolvoRankBean> subscriber = new ModelSubscriber<VolvoRankBean>() {
            @Override
            public void onSuccess(VolvoRankBean bean) {
                mView.CharmRankSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Server error codes and HTTP failures both reach the view through CharmRankError,
                // and the error code itself is dropped.
                mView.CharmRankError(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.CharmRankError(exception.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // The subscriber is added to the base presenter's linkedList before subscribing.
        linkedList.add(subscriber);
        // The request runs on the io scheduler and the callbacks on the Android main thread, so
        // they can touch the view directly.
        RetrofitEngine.getInstence().API().getCharmRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
