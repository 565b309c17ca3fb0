/*
 * Saves or cancels a personality item through the Retrofit API with MsgSubscriber callbacks,
 * subscribing on an IO thread and observing on the main thread. Both methods follow one sequence:
 * show loading, register the subscriber in the inherited linkedList, and subscribe. On success
 * they notify the view and then toast the server message, on any error they only toast, and they
 * hide loading in onAfter.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.contract.PersonalityDressFragmentContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PersonalityDressFragmentPresenter extends BasePresenter<PersonalityDressFragmentContract.PersonalityDressFragmentView> implements PersonalityDressFragmentContract.PersonalityDressFragmentPresenter{
    public PersonalityDressFragmentPresenter(PersonalityDressFragmentContract.PersonalityDressFragmentView view) {
        super(view);
    }

    @Override
    public void savePersonalityInfo(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber=new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.savePersonalityInfoSuccess();
                mView.msgToast(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            // Unlike the array subscribers used elsewhere, this override does not call
            // super.onAfter, so only hideLoading runs here.
            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // Added to linkedList before subscribe so the base presenter holds the subscriber while
        // the request runs.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .savePersonality(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void cancelPersonality(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber=new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.cancelPersonalitySuccess();
                mView.msgToast(msg);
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
        RetrofitEngine.getInstence()
                .API()
                .cancelPersonality(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
