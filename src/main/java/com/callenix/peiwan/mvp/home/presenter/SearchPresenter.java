/*
 * Runs a user search for the view, with getInfoList for a new query and loadList for its next
 * pages. Both send the same searchList request with the caller's map; only the view callbacks
 * differ, so page and query handling stay with the caller. Each subscriber is added to the
 * inherited linkedList, the request runs on an io thread and the callbacks come on the main
 * thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.home.contract.SearchContract;
import com.callenix.peiwan.mvp.main.bean.SearchBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Searches users by id or nickname through searchList; the first page and later pages report to separate view callbacks.
 */
public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter {

    public SearchPresenter(SearchContract.SearchView mView) {
        super(mView);
    }

    @Override
    public void getInfoList(Map<String, String> map) {
        ArrayPageSubscriber<SearchBean> subscriber = new ArrayPageSubscriber<SearchBean>() {
            @Override
            public void onSuccess(List<SearchBean> data) {
                mView.getInfoSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.getInfoNoData();
            }

            // A server error code is turned into an ApiException carrying msg and code, so
            // getInfoFail gets the same type as a network failure; the toast is shown first.
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.getInfoFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                // Network failures are toasted with the exception's message and passed on
                // unchanged.
                mView.msgToast(e.getMessage());
                mView.getInfoFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .searchList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadList(Map<String, String> map) {
        ArrayPageSubscriber<SearchBean> subscriber = new ArrayPageSubscriber<SearchBean>() {
            @Override
            public void onSuccess(List<SearchBean> data) {
                mView.loadSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.loadNoData();
            }

            // Handled the same way as for the first page, but reported through loadFail, so the
            // view can tell a failed next page from a failed search.
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.loadFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.loadFail(e);
            }
        };
        linkedList.add(subscriber);
        // This is the same searchList call as in getInfoList; the page to fetch comes only from
        // the map.
        RetrofitEngine.getInstence().API()
                .searchList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
