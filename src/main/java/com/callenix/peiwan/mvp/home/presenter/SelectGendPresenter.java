/*
 * Saves the gender the user chose. setGender shows a loading indicator, sends the params to
 * editUserInfo through a MsgSubscriber kept in the inherited linkedList, and reports the server
 * message to the view. The request runs on the io scheduler and calls back on the Android main
 * thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.login.contract.SelectGenderContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SelectGendPresenter extends BasePresenter<SelectGenderContract.SelectGenderView> implements SelectGenderContract.SelectGenderPresenter {

    public SelectGendPresenter(SelectGenderContract.SelectGenderView mView) {
        super(mView);
    }

    @Override
    public void setGender(Map<String, String> params) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // On success the view receives the message string returned with the response, not
                // a data object.
                mView.SelectGendSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.SelectGendError(msg);
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            // onAfter is where the loading indicator shown at the start of setGender is hidden;
            // the failure callbacks do not hide it themselves.
            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .editUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
