/*
 * Sends the friend list and user search requests on an IO thread and hands the results back to the
 * view on the main thread. Each request builds a subscriber whose callbacks map success, empty
 * data, server error codes and HTTP errors onto view calls. Every subscriber is added to the base
 * class's linkedList before it subscribes.
 */
package com.callenix.peiwan.mvp.clothing.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.clothing.bean.FriendsBean;
import com.callenix.peiwan.mvp.clothing.contract.ChooseFriendsContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ChooseFriendsPresenter extends BasePresenter<ChooseFriendsContract.ChooseFriendsView> implements ChooseFriendsContract.ChooseFriendsPresenter {


    public ChooseFriendsPresenter(ChooseFriendsContract.ChooseFriendsView view) {
        super(view);
    }


    @Override
    public void getDataBy(Map<String, String> map) {
        // The loading indicator shown here is hidden in onAfter, so the view should expect
        // hideLoading after each list request, whatever the outcome.
        mView.showLoading();
        ArraySubscriber<FriendsBean> subscriber = new ArraySubscriber<FriendsBean>() {
            @Override
            public void onSuccess(List<FriendsBean> data) {
                mView.onGetDataSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.onGetNoData();
            }

            // Server error codes and HTTP failures only show a toast; onGetDataFail is not called,
            // so the view keeps its current list.
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        // Registered in the list shared with BasePresenter before subscribing, so the base class
        // holds every active request of this presenter.
        linkedList.add(subscriber);
        // The subscribeOn and observeOn pair runs the call off the main thread and delivers every
        // callback on the main thread, where the view can be touched.
        RetrofitEngine.getInstence().API().ChooseFriendsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void userSearch(Map<String, String> stringStringMap) {
        // No loading indicator is shown for a search, which is why onAfter has nothing to hide.
        ModelSubscriber<FriendsBean> subscriber = new ModelSubscriber<FriendsBean>() {
            @Override
            public void onSuccess(FriendsBean friendsBean) {
                mView.userSearchSuccess(friendsBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getUser(stringStringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
