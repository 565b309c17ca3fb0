/*
 * Calls two Retrofit endpoints for caution money and the bond switch, using RxJava. The request
 * runs on the io scheduler and results are observed on the Android main thread, so every view
 * callback runs on the UI thread. Each subscriber is added to the inherited linkedList before it
 * subscribes. A server error code goes to the method's own error callback, while an HTTP failure
 * goes to the view's generic msgToast.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyBean;
import com.callenix.peiwan.mvp.my.contract.CautionMoneyContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CautionMoneyPresenter extends BasePresenter<CautionMoneyContract.CautionMoneyView> implements CautionMoneyContract.CautionMoneyPresenter {


    public CautionMoneyPresenter(CautionMoneyContract.CautionMoneyView view) {
        super(view);
    }

    @Override
    public void getCautionMoneyInfo(Map<String, String> params) {
        // Wraps the reply as a CautionMoneyBean and sends its three outcomes to separate view
        // methods.
        ModelSubscriber subscriber = new ModelSubscriber<CautionMoneyBean>() {
            @Override
            public void onSuccess(CautionMoneyBean data) {
                mView.getCautionMoneyInfoSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.getCautionMoneyInfoError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            // Only delegates to the base, so this request does not call hideLoading, while
            // setbond_status does.
            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        linkedList.add(subscriber);
        // The subscribeOn and observeOn pair moves the network call off the main thread and brings
        // the results back to it, where the view may be touched.
        RetrofitEngine.getInstence().API().getBondMoneyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setbond_status(Map<String, String> params) {
        // MsgSubscriber hands onSuccess a String rather than a bean, and that string is passed to
        // the view unchanged.
        MsgSubscriber subscriber =new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                mView.setBond_statusSuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.setBond_statusError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // hideLoading is tied to onAfter rather than to the success or error branch.
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().setBondSwitch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
