/*
 * Requests a first-recharge payment order string from the server and hands it to a BalanceView,
 * reusing the wallet balance contract. loadOrderString shows progress and posts the caller's map.
 * On code "1" it takes data.android as the order string and passes it on with the pay_type read
 * from the same map before the request.
 */
package com.callenix.peiwan.mvp.my.presenter;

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

public class FirstRecharagePresenter extends BasePresenter implements BalanceContract.BalancePresenter {
/**
 * Held from construction and used from every callback.
 */
private BalanceContract.BalanceView view;

    public FirstRecharagePresenter(BalanceContract.BalanceView view) {
        this.view = view;
    }
    @Override
    public void loadOrderString(Map<String,String> map) {
        // Read before posting so the callback can pass on the payment method the order belongs to;
        // it is null if the map has no pay_type key.
        final String pay_type=map.get("pay_type");
        view.showProgress();
        okHttpPost(Api.FIRST_RECHARAGE_ORDERS_STRING,map,new CallbackString(){
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.orderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("OrderString",response.toString());
                String code=JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if(code.equals("1")){
                    try {
                        JSONObject object=new JSONObject(response.toString());
                        // optString gives an empty string instead of throwing when data has no
                        // android field, so only a missing or non-object data field reaches the
                        // catch.
                        String jsonString=object.getJSONObject("data").optString("android");
                        view.orderSuccess(jsonString,pay_type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    view.orderFail(msg);
                }
                // Runs after both the success and failure branches, so progress is cleared once
                // the reply is handled.
                view.hideProgress();
            }
        });
    }
}
