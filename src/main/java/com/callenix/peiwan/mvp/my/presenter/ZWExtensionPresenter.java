/*
 * Reads and sets an extension status for the view. getStatus calls getExtension and passes the
 * parsed ZWExtensionBean to getStatusSuccess. setExtension calls the endpoint of the same name and
 * passes the returned message string to setStatusSuccess. In both, a server error code goes to the
 * method's own error callback, and an HTTP failure only produces a toast. Requests run on an IO
 * thread, and results arrive on the main thread.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.clothing.bean.ZWExtensionBean;
import com.callenix.peiwan.mvp.my.contract.ZWExtensionContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ZWExtensionPresenter extends BasePresenter<ZWExtensionContract.ZWExtensionView>
        implements ZWExtensionContract.ZWExtensionPresenter {

    public ZWExtensionPresenter(ZWExtensionContract.ZWExtensionView view) {
        super(view);
    }


    @Override
    public void getStatus(Map<String, String> map) {
        // Declared with the raw ModelSubscriber type, though the anonymous class is typed to
        // ZWExtensionBean.
        ModelSubscriber subscriber = new ModelSubscriber<ZWExtensionBean>() {
            @Override
            public void onSuccess(ZWExtensionBean t) {
                mView.getStatusSuccess(t);
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.getStatusError(message);
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.msgToast(apiException.getMessage());
            }

            // Adds nothing beyond the base behaviour, so getStatus never touches the loading
            // indicator.
            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getExtension(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void setExtension(Map<String, String> map) {
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.setStatusSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.setStatusError(message);
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.msgToast(apiException.getMessage());
            }

            // hideLoading runs from onAfter, so it does not depend on which outcome callback
            // fired. This method never shows loading itself.
            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(msgSubscriber);
        RetrofitEngine.getInstence().API()
                .setExtension(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgSubscriber);
    }
}
