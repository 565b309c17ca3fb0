/*
 * Asks the server whether a room red packet has been picked and gives the view either the pick
 * details or a count. It reads the raw JSON reply itself instead of going through a typed
 * subscriber. The request runs on the io scheduler, and both consumers run on the main thread,
 * each hiding the loading indicator first.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.contract.PlayRoomContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Presenter of the play room: checks whether a red packet in the room was already picked.
 */
public class PlayRoomPresenter extends BasePresenter<PlayRoomContract.PlayRoomView> implements PlayRoomContract.PlayRoomPresenter {

    public PlayRoomPresenter(PlayRoomContract.PlayRoomView mView) {
        super(mView);
    }

    @Override
    public void checkIsPick(Map<String, String> map, final String ava, final RedPacketMessageBean bean) {
        mView.showLoading();
        RetrofitEngine.getInstence().API().checkIsPick(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject o) throws Exception {
                mView.hideLoading();
                int code = o.get("code").getAsInt();
                if (code == 1 || code == 3) {
                    RedPacketPickBean pickBean = new RedPacketPickBean(o.toString());
                    // isMyPacket becomes true when any pick entry's tUid equals the logged-in
                    // user's uid. The loop does not stop at the first match, which leaves the
                    // result the same.
                    boolean isMyPacket = false;
                    if (pickBean.data.pickLists != null) {
                        for (RedPacketPickBean.DataBean.PickListsBean muser : pickBean.data.pickLists) {
                            if (muser.tUid.equals(LoginUtils.getUid())) {
                                isMyPacket = true;
                            }
                        }
                    }
                    mView.onCheckRedPacket(isMyPacket, pickBean, bean);
                } else if (o.has("redNum")) {
                    mView.onCheckRedPacket(Integer.valueOf(o.get("redNum").getAsString()), ava, bean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                // A failed request, or an exception thrown in the success consumer, is reported as
                // a count of 0 with the same ava and message bean.
                mView.onCheckRedPacket(0, ava, bean);
            }
        });
    }
}
