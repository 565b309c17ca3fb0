/*
 * Issues the service-management requests for its view: a list refresh, a status change, a delete,
 * a price-list load, a price edit and two order-push settings. Each method builds a subscriber
 * whose outcome callbacks map onto one pair of view methods. It adds the subscriber to the
 * inherited linkedList and subscribes it to one RetrofitEngine call that runs on the IO scheduler,
 * with results on the main thread. HTTP failures never expose the exception. Each one passes the
 * fixed text 网络异常 (network error) to the same fail callback used for server error codes, so each
 * operation reports every failure through one method.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;
import com.callenix.peiwan.mvp.my.contract.ServiceManageContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 功能：服务管理
 */

public class ServiceManagePresenter extends BasePresenter<ServiceManageContract.ServiceManageView>
        implements ServiceManageContract.ServiceManagePresenter, IBasePresenter {

    public ServiceManagePresenter(ServiceManageContract.ServiceManageView view) {
        super(view);
    }

    /**
     * There are three outcomes: a list through refreshSuccess, an empty result through onNoData
     * and refreshNoData, or a failure message through refreshFail.
     */
    @Override
    public void refreshList(Map<String, String> params) {
        ArraySubscriber<ServiceManageBean> subscriber = new ArraySubscriber<ServiceManageBean>() {
            @Override
            public void onSuccess(List<ServiceManageBean> data) {
                mView.refreshSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.refreshFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail("网络异常");
            }
        };
        // As in every method of this class, the subscriber is added before subscribing.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getMyService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void change(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String json) {
                mView.changeSuccess(json);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.changeFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.changeFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        // The params go to updateStatus exactly as given, so the target service and its new status
        // come entirely from the caller's map.
        RetrofitEngine.getInstence().API()
                .updateStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * This reports through changeSuccess and changeFail, the same callbacks as change, so the view
     * can't tell a deletion result from a status change by the callback alone.
     */
    @Override
    public void delete(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String json) {
                mView.changeSuccess(json);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.changeFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.changeFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .delService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The user's prices come back as a single UserPriceBean model rather than a list, and go to
     * updataPriceListSuccess.
     */
    @Override
    public void userPriceLists(Map<String, String> params) {
        ModelSubscriber<UserPriceBean> subscriber = new ModelSubscriber<UserPriceBean>() {
            @Override
            public void onSuccess(UserPriceBean data) {
                mView.updataPriceListSuccess(data);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.updataPriceListFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.updataPriceListFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .userPriceLists(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The edit goes through priceEdit, and on success the raw response string is handed to
     * editSuccess.
     */
    @Override
    public void edit(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String json) {
                mView.editSuccess(json);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.editFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.editFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .priceEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The push setting is sent through setSendOrder, and its results go to pushSuccess or
     * pushFail.
     */
    @Override
    public void push(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String json) {
                mView.pushSuccess(json);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.pushFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.pushFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .setSendOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * This mirrors push but calls setFlashOrder and reports through the separate InvitePushSuccess
     * and InvitePushFail callbacks.
     */
    @Override
    public void InvitePush(Map<String, String> params) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String json) {
                mView.InvitePushSuccess(json);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.InvitePushFail(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.InvitePushFail("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .setFlashOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
