/*
 * Pages through reward entries. refreshList and loadMoreList call the same rewardList endpoint, so
 * the page fetched depends only on what the caller puts in pram. The two methods differ only in
 * which view callbacks receive the outcome: first-page ones or append ones. Each subscriber is
 * added to linkedList, and its callbacks run on the main thread.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicRewardBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicRewardContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DynamicRewardPresenter extends BasePresenter<DynamicRewardContract.DynamicRewardView>
        implements DynamicRewardContract.DynamicRewardPresenter {

    public DynamicRewardPresenter(DynamicRewardContract.DynamicRewardView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> pram) {
        // On refresh, an empty page means there is nothing at all, so the view shows its no-data
        // state.
        ArrayPageSubscriber<DynamicRewardBean> subscriber = new ArrayPageSubscriber<DynamicRewardBean>() {
            @Override
            public void onSuccess(List<DynamicRewardBean> list) {
                mView.refreshSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server error codes become an ApiException with msg and code, so they share the
                // refreshFail path with network errors.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API()
                .rewardList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> pram) {
        // On load-more, an empty page instead marks the end of paging, through loadMoreEnd.
        ArrayPageSubscriber<DynamicRewardBean> subscriber = new ArrayPageSubscriber<DynamicRewardBean>() {
            @Override
            public void onSuccess(List<DynamicRewardBean> list) {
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

        // Same endpoint as refreshList; unless the caller's pram differs, for example in its page
        // value, this repeats the refresh request.
        RetrofitEngine.getInstence().API()
                .rewardList(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
