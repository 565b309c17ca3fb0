/*
 * Drives the seek-playmate screen with two requests. getRobList pages through RobBean entries with
 * an ArrayPageSubscriber, and getRobDetails loads one InviteOrderBean with a ModelSubscriber. Both
 * subscribers go into the inherited linkedList before the request starts, run the request on the
 * io scheduler and call the view back on the Android main thread.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.mvp.home.contract.SeekPlaymateContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SeekPlaymatePresenter extends BasePresenter<SeekPlaymateContract.SeekPlaymateView> implements SeekPlaymateContract.SeekPlaymatePresenter {

    public SeekPlaymatePresenter(SeekPlaymateContract.SeekPlaymateView mView) {
        super(mView);
    }

    @Override
    public void getRobList(Map<String, String> params) {
        ArrayPageSubscriber<RobBean> subscriber = new ArrayPageSubscriber<RobBean>() {
            @Override
            public void onSuccess(List<RobBean> data) {
                // The view gets three distinct outcomes: a list here, getSeekPlaymateNodata from
                // onNoData, or getSeekPlaymateError with a message.
                mView.getSeekPlaymateSuccess(data);
            }

            @Override
            public void onNoData() {
                mView.getSeekPlaymateNodata();
            }

            @Override
            public void onCodeError(int code, String msg) {
                // List errors are shown through ToastUtils directly, not through the view's
                // msgToast, and are then passed on to the view as the error text.
                ToastUtils.show(msg);
                mView.getSeekPlaymateError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.show(e.getMessage());
                mView.getSeekPlaymateError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getRobList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getRobDetails(Map<String, String> params) {
        ModelSubscriber<InviteOrderBean> subscriber = new ModelSubscriber<InviteOrderBean>() {
            @Override
            public void onSuccess(InviteOrderBean serviceBean) {
                mView.getSeekPlaymateDetailsSuccess(serviceBean);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // A server-code failure both shows a toast and calls getSeekPlaymateDetailsError
                // with the message.
                mView.msgToast(msg);
                mView.getSeekPlaymateDetailsError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // An HTTP failure only shows a toast, and the view gets no details-error call for
                // it.
                mView.msgToast(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .getRobMode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
