/*
 * Requests a one-time free coupon after an order completes and, on success, opens a coupon screen.
 * getFreeCoupon checks a stored flag and the login state, then sends the token on an IO thread and
 * handles the reply on the main thread. ShowCouponActivity then sets the flag to 2 so later calls
 * stop early.
 */
package com.callenix.peiwan.mvp.order;

import android.content.Intent;

import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.order.ui.OrderCompleteCouponActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单完成后领取免费优惠券
 */
public class OrderCompleteCouponHelper {

    public static void getFreeCoupon() {
        // A stored value of 2 means the coupon screen was already shown; the default 0 lets the
        // request go ahead.
        if (2 == SharedPreferencesUtils.getInstance(App.getInstance()).get("order_complete", 0)) {
            return;
        }
        if (!LoginUtils.isLogin()) {//未登录
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());

        RetrofitEngine.getInstence().API().getNodeCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Only a reply code of "1" opens the screen; other codes and request
                        // errors, sent to the empty error consumer, do nothing.
                        if ("1".equals(JsonUtil.optCode(jsonObject.toString()))) {
                            ShowCouponActivity();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 打开免费优惠券
     */
    public static void ShowCouponActivity() {
        Intent intent = new Intent();
        intent.setClass(App.getInstance().getApplicationContext(), OrderCompleteCouponActivity.class);
        // Starting an activity from the application context needs the new-task flag, since there
        // is no calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().getApplicationContext().startActivity(intent);

        // Set after startActivity, this flag makes every later getFreeCoupon return before any
        // network call.
        SharedPreferencesUtils.getInstance(App.getInstance()).put("order_complete", 2);
    }
}
