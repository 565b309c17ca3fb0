/*
 * Fetches the guard ranking with caller-supplied parameters and forwards the outcome to
 * GuardRankView. A list goes to GuardRankSuccess, the no-data case goes to GuardRankNoData, and
 * both server-code and HTTP failures reach GuardRankError as plain text. Loading is shown before
 * the request and hidden in onAfter.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.GuardRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.GuardRankContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class GuardRankPresenter extends BasePresenter<GuardRankContract.GuardRankView> implements GuardRankContract.GuardRankPersenter {

    public GuardRankPresenter(GuardRankContract.GuardRankView mView) {
        super(mView);
    }

    @Override
    public void getGuardRank(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber subscriber = new ArraySubscriber<GuardRankBean>() {
            @Override
            public void onSuccess(List<GuardRankBean> bean) {
                mView.GuardRankSuccess(bean);
            }

            @Override
            public void onNoData() {
                mView.GuardRankNoData();

            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Server-code errors and HTTP errors end in the same view method, so the view
                // cannot tell them apart.
                mView.GuardRankError(errorMsg);
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }

            @Override
            public void onHttpError(ApiException exception) {

                mView.GuardRankError(exception.getMessage());
            }
        };
        // The subscriber goes into the inherited linkedList before subscribing. The request runs
        // on io(), and callbacks return on the main thread to update the view.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getGuardRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
