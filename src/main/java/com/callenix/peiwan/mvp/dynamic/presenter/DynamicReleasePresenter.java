/*
 * Publishes a new dynamic post and loads the topics offered while composing it. release stamps the
 * device coordinates onto the caller's parameters before sending, then runs the request on an io
 * thread with callbacks on the main thread. topicList matches the feed presenter's topic loader,
 * mapping an empty list and every failure to topicFail.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicReleaseContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LocationUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DynamicReleasePresenter extends BasePresenter<DynamicReleaseContract.DynamicReleaseView>
        implements DynamicReleaseContract.DynamicReleasePresenter {

    public DynamicReleasePresenter(DynamicReleaseContract.DynamicReleaseView mView) {
        super(mView);
    }

    @Override
    public void release(Map<String, String> pram) {
        LocationUtil locationUtil = LocationUtil.getInstance(App.getInstance());
        // Writes into the caller's map, so the map must be mutable, and afterwards it holds "long"
        // and "lat". Any values the caller had already put under those keys are overwritten with
        // whatever LocationUtil currently reports.
        pram.put("long", String.valueOf(locationUtil.getLongitude()));
        pram.put("lat", String.valueOf(locationUtil.getLatitude()));
        RetrofitEngine.getInstence().API()
                .dynamicRelease(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MsgSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        mView.releaseSuccess(result);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.releaseFail(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        mView.releaseFail(e.getMessage());
                    }

                    // Hides the loading indicator in the completion hook, so the success and
                    // failure handlers only report the outcome.
                    @Override
                    public void onAfter() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void topicList(Map<String, String> pram) {
        ArraySubscriber<TopicListBean> subscriber = new ArraySubscriber<TopicListBean>() {
            @Override
            public void onSuccess(List<TopicListBean> list) {
                mView.topicSuccess(list);
            }

            @Override
            public void onNoData() {
                // An empty topic list is reported as a failure with an empty message, the same
                // signal the feed presenter uses.
                mView.topicFail("");
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.topicFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.topicFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API()
                .topicList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
