/*
 * Loads a skill list in a single request through the userService endpoint. refreshList maps a
 * non-empty list to refreshSuccess, an empty one to refreshNoData, and both kinds of failure to
 * refreshFail. loadMoreList has an empty body, so the whole list comes from the refresh call.
 */
package com.callenix.peiwan.mvp.dynamic.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.dynamic.bean.SkillBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicSkillContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class DynamicSkillPresenter extends BasePresenter<DynamicSkillContract.DynamicSkillView>
        implements DynamicSkillContract.DynamicSkillPresenter {

    public DynamicSkillPresenter(DynamicSkillContract.DynamicSkillView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> pram) {
        // Uses the plain array subscriber rather than the paging one, so the view only ever
        // receives refresh callbacks.
        ArraySubscriber<SkillBean> subscriber = new ArraySubscriber<SkillBean>() {
            @Override
            public void onSuccess(List<SkillBean> list) {
                mView.refreshSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // Wrapping code and message into an ApiException lets the view treat server
                // rejections and transport errors alike.
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                    mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API()
                .userService(pram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calling this sends no request and notifies no view method.
     */
    @Override
    public void loadMoreList(Map<String, String> pram) {

    }
}
