/*
 * Fetches the dispatched-order log page by page for OrderCenterContract.View, with refreshList for
 * the first load and loadMoreList for the pages after it. Both call the same sendOrderLog endpoint
 * with whatever params the caller passes, so the caller chooses the page to fetch. The two methods
 * differ only in which view callbacks they drive, and results arrive on the main thread.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.OrderCenterBean;
import com.callenix.peiwan.mvp.chatroom.contract.OrderCenterContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Presenter of the order center: the paged list of dispatched orders.
 */
public class OrderCenterPresenter extends BasePresenter<OrderCenterContract.View> implements OrderCenterContract.Presenter {

    public OrderCenterPresenter(OrderCenterContract.View mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        ArrayPageSubscriber<OrderCenterBean> subscriber = new ArrayPageSubscriber<OrderCenterBean>() {
            @Override
            public void onSuccess(List<OrderCenterBean> beans) {
                mView.refreshSuccess(beans);
            }

            @Override
            public void onNoData() {
                // An empty page on refresh maps to the view's no-data state rather than to an
                // empty success.
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // A server error code is wrapped into an ApiException carrying its message and
                // code, so refreshFail receives the same exception type as for transport errors.
                // The message is also toasted.
                mView.refreshFail(new ApiException(new Throwable(errorMsg), errorCode));
                mView.msgToast(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception);
                mView.msgToast(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().sendOrderLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        ArrayPageSubscriber<OrderCenterBean> subscriber = new ArrayPageSubscriber<OrderCenterBean>() {
            @Override
            public void onSuccess(List<OrderCenterBean> beans) {
                mView.loadMoreSuccess(beans);
            }

            @Override
            public void onNoData() {
                // An empty page while loading more means the end of the list, not an error.
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Load-more failures are not toasted, unlike refresh failures; only loadMoreFail
                // is told.
                mView.loadMoreFail(new ApiException(new Throwable(errorMsg), errorCode));
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.loadMoreFail(exception);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().sendOrderLog(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
