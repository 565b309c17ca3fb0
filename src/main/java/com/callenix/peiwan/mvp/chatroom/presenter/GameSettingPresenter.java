/*
 * Loads the game list into a paged view. refreshList and loadMoreList both call the gameList
 * endpoint with the caller's parameters and differ only in which view callbacks they drive. Each
 * subscriber is added to linkedList, runs on the io scheduler and reports on the main thread. Code
 * errors and transport errors both reach the view as an ApiException, alongside a toast.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.GameBean;
import com.callenix.peiwan.mvp.chatroom.contract.GameSettingContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class GameSettingPresenter extends BasePresenter<GameSettingContract.GameSettingView> implements GameSettingContract.GameSettingPresenter {

    public GameSettingPresenter(GameSettingContract.GameSettingView view) {
        super(view);
    }

    /**
     * Drives the first page: results go to refreshSuccess, and an empty list goes to refreshNoData
     * so the view can show an empty state.
     */
    @Override
    public void refreshList(Map<String, String> params) {
        ArraySubscriber<GameBean> subscriber = new ArraySubscriber<GameBean>() {
            @Override
            public void onSuccess(List<GameBean> result) {
                mView.refreshSuccess(result);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The server code and message are wrapped in an ApiException so refreshFail has a
                // single error type for both failure kinds. For example, msg "busy" with code 3
                // becomes an exception carrying "busy" and code 3.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
                mView.msgToast(e.getMessage());

            }
        };

        linkedList.add(subscriber);

        RetrofitEngine.getInstence()
                .API()
                .gameList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Drives later pages: an empty list calls loadMoreEnd, marking the last page, rather than the
     * no-data state used by refreshList.
     */
    @Override
    public void loadMoreList(Map<String, String> params) {

        ArraySubscriber<GameBean> subscriber = new ArraySubscriber<GameBean>() {
            @Override
            public void onSuccess(List<GameBean> result) {
                mView.loadMoreSuccess(result);
            }

            @Override
            public void onNoData() {
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Wrapped the same way as in refreshList, so loadMoreFail receives one exception
                // type for both failure kinds.
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
                mView.msgToast(e.getMessage());
            }
        };

        linkedList.add(subscriber);

        RetrofitEngine.getInstence()
                .API()
                .gameList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
