/*
 * Loads notices for the view through the Retrofit API with ArrayPageSubscriber callbacks,
 * subscribing on an IO thread and observing on the main thread. getNoticeList and
 * getLodeNoticeList send the same getNoticeList request with the caller's map. They differ only in
 * which view callbacks get the data or the empty result, so what is fetched depends entirely on
 * the map the view passes. Both show loading first and hide it in onAfter.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;
import com.callenix.peiwan.mvp.my.contract.NoticeContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class NoticePresenter extends BasePresenter<NoticeContract.NoticeView> implements NoticeContract.NoticePresenter{

    public NoticePresenter(NoticeContract.NoticeView view) {
        super(view);
    }

    @Override
    public void getNoticeList(Map<String, String> map) {
        mView.showLoading();
        ArrayPageSubscriber subscriber=new ArrayPageSubscriber<NoticeBean>() {

            @Override
            public void onSuccess(List<NoticeBean> data) {
                mView.getNoticeSuccess(data);
            }

            // An empty result is reported through its own view callback, separate from onSuccess.
            @Override
            public void onNoData() {
                mView.getNoticeNoData();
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
                super.onAfter();
                mView.hideLoading();
            }
        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getLodeNoticeList(Map<String, String> map) {
        mView.showLoading();
        ArrayPageSubscriber subscriber=new ArrayPageSubscriber<NoticeBean>() {

            @Override
            public void onSuccess(List<NoticeBean> data) {
                mView.getLodeNoticeSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.getLodeNoticeNoData();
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
                super.onAfter();
                mView.hideLoading();
            }

        };

        // Registered in the inherited linkedList before subscribing, as in getNoticeList.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .getNoticeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
