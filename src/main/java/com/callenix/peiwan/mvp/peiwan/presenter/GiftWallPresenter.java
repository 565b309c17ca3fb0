/*
 * Fetches gift wall pages through the shared RetrofitEngine API, running the request on the io
 * scheduler and delivering callbacks on the Android main thread so the view can be updated
 * directly. refreshList and loadContent send the same getGiftWallDetail request with the caller's
 * params and differ only in their view callbacks and in the loading indicator. The page to fetch
 * is whatever the params carry; the presenter keeps no page state.
 */
package com.callenix.peiwan.mvp.peiwan.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallListBean;
import com.callenix.peiwan.mvp.peiwan.contract.GiftWallContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads a playmate's gift wall page by page; the first page and further pages report to separate view callbacks.
 */
public class GiftWallPresenter extends BasePresenter<GiftWallContract.GiftWallView> implements GiftWallContract.GiftWallPresenter {

    public GiftWallPresenter(GiftWallContract.GiftWallView view) {
        super(view);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        // Only a refresh shows the loading indicator; loadContent shows none.
        mView.showLoading();
        ModelSubscriber<PWHomeGiftWallListBean> subscriber = new ModelSubscriber<PWHomeGiftWallListBean>() {
            @Override
            public void onSuccess(PWHomeGiftWallListBean data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server response with an error code yields its message through the fail
                // callback, kept apart from HTTP errors.
                mView.refreshFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshError(e.getMessage());
            }

            // Hides the indicator shown at the start of refreshList; loadContent overrides no
            // onAfter.
            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // Each subscriber is added to BasePresenter's linkedList before it subscribes.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getGiftWallDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadContent(Map<String, String> map) {
        ModelSubscriber<PWHomeGiftWallListBean> subscriber = new ModelSubscriber<PWHomeGiftWallListBean>() {
            @Override
            public void onSuccess(PWHomeGiftWallListBean data) {
                mView.loadSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // Only the exception's message reaches the view, matching loadError's String
                // parameter.
                mView.loadError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getGiftWallDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
