/*
 * Loads the app-wide contribution ranking for VolvoRankView in one request, using the caller's
 * params. The loading indicator is shown before the request and hidden in the subscriber's onAfter
 * hook. The call runs on the io scheduler and reports on the main thread.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.VolvoRankContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the app-wide rich (contribution) ranking.
 */
public class VolvoRankPresenter extends BasePresenter<VolvoRankContract.VolvoRankView> implements VolvoRankContract.VolvoRankPresenter {

    public VolvoRankPresenter(VolvoRankContract.VolvoRankView mView) {
        super(mView);
    }

    @Override
    public void getVolvoRank(Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber<VolvoRankBean> subscriber = new ModelSubscriber<VolvoRankBean>() {
            @Override
            public void onSuccess(VolvoRankBean bean) {
                // The presenter passes the whole VolvoRankBean to the view without reading it.
                mView.VolvoRankSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Server codes and transport errors both reach VolvoRankError as a plain message
                // string, so the view cannot tell them apart.
                mView.VolvoRankError(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.VolvoRankError(exception.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getContributeRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
