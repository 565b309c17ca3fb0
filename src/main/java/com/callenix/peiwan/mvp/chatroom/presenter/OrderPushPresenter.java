/*
 * Reads and saves order-push settings through RetrofitEngine. getPushRecord fetches the current
 * settings as an OrderSetPushBean for pushRecord. setPush sends new settings through a
 * MsgSubscriber whose success value is the server's message text. Errors in both methods are
 * toasted through the view, and neither touches the loading state.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.OrderSetPushBean;
import com.callenix.peiwan.mvp.chatroom.contract.OrderPushContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OrderPushPresenter extends BasePresenter<OrderPushContract.View> implements OrderPushContract.Presenter {

    public OrderPushPresenter(OrderPushContract.View mView) {
        super(mView);
    }

    @Override
    public void getPushRecord(Map<String, String> params) {
        ModelSubscriber subscriber=new ModelSubscriber<OrderSetPushBean>() {

            @Override
            public void onSuccess(OrderSetPushBean data) {
                mView.pushRecord(data);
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
        // The read goes to the sendOrderLists endpoint; it runs on io(), and the result comes back
        // on the main thread.
        RetrofitEngine.getInstence().API().sendOrderLists(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setPush(Map<String, String> params) {
        // MsgSubscriber hands onSuccess a String rather than a model, because this call only
        // reports a message.
        MsgSubscriber subscriber=new MsgSubscriber() {
            @Override
            public void onSuccess(String desc) {
                // On success the server's desc text is toasted first, and then setSuccess notifies
                // the view.
                mView.msgToast(desc);
                mView.setSuccess();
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
        RetrofitEngine.getInstence().API().setSendOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
