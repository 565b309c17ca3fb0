/*
 * Loads pages of DynamicListBean items and sends like requests for a view, turning each server
 * reply into view callbacks. refreshList and loadMoreList call the same getCommonDynamicList
 * endpoint and differ only in which view methods receive data, an empty page or an error. Every
 * request builds a fresh subscriber, stores it in the inherited linkedList, runs on the IO
 * scheduler and delivers on the Android main thread, so mView is called only from that thread.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import android.util.Log;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicAttenContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DynamicAttenPresenter extends BasePresenter<DynamicAttenContract.DynamicAttenView>
        implements DynamicAttenContract.DynamicAttenPresenter {

    public DynamicAttenPresenter(DynamicAttenContract.DynamicAttenView iView) {
        super(iView);
    }

    @Override
    public void refreshList(Map<String, String> map) {
        // Server code errors and HTTP failures both end in refreshFail; a code error is wrapped in
        // an ApiException carrying its code and message so the view handles one type.
        ArrayPageSubscriber<DynamicListBean> subscriber = new ArrayPageSubscriber<DynamicListBean>() {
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
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getCommonDynamicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> map) {
        ArrayPageSubscriber<DynamicListBean> subscriber = new ArrayPageSubscriber<DynamicListBean>() {
            @Override
            public void onSuccess(List<DynamicListBean> data) {
                mView.loadMoreSuccess(data);
            }

            @Override
            public void onNoData() {
                // An empty page during load-more is reported as the end of the list, not as a
                // failure.
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getCommonDynamicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The same map is both the request body and the carrier of the item's list position: the
     * caller must put a "position" key holding a decimal integer, such as "4", which comes back as
     * onPraiseSuccess(4). Without that key Integer.parseInt(null) throws NumberFormatException
     * inside onSuccess.
     */
    @Override
    public void praise(Map<String, String> map) {
        ModelSubscriber subscriber = new ModelSubscriber<PraiseNum>() {
            @Override
            public void onSuccess(PraiseNum data) {
                Log.e("点赞", "onSuccess: " + data);
                mView.onPraiseSuccess(Integer.parseInt(map.get("position")));
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The toast and onPraiseFail get the same text, the server message for code errors
                // and the exception message for HTTP errors.
                mView.msgToast(msg);
                mView.onPraiseFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.onPraiseFail(e.getMessage());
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
