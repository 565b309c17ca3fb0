/*
 * Loads and saves the user's hide options for a privacy screen. Each call shows the view's loading
 * indicator, sends the map on the IO scheduler, handles the result on the main thread, and hides
 * the indicator again in onAfter. getInfoSuccess fetches the stored options as a
 * UserHideOptionBean, and SaveInfo posts the edited options and shows the server's reply.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.setting.bean.UserHideOptionBean;
import com.callenix.peiwan.mvp.setting.contract.PricacyContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PricacyPresenter extends BasePresenter<PricacyContract.PricacyView> implements PricacyContract.PricacyPresenter {
    public PricacyPresenter(PricacyContract.PricacyView view) {
        super(view);
    }

    @Override
    public void SaveInfo(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String s) {
                mView.SaveInfoSuccess(s);
                mView.msgToast(s);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.SaveInfoError();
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
        RetrofitEngine.getInstence().API().saveHideOption(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void getInfoSuccess(Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber<UserHideOptionBean> subscriber = new ModelSubscriber<UserHideOptionBean>() {
            @Override
            public void onSuccess(UserHideOptionBean professionalInfoBean) {
                mView.getInfoSuccess(professionalInfoBean);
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
        RetrofitEngine.getInstence().API().gethideoption(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
