/*
 * Drives the gold-bean gift screen: fetching the user's gold-bean gifts, fetching their value, and
 * exchanging them, plus a static behavior report with no callbacks. Each instance method shows
 * loading, calls AssistantGiftPresenter.apiService with the current login token, and runs the call
 * through a SchedulerTransformer. It then subscribes a callback that has been passed through
 * AssistantGiftPresenter.apply with linkedList. Success results go to the view cast to
 * GoldBeanGiftContract.MyGoldBeanGiftView, failures are toasted, and onAfter hides the loading
 * indicator.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.MyGiftResponseBean;
import com.callenix.peiwan.mvp.wallet.contract.GoldBeanGiftContract;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LoginUtils;

/**
 * The view is held as IBaseView, but every success callback casts it to
 * GoldBeanGiftContract.MyGoldBeanGiftView, so the view passed in must implement that interface or
 * a ClassCastException is thrown when a result arrives.
 */
public class GoldBeanGiftPresenter extends BasePresenter<IBaseView> implements GoldBeanGiftContract
        .GoldBeanPresenter {
    public GoldBeanGiftPresenter(IBaseView view) {
        super(view);
    }

    public static final String BEHAVIOR_PULL_FRGB = "app_gold_gift_popup";
    public static final String BEHAVIOR_JUMP_SWEET = "app_gold_gift_jump_sweet";


    @Override
    public void getMyGoldBeanGift() {
        // Paired with hideLoading in onAfter below; no other callback in this subscriber hides it.
        mView.showLoading();
        AssistantGiftPresenter.apiService.getMyGoldBeanGift(LoginUtils.getToken())
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,new ModelSubscriber<MyGiftResponseBean>() {

                    @Override
                    public void onHttpError(ApiException apiException) {
                        mView.msgToast(apiException.getMessage());
                    }

                    // Only the gift list is taken from the response; the other parts of
                    // MyGiftResponseBean are not used here.
                    @Override
                    public void onSuccess(MyGiftResponseBean info) {
                        ((GoldBeanGiftContract.MyGoldBeanGiftView) mView)
                                .showMyGoldBeanGift(info.getGift());
                    }

                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        mView.msgToast(errorMsg);
                    }

                    @Override
                    public void onAfter() {
                        // The base onAfter is kept ahead of hideLoading, so whatever
                        // ModelSubscriber does there still runs.
                        super.onAfter();
                        mView.hideLoading();
                    }
                }));
    }

    @Override
    public void getMyGoldBeanValue() {
        mView.showLoading();
        AssistantGiftPresenter.apiService.getMyGoldBeanValue(LoginUtils.getToken())
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,new ModelSubscriber<ExchangeBean>() {

                    @Override
                    public void onHttpError(ApiException apiException) {
                        mView.msgToast(apiException.getMessage());
                    }

                    // The whole ExchangeBean goes to the view, whereas getMyGoldBeanGift unwraps a
                    // single list.
                    @Override
                    public void onSuccess(ExchangeBean info) {
                        ((GoldBeanGiftContract.MyGoldBeanGiftView) mView).showMyGoldBeanValue(info);
                    }

                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        mView.msgToast(errorMsg);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Both failure paths toast the message and also report it through showExchangeMyGoldBeanError;
     * success passes the server's message string to showExchangeMyGoldBeanSuccess.
     */
    @Override
    public void exchangeMyGoldBean() {
        mView.showLoading();
        AssistantGiftPresenter.apiService.exchangeMyGoldBean(LoginUtils.getToken())
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,new MsgSubscriber() {

                    @Override
                    public void onHttpError(ApiException apiException) {
                        mView.msgToast(apiException.getMessage());
                        ((GoldBeanGiftContract.MyGoldBeanGiftView) mView).showExchangeMyGoldBeanError(apiException.getMessage());
                    }

                    @Override
                    public void onSuccess(String info) {
                        ((GoldBeanGiftContract.MyGoldBeanGiftView) mView).showExchangeMyGoldBeanSuccess(info);
                    }

                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        mView.msgToast(errorMsg);
                        ((GoldBeanGiftContract.MyGoldBeanGiftView) mView).showExchangeMyGoldBeanError(errorMsg);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Static, and it needs no view or token: it subscribes with no callbacks and goes through
     * neither apply nor any linkedList, so the request is not tied to a presenter's lifetime and
     * its result is dropped.
     */
    public static void statisticsUserBehavior(String behavior) {
        AssistantGiftPresenter.apiService.statisticsUserBehavior(behavior)
                .compose(new SchedulerTransformer<>())
                .subscribe();
    }
}
