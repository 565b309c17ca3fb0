/*
 * Presenter for the chat room screen. Each method fires one Retrofit request, or reads the room's
 * member cache, and turns the outcome into calls on the view. Network methods build an anonymous
 * subscriber from the project's Msg/Model/Array subscriber family, add it to linkedList inherited
 * from BasePresenter, then subscribe it on the io scheduler with results delivered on the Android
 * main thread. Member lookups share roomBean.member_list as a cache keyed by uid. Only
 * getMemberInfo returns a cached entry before going to the network; getMemberInfoArray mixes
 * cached and fetched entries in one merged stream.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import android.util.Log;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomConfigBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomBaseContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomBasePresenter extends BasePresenter<ChatRoomBaseContract.ChatRoomBaseView> implements ChatRoomBaseContract.ChatRoomBasePresenter {

    public ChatRoomBasePresenter(ChatRoomBaseContract.ChatRoomBaseView baseView) {
        super(baseView);
    }

    @Override
    public void collectRoom(Map<String, String> params) {
        // The server's message is toasted on both success and failure, and the view also gets a
        // separate collectSuccess or collectFail callback.
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                mView.msgToast(result);
                mView.collectSuccess();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.collectFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.collectFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence()
                .API()
                .roomCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 加载礼物信息
     *
     * @param params
     */
    @Override
    public void getGiftList(Map<String, String> params) {
        // This writes into the caller's map and needs App.roomEngine.roomBean to be set already,
        // so call it only after a room has been entered.
        params.put("room_id", App.getInstance().roomEngine.roomBean.room_id);
        ModelSubscriber<GiftListBean> subscriber = new ModelSubscriber<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean result) {
                mView.giftSuccess(result);
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The error code is appended straight onto the message, so msg "fail" with code 2
                // reaches the view as "fail2".
                mView.giftFail(msg + code);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.giftFail(e.toString());
            }

            @Override
            public void onAfter() {

            }
        };

        linkedList.add(subscriber);

        RetrofitEngine.getInstence()
                .API()
                .getChatRoomGiftNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Uses the getChatRoomGift endpoint and parses the reply as a GiftListBean, unlike
     * getGiftList, which calls getChatRoomGiftNew. The map, despite its name, is passed through
     * unchanged as the request parameters.
     */
    @Override
    public void loadLottery(Map<String, String> token) {
        ModelSubscriber<GiftListBean> subscriber = new ModelSubscriber<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean result) {
                mView.loadLotterySuccess(result);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadLotteryFail(msg + code);

            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadLotteryFail(e.toString());

            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getChatRoomGift(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    // 抽奖
    @Override
    public void doLottery(Map<String, String> params) {
        ArraySubscriber<LotteryBean> subscriber = new ArraySubscriber<LotteryBean>() {
            @Override
            public void onSuccess(List<LotteryBean> result) {
                mView.lotterySuccess(result);
            }

            // An empty lottery result counts as a failure and shows a fixed message, since a draw
            // with no prizes is treated as bad data.
            @Override
            public void onNoData() {
                mView.lotteryFail("数据异常，抽奖失败");
            }


            @Override
            public void onCodeError(int code, String msg) {
                mView.lotteryFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.lotteryFail(e.getMessage());
            }
        };

        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API().doLottery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    // 周星红人信息
    @Override
    public void getWeekStar(Map<String, String> params) {
        ArraySubscriber<WeekStarRedPeopleBean> subscriber = new ArraySubscriber<WeekStarRedPeopleBean>() {
            @Override
            public void onSuccess(List<WeekStarRedPeopleBean> result) {
                mView.weekStarSuccess(result);
            }

            // onNoData reports a failure to the view, a code error only shows a toast through
            // ToastUtils without notifying the view, and a transport error is swallowed.
            @Override
            public void onNoData() {
                mView.weekStarFail();
            }

            @Override
            public void onHttpError(ApiException e) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.show(msg);
            }
        };

        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API().getWeekStarInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void roomConfig(Map<String, String> params) {
        ModelSubscriber<RoomConfigBean> subscriber = new ModelSubscriber<RoomConfigBean>() {
            @Override
            public void onSuccess(RoomConfigBean result) {

                Log.i("cyk", "====" + result.toString());
                mView.bannerSuccess(result.getBanner());
                // The fire value is pushed only when hot_score_rooms is neither null nor empty, so
                // the view keeps its previous value otherwise.
                if (result.getHot_score_rooms() != null && !result.getHot_score_rooms().equals("")) {
                    mView.updateFireValue(result.getHot_score_rooms());
                }
                mView.recharageValue(result.getIs_consume());
                // The bubble value is stored in the static Constants.bubble before the view is
                // told, so other code reading Constants sees the same value the view just
                // received.
                Constants.bubble = result.getBubble();
                mView.onBubble(result.getBubble());
                mView.showPKTeamState(result.joinState());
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

        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API().roomBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    //获取聊天室用户信息，已缓存的直接返回
    @Override
    public void getMemberInfo(RoomBean roomBean, String uid, Consumer<MemberInfo> consumer) {
        // A cache miss fetches the member over the network and stores it. A hit replays the cached
        // MemberInfo through Observable.just on the main thread. In both cases the consumer runs
        // on the main thread. On a failed request it is never called, and only a toast is shown.
        if (roomBean.member_list.get(uid) == null) {
            ModelSubscriber<MemberInfo> subscriber = new ModelSubscriber<MemberInfo>() {
                @Override
                public void onSuccess(MemberInfo result) {
                    // The result is cached under the uid returned by the server, not the uid
                    // argument, so later lookups depend on the two matching.
                    roomBean.member_list.put(result.uid, result);
                    Observable.just(result)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(consumer);
                }

                @Override
                public void onAfter() {
                    mView.hideLoading();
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

            linkedList.add(subscriber);

            Map<String, String> params = new HashMap<>();
            params.put("token", LoginUtils.getToken());
            params.put("uid", uid);
            RetrofitEngine.getInstence().API().getMemberInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            // Wrapping the cached value in an Observable keeps the consumer on the main thread and
            // lets it throw checked exceptions, as with the network path.
            Observable.just(roomBean.member_list.get(uid))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    /**
     * Resolves several members at once and calls the consumer once per member that succeeds. The
     * calls come in arrival order, not in uid_arrs order. An empty array merges nothing and never
     * calls the consumer. A uid listed twice and not yet cached is requested twice, because the
     * cache is filled only in onSuccess.
     */
    public void getMemberInfoArray(RoomBean roomBean, String[] uid_arrs, Consumer<MemberInfo> consumer) {
        List<Observable> observables = new ArrayList<>();
        MemberInfo memberInfo = null;
        for (String uid : uid_arrs) {
            memberInfo = roomBean.member_list.get(uid);
            Observable <ModelResponse<MemberInfo>> observable;
            // Cached members become synthetic ModelResponse objects with code 1 and status true,
            // so the shared ModelSubscriber treats them exactly like a successful network reply.
            if (memberInfo != null) {
                // 已缓存的用户包装成成功响应，与网络请求合并处理
                observable = Observable.just(memberInfo).map(info->{
                    ModelResponse<MemberInfo> response = new ModelResponse<>();
                    response.setCode(1);
                    response.setData(info);
                    response.setMsg("");
                    response.setStatus(true);
                    return response;
                });
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("token", LoginUtils.getToken());
                params.put("uid", uid);
                // Uncached members go through AssistantGiftPresenter.apiService with
                // SchedulerTransformer rather than through RetrofitEngine.
                observable = AssistantGiftPresenter.apiService
                        .getMemberInfo(params)
                        .compose(new SchedulerTransformer<>());
            }
            observables.add(observable);
        }

        // The array has exactly uid_arrs.length slots because the loop adds one observable per
        // uid.
        Observable[] observable_arr = new Observable[uid_arrs.length];
        observables.toArray(observable_arr);

        // mergeArrayDelayError lets every source finish before any error is passed on, so one
        // failed lookup does not cancel the others. Cached entries emit as soon as the merge
        // subscribes, so they usually reach the consumer first.
        Observable.mergeArrayDelayError(observable_arr)
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<MemberInfo>() {

                    @Override
                    public void onHttpError(ApiException e) {
                        mView.msgToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(MemberInfo memberInfo) {
                        roomBean.member_list.put(memberInfo.uid, memberInfo);

                        // Consumer.accept declares a checked exception; catching it here means a
                        // throwing consumer only prints a stack trace instead of failing the
                        // merged subscription.
                        try {
                            consumer.accept(memberInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        mView.msgToast(msg);
                    }
                }));
    }

    @Override
    public void sendGift(Map<String, String> params) {
        // The loading indicator shown here is hidden in onAfter, whichever way the request ends.
        mView.showLoading();
        ModelSubscriber<GiftSuccessBean> subscriber = new ModelSubscriber<GiftSuccessBean>() {
            @Override
            public void onSuccess(GiftSuccessBean result) {
                mView.sendGiftSuccess(result);
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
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

        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API().sendGift(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /** 获取分享礼物 */
    @Override
    public void getSharedGif() {

        // The "chat_share" preference acts as a pending flag that defaults to 0. With no pending
        // share nothing is requested and no loading indicator appears.
        if (SharedPreferencesUtils.getInstance(App.getInstance()).get("chat_share", 0) == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("code", "chat_share");
        mView.showLoading();

        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String result) {
                // The flag is cleared only on success, so a failed claim stays pending and is
                // retried on the next call.
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_share", 0);
                mView.getSharedGiftSuccess();
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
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

        linkedList.add(subscriber);

        RetrofitEngine.getInstence().API().getNodeGift(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}
