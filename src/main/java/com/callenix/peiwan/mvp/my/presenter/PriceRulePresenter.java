/*
 * Loads the pricing-rule list for its view: getPriceRuleInfo subscribes an ArraySubscriber to the
 * getPriceLists request, which runs on the IO scheduler and reports on the main thread. There are
 * three view outcomes: a list, a no-data signal or a server error message. HTTP failures become a
 * toast instead.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.PriceRuleBean;
import com.callenix.peiwan.mvp.my.contract.PriceRuleContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 功能：计价规则
 */

public class PriceRulePresenter extends BasePresenter<PriceRuleContract.PriceRuleView>
        implements PriceRuleContract.ZWExtensionPresenter {

    public PriceRulePresenter(PriceRuleContract.PriceRuleView view) {
        super(view);
    }

    /**
     * The map is forwarded unchanged as the request parameters; nothing is checked here.
     */
    @Override
    public void getPriceRuleInfo(Map<String, String> map) {
        ArraySubscriber<PriceRuleBean> subscriber = new ArraySubscriber<PriceRuleBean>() {
            @Override
            public void onSuccess(List<PriceRuleBean> data) {
                mView.getPriceRuleInfoSuccess(data);
            }

            // This is kept apart from onSuccess so the view can show an empty state instead of
            // receiving a list; ArraySubscriber decides which responses count as no data.
            @Override
            public void onNoData() {
                mView.getPriceRuleInfoNoData();
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getPriceRuleInfoError(msg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        // The subscriber goes into the inherited linkedList before the request is subscribed.
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getPriceLists(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
