/*
 * Supports sending a red packet: getMoney fetches the logged-in user's diamond balance, and
 * sendRedPacket submits the packet order with the caller's params. Each request runs on the io
 * scheduler and reports on the main thread. Both server error codes and transport errors become a
 * message string for the view's fail callback.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketSendBean;
import com.callenix.peiwan.mvp.chatroom.contract.SendRedPacketContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of sending a red packet: the user's balance and the red packet order.
 */
public class SendRedPacketPresenter extends BasePresenter<SendRedPacketContract.View> implements SendRedPacketContract.Presenter {

    public SendRedPacketPresenter(SendRedPacketContract.View mView) {
        super(mView);
    }

    @Override
    public void getMoney() {
        Map<String, String> map = new HashMap<>();
        // The balance request needs only the current login token, read at call time.
        map.put("token", LoginUtils.getToken());
        // Unlike sendRedPacket, this request shows no loading indicator.
        ModelSubscriber<MoneyBean> subscriber = new ModelSubscriber<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean bean) {
                mView.onGetMoneySuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.onGetMoneyFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.onGetMoneyFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getMoneyDiamond(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void sendRedPacket(Map<String, String> params) {
        // The loading indicator is shown before the order is sent.
        mView.showLoading();
        ModelSubscriber<RedPacketSendBean> subscriber = new ModelSubscriber<RedPacketSendBean>() {
            @Override
            public void onSuccess(RedPacketSendBean bean) {
                // The returned RedPacketSendBean is handed to the view as is, and the presenter
                // keeps no state about the sent packet.
                mView.onSendSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // The server's error message reaches onSendFail unchanged, and so does the
                // transport exception's message.
                mView.onSendFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.onSendFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        // The params map is passed to pushRedPacket untouched; unlike getMoney, this method adds
        // no token.
        RetrofitEngine.getInstence().API().pushRedPacket(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
