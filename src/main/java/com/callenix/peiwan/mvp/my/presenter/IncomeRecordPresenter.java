/*
 * Fetches income records as a paged list through the shared Retrofit engine. Two variants both
 * call the getIncomeRecordList endpoint and differ only in which view callbacks they report to, so
 * the view can tell the two kinds of load apart. Each call builds an ArrayPageSubscriber whose
 * hooks separate a list result, no data, a server error code and an HTTP failure. It adds the
 * subscriber to the inherited linkedList and subscribes with network work on the io scheduler and
 * delivery on the Android main thread.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.IncomeRecordBean;
import com.callenix.peiwan.mvp.my.contract.IncomeRecordContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class IncomeRecordPresenter extends BasePresenter<IncomeRecordContract.IncomeRecordView> implements IncomeRecordContract.IncomeRecordPresenter {

    public IncomeRecordPresenter(IncomeRecordContract.IncomeRecordView view) {
        super(view);
    }

    @Override
    public void getIncomeRecordList(Map<String, String> map) {
        // Loading is shown before subscribing and hidden again in the subscriber's onAfter.
        mView.showLoading();
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<IncomeRecordBean>() {
            @Override
            public void onSuccess(List<IncomeRecordBean> serviceList) {
                mView.getIncomeRecordSuccess(serviceList);
            }
            @Override
            public void onNoData() {
                mView.getIncomeRecordNoData();
            }
            @Override
            public void onCodeError(int code, String msg) {
                // A server error code both toasts the message and tells the view that the load
                // failed.
                mView.msgToast(msg);
                mView.getIncomeRecordError(msg);
            }
            @Override
            public void onHttpError(ApiException e) {
                // Transport failures are only toasted; the view's error callback is not called for
                // them.
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        // Each subscriber is added to the inherited linkedList before the request is started.
        linkedList.add(subscriber);
        // Schedulers.io runs the request off the main thread and observeOn(mainThread) delivers
        // every hook back on it, so the hooks can call the view directly.
        RetrofitEngine
                .getInstence()
                .API()
                .getIncomeRecordList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getLodeIncomeRecordList(Map<String, String> map) {
        // Same sequence as getIncomeRecordList against the same endpoint; only the Lode callbacks
        // on the view differ.
        mView.showLoading();
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<IncomeRecordBean>() {
            @Override
            public void onSuccess(List<IncomeRecordBean> serviceList) {
                mView.getLodeIncomeRecordSuccess(serviceList);
            }
            @Override
            public void onNoData() {
                mView.getLodeIncomeRecordNoData();
            }
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.getLodeIncomeRecordError(msg);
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
        RetrofitEngine
                .getInstence()
                .API()
                .getIncomeRecordList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
