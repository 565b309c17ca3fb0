/*
 * Loads the services offered for a lightning invite. loadAllService wraps the InviteServiceBean
 * result in a ModelSubscriber that hands it to loadSuccess, or on a server-code or HTTP failure
 * shows the message as a toast and then calls loadFail. The subscriber is put in the inherited
 * linkedList, and the getInviteService request runs on the io scheduler with callbacks on the
 * Android main thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.home.bean.InviteServiceBean;
import com.callenix.peiwan.mvp.home.contract.LightningInviteContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LightningInvitePresenter extends BasePresenter<LightningInviteContract.LightningInviteView> implements LightningInviteContract.LightningInvitePresenter {
    public LightningInvitePresenter(LightningInviteContract.LightningInviteView mView) {
        super(mView);
    }

    @Override
    public void loadAllService(Map<String, String> params) {
        ModelSubscriber<InviteServiceBean> subscriber = new ModelSubscriber<InviteServiceBean>() {
            @Override
            public void onSuccess(InviteServiceBean serviceBean) {
                mView.loadSuccess(serviceBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Handled the same way as onHttpError below; the message comes from the server
                // here and from the exception there.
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
                .getInviteService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
