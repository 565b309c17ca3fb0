/*
 * Sends the playmate's refusal through AssistantGiftPresenter.apiService with Rx scheduling from
 * SchedulerTransformer. The request carries the login token, order id and reason; the subscriber
 * is wrapped by AssistantGiftPresenter.apply together with linkedList before subscribing. A code
 * error shows the server message and then reports failure, while an HTTP error reports failure
 * without a toast. Loading is shown before the call and hidden in onAfter.
 */
package com.callenix.peiwan.mvp.order.prensenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.order.contract.RefuseOrderContract;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the playmate's refusal of an order, with its reason, through refuseOrder.
 */
public class RefuseOrderPresenter extends BasePresenter<RefuseOrderContract.RefuseOrderView>
        implements RefuseOrderContract.RefuseOrderPresenter {

    /**
     * The view is handed to the base class, which provides mView for the callbacks below.
     */
    public RefuseOrderPresenter(RefuseOrderContract.RefuseOrderView mView) {
        super(mView);
    }

    @Override
    public void refuseOrder(String orderId, String reason) {
        // A new map per call; the token is read from LoginUtils at the moment of the request, not
        // when the presenter is created.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("order_id", orderId);
        params.put("reason", reason);
        // Shown before subscribing; none of the result callbacks hide it, only onAfter does.
        mView.showLoading();
        AssistantGiftPresenter.apiService.refuseOrder(params)
                .compose(new SchedulerTransformer<ModelResponse>())
                .subscribe(AssistantGiftPresenter.apply(linkedList, new ModelSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.refuseOrderSuccess();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // The server's message is toasted before the view learns of the failure,
                        // so the view needs no text of its own.
                        mView.msgToast(msg);
                        mView.refuseOrderFail();
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        // Unlike a code error, an HTTP error shows no toast; the view only gets
                        // the fail call.
                        mView.refuseOrderFail();
                    }

                    @Override
                    public void onAfter() {
                        // The only place the loading indicator is hidden, so onSuccess,
                        // onCodeError and onHttpError rely on this callback to close it.
                        mView.hideLoading();
                    }
                }));
    }
}
