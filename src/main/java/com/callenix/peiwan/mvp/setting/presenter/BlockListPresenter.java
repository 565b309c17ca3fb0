/*
 * Drives the paged block list and unblocking over Retrofit with RxJava. Refresh and load-more hit
 * the same getBlockList endpoint with the caller's map and differ only in which view callbacks
 * they feed. An empty page ends load-more but marks a refresh as having no data. Server error
 * codes and HTTP failures both reach the list view as an ApiException, so it handles a single
 * failure type. cancelBlock wraps removeBlock in a loading indicator and toasts whatever message
 * comes back.
 */
package com.callenix.peiwan.mvp.setting.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.setting.bean.BlockBean;
import com.callenix.peiwan.mvp.setting.contract.BlockListContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class BlockListPresenter extends BasePresenter<BlockListContract.BlockListView> implements BlockListContract.BlockListPresenter {
    public BlockListPresenter(BlockListContract.BlockListView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        ArrayPageSubscriber<BlockBean> subscriber = new ArrayPageSubscriber<BlockBean>() {
            @Override
            public void onSuccess(List<BlockBean> obj) {
                mView.refreshSuccess(obj);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server-side error code has no exception of its own, so its message and code
                // are wrapped into an ApiException and share the refresh-failure path with network
                // errors.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.refreshFail(apiException);
            }
        };
        // Each subscriber is added to the inherited linkedList before subscribing, so the base
        // presenter holds a reference to every request it starts.
        linkedList.add(subscriber);
        // The request runs on the IO scheduler and results are delivered on the Android main
        // thread, which lets the anonymous callbacks touch the view directly.
        RetrofitEngine.getInstence().API().getBlockList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> map) {
        ArrayPageSubscriber<BlockBean> subscriber = new ArrayPageSubscriber<BlockBean>() {
            @Override
            public void onSuccess(List<BlockBean> obj) {
                mView.loadMoreSuccess(obj);
            }

            @Override
            public void onNoData() {
                // An empty follow-up page is treated as the end of the list rather than as an
                // error.
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.loadMoreFail(apiException);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getBlockList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void cancelBlock(Map<String, String> map) {
        // The loading shown here is hidden only in onAfter, not in the individual result
        // callbacks.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                // cancelSuccess runs before the toast, and both receive the same server message.
                mView.cancelSuccess(s);
                mView.msgToast(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.msgToast(apiException.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().removeBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
