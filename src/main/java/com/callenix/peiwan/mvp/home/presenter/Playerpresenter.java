/*
 * Submits a flash order and reports the resulting InviteOrderBean. loadService sends the params to
 * submitFlashOrder through a ModelSubscriber registered in the inherited linkedList, with the
 * request on the io scheduler and callbacks on the Android main thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.contract.PlayerContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class Playerpresenter extends BasePresenter<PlayerContract.PlayerView> implements PlayerContract.PlayerPresenter {
    public Playerpresenter(PlayerContract.PlayerView mView) {
        super(mView);
    }

    /**
     * Each call sends one submitFlashOrder request, and repeated calls each send their own.
     */
    @Override
    public void loadService(Map<String, String> params) {
        ModelSubscriber<InviteOrderBean> subscriber = new ModelSubscriber<InviteOrderBean>() {
            @Override
            public void onSuccess(InviteOrderBean serviceBean) {
                mView.loadSuccess(serviceBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Server-code and HTTP failures are handled alike: the message is shown as a
                // toast, then loadFail is called with no arguments.
                mView.msgToast(msg);
                mView.loadFail();
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.loadFail();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .submitFlashOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
