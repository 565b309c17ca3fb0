/*
 * Drives the dynamic feed screen: each method builds a subscriber whose callbacks turn one API
 * response into calls on the shared view, adds it to the inherited linkedList, then runs the
 * request on an RxJava io thread and delivers results on the Android main thread. refreshList
 * fetches the first page together with topics and follow status. loadMoreList appends further
 * pages, topicList reloads topics alone, and attenTopic and praise send single actions. Which page
 * or item is meant is carried entirely in the caller's parameter map.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import android.util.Log;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicPageBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DynamicPresenter extends BasePresenter<DynamicContract.DynamicView>
        implements DynamicContract.DynamicPresenter {

    public DynamicPresenter(DynamicContract.DynamicView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> pram) {
        // One response feeds three parts of the view: the feed list, the topic strip and the
        // follow status. Each branch below reports every part, even when one of them is empty.
        ModelSubscriber<DynamicPageBean> subscriber = new ModelSubscriber<DynamicPageBean>() {

            @Override
            public void onSuccess(DynamicPageBean result) {
                // A null or empty data list is reported as no data, so refreshSuccess never
                // receives an empty list.
                if (null != result.getData() && result.getData().size() > 0) {
                    mView.refreshSuccess(result.getData());
                } else mView.refreshNoData();
                // Missing or empty topics are reported with an empty message, the same signal
                // topicList uses for no data.
                if (null != result.getSns_topic() && result.getSns_topic().size() > 0) {
                    mView.topicSuccess(result.getSns_topic());
                } else mView.topicFail("");

                // Runs on every success, whatever the list and topic checks found.
                mView.getAttenStatus(result.getIs_follow_topic());
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server error codes are wrapped into an ApiException carrying msg and code, so
                // the view handles them and network failures through one refreshFail path.
                // topicFail is also called so the topic section stops waiting too.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
                mView.topicFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
                mView.topicFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API()
                .dynamicTopicList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> pram) {
        // Unlike refreshList, the paging subscriber itself routes an empty page to onNoData, which
        // the view treats as the end of the feed.
        ArrayPageSubscriber<DynamicListBean> subscriber = new ArrayPageSubscriber<DynamicListBean>() {
            @Override
            public void onSuccess(List<DynamicListBean> list) {
                mView.loadMoreSuccess(list);
            }

            @Override
            public void onNoData() {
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
                .getCommonDynamicList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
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

    @Override
    public void attenTopic(Map<String, String> pram) {
        // Success both updates the view's follow state and shows the server's message. Failures
        // only show a message and leave follow state unchanged.
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                mView.attenSuccess();
                mView.msgToast(result);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .attenTopic(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void praise(Map<String, String> pram) {
        ModelSubscriber<PraiseNum> subscriber = new ModelSubscriber<PraiseNum>() {
            @Override
            public void onSuccess(PraiseNum result) {
                Log.e("点赞", "onSuccess: " + result);
                // Precondition: pram must hold a "position" entry with a decimal integer, parsed
                // here to tell the view which item's count changed. A missing or non-numeric value
                // throws NumberFormatException inside this callback.
                mView.onPraiseSuccess(Integer.parseInt(pram.get("position")), result.getPraise_num());
            }

            // Empty override, so this subscriber does nothing in its completion hook.
            @Override
            public void onAfter() {
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Code errors both toast and report failure; HTTP errors below only report
                // failure, without a toast.
                mView.msgToast(msg);

                mView.onPraiseFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onPraiseFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .praise(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
