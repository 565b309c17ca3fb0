/*
 * Requests payment data and a recharge from the same Api.KT_PHONE_VSMS endpoint through the
 * inherited okHttpPost helper, with the params map alone telling the two apart. loadOrderString
 * takes data.android from a successful response and returns it with the paytype the caller sent,
 * while balanceRecharge only passes on the server message. Both show progress first, hide it on
 * every path, and accept only a code of "1" as success.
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

public class PhoneRemindPayPresenter extends BasePresenter implements PhoneRemindPayContract.Presenter {

    private PhoneRemindPayContract.View view;

    public PhoneRemindPayPresenter(PhoneRemindPayContract.View orderLevelView) {
        view = orderLevelView;
    }

    @Override
    public void loadOrderString(Map<String, String> params) {
        // Read before posting and captured as final so the response callback can return the same
        // paytype with the order string; it is null if the map has no paytype key.
        final String pay_type = params.get("paytype");
        view.showProgress();
        okHttpPost(Api.KT_PHONE_VSMS, params, new CallbackString() {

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
                    try {
                        // optString does not throw when data lacks android, so that case still
                        // reaches orderSuccess; only a missing or non-object data triggers the
                        // JSONException branch.
                        String orderString = new JSONObject(response.toString()).getJSONObject("data").optString("android");
                        view.orderSuccess(orderString, pay_type);
                    } catch (JSONException e) {
                        e.printStackTrace();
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
        // Posts to the same endpoint as loadOrderString; the params are all that tell the two
        // requests apart.
        okHttpPost(Api.KT_PHONE_VSMS, params, new CallbackString() {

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
