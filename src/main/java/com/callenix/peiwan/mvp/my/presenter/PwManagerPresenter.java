/*
 * Fetches order counts for its view: getPwManagerInfo subscribes a ModelSubscriber to the
 * orderCount request, which runs on the IO scheduler and delivers the OrderCountBean on the main
 * thread. Server error codes and HTTP failures both arrive at the single PwManagerError callback.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.OrderCountBean;
import com.callenix.peiwan.mvp.my.contract.PwManagerContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 功能：陪玩管理
 */

public class PwManagerPresenter extends BasePresenter<PwManagerContract.PwManagerView> implements PwManagerContract.PwManagerPresenter {

    public PwManagerPresenter(PwManagerContract.PwManagerView view) {
        super(view);
    }

    @Override
    public void getPwManagerInfo(Map<String, String> map) {
        ModelSubscriber<OrderCountBean> subscriber = new ModelSubscriber<OrderCountBean>() {
            @Override
            public void onSuccess(OrderCountBean data) {
                mView.PwManagerSuccess(data);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.PwManagerError(msg);
            }

            // The exception detail is dropped, and the view gets the fixed text 网络异常 (network
            // error), so only the message tells it apart from a server error.
            @Override
            public void onHttpError(ApiException exception) {
                mView.PwManagerError("网络异常");
            }
        };
        RetrofitEngine.getInstence().API()
                .orderCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
