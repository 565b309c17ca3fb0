/*
 * Loads the guard options for the user given as pwUid, and buys one of them. Both requests go
 * through the apiService held by AssistantGiftPresenter and a SchedulerTransformer. Each
 * subscriber is passed to AssistantGiftPresenter.apply together with this presenter's linkedList.
 * Because the presenter only knows its view as an IBaseView, each callback casts mView to the
 * interface it needs: GuardListView for the list and GuardBuyView for the purchase. A purchase
 * that fails with code -9 can close the parent view and offer a recharge dialog on the top
 * activity.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import android.app.Activity;
import android.content.Intent;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.contract.GuardBuyContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.hss01248.dialog.ActivityStackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Raw BasePresenter type, so mView is an IBaseView. The casts below throw ClassCastException if
 * the view passed in does not implement the interface a method needs.
 */
public class GuardBuyPresenter extends BasePresenter implements GuardBuyContract.GuardBuyPresenter {
    public GuardBuyPresenter(IBaseView mView) {
        super(mView);
    }

    @Override
    public void loadGuardList(String pwUid) {
        // Request parameters are the login token plus the pwUid under "pw_uid".
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("pw_uid", pwUid);
        mView.showLoading();
        AssistantGiftPresenter.apiService.getGuardConfigList(map)
                .compose(new SchedulerTransformer<GuardConfigCollection>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<GuardConfigCollection>() {

                    @Override
                    public void onSuccess(GuardConfigCollection guardConfigCollection) {
                        ((GuardBuyContract.GuardListView) mView).showGuardList(guardConfigCollection);
                    }

                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        ToastUtils.show(errorMsg);
                        ((GuardBuyContract.GuardListView) mView).showError();
                    }

                    @Override
                    public void onHttpError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        ((GuardBuyContract.GuardListView) mView).showError();
                    }
                }));
    }

    @Override
    public void buyGuard(String pwUid, String guardId, String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("pw_uid", pwUid);
        map.put("guard_id", guardId);
        map.put("room_id", roomId);
        // "source" is fixed to "1" for every purchase made through this method.
        map.put("source", "1");
        mView.showLoading();
        AssistantGiftPresenter.apiService.buyGuard(map)
                .compose(new SchedulerTransformer<Object>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        // Each callback hides loading first, before any view update, dialog or
                        // toast.
                        mView.hideLoading();
                        ((GuardBuyContract.GuardBuyView) mView).showBuyGuardSuccess();
                    }

                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        mView.hideLoading();
                        // The dialog needs an Activity context, so it is taken from the top of
                        // ActivityStackManager's stack; the result can be null, which is checked
                        // below.
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        // The left button opens DiamondActivity from that same activity; the right
                        // button does nothing here.
                        PWDialog.OnClickListener listener = new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {
                                activity.startActivity(new Intent(activity,DiamondActivity.class));

                            }

                            @Override
                            public void onRight() {

                            }
                        };
                        // Only code -9 with a non-null activity gets the prompt: the parent view
                        // is dismissed, then a PWDialog asks whether to go and recharge because
                        // diamonds are short. Code -9 with no top activity, or any other code such
                        // as 2, falls back to a toast of errorMsg.
                        if (errorCode == -9&&activity!=null) {
                            ((GuardBuyContract.GuardBuyView) mView).dismissParent();
                            PWDialog dialog=new PWDialog(activity);
                            dialog.setContent("钻石不足，是否前往充值？");
                            dialog.setBtnText("去充值","取消");
                            dialog.setListener(listener);
                            dialog.show();
                        } else {
                            ToastUtils.show(errorMsg);
                        }
                    }

                    @Override
                    public void onHttpError(ApiException exception) {
                        // HTTP failures only hide loading and toast; the -9 recharge prompt is
                        // never offered on this path.
                        mView.hideLoading();
                        ToastUtils.show(exception.getMessage());
                    }
                }));
    }
}
