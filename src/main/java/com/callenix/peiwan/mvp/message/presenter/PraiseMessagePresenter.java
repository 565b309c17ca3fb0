/*
 * Loads the praise message list with the same flow as the notice presenter: both methods call the
 * noticeMessageList endpoint on the IO scheduler, deliver results on the Android main thread and
 * store each subscriber in the inherited linkedList. Items are NoticeMessageBean, as the contract
 * requires.
 */
package com.callenix.peiwan.mvp.message.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.message.contract.PraiseMessageContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PraiseMessagePresenter extends BasePresenter<PraiseMessageContract.PraiseMessageView> implements PraiseMessageContract.PraiseMessagePresenter {
    public PraiseMessagePresenter(PraiseMessageContract.PraiseMessageView praiseMessageView) {
        super(praiseMessageView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // An empty page goes to refreshNoData rather than refreshSuccess with an empty list;
        // server code errors are wrapped into ApiException with their code so refreshFail sees one
        // type.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
            @Override
            public void onSuccess(List<NoticeMessageBean> data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(new ApiException(new Throwable(msg),code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        // This is the same endpoint the notice presenter calls, so anything that makes this a
        // praise list has to come from params.
        RetrofitEngine.getInstence().API().noticeMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        // Same subscriber pattern as refresh, but an empty page calls loadMoreEnd and errors call
        // loadMoreFail.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<NoticeMessageBean>() {
            @Override
            public void onSuccess(List<NoticeMessageBean> data) {
                mView.loadMoreSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadMoreFail(new ApiException(new Throwable(msg),code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        // The page requested is whatever params carry; this presenter adds no paging keys itself.
        RetrofitEngine.getInstence().API().noticeMessageList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
