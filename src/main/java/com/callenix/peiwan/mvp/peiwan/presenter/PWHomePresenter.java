/*
 * Loads a person's home page and carries out block, follow and unfollow actions from it.
 * loadContent fetches a PWHomeInfoBean, and each action posts the caller's map to its own
 * endpoint. Every request follows one pattern: an anonymous subscriber is added to the inherited
 * linkedList, and the call runs on the io scheduler with callbacks on the main thread. Load
 * failures are split: a server code error both toasts and calls loadFail with the message, while
 * an HTTP error goes to loadError with the exception and no toast. The three actions wrap their
 * call in showLoading/hideLoading and only toast on failure.
 */
package com.callenix.peiwan.mvp.peiwan.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWHomeContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PWHomePresenter extends BasePresenter<PWHomeContract.PWHomeView> implements PWHomeContract.PWHomePresenter {

    public PWHomePresenter(PWHomeContract.PWHomeView view) {
        super(view);
    }

    @Override
    public void loadContent(Map<String, String> map) {
        // No loading indicator is shown for the page load, unlike the actions below.
        ModelSubscriber<PWHomeInfoBean> subscriber = new ModelSubscriber<PWHomeInfoBean>() {
            @Override
            public void onSuccess(PWHomeInfoBean data) {
                mView.loadSuccess(data);

            }

            @Override
            public void onCodeError(int code, String msg) {
                // The view gets the server message twice: once as a toast and once through
                // loadFail, which can switch the page to a failed state.
                mView.msgToast(msg);
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // HTTP failures pass the whole ApiException and raise no toast here.
                mView.loadError(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getPWHomeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void addBlock(Map<String, String> map) {
        // Shown before the request starts and hidden only in onAfter.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // blockSuccess runs before the server's message is toasted; on either error path
                // the view is told nothing beyond the toast.
                mView.blockSuccess();
                mView.msgToast(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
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
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .addBlock(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void addFollow(Map<String, String> map) {
        // Same bracket pattern as addBlock: showLoading here, hideLoading in onAfter.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // Only this branch flips the view to the followed state; on failure it stays as it
                // was.
                mView.addFollowSuccess();
                mView.msgToast(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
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
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .addFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void cancelFollow(Map<String, String> map) {
        // Mirrors addFollow, calling the cancelFollow endpoint and reporting to
        // cancelFollowSuccess.
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // The view switches to the unfollowed state before the server message is shown.
                mView.cancelFollowSuccess();
                mView.msgToast(msg);

            }

            @Override
            public void onCodeError(int code, String msg) {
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
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .cancelFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
