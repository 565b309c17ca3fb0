/*
 * Saves edited room settings through editRoomInfo and reports the outcome to the RoomSettingView,
 * showing loading before the request and hiding it in the subscriber's onAfter hook.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.contract.RoomSettingContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RoomSettingPresenter extends BasePresenter<RoomSettingContract.RoomSettingView> implements RoomSettingContract.RoomSettingPresenter{



    public RoomSettingPresenter(RoomSettingContract.RoomSettingView mView) {
        super(mView);
    }

    @Override
    public void settingRoom(Map<String, String> map) {
        mView.showLoading();
        // On success the view is told first and then the server's message is toasted; code and
        // HTTP errors only toast, so settingSuccess is never called for them.
        MsgSubscriber s = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.settingSuccess();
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
            public void onAfter(){
                mView.hideLoading();
            }
        };
        // The subscriber is added to the inherited linkedList before subscribing; the request runs
        // on the io scheduler and callbacks run on the main thread.
        linkedList.add(s);
        RetrofitEngine.getInstence().API().editRoomInfo(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }
}
