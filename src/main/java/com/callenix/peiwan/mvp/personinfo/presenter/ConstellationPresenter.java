/*
 * Drives the constellation screen. SaveInfo posts a field map to editUserInfo, and
 * ConstellationInfo fetches the option list from professionalInfo; both run as RxJava requests on
 * the io scheduler and deliver results on the Android main thread. Each call shows loading, then
 * builds a subscriber that routes success to the view, toasts server-code and HTTP errors, and
 * hides loading in onAfter. Each subscriber is added to the inherited linkedList before
 * subscribing.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;
import com.callenix.peiwan.mvp.personinfo.contract.ConstellationContract;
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
public class ConstellationPresenter extends BasePresenter<ConstellationContract.ConstellationView> implements ConstellationContract.ConstellationPresenter {

    public ConstellationPresenter(ConstellationContract.ConstellationView constellationView) {
        super(constellationView);
    }



    @Override
    public void SaveInfo(Map<String, String> map) {
        // Shown before the request starts; the matching hideLoading call sits in onAfter below.
        mView.showLoading();
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.SaveInfoSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server error code does not reach the view as a failure callback; only its
                // message is toasted.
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
        // Added to the inherited linkedList before subscribing, so the presenter holds a reference
        // to each request it starts.
        linkedList.add(msgSubscriber);
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it, where mView's toast and loading calls run.
        RetrofitEngine.getInstence().API()
                .editUserInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(msgSubscriber);

    }

    @Override
    public void ConstellationInfo(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber<ProfessionalBean> professionalBeanArraySubscriber = new ArraySubscriber<ProfessionalBean>() {
            @Override
            public void onSuccess(List<ProfessionalBean> list) {
                mView.getConstellation(list);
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

            @Override
            public void onNoData() {

            }
        };
        linkedList.add(professionalBeanArraySubscriber);
        // Constellation options are requested through the professionalInfo call and typed as
        // ProfessionalBean, which matches ConstellationAdapter's item type.
        RetrofitEngine.getInstence().API()
                .professionalInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(professionalBeanArraySubscriber);
    }


}
