/*
 * Backs the rob-order settings screen: getPushRecord fetches a RobOrderBean from the
 * sendFlashOrderLists endpoint and hands it to the view, and setPush posts settings to
 * setFlashOrder. Both run on the IO scheduler, deliver on the Android main thread and keep their
 * subscriber in the inherited linkedList. Failures in either method are only shown as a toast.
 */
package com.callenix.peiwan.mvp.message.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.message.bean.RobOrderBean;
import com.callenix.peiwan.mvp.message.contract.RobOrderSettingContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RobOrderSettingPresenter extends BasePresenter<RobOrderSettingContract.RobOrderSettingView> implements RobOrderSettingContract.RobOrderSettingPresenter {
    public RobOrderSettingPresenter(RobOrderSettingContract.RobOrderSettingView robOrderSettingView) {
        super(robOrderSettingView);
    }

    @Override
    public void getPushRecord(Map<String, String> params) {
        // ModelSubscriber delivers a single RobOrderBean, unlike the list subscribers; code and
        // HTTP errors both just toast, so pushRecord is reached only from onSuccess.
        ModelSubscriber<RobOrderBean> subscriber = new ModelSubscriber<RobOrderBean>() {

            @Override
            public void onSuccess(RobOrderBean data) {
                mView.pushRecord(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().sendFlashOrderLists(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void setPush(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // Toasts the server's message, then calls setSuccess; the error paths below only
                // toast, so setSuccess marks the one case where the setting was accepted.
                mView.msgToast(msg);
                mView.setSuccess();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        // Unlike getPushRecord, this returns only a message, so no new RobOrderBean reaches the
        // view from here.
        RetrofitEngine.getInstence().API().setFlashOrder(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
