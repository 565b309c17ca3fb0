/*
 * Loads pages of host operation log entries for a list screen, implementing IListBasePresenter's
 * refresh and load-more pair. Both methods call the same getHostOperList endpoint with
 * caller-built params, so page selection lives entirely in those params. They differ only in which
 * view callbacks they feed, and in that refresh shows and hides loading while load-more does not.
 * Server error codes are wrapped in an ApiException, so the view handles one failure type for both
 * code errors and HTTP errors.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;
import com.callenix.peiwan.mvp.chatroom.contract.HostOperLogContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 类描述：主播操作日志
 */

public class HostOperLogPresenter extends BasePresenter<HostOperLogContract.View> implements IListBasePresenter {

    /**
     * Typed with HostOperLogContract.View, so mView exposes both the refresh and the load-more
     * callbacks used below.
     */
    public HostOperLogPresenter(HostOperLogContract.View mView) {
        super(mView);
    }
    @Override
    public void refreshList(Map<String, String> params) {
        // Only refresh shows the loading state; it is hidden again in onAfter.
        mView.showLoading();
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<HostOperLogBean>() {
            @Override
            public void onSuccess(List<HostOperLogBean> beans) {
                mView.refreshSuccess(beans);
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Wraps the code error into an ApiException built from a Throwable carrying the
                // message plus the code, for example "no permission" with 5, matching what
                // onHttpError passes.
                mView.refreshFail(new ApiException(new Throwable(errorMsg),errorCode));
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception);
            }
        };

        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getHostOperList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        // No loading call here; the view learns the outcome only from loadMoreSuccess, loadMoreEnd
        // or loadMoreFail.
        ArrayPageSubscriber subscriber = new ArrayPageSubscriber<HostOperLogBean>() {
            @Override
            public void onSuccess(List<HostOperLogBean> beans) {
                mView.loadMoreSuccess(beans);
            }

            @Override
            public void onNoData() {
                // An empty result while loading more is reported as the end of the list rather
                // than as a failure.
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.loadMoreFail(new ApiException(new Throwable(errorMsg), errorCode));
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.loadMoreFail(exception);
            }
        };

        linkedList.add(subscriber);
        // Same endpoint as refreshList; the caller's params must already point at the next page.
        RetrofitEngine.getInstence().API().getHostOperList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
