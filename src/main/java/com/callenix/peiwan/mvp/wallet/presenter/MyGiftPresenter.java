/*
 * Backs the my-gifts screen with three requests sent through RetrofitEngine's API: loading the
 * gift lists, querying the money exchange, and performing a gift exchange. Each method builds its
 * subscriber and adds it to linkedList before subscribing. The request runs on the io scheduler,
 * and callbacks are delivered on the Android main thread. Each request has its own pair of success
 * and failure methods on the view.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.MyGiftResponseBean;
import com.callenix.peiwan.mvp.wallet.contract.MyGiftContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 我的礼物
 */

public class MyGiftPresenter extends BasePresenter<MyGiftContract.MyGiftView> implements MyGiftContract.MyGiftPrensenter {
    public MyGiftPresenter(MyGiftContract.MyGiftView mView) {
        super(mView);
    }

    @Override
    public void loadGift(Map<String, String> params) {
        // The empty state is reported only when all three lists are empty; a single non-empty list
        // shows the loaded state. The lists are dereferenced without null checks, so the response
        // must carry all three.
        ModelSubscriber<MyGiftResponseBean> subscriber = new ModelSubscriber<MyGiftResponseBean>() {
            @Override
            public void onSuccess(MyGiftResponseBean bean) {
                if (bean.getGift().isEmpty() && bean.getGuard().isEmpty() && bean.getSponsor().isEmpty
                        ()) {
                    mView.loadNoData();
                } else {
                    // The argument order is gift, sponsor, guard, not the order in which the lists
                    // are checked.
                    mView.loadSuccess(bean.getGift(), bean.getSponsor(), bean.getGuard());
                }
            }

            // Both failure paths toast first and then call loadFail; unlike the exchange methods,
            // loadGift shows and hides no progress.
            @Override
            public void onCodeError(int errorCodde, String msg) {
                mView.msgToast(msg);
                mView.loadFail();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.loadFail();
            }
        };
        // Added before subscribe, so the subscriber is already in linkedList when the request
        // starts.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .myGiftList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void exchangeMoney(Map<String, String> params) {
        // The progress shown here is hidden in onAfter rather than in each result callback.
        mView.showProgress();
        ModelSubscriber<ExchangeBean> subscriber = new ModelSubscriber<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean data) {
                mView.moneySuccess(data);
            }

            @Override
            public void onCodeError(int errorCodde, String msg) {
                mView.moneyFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.moneyFail(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideProgress();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getGiftExchangeMoney(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * exchange uses MsgSubscriber, so success carries only the server's message string rather than
     * a model.
     */
    @Override
    public void exchange(Map<String, String> params) {
        mView.showProgress();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String data) {
                mView.exchangeSuccess(data);
            }

            @Override
            public void onCodeError(int errorCodde, String msg) {
                mView.exchangeFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.exchangeFail(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideProgress();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .giftExchange(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
