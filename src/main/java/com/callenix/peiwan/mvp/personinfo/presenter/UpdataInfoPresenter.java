/*
 * Saves edited profile fields. SaveInfo shows the loading indicator and posts the map to
 * editUserInfo on the IO scheduler. On the main thread it passes the server's success message to
 * SaveInfoSuccess or toasts the error, then hides the indicator in onAfter.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.personinfo.contract.UpdataInfoContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UpdataInfoPresenter extends BasePresenter<UpdataInfoContract.UpdataInfoView> implements UpdataInfoContract.UpdataInfoPresenter {

    public UpdataInfoPresenter(UpdataInfoContract.UpdataInfoView view) {
        super(view);
    }

    @Override
    public void SaveInfo(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.SaveInfoSuccess(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server error code only toasts the message, so the view receives no
                // SaveInfoSuccess and must not assume the save applied.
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
        // As in the other presenters, the request runs on the IO scheduler and every callback runs
        // on the main thread.
        RetrofitEngine.getInstence().API().editUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
