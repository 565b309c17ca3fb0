/*
 * Drives the send-gift flow in a chat room: sending a gift, loading the gift list, reading the
 * relation to the recipient and following them, each result going to SendGiftContract.View. Every
 * request is subscribed on the io scheduler, observed on the main thread, and its subscriber added
 * to the inherited linkedList first. Only sendGift shows loading; the other methods override
 * onAfter with empty bodies, so they hide nothing.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;
import com.callenix.peiwan.mvp.chatroom.contract.SendGiftContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SendGiftPresenter extends BasePresenter<SendGiftContract.View> implements SendGiftContract.Persenter{

    public SendGiftPresenter(SendGiftContract.View mView) {
        super(mView);
    }

    /**
     * Loading is shown here and hidden only in onAfter; success hands the parsed GiftSuccessBean
     * to the view, while both error kinds only toast.
     */
    @Override
    public void sendGift(Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber<GiftSuccessBean> m = new ModelSubscriber<GiftSuccessBean>() {
            @Override
            public void onSuccess(GiftSuccessBean m) {
                mView.sendGiftSuccess(m);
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
        linkedList.add(m);
        RetrofitEngine.getInstence().API().sendGift(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * Calls the relation endpoint and forwards the RoomUserDetail to getFensAnd; failures go to
     * refreshFail, with a code error given as message plus code, e.g. "error" and 5 become
     * "error5".
     */
    @Override
    public void getFens(Map<String, String> map) {
        ModelSubscriber<RoomUserDetail> ro = new ModelSubscriber<RoomUserDetail>() {
            @Override
            public void onSuccess(RoomUserDetail m) {
                mView.getFensAnd(m);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(msg+code);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e.toString());
            }

            @Override
            public void onAfter() {
            }

        };
        linkedList.add(ro);
        RetrofitEngine.getInstence().API().relation(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(ro);
    }

    /**
     * Calls the follow endpoint; on success gzSuccess runs before the server message is toasted,
     * while errors only toast.
     */
    @Override
    public void getGz(Map<String, String> map) {
        MsgSubscriber m = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.gzSuccess();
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
            }
        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().follow(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }
    /**
     * Loads the room's gift list via getChatRoomGift; failures share refreshFail with getFens, so
     * the view gets the same callback whichever of the two failed.
     */
    @Override
    public void getGift(Map<String, String> map) {
        ModelSubscriber<GiftListBean> giftList = new ModelSubscriber<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean m) {
                mView.getGiftSuccess(m);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(msg+code);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e.toString());
            }

            @Override
            public void onAfter() {
            }

        };
        linkedList.add(giftList);
        RetrofitEngine.getInstence().API().getChatRoomGift(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(giftList);
    }
}
