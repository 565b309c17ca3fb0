/*
 * Manages the room's host list: refreshList loads it, addHost and cancleHost change it, and each
 * reports to SetHostContract.View. All three show loading before the request and hide it in
 * onAfter, add their subscriber to the inherited linkedList, and run the request on the io
 * scheduler with callbacks on the main thread.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.SetHostBean;
import com.callenix.peiwan.mvp.chatroom.contract.SetHostContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SetHostPresenter extends BasePresenter<SetHostContract.View> implements SetHostContract.Persenter {

    public SetHostPresenter(SetHostContract.View mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber m = new ArraySubscriber<SetHostBean>() {
            @Override
            public void onSuccess(List<SetHostBean> list) {
                mView.refreshSuccess(list);
            }

            // The no-data case is reported through refreshNoData rather than through
            // refreshSuccess.
            @Override
            public void onNoData() {
               mView.refreshNoData();
            }

            // A server error code is wrapped into an ApiException carrying the message and the
            // code, so refreshFail receives one type for both server and HTTP failures.
            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(new ApiException(new Throwable(msg),code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }

        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().getHostList(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    @Override
    public void loadMoreList(Map<String, String> map) {

    }

    @Override
    public void addHost(Map<String, String> map) {
        mView.showLoading();
        // On success the view is told before the server's message is toasted; failures only toast
        // and never call addHostSuccess.
        MsgSubscriber m = new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                mView.addHostSuccess();
                mView.msgToast(data);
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
                mView.hideLoading();
            }
        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().addHost(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * Same flow as addHost against the cancleHost endpoint, ending in cancleHostSuccess on
     * success.
     */
    @Override
    public void cancleHost(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber m = new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                mView.cancleHostSuccess();
                mView.msgToast(data);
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
                mView.hideLoading();
            }
        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().cancleHost(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }
}
