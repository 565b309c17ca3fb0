/*
 * Asks the server for a payment order string and reports the result to the balance view. It adds a
 * source value to the caller's parameters and shows progress before the POST. It then calls
 * orderSuccess with the "android" field of "data" and the caller's pay_type, or calls orderFail
 * with a message. Progress is hidden on every path.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.contract.BalanceContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePresenter extends BasePresenter implements BalanceContract.BalancePresenter {
    private BalanceContract.BalanceView view;

    public BalancePresenter(BalanceContract.BalanceView view) {
        this.view = view;
    }

    @Override
    public void loadOrderString(Map<String,String> params) {
        // pay_type is read before the request so the callback can pass it back to orderSuccess
        // unchanged.
        final String pay_type = params.get("pay_type");
        // This writes into the caller's map, so the caller sees "source" as well.
        params.put("source", "301");
        view.showProgress();
        okHttpPost(Api.ALIPAY_ORDERS_STRING, params, new CallbackString() {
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
                // Only code "1" counts as success; any other code passes the server's message to
                // orderFail.
                if (code.equals("1")) {
                    try {
                        JSONObject object = new JSONObject(response.toString()).getJSONObject("data");
                        view.orderSuccess(object.optString("android"),pay_type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.orderFail(msg);
                }
                view.hideProgress();
            }
        });
    }
}
