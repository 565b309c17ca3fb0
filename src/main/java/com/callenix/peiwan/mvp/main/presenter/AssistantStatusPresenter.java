/*
 * Reads the assistant's status details and sends status changes. getInfo and changeStatus each
 * build a ModelSubscriber and pass the map to the API. The request runs on the io scheduler and
 * the result arrives on the Android main thread, where it is routed to the view's success or error
 * callbacks. Only changeStatus adds its subscriber to linkedList and shows toasts through
 * msgToast.
 */
package com.callenix.peiwan.mvp.main.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.main.bean.AssistantStatusBean;
import com.callenix.peiwan.mvp.main.contract.AssistantStatusContract;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AssistantStatusPresenter extends BasePresenter<AssistantStatusContract.AssistantStatusView> implements AssistantStatusContract.AssistantStatusPresenter {

    public AssistantStatusPresenter(AssistantStatusContract.AssistantStatusView mView) {
        super(mView);
    }

    @Override
    public void getInfo(final Map<String, String> map) {
        ModelSubscriber<AssistantStatusBean> subscriber = new ModelSubscriber<AssistantStatusBean>() {

            @Override
            public void onSuccess(AssistantStatusBean model) {
                mView.onGetInfoSuccess(model);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.onGetInfoerror(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.onGetInfoerror("网络异常");
            }
        };

        RetrofitEngine.getInstence().API().getAssistantInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void changeStatus(Map<String, String> map) {
        ModelSubscriber<LoginStatusBean> subscriber = new ModelSubscriber<LoginStatusBean>() {

            @Override
            public void onSuccess(LoginStatusBean model) {
                mView.statusSuccess(model);
                mView.msgToast("修改成功");
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.statusFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.statusFail("网络异常");
            }
        };
        // Registered in linkedList before subscribing; getInfo's subscriber is not added.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().changeStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
