/*
 * Loads topics through the topicList endpoint, the same one the feed and release presenters call,
 * and reports them through the view's refresh callbacks. The subscriber is added to linkedList,
 * and its callbacks run on the main thread. loadMoreList has an empty body, so the whole list
 * arrives with refreshList.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.TopicListContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class TopicListPresenter extends BasePresenter<TopicListContract.TopicListView>
        implements TopicListContract.TopicListPresenter {

    public TopicListPresenter(TopicListContract.TopicListView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> pram) {
        // Here an empty list goes to refreshNoData, while the other presenters report an empty
        // topic list through topicFail.
        ArraySubscriber<TopicListBean> subscriber = new ArraySubscriber<TopicListBean>() {
            @Override
            public void onSuccess(List<TopicListBean> list) {
                mView.refreshSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server codes are wrapped with their message into an ApiException, so one
                // refreshFail handles both failure kinds.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                    mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API()
                .topicList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calling this sends no request and notifies no view method.
     */
    @Override
    public void loadMoreList(Map<String, String> pram) {

    }
}
