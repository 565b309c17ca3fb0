/*
 * Fetches who viewed the user through the getWhoWatchme API, with results delivered on the main
 * thread. Both methods send the same request but report to different view contracts. getwhoWatchMe
 * uses WhoWatchMeView callbacks and a loading indicator. getAssistantSeeList drives list-refresh
 * callbacks through IListBaseView. Each subscriber is added to linkedList before it subscribes.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;
import com.callenix.peiwan.mvp.my.contract.WhoWatchMeContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class WhoWatchMePresenter extends BasePresenter<WhoWatchMeContract.WhoWatchMeView> implements WhoWatchMeContract.WhoWatchMePresenter {

    public WhoWatchMePresenter(WhoWatchMeContract.WhoWatchMeView view) {
        super(view);
    }

    @Override
    public void getwhoWatchMe(Map<String, String> map) {
        // Shown here and hidden in onAfter rather than in each outcome callback.
        mView.showLoading();
        ArraySubscriber<WhowatchMeBean> arraySubscriber = new ArraySubscriber<WhowatchMeBean>() {
            @Override
            public void onSuccess(List<WhowatchMeBean> t) {
                mView.whoWatchMeSuccess(t);
            }

            // An empty result goes to this callback instead of to onSuccess.
            @Override
            public void onNoData() {
                mView.whoWarchMeNoData();
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.msgToast(message);
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.msgToast(apiException.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(arraySubscriber);
        RetrofitEngine.getInstence().API()
                .getWhoWatchme(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arraySubscriber);
    }

    /**
     * Sends the same request as getwhoWatchMe but shows no loading indicator.
     */
    public void getAssistantSeeList(Map<String, String> map) {
        // The view must also implement IListBaseView, or this cast throws ClassCastException
        // before any request is made.
        IListBaseView listView= (IListBaseView) mView;
        ArraySubscriber<WhowatchMeBean> arraySubscriber = new ArraySubscriber<WhowatchMeBean>() {
            @Override
            public void onSuccess(List<WhowatchMeBean> t) {
                listView.refreshSuccess(t);
            }

            @Override
            public void onNoData() {
                listView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String message) {
                mView.msgToast(message);
                // Wraps the code and message in an ApiException so refreshFail gets the same type
                // for both kinds of failure, alongside the toast.
                listView.refreshFail(new ApiException(new Throwable(message),code));
            }

            @Override
            public void onHttpError(ApiException apiException) {
                mView.msgToast(apiException.getMessage());
                listView.refreshFail(apiException);
            }
        };
        linkedList.add(arraySubscriber);
        RetrofitEngine.getInstence().API()
                .getWhoWatchme(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arraySubscriber);
    }
}
