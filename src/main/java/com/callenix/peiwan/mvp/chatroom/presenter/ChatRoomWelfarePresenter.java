/*
 * Asks the server for the current hot room and hands its room id to the view. The reply is read as
 * a raw Gson JsonObject. A code of "1" means success, and the id is taken from data.room_id. Any
 * other code toasts the server's message, and any stream error shows a fixed timeout toast. Unlike
 * the other presenters, no subscriber is added to linkedList; plain Consumers are used.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomWelfareContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomWelfarePresenter extends BasePresenter<ChatRoomWelfareContract.View> implements ChatRoomWelfareContract.Presenter {

    public ChatRoomWelfarePresenter(ChatRoomWelfareContract.View view) {
        super(view);
    }

    /**
     * 获取热门房间ID
     */
    @Override
    public void getHotRoomId() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("type", "hot");
        RetrofitEngine.getInstence()
                .API()
                .getSpecialRoom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonElement) throws Exception {
                        // The code and message are pulled out of the serialized JSON through
                        // JsonUtil rather than read from the object, so the same helpers used
                        // elsewhere define success.
                        String code = JsonUtil.optCode(jsonElement.toString());
                        String msg = JsonUtil.optMsg(jsonElement.toString());

                        if (code.equals("1")) {
                            // getAsString converts a numeric room_id to text as well, so a reply
                            // such as {"room_id": 12} yields "12".
                            JsonElement room_id = jsonElement.getAsJsonObject("data").get("room_id");
                            mView.getHotRoomIdSuccess(room_id.getAsString());
                        } else {
                            mView.msgToast(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, whatever its cause, is reported with the same fixed
                        // timeout message.
                        mView.msgToast("网络连接超时，请稍后再试");
                    }
                });

    }
}
