/*
 * Sends payment-related requests and forwards each outcome to the view it was built with. Three of
 * the calls go through okHttpPost with a CallbackString. Each of those shows progress first and
 * hides it in both the error and the response paths. Each treats a response code of "1" as success
 * and passes the server message to the failure callback otherwise. getDiamond instead uses the
 * Retrofit/RxJava path with a ModelSubscriber and shows no progress.
 */
package com.callenix.peiwan.mvp.other.pay;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends BasePresenter implements PayContract.Presenter {

    /**
     * Single view for the presenter's lifetime; every callback below calls it with no null or
     * detach check.
     */
    private PayContract.View view;

    public PayPresenter(PayContract.View view) {
        this.view = view;
    }

    @Override
    public void getDiamond(Map<String, String> paramsMap) {
        // Maps the subscriber's three outcomes onto the two diamond callbacks; code errors and
        // HTTP errors both end up in diamondFail.
        ModelSubscriber subscriber = new ModelSubscriber<MoneyBean>() {
            @Override public void onSuccess(MoneyBean data) {
                view.diamondSuccess(data);
            }

            @Override public void onCodeError(int code, String error) {
                view.diamondFail(error);
            }

            @Override public void onHttpError(ApiException apiExe) {
                view.diamondFail(apiExe.getMessage());
            }
        };
        // The request runs on the IO scheduler, and results are observed on the Android main
        // thread, so the view callbacks run on the UI thread.
        RetrofitEngine.getInstence().API().getMoneyDiamond(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadOrderString(Map<String, String> paramsMap) {
        // Read before the map is changed so the same pay type can be handed back with the order
        // data in orderSuccess.
        final String pay_type = paramsMap.get("pay_type");
        // Writes into the caller's map, so the caller's map also holds this fixed source value
        // afterwards, replacing any source it already had.
        paramsMap.put("source","301");
        view.showProgress();
        okHttpPost(Api.ALIPAY_ORDERS_STRING, paramsMap, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                // Network failures show a fixed timeout message rather than the exception's text.
                view.orderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("OrderString", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // The code is compared as a string, so a response whose code is "1" is treated as
                // success.
                if (code.equals("1")) {
                    try {
                        // Only data.android is passed on; optString yields an empty string when
                        // that key is absent, but a missing data object throws.
                        JSONObject json = new JSONObject(response.toString());
                        JSONObject data = json.getJSONObject("data");
                        String android = data.optString("android");
                        view.orderSuccess(android, pay_type);
                    } catch (JSONException e) {
                        // On a parse failure the view gets neither orderSuccess nor orderFail;
                        // progress is still hidden below.
                        e.printStackTrace();
                    }
                } else {
                    view.orderFail(msg);
                }
                // Runs after either branch, and also after a caught JSONException, so the progress
                // indicator is always cleared on a response.
                view.hideProgress();
            }
        });
    }

    @Override
    public void passwordCheck(Map<String, String> paramsMap) {
        view.showProgress();
        okHttpPost(Api.PAY_PASSWORD_CHECK, paramsMap, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.checkFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("password", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // On success the server's message is passed to the view, the same way as on
                // failure.
                if (code.equals("1")) {
                    view.checkSuccess(msg);
                } else {
                    view.checkFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void balanceRecharge(Map<String, String> paramsMap) {
        view.showProgress();
        // Same flow as passwordCheck, posted to the wallet balance endpoint, with results sent to
        // the recharge callbacks.
        okHttpPost(Api.WALLET_BANLANCE_TO_DIAMOND, paramsMap, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.rechargeFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("balanceRecharge", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.rechargeSuccess(msg);
                } else {
                    view.rechargeFail(msg);
                }
                view.hideProgress();
            }
        });
    }

}
