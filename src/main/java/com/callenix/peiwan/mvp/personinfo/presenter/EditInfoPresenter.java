/*
 * Implements EditInfoContract's single request. perfecInfo shows loading and posts the field map
 * to editUserInfo on the io scheduler. On the main thread, the subscriber forwards the server
 * message to perfecSuccess, toasts code or HTTP errors, and hides loading in onAfter. The
 * subscriber is stored in the inherited linkedList before subscribing.
 */
package com.callenix.peiwan.mvp.personinfo.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.personinfo.contract.EditInfoContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * @describe MVP的逻辑k中心，模块和模块间的联系
 */

public class EditInfoPresenter extends BasePresenter<EditInfoContract.EditInfoView> implements EditInfoContract.EditInfoPresenter {

    public EditInfoPresenter(EditInfoContract.EditInfoView editInfoView) {
        super(editInfoView);
    }


    @Override
    public void perfecInfo(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.perfecSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Both error paths only toast a message, so perfecSuccess is never called when the
                // save fails and the view learns of the failure only through the toast.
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
        // Added before subscribe, as in the other presenters, so the base class holds this
        // request's subscriber.
        linkedList.add(msgSubscriber);
        RetrofitEngine.getInstence().API()
                .editUserInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(msgSubscriber);
    }
}
