/*
 * Runs order actions used from several screens: answering a refund, appealing an order, confirming
 * completion and checking whether a service can be ordered. Most actions build a form map that
 * includes the login token and send it through the shared api service with the scheduler
 * transformer. They show a progress dialog on subscribe and hide it in the error and success
 * handlers, then toast the result. Completion instead asks for confirmation and sends an OkHttp
 * post. Caller callbacks run only on success, and any exception they throw is caught and printed.
 */
package com.callenix.peiwan.mvp.order.prensenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.chatsocket.adapter.OrderProgressAdapter;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.order.dialog.RefundDialog;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 全局订单处理
 */
public class GlobalOrderPresenter extends BasePresenter {

    /**
     * agree is the status sent to the server. "1" shows the accepted toast and any other value
     * shows the refused toast; RefundDialog sends "1" or "2".
     */
    public void agreeRefund(final String agree, String orderId, final Action success) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("status", agree);
        params.put("order_id", orderId);
        AssistantGiftPresenter.apiService.agreeRefund(params)
                .compose(new SchedulerTransformer<ModelResponse>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        DialogUtils.progressShow();
                    }
                })
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        // On a network or HTTP failure the exception message is shown and success
                        // is not run.
                        DialogUtils.progressHide();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        DialogUtils.progressHide();
                        try {
                            if ("1".equals(agree)) {
                                ToastUtils.show("已同意退款！");
                            } else {
                                ToastUtils.show("已拒绝退款！");
                            }
                            // This is the only place success runs. A null action or one that
                            // throws is caught here, after the toast has already appeared.
                            success.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        DialogUtils.progressHide();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Overload that only opens RefundDialog. The request itself is sent later by the other
     * agreeRefund, when the user taps one of the dialog's buttons.
     */
    public void agreeRefund(FragmentManager fragmentManager, String orderId, String reason, Action success) {
        RefundDialog refundDialog = RefundDialog.newInstance(orderId, reason);
        refundDialog.setSuccess(success);
        refundDialog.show(fragmentManager);
    }

    /**
     * Same flow as the refund request but with no status field; success runs after the server
     * accepts the appeal.
     */
    public void appealOrder(String orderId, final Action success) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        AssistantGiftPresenter.apiService.appealOrder(params)
                .compose(new SchedulerTransformer<ModelResponse>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        DialogUtils.progressShow();
                    }
                })
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        DialogUtils.progressHide();
                        ToastUtils.show(e.getMessage());

                    }

                    @Override
                    public void onSuccess(Object data) {
                        DialogUtils.progressHide();
                        try {
                            ToastUtils.show("申诉已提交，稍后会有客服为您协商！");
                            success.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        DialogUtils.progressHide();
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Nothing is sent until the user picks the right-hand choice; onLeft is empty, so the left
     * choice sends no request.
     */
    public void finishOrder(final Activity activity, final String orderId, final OrderProgressAdapter.FinshOrderProgress action) {
        PWDialog pwDialog = new PWDialog(activity);
        pwDialog.setContent("订单完成后，钱将直接转入陪玩账户！确认完成订单吗?");
        pwDialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                Map<String, String> params = new HashMap<>();
                params.put("token", LoginUtils.getToken());
                params.put("order_id", orderId);
                // Progress is shown just before the post and hidden in onAfter, not in each result
                // branch.
                DialogUtils.progressShow();
                okHttpPost(Api.ORDER_CONFIRM, params, new CallbackString() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.progressHide();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.show("请求失败！");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.json("finish", response.toString());
                        String code = JsonUtil.optCode(response.toString());
                        String msg = JsonUtil.optMsg(response.toString());
                        // A code of "1" counts as success; any other code toasts the server's
                        // message and the caller's action is not run.
                        if (code.equals("1")) {
                            try {
                                ToastUtils.show("请求成功！");
                                // Clears the stored invite creation time before passing the raw
                                // response to the caller.
                                SharedPreferencesUtils.getInstance(activity).put("invite_create_time", "");
                                action.onFinshOrder(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
            }
        });
        pwDialog.show();
    }

    /**
     * 判断服务是否可以下单
     */
    public void checkServiceState(final Activity activity, final String pwUid, final String serviceId) {
        // Asks the server about this pw_uid and class_id pair, then opens a screen based on the
        // reply.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("pw_uid", pwUid);
        params.put("class_id", serviceId);
        AssistantGiftPresenter.apiService.checkServiceState(params)
                .compose(new SchedulerTransformer<ModelResponse>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        DialogUtils.progressShow();
                    }
                })
                .subscribe(new BaseSubscriber<ModelResponse>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        DialogUtils.progressHide();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(ModelResponse data) {
                        DialogUtils.progressHide();
                        int code = data.getCode();
                        // Codes 1 and -1 both count as an answer, and the status flag picks the
                        // screen: true opens PlaceOrderActivity with uid and class_id, false opens
                        // PWHomeActivity with the uid. Any other code only toasts its message.
                        if (code == 1 || code == -1) {
                            if (data.getStatus()) {
                                activity.startActivity(new Intent(activity, PlaceOrderActivity.class).putExtra("uid", pwUid).putExtra("class_id", serviceId));
                            } else {
                                activity.startActivity(new Intent(activity, PWHomeActivity.class).putExtra("id", pwUid));
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                });
    }
}
