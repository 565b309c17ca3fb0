/*
 * Loads the love wall's ranking and list in one request and submits a new confession, passing each
 * result to the LoveWallView. Both requests run on the io scheduler and deliver to the main
 * thread, so every view callback happens on the UI thread. Each request shows the loading
 * indicator first and hides it in the subscriber's onAfter hook. refreshList splits a single
 * LoveWallListBean into a ranking callback and a list callback, and setExpress only relays the
 * server's message.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import android.text.TextUtils;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWallListBean;
import com.callenix.peiwan.mvp.chatroom.contract.LoveWallContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the love wall: the top couple and the wall list in one request, and adding a confession.
 */
public class LoveWallPresenter extends BasePresenter<LoveWallContract.LoveWallView> implements LoveWallContract.LoveWallPresenter {

    public LoveWallPresenter(LoveWallContract.LoveWallView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber<LoveWallListBean> subscriber = new ModelSubscriber<LoveWallListBean>() {
            @Override
            public void onSuccess(LoveWallListBean bean) {
                // A null body skips the ranking too: only refreshNoData is called, and
                // LoveRankSuccess is not.
                if (bean == null) {
                    mView.refreshNoData();
                    return;
                }
                // The ranking is delivered even when the list turns out empty, so the top part can
                // show while the list shows its empty state.
                mView.LoveRankSuccess(bean.getLove());
                if (bean.getLists() == null || bean.getLists().isEmpty()) {
                    mView.refreshNoData();
                } else {
                    String listsDiamond = bean.getLists_diamond();
                    String maxDiamond = bean.getMax_diamond();
                    // hasRule is true only when both diamond values are non-empty. For example,
                    // lists_diamond "10" with max_diamond "" or null gives false, and the view
                    // still gets both raw strings.
                    boolean hasRule = !TextUtils.isEmpty(listsDiamond) && !TextUtils.isEmpty(maxDiamond);
                    mView.refreshSuccess(bean.getLists(), listsDiamond, maxDiamond, hasRule);
                }
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Server-side and transport failures both reach the view as a plain message string
                // through the same refreshFail.
                mView.refreshFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getAppLoveRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setExpress(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // The server's success message is passed through unchanged, and no data body is
                // read.
                mView.loveExpressSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loveExpressError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loveExpressError(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().setExpress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
