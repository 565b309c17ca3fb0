/*
 * Reads and updates the user's message settings through two Retrofit calls. getMessageInfo maps
 * the reply to a MessageInfoBean through ModelSubscriber, and setMessage returns the server's
 * message string through MsgSubscriber. Each subscriber is added to the inherited linkedList and
 * subscribed with network work on the io scheduler and callbacks on the Android main thread.
 * Server error codes go to each method's own error callback and HTTP failures are only toasted.
 * Both subscribers call hideLoading in onAfter, but neither method calls showLoading.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.MessageInfoBean;
import com.callenix.peiwan.mvp.my.contract.MessageSettingContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @description : 消息设置
 */


public class MessageSettingPresenter extends BasePresenter<MessageSettingContract.MessageSettingView> implements MessageSettingContract.MessageSettingPresenter {

    public MessageSettingPresenter(MessageSettingContract.MessageSettingView view) {
        super(view);
    }

    @Override
    public void getMessageInfo(Map<String, String> map) {
        // ModelSubscriber turns the reply's data into a MessageInfoBean before onSuccess receives
        // it.
        ModelSubscriber subscriber = new ModelSubscriber<MessageInfoBean>() {
            @Override
            public void onSuccess(MessageInfoBean messageInfoBean) {
                mView.getMessageInfoSuccess(messageInfoBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.getMessageInfoError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // Transport failures are only toasted; getMessageInfoError is kept for server
                // error codes.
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
                .getMessageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setMessage(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                // The success value is the server's message text, passed to the view unchanged.
                mView.setMessageSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.setMessageError(msg);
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
        // Same io and main-thread scheduling as getMessageInfo, so every hook runs on the main
        // thread.
        RetrofitEngine
                .getInstence()
                .API()
                .setMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
