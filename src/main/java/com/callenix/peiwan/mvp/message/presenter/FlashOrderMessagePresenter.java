/*
 * Drives the flash-order message screen: refresh and load-more both call the flashMessageList
 * endpoint and differ only in which view callbacks they fire, while robFlashOrder posts to a
 * separate endpoint. Every request runs on the IO scheduler, delivers results on the Android main
 * thread, and registers its subscriber in the inherited linkedList before subscribing. Server code
 * errors on list calls are wrapped into ApiException, so the view handles one failure type.
 */
package com.callenix.peiwan.mvp.message.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.message.bean.FlashOrderMessageBean;
import com.callenix.peiwan.mvp.message.contract.FlashOrderMessageContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class FlashOrderMessagePresenter extends BasePresenter<FlashOrderMessageContract.FlashOrderMessageView> implements FlashOrderMessageContract.FlashOrderMessagePresenter {
    public FlashOrderMessagePresenter(FlashOrderMessageContract.FlashOrderMessageView flashOrderMessageView) {
        super(flashOrderMessageView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // Outcomes map onto the view: a non-empty page goes to refreshSuccess, an empty one to
        // refreshNoData, and either error kind to refreshFail.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<FlashOrderMessageBean>() {

            @Override
            public void onSuccess(List<FlashOrderMessageBean> data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Wraps the server message and code into an ApiException so refreshFail gets the
                // same type it gets for HTTP errors.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        // Paging state lives only in params, since this call is identical to the one in
        // loadMoreList.
        RetrofitEngine.getInstence().API().flashMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<FlashOrderMessageBean>() {

            @Override
            public void onSuccess(List<FlashOrderMessageBean> data) {
                mView.loadMoreSuccess(data);
            }

            @Override
            public void onNoData() {
                // An empty further page ends paging instead of counting as a failure.
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().flashMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void robFlashOrder(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.robFlashOrderSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.robFlashOrderError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // The exception's detail is dropped; on this path the view gets the same fixed
                // network-error text.
                mView.robFlashOrderError("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().robFlashOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
