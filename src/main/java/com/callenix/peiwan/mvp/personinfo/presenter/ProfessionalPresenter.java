/*
 * Backs a profession screen. ProfessionalInfo fetches a list of ProfessionalBean entries for the
 * view, and SaveInfo sends the edited map to editUserInfo. Both show the loading indicator first,
 * run the request on the IO scheduler with callbacks on the main thread, toast server or HTTP
 * errors, and hide the indicator in onAfter.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;
import com.callenix.peiwan.mvp.personinfo.contract.ProfessionalContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ProfessionalPresenter extends BasePresenter<ProfessionalContract.ProfessionalView> implements ProfessionalContract.ProfessionalPresenter {
    public ProfessionalPresenter(ProfessionalContract.ProfessionalView view) {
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
        RetrofitEngine.getInstence().API().editUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void ProfessionalInfo(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber<ProfessionalBean> subscriber = new ArraySubscriber<ProfessionalBean>() {

            @Override
            public void onNoData() {

            }

            @Override
            public void onSuccess(List<ProfessionalBean> professionalInfoBeans) {
                // The whole list is handed to the view unchanged.
                mView.getProfessional(professionalInfoBeans);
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
        linkedList.add(subscriber);
        // The subscriber is added to linkedList before subscribing, as in SaveInfo.
        RetrofitEngine.getInstence().API().professionalInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
