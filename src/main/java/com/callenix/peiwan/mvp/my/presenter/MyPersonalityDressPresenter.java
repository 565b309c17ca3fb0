/*
 * Fetches the current user's personality items through the Retrofit API, running the request on an
 * IO thread and delivering results on the Android main thread to the view passed to the base
 * constructor. Loading is shown before subscribing and hidden in onAfter; server code errors and
 * HTTP errors both surface only as a toast of their message.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.contract.MyPersonalityDressContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MyPersonalityDressPresenter extends BasePresenter<MyPersonalityDressContract.MyPersonalityDressView> implements MyPersonalityDressContract.MyPersonalityDressPresenter{
    public MyPersonalityDressPresenter(MyPersonalityDressContract.MyPersonalityDressView view) {
        super(view);
    }

    @Override
    public void getMyPersonalityInfo(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber subscriber=new ArraySubscriber<PersonalityBean>() {
            @Override
            public void onSuccess(List<PersonalityBean> data) {
                mView.MyPersonalityInfoSuccess(data);
            }

            // An empty result is ignored: the view gets no callback, and only onAfter runs to hide
            // the loading indicator.
            @Override
            public void onNoData() {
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
                super.onAfter();
                mView.hideLoading();
            }
        };

        // The subscriber is added to the inherited linkedList before subscribing, so the base
        // presenter holds a reference to it.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .getMyPersonalityinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
