/*
 * Loads the full service listing for a view. loadAllService builds a ModelSubscriber that sends
 * the parsed ServiceBean to loadSuccess and turns any server-code or HTTP failure into a toast
 * followed by loadFail. It adds that subscriber to the inherited linkedList and then fires the
 * getService request.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.home.contract.AllServiceContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AllServicePresenter extends BasePresenter<AllServiceContract.AllServiceView> implements AllServiceContract.AllServicePresenter {
    public AllServicePresenter(AllServiceContract.AllServiceView mView) {
        super(mView);
    }

    @Override
    public void loadAllService(Map<String, String> params) {
        ModelSubscriber<ServiceBean> subscriber = new ModelSubscriber<ServiceBean>() {
            @Override
            public void onSuccess(ServiceBean serviceBean) {
                mView.loadSuccess(serviceBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.loadFail();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.loadFail();
            }
        };
        // The subscriber is registered before subscribe, so it is already in the list when the
        // request starts.
        linkedList.add(subscriber);
        // The request runs on the RxJava io scheduler and results are delivered on the Android
        // main thread, so the view callbacks run on the UI thread.
        RetrofitEngine.getInstence().API()
                .getService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
