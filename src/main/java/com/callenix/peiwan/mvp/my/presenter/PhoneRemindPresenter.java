/*
 * Presenter for the phone-reminder screen with one status query and two settings updates. Each
 * method builds a callback subscriber, adds it to the inherited linkedList, then fires one
 * RetrofitEngine request. That request runs on the RxJava IO scheduler and delivers its result on
 * the Android main thread. A server-side error code goes to a method-specific view error callback
 * with the server's message. A transport failure is shown as a toast with the exception message.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindInfoBean;
import com.callenix.peiwan.mvp.my.contract.PhoneRemindContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 功能：电话提醒
 */

public class PhoneRemindPresenter extends BasePresenter<PhoneRemindContract.PhoneRemindView>
        implements PhoneRemindContract.PhoneRemindPresenter {

    public PhoneRemindPresenter(PhoneRemindContract.PhoneRemindView view) {
        super(view);
    }

    @Override
    public void getPhone_status(Map<String,String> map) {
        // The returned PhoneRemindInfoBean goes to the view unchanged, and a non-success code
        // carries the server's msg to getPhone_statusError.
        ModelSubscriber<PhoneRemindInfoBean> subscriber = new ModelSubscriber<PhoneRemindInfoBean>() {
            @Override
            public void onSuccess(PhoneRemindInfoBean bean) {
                mView.getPhone_statusSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getPhone_statusError(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            // This only defers to the base onAfter; unlike the two setters below, the status query
            // does not call hideLoading.
            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        // The subscriber is added before subscribe, so the presenter already holds it by the time
        // any callback can run.
        linkedList.add(subscriber);
        // subscribeOn moves the network call off the calling thread, and observeOn puts every
        // callback on the Android main thread, where view methods may touch the UI.
        RetrofitEngine.getInstence().API()
                .getPhoneStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setVsmsrenew(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String bean) {
                mView.setVsmsrenewSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.setVsmsrenewError(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            // Hiding the loading indicator in onAfter, rather than in each outcome callback, keeps
            // that step in one place for success, code error and HTTP error alike.
            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .setVsmsrenew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * This follows the same flow as setVsmsrenew, but against the setVsmsswitch endpoint and with
     * its own pair of success and error view callbacks.
     */
    @Override
    public void setVsmsswitch(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String bean) {
                mView.setVsmsswitchSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.setVsmsswitchError(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .setVsmsswitch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
