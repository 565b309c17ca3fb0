/*
 * Loads a chat-room member's detail and follows or unfollows that member, reporting each result to
 * RoomUserDetailView. Each method builds a subscriber, adds it to the inherited linkedList, then
 * subscribes the request on the io scheduler with callbacks on the main thread. None of the three
 * shows a loading indicator.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;
import com.callenix.peiwan.mvp.chatroom.contract.RoomUserDetailContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RoomUserDetailPresenter extends BasePresenter<RoomUserDetailContract.RoomUserDetailView> implements RoomUserDetailContract.RoomUserDetailPersenter {



    public RoomUserDetailPresenter(RoomUserDetailContract.RoomUserDetailView mView) {
        super(mView);
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        ModelSubscriber<RoomUserDetail> m = new ModelSubscriber<RoomUserDetail>() {
            @Override
            public void onSuccess(RoomUserDetail m) {
                mView.getUserInfoSuccess(m);
            }

            // The failure text is the message with the numeric code appended directly, e.g.
            // message "failed" and code 2 give "failed2".
            @Override
            public void onCodeError(int code, String msg) {
                mView.getUserInfoFail(msg+code);
            }

            // Unlike the follow methods, which toast getMessage(), this passes the exception's
            // toString() to the view.
            @Override
            public void onHttpError(ApiException e) {
                mView.getUserInfoFail(e.toString());
            }

        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().getRoomUserDetail(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * On success followSuccess runs before the server message is toasted; code and HTTP errors
     * only toast and never reach followSuccess.
     */
    @Override
    public void addFollow(Map<String, String> map) {
        MsgSubscriber msg = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.followSuccess();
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
        };
        linkedList.add(msg);
        RetrofitEngine.getInstence().API().addFollow(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(msg);
    }

    /**
     * Mirrors addFollow against the cancelFollow endpoint, calling cancelFollowSuccess on success.
     */
    @Override
    public void cancelFollow(Map<String, String> map) {
        MsgSubscriber msg = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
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
        };
        linkedList.add(msg);
        RetrofitEngine.getInstence().API().cancelFollow(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(msg);
    }

}
