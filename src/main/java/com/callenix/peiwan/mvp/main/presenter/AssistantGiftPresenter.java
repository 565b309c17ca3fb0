/*
 * Loads the assistant's gift list one page at a time and hands each page to the view.
 * getAssistantGiftList builds the request parameters and picks refreshList for page 1 or
 * loadMoreList for any other page. Both methods send the same request through the shared
 * apiService and apply SchedulerTransformer. They register the observer in the presenter's
 * linkedList through apply, then subscribe a ListRefreshSubscriber. That subscriber's isRefresh
 * flag decides whether success, empty and error results reach the view's refresh callbacks or its
 * load-more callbacks.
 */
package com.callenix.peiwan.mvp.main.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.main.contract.AssistantGifContract;
import com.callenix.peiwan.net.ApiService;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AssistantGiftPresenter extends BasePresenter<AssistantGifContract.AssistantGiftView> implements AssistantGifContract.AssistantGiftPresenter {

    /**
     * Static, so it is fetched once when the class loads and every instance shares the same API
     * object.
     */
    public static ApiService apiService = RetrofitEngine.getInstence().API();

    public AssistantGiftPresenter(AssistantGifContract.AssistantGiftView mView) {
        super(mView);
    }

    public void getAssistantGiftList(int page) {
        // Only page 1 counts as a refresh: page 1 goes to refreshList, while page 3 (or 0 or a
        // negative number) goes to loadMoreList.
        boolean isRefresh = page == 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("page", String.valueOf(page));

        if (isRefresh) {
            refreshList(params);
        } else {
            loadMoreList(params);
        }
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // mView is cast to the raw IListBaseView, so the view passed to the constructor must also
        // implement that interface or this cast throws ClassCastException.
        apiService.getAssistantGiftList(params).compose(new SchedulerTransformer<>())
                .subscribe(apply(linkedList, new ListRefreshSubscriber<>((IListBaseView) mView, true)));
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        apiService.getAssistantGiftList(params).compose(new SchedulerTransformer<>())
                .subscribe(apply(linkedList, new ListRefreshSubscriber<>((IListBaseView) mView, false)));
    }

    /**
     * One subscriber class serves both refresh and load-more requests; isRefresh is fixed at
     * construction and chooses the view callback for every outcome.
     */
    public static class ListRefreshSubscriber<T> extends ArrayPageSubscriber<T> {
        private IListBaseView<T> mView;
        private boolean isRefresh;

        public ListRefreshSubscriber(IListBaseView<T> mView, boolean isRefresh) {
            this.mView = mView;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(List<T> list) {
            if (isRefresh) {
                mView.refreshSuccess(list);
            } else {
                mView.loadMoreSuccess(list);
            }
        }

        @Override
        public void onNoData() {
            if (isRefresh) {
                mView.refreshNoData();
            } else {
                mView.loadMoreEnd();
            }
        }

        @Override
        public void onCodeError(int code, String msg) {
            // The server's code and message are wrapped in an ApiException, so the view gets the
            // same error type for server codes as for HTTP failures.
            ApiException e = new ApiException(new Throwable(msg), code);
            if (isRefresh) {
                mView.refreshFail(e);
            } else {
                mView.loadMoreFail(e);
            }
            ToastUtils.show(msg);
        }

        @Override
        public void onHttpError(ApiException e) {
            if (isRefresh) {
                mView.refreshFail(e);
            } else {
                mView.loadMoreFail(e);
            }
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * Adds the observer to the given list and returns that same object typed as T, so the call can
     * be written inline inside subscribe(...).
     */
    public static <T extends DisposableObserver> T apply(LinkedList<DisposableObserver> list, T observer) {
        list.add(observer);
        return observer;
    }

}
