/*
 * Drives a pay view that implements PhoneRemindPayContract.View, and both methods post to
 * Api.PAYBOND. loadOrderString reads "paytype" from the params before sending. On code "1" it
 * takes pay_code from the data object and passes it, with that pay type, to orderSuccess.
 * balanceRecharge only reports the server message through rechargeSuccess or rechargeFail.
 * Progress is shown before each request and hidden on each path.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.contract.PhoneRemindPayContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CautionMaoneyPayPresenter extends BasePresenter implements PhoneRemindPayContract.Presenter{

    private PhoneRemindPayContract.View view;

    public CautionMaoneyPayPresenter(PhoneRemindPayContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrderString(Map<String, String> params) {

        // Read before the request and made final so the callback can use it. If the key is absent,
        // null is passed to orderSuccess.
        final String pay_type = params.get("paytype");
        view.showProgress();
        okHttpPost(Api.PAYBOND, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.orderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("OrderString", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    // A code "1" response without a "data" object throws here. It is then reported
                    // through orderFail, and progress is still hidden below.
                    try {
                        JSONObject responseJson = new JSONObject(response.toString());
                        JSONObject dataJson = responseJson.getJSONObject("data");
                        // optString returns "" when pay_code is missing, so orderSuccess can get
                        // an empty pay string instead of a failure.
                        String payString = dataJson.optString("pay_code");
                        view.orderSuccess(payString, pay_type);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A success code with a malformed body gets its own fixed message,
                        // separate from the request-error message.
                        view.orderFail("数据异常，请稍后再试");
                    }
                } else {
                    view.orderFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void balanceRecharge(Map<String, String> params) {
        view.showProgress();
        // Posts to the same endpoint as loadOrderString but ignores any data in the reply and uses
        // only the code and message.
        okHttpPost(Api.PAYBOND, params, new CallbackString() {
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
                // Progress is hidden after either callback, matching the order in loadOrderString.
                view.hideProgress();
            }
        });
    }
}
