/*
 * Backs the dynamic feed screen by turning server answers into calls on the view. Each method
 * builds an anonymous subscriber, adds it to the presenter's inherited linkedList, then starts the
 * API call on the io scheduler, with results observed on the Android main thread, so every mView
 * call below runs on the UI thread. refreshList and loadMoreList hit the same getDynamicList
 * endpoint with whatever paging keys the caller puts in the map; they differ only in which view
 * methods receive the outcome. addBlock and praise send single actions, and the class keeps no
 * fields of its own.
 */
package com.callenix.peiwan.mvp.peiwan.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWDynamicContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PWDynamicPresenter extends BasePresenter<PWDynamicContract.PWDynamicView> implements PWDynamicContract.PWDynamicPresenter {
    /**
     * Hands the view to BasePresenter; the callbacks below reach it through the inherited mView.
     */
    public PWDynamicPresenter(PWDynamicContract.PWDynamicView view) {
        super(view);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        // Outcomes of a first-page load go to the refresh* view methods, keeping them apart from
        // the paging outcomes of loadMoreList.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<DynamicListBean>() {


            @Override
            public void onSuccess(List<DynamicListBean> data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }


            @Override
            public void onCodeError(int code, String msg) {
                // A server-side code error is wrapped into an ApiException carrying msg and code,
                // so refreshFail receives one exception type for both server and HTTP failures.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        // Every request subscriber is kept in the inherited linkedList before the call starts.
        linkedList.add(subscriber);
        // The request runs on Schedulers.io(); observeOn moves the subscriber's callbacks to the
        // main thread, where the view may be touched.
        RetrofitEngine.getInstence().API()
                .getDynamicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> map) {
        // Same endpoint and map handling as refreshList, but an empty answer is reported as
        // loadMoreEnd rather than as "no data".
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<DynamicListBean>() {


            @Override
            public void onSuccess(List<DynamicListBean> data) {
                mView.loadMoreSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Wrapped the same way as in refreshList, so the view's paging failure handler
                // gets msg and code in one ApiException.
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getDynamicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void addBlock(Map<String, String> map) {
        // The indicator shown here is taken down only in onAfter below, not in the success or
        // error branches.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // Only success changes view state; both error paths just toast and leave the block
                // state as it was.
                mView.blockSuccess();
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
        RetrofitEngine.getInstence().API()
                .addBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void praise(Map<String, String> map, int position) {
        // Praise shows no loading indicator and its onAfter does nothing. A failure is toasted and
        // reported to praiseFail.
        ModelSubscriber subscriber = new ModelSubscriber<PraiseNum>() {
            @Override
            public void onSuccess(PraiseNum data) {
                // position is not sent to the server; the closure captures it and hands it back
                // with the returned PraiseNum, so the view can match the answer to the item that
                // was tapped.
                mView.praiseSuccess(data, position);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.praiseFail();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.praiseFail();
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .praise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }
}
