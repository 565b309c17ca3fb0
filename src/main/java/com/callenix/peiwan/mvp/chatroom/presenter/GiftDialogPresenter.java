/*
 * Backs the chat-room gift dialog. It sends paid and free gifts, loads the gift catalogue and the
 * user's bag items, fetches the diamond balance and fetches another member's profile, each through
 * RetrofitEngine's API. Every method builds a subscriber whose callbacks pass results or error
 * text to the GiftDialogView, or to a caller's Consumer for the member profile. Each subscriber is
 * stored in the linkedList inherited from BasePresenter, and only then is the request subscribed.
 * Callbacks are observed on the Android main thread because they touch the view.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.contract.GiftDialogContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view type parameter types mView as GiftDialogView, so every callback below can call its
 * methods without a cast.
 */
public class GiftDialogPresenter extends BasePresenter<GiftDialogContract.GiftDialogView> implements GiftDialogContract.GiftDialogPersenter {

    public GiftDialogPresenter(GiftDialogContract.GiftDialogView mView) {
        super(mView);
    }

    /**
     * Sends a paid gift using the caller's map as the request parameters. The same map object is
     * handed back to sendGiftSuccess, so the view can act on the exact parameters of the request
     * that succeeded.
     */
    @Override
    public void sendGift(final Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber subscriber = new ModelSubscriber<GiftSuccessBean>() {
            @Override
            public void onSuccess(GiftSuccessBean bean) {
                mView.sendGiftSuccess(bean, map);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Code -9 goes to showBalanceNotEnough instead of a toast; GuardBuyPresenter
                // treats the same code as too few diamonds. Any other code, for example 3 with
                // "failed", toasts the server's message.
                if (errorCode == -9) {
                    mView.showBalanceNotEnough();
                } else {
                    mView.msgToast(errorMsg);
                }
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                // Paired with the showLoading at the top of the method; both send methods hide
                // loading here, not in onSuccess.
                mView.hideLoading();
            }
        };
        // Kept in the inherited linkedList before the request starts; every method in this file
        // does the same.
        linkedList.add(subscriber);
        // Subscription is scheduled on RxJava's single shared worker thread, unlike the io() pool
        // used by the reads below. Results are observed on the main thread.
        RetrofitEngine.getInstence().API().sendGift(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void sendFreeGift(final Map<String, String> map) {
        mView.showLoading();
        ModelSubscriber subscriber = new ModelSubscriber<GiftSuccessBean>() {
            @Override
            public void onSuccess(GiftSuccessBean bean) {
                mView.sendGiftSuccess(bean, map);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.msgToast(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().sendFreeGift(map)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads the gift catalogue into getGiftSuccess without touching the loading state; onAfter
     * here does nothing.
     */
    @Override
    public void getGift(Map<String, String> map) {
        ModelSubscriber subscriber = new ModelSubscriber<GiftListBean>() {
            @Override
            public void onSuccess(GiftListBean bean) {
                mView.getGiftSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                // Appends the numeric code to the message, so "fail" with code 3 shows as "fail3".
                mView.msgToast(errorMsg + errorCode);
            }

            @Override
            public void onHttpError(ApiException exception) {
                // Shows exception.toString() where the other handlers show getMessage().
                mView.msgToast(exception.toString());
            }

            @Override
            public void onAfter() {

            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getChatRoomGiftNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads bag items as a list of LotteryBean. The subscriber's no-data case goes to
     * bagGiftNoData instead of bagGiftSuccess, and both error paths share bagGiftFail.
     */
    @Override
    public void getBagGift(Map<String, String> map) {
        ArraySubscriber subscriber = new ArraySubscriber<LotteryBean>() {
            @Override
            public void onSuccess(List<LotteryBean> bean) {
                mView.bagGiftSuccess(bean);
            }

            @Override
            public void onNoData() {
                mView.bagGiftNoData();
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.bagGiftFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.bagGiftFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().bagGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the diamond balance for balanceSuccess. Errors are shown with ToastUtils directly
     * rather than through the view, and no loading state is touched.
     */
    @Override
    public void getBalance(Map<String, String> map) {
        ModelSubscriber subscriber = new ModelSubscriber<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean bean) {
                mView.balanceSuccess(bean);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                ToastUtils.show(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getMoneyDiamond(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up a member's profile by targetId using the current login token. It hands the result
     * to the caller's Consumer instead of a view method, so each caller decides what to do with
     * it.
     */
    public void getMemberInfo(String targetId, Consumer<MemberInfo> consumer){
        ModelSubscriber subscriber = new ModelSubscriber<MemberInfo>() {

            @Override
            public void onSuccess(MemberInfo memberInfo) {
                // Re-emits the profile as a one-item Observable on the main thread, so the
                // consumer runs there.
                Observable.just(memberInfo)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(consumer);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.msgToast(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.msgToast(exception.getMessage());
            }

            @Override
            public void onAfter() {
                // Only the hide half of the loading state appears in this method; no showLoading
                // is called here.
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        // The request map is built here rather than by the caller: the token comes from LoginUtils
        // and the target's id goes under "uid".
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("uid", targetId);
        RetrofitEngine.getInstence().API().getMemberInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
