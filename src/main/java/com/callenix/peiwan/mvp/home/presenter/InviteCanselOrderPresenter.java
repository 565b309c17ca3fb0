/*
 * Sends a cancel request built from the caller's map and reports back to the view: the server's
 * message on success, and on failure either the server's message for an error code or the
 * exception message for a transport error. The view callbacks run on the main thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.home.contract.InviteCanselOrderContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Cancels a flash invite order through cancelFlashOrder and hands the server's message to the view.
 */
public class InviteCanselOrderPresenter extends BasePresenter<InviteCanselOrderContract.InviteCanselOrderView>
        implements InviteCanselOrderContract.InviteCanselOrderPresenter {

    public InviteCanselOrderPresenter(InviteCanselOrderContract.InviteCanselOrderView mView) {
        super(mView);
    }

    @Override
    public void CanselOrder(Map<String, String> map) {
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.CanselOrderSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.CanselOrderFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.CanselOrderFail(e.getMessage());
            }
        };
        // Kept in the linkedList inherited from BasePresenter, together with the presenter's other
        // subscribers.
        linkedList.add(subscriber);
        // The call runs on an io thread and its results are observed on the main thread, where the
        // subscriber touches mView.
        RetrofitEngine.getInstence().API()
                .cancelFlashOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
