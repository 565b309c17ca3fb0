/*
 * Drives the interest screen the same way as ConstellationPresenter: SaveInfo posts the field map
 * to editUserInfo, and InterestInfo fetches InterestBean options from interestInfo. Both requests
 * run on the io scheduler and report on the main thread, where each subscriber forwards success to
 * the view, toasts code and HTTP errors, and hides the loading shown at the start in onAfter. Each
 * subscriber is added to the inherited linkedList before subscribing.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.personinfo.bean.InterestBean;
import com.callenix.peiwan.mvp.personinfo.contract.InterestContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @des 个人页面
 */
public class InterestPresenter extends BasePresenter<InterestContract.InterestView> implements InterestContract.InterestPresenter {

    public InterestPresenter(InterestContract.InterestView interestView) {
        super(interestView);
    }



    @Override
    public void SaveInfo(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.SaveInfoSuccess(msg);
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
        linkedList.add(msgSubscriber);
        RetrofitEngine.getInstence().API()
                .editUserInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(msgSubscriber);

    }

    @Override
    public void InterestInfo(Map<String, String> map) {
        mView.showLoading();
        // onSuccess receives a List of InterestBean and passes it unchanged to getInterest.
        ArraySubscriber<InterestBean> professionalBeanArraySubscriber = new ArraySubscriber<InterestBean>() {
            @Override
            public void onSuccess(List<InterestBean> list) {
                mView.getInterest(list);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // An HTTP failure arrives as an ApiException, and only its message is shown.
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }

            @Override
            public void onNoData() {

            }
        };
        linkedList.add(professionalBeanArraySubscriber);
        // The network work runs on io, and the callbacks run on the main thread because they
        // update the view.
        RetrofitEngine.getInstence().API()
                .interestInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(professionalBeanArraySubscriber);
    }


}
