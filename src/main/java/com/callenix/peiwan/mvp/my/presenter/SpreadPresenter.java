/*
 * Requests promotion-link data for the view. getSpread sends the map to the promote_link API on an
 * IO thread and delivers results on the Android main thread. A SpreadBean goes to SpreadSuccess. A
 * server error code and an HTTP failure are both reduced to a message for SpreadError.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.SpreadBean;
import com.callenix.peiwan.mvp.my.contract.SpreadContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SpreadPresenter  extends BasePresenter<SpreadContract.SpreadView> implements SpreadContract.SpreadPresenter {

    public SpreadPresenter(SpreadContract.SpreadView view) {
        super(view);
    }

    @Override
    public void getSpread(Map<String,String> map) {
        ModelSubscriber<SpreadBean> subscriber = new ModelSubscriber<SpreadBean>() {


            @Override
            public void onSuccess(SpreadBean t) {
                mView.SpreadSuccess(t);
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.SpreadError(message);
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.SpreadError(apiException.getMessage());
            }
        };
        // Adds the subscriber to the base presenter's linkedList before subscribing.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .promote_link(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
