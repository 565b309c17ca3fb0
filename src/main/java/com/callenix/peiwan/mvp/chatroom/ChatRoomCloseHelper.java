/*
 * Leaves a chat room and, when a stored flag says a quit-room gift is claimable, asks the server
 * to claim the "chat_quit" gift and then opens the welfare screen. There are two entry points:
 * closeChatRoom for an activity being closed, and onCloseByFloatWindow for the floating-window
 * mode, which only goes on when the app is in the foreground. The flag is cleared only when the
 * request succeeds, so a failed or skipped claim can be tried again on a later close.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomWelfareActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 离开房间礼包提示帮助类
 */
public class ChatRoomCloseHelper {
    /**
     * 关闭聊天室，可领取时获取退出房间礼包
     */
    public static void closeChatRoom(Activity activity, String roomId) {
        // The activity is finished and the room engine closed before the gift check, so the gift
        // request and the later screen never depend on this activity.
        activity.finish();
        App.getInstance().roomEngine.close(roomId);

        if (canGetChatQuitGift()) {
            new ChatRoomCloseHelper().getUserQuiteRoomGif();
        }
    }

    /**
     * 悬浮窗模式下退出房间触发领取退出房间礼物弹框
     */
    public static void onCloseByFloatWindow() {
        if (canGetChatQuitGift()) {
            // The gift result opens an activity, so nothing is requested while the app is in the
            // background; the flag stays set for a later attempt.
            if (AppUtils.isAppForeground()) {
                new ChatRoomCloseHelper().getUserQuiteRoomGif();
            }
        }
    }

    /**
     * 是否是可以领取的礼物
     */
    private static boolean canGetChatQuitGift() {
        // A missing key reads as 0, so only a stored non-zero value makes the gift claimable.
        return SharedPreferencesUtils.getInstance(App.getInstance()).get("chat_quit", 0) != 0;
    }

    /**
     * 获取用户退出房间礼包
     */
    private void getUserQuiteRoomGif() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("code", "chat_quit");
        // The error handlers are empty: on a code or HTTP error nothing is shown and "chat_quit"
        // keeps its value.
        MsgSubscriber msgSubscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                //成功后在执行领取礼包的提示
                ShowGiftActivity();
                // Resetting to 0 makes canGetChatQuitGift false until something stores a non-zero
                // value again.
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_quit", 0);
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "CLACK_FLAG_TO_PACK");
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {

            }

            @Override
            public void onHttpError(ApiException e) {

            }
        };
        // The request runs on the IO scheduler and the subscriber callbacks on the main thread, so
        // onSuccess can start UI work directly.
        RetrofitEngine.getInstence().API().
                getNodeGift(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(msgSubscriber);
    }

    /**
     * 触发跳转礼物页面
     */
    private void ShowGiftActivity() {
        // The welfare activity is started on the main thread after a 50 ms delay.
        Observable.just("")
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Intent intent = new Intent();
                        intent.setClass(App.getInstance().getApplicationContext(), ChatRoomWelfareActivity.class);
                        // Starting an activity from the application context rather than an
                        // Activity needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().getApplicationContext().startActivity(intent);
                    }
                });
    }

}
