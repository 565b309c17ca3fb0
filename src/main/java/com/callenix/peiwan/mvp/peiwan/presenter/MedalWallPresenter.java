/*
 * Fetches medal wall pages through the shared RetrofitEngine API, running the request on the io
 * scheduler and delivering callbacks on the Android main thread. refreshList and loadContent send
 * the same getMedalWallDetail request with the caller's params; they differ only in which view
 * callbacks they call and in the loading indicator. The page is whatever the params carry, since
 * the presenter keeps no page state.
 */
package com.callenix.peiwan.mvp.peiwan.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallListBean;
import com.callenix.peiwan.mvp.peiwan.contract.MedalWallContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads a playmate's medal wall page by page; the first page and further pages report to separate view callbacks.
 */
public class MedalWallPresenter extends BasePresenter<MedalWallContract.MedalWallView> implements MedalWallContract.MedalWallPresenter {

    public MedalWallPresenter(MedalWallContract.MedalWallView view) {
        super(view);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        // Only the first page shows the loading indicator; loadContent shows none.
        mView.showLoading();
        ModelSubscriber<PWHomeMedalWallListBean> subscriber = new ModelSubscriber<PWHomeMedalWallListBean>() {
            @Override
            public void onSuccess(PWHomeMedalWallListBean data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // The whole ApiException is passed on, unlike the gift wall presenter, which
                // passes only its message.
                mView.refreshError(e);
            }

            @Override
            public void onAfter() {
                // Hides the indicator shown at the start of refreshList; loadContent defines no
                // onAfter.
                mView.hideLoading();
            }
        };
        // The subscriber joins BasePresenter's linkedList before the request is subscribed.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getMedalWallDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadContent(Map<String, String> map) {
        ModelSubscriber<PWHomeMedalWallListBean> subscriber = new ModelSubscriber<PWHomeMedalWallListBean>() {
            @Override
            public void onSuccess(PWHomeMedalWallListBean data) {
                mView.loadSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server error codes reach loadFail with the server's message, while HTTP errors
                // reach loadError.
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadError(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getMedalWallDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
