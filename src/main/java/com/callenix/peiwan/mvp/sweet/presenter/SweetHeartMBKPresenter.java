/*
 * Loads three item lists (props, gifts and VIP items) and a MyInfoBean, and runs the exchange,
 * VIP-code check and VIP-code use actions, reporting each outcome to the view. Every request
 * builds a subscriber whose callbacks map success, empty, server-code error and HTTP error to view
 * methods. The list and info loads go through RetrofitEngine, work on the io scheduler, deliver on
 * the Android main thread and add their subscriber to the base presenter's linkedList directly.
 * The three actions use AssistantGiftPresenter.apiService with SchedulerTransformer and hand
 * linkedList to AssistantGiftPresenter.apply. Each action calls showLoading before the request and
 * hideLoading in every callback.
 */
package com.callenix.peiwan.mvp.sweet.presenter;

import android.text.TextUtils;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.sweet.bean.MyInfoBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkGiftListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkPropListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkVipListBean;
import com.callenix.peiwan.mvp.sweet.contract.SweetHeartMBKContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SweetHeartMBKPresenter extends BasePresenter<SweetHeartMBKContract.SweetHeartMBKView> implements SweetHeartMBKContract.SweetHeartMBKPresenter {
    public SweetHeartMBKPresenter(SweetHeartMBKContract.SweetHeartMBKView view) {
        super(view);
    }

    @Override
    public void getDeckOut(Map<String, String> map) {
        // ArrayPageSubscriber adds onNoData beside onSuccess, so the view receives one of three
        // calls: success, no data or error. Both server-code and HTTP failures end in
        // getDeckOutError, and the numeric error code is dropped.
        ArrayPageSubscriber<SweetMbkPropListBean> subscriber = new ArrayPageSubscriber<SweetMbkPropListBean>() {
            @Override
            public void onSuccess(List<SweetMbkPropListBean> t) {
                mView.getDeckOutSuccess(t);
            }

            @Override
            public void onNoData() {
                mView.getDeckOutNoData();
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getDeckOutError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.getDeckOutError(e.getMessage());
            }
        };
        // The subscriber is added to linkedList before subscribing, so the base presenter can
        // reach it from the moment the request starts.
        linkedList.add(subscriber);
        // The caller builds the whole request map here, including any token. The action methods
        // below build their own map from LoginUtils.getToken() instead.
        RetrofitEngine.getInstence().API().getProp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getGift(Map<String, String> map) {
        // Uses the same callback mapping as getDeckOut, applied to gift items and the gift view
        // methods.
        ArrayPageSubscriber<SweetMbkGiftListBean> subscriber = new ArrayPageSubscriber<SweetMbkGiftListBean>() {
            @Override
            public void onSuccess(List<SweetMbkGiftListBean> t) {
                mView.getGiftSuccess(t);
            }

            @Override
            public void onNoData() {
                mView.getGiftNoData();
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getGiftError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.getGiftError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getVip(Map<String, String> map) {
        // Uses the same callback mapping as getDeckOut, applied to VIP items and the VIP view
        // methods.
        ArrayPageSubscriber<SweetMbkVipListBean> subscriber = new ArrayPageSubscriber<SweetMbkVipListBean>() {
            @Override
            public void onSuccess(List<SweetMbkVipListBean> t) {
                mView.getVipSuccess(t);
            }

            @Override
            public void onNoData() {
                mView.getVipNoData();
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getVipError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.getVipError(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getVip(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getMyInfo(Map<String, String> map) {
        // ModelSubscriber has no no-data callback, so getMyInfo reports only success or error.
        ModelSubscriber<MyInfoBean> subscriber = new ModelSubscriber<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean t) {
                mView.getMyInfoSuccess(t);
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                mView.getMyInfoError(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                // HTTP failures show a fixed message rather than the exception text, while
                // server-code errors pass the server's message through.
                mView.getMyInfoError("网络异常");
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getMyInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sweetExchange(String id,String giveToId) {
        // Each action builds its own request map with the current login token, so callers pass
        // only the item fields.
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("id",id);
        // giveToId is sent only when it is non-null and non-empty. For example,
        // sweetExchange("12", null) sends just token and id=12, while a recipient id adds the
        // giveToId key.
        if(!TextUtils.isEmpty(giveToId)){
            map.put("giveToId",giveToId);
        }
        // showLoading is paired with a hideLoading in each of the three callbacks, so every
        // completed request closes the loading state, whether it succeeded or not.
        mView.showLoading();
        AssistantGiftPresenter.apiService.sweetExchange(map)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<String>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        mView.hideLoading();
                        mView.exchangeError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.hideLoading();
                        mView.exchangeSuccess(result);
                    }

                    @Override
                    public void onCodeError(int errorCode, String msg) {
                        mView.hideLoading();
                        mView.exchangeError(msg);
                    }
                }));
    }

    @Override
    public void useVipCode(String code) {
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("code",code);
        mView.showLoading();
        AssistantGiftPresenter.apiService.useVipCode(map)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<Object>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        mView.hideLoading();
                        // Unlike sweetExchange, failures here are shown directly as a toast, and
                        // no error method of the view is called.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The response body is ignored; only the fact of success reaches the view.
                        mView.hideLoading();
                        mView.useVipCodeSuccess();
                    }

                    @Override
                    public void onCodeError(int errorCode, String msg) {
                        mView.hideLoading();
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void checkVipCode(String code) {
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("code",code);
        mView.showLoading();
        AssistantGiftPresenter.apiService.checkVipCode(map)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<Map<String, String>>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        mView.hideLoading();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, String> result) {
                        mView.hideLoading();
                        // Reads the "vip" entry of the response map, which is null if the key is
                        // absent. It is passed on with the same code the caller supplied, so the
                        // view gets the checked code back together with its result.
                        String vip = result.get("vip");
                        mView.checkVipCodeSuccess(code,vip);
                    }

                    @Override
                    public void onCodeError(int errorCode, String msg) {
                        mView.hideLoading();
                        // Any server-code error shows one fixed toast about a wrong code and
                        // ignores errorCode and msg, while HTTP errors show the exception message.
                        ToastUtils.show("兑换码输入错误！");
                    }
                }));
    }
}
