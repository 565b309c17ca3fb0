/*
 * Backs the invite-reward screen with two Retrofit calls: a paged list of InviteSalaryListBean
 * from pickFreeOrderMoneyLists, and a claim through pickFreeOrderMoney that yields a message
 * string. Both build a subscriber, add it to the inherited linkedList, and subscribe with work on
 * the io scheduler and callbacks on the main thread. Neither method shows or hides a loading
 * indicator. Each sends both server error codes and HTTP failures to its own error callback.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.InviteSalaryListBean;
import com.callenix.peiwan.mvp.my.contract.InviteSalaryContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @description :邀请有礼
 */


public class InviteSalaryPresenter extends BasePresenter<InviteSalaryContract.InviteSalaryView> implements InviteSalaryContract.InviteSalaryPresenter {
    public InviteSalaryPresenter(InviteSalaryContract.InviteSalaryView view) {
        super(view);
    }

    @Override
    public void getInviteSalaryList(Map<String, String> map) {
        // An empty result goes to onNoData rather than to the error callback, so the view can show
        // an empty state.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<InviteSalaryListBean>() {
            @Override
            public void onSuccess(List<InviteSalaryListBean> data) {
                mView.getInviteSalaryInfoSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.getInviteSalaryInfoNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.getInviteSalaryInfoError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // HTTP failures pass the exception message to the same error callback that server
                // codes use.
                mView.getInviteSalaryInfoError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine
                .getInstence()
                .API()
                .pickFreeOrderMoneyLists(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getSalary(Map<String, String> map) {
        // MsgSubscriber gives the reply's message text to onSuccess instead of a parsed bean.
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                mView.getSalarySuccess(data);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.getSalaryError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // HTTP failures on the claim call use a fixed message instead of the exception
                // text.
                mView.getSalaryError("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine
                .getInstence()
                .API()
                .pickFreeOrderMoney(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
