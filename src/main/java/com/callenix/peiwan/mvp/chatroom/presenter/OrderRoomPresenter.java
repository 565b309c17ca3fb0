/*
 * Fetches the order shown in a chat room with caller-supplied params and hands the ShowOrderBean
 * to showOrderSuccess; only HTTP failures produce a toast.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;
import com.callenix.peiwan.mvp.chatroom.contract.OrderRoomContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OrderRoomPresenter extends BasePresenter<OrderRoomContract.OrderRoomView> implements OrderRoomContract.OrderRoomPresenter {


    public OrderRoomPresenter(OrderRoomContract.OrderRoomView mView) {
        super(mView);
    }

    @Override
    public void getShowOrder(Map<String, String> params) {
        ModelSubscriber subscriber = new ModelSubscriber<ShowOrderBean>() {
            @Override
            public void onSuccess(ShowOrderBean data) {
                mView.showOrderSuccess(data);
            }

            // A server error code produces no feedback, so the view keeps whatever it showed
            // before.
            @Override
            public void onCodeError(int errorCode, String errorMsg) {

            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            // onAfter is empty, so this request never changes the loading state.
            @Override
            public void onAfter() {
            }
        };
        // Stored in the inherited linkedList, then subscribed on io() with callbacks on the main
        // thread.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().showRoomSendOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);


    }
}
