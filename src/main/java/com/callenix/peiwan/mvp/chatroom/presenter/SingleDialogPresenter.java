/*
 * Drives the dispatch dialog: getShowOrder loads the room's current order, getTable loads the
 * service tabs, sendOrder creates an order and modifySendOrder changes its status. Each request
 * runs on the io scheduler and reports to SingleDialogContract.View on the main thread. Only
 * sendOrder and modifySendOrder show a loading indicator, and they hide it in the subscriber's
 * onAfter hook. Most failures end as toasts of the server or transport message.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;
import com.callenix.peiwan.mvp.chatroom.contract.SingleDialogContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the dispatch dialog: the room's current order, the service tabs, and sending or changing an order.
 */
public class SingleDialogPresenter extends BasePresenter<SingleDialogContract.View> implements SingleDialogContract.Presenter {

    public SingleDialogPresenter(SingleDialogContract.View mView) {
        super(mView);
    }

    @Override
    public void getShowOrder(Map<String, String> map) {
        // This request shows no loading indicator, and neither does getTable.
        ModelSubscriber<ShowOrderBean> subscriber = new ModelSubscriber<ShowOrderBean>() {
            @Override
            public void onSuccess(ShowOrderBean bean) {
                mView.showOrderSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // A server error code ends the show-order load without a toast; only a transport
                // error toasts before showOrderFail.
                mView.showOrderFail();
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
                mView.showOrderFail();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().showRoomSendOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getTable(Map<String, String> map) {
        ModelSubscriber<ServiceBean> subscriber = new ModelSubscriber<ServiceBean>() {
            @Override
            public void onSuccess(ServiceBean bean) {
                // The service tabs arrive as one ServiceBean; on failure the view only gets a
                // toast.
                mView.getTab(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.msgToast(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sendOrder(Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber<SendOrderBean> subscriber = new ModelSubscriber<SendOrderBean>() {
            @Override
            public void onSuccess(SendOrderBean bean) {
                // On success the view gets the created SendOrderBean; failures only toast.
                mView.sendOrderSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.msgToast(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        // The map is passed through as given; unlike modifySendOrder, no token is added here.
        RetrofitEngine.getInstence().API().createSendOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void modifySendOrder(Map<String, String> map) {
        // The caller's map is changed in place: the current login token is added and replaces any
        // value already under that key. The map must therefore be mutable; an unmodifiable map
        // would throw UnsupportedOperationException here, before loading is shown.
        map.put("token", LoginUtils.getToken());
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // The server's success message is toasted first, and then modifySendOrderSuccess
                // tells the view to update.
                mView.msgToast(msg);
                mView.modifySendOrderSuccess();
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
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().modifySendOrderStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
