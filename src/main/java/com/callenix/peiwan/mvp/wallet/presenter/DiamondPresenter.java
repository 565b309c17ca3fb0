/*
 * Asks the server for a payment order string for the diamond view. It shows progress, POSTs the
 * caller's parameters unchanged, and passes the top-level "data" value to orderSuccess or the
 * server message to orderFail. Progress is hidden on every path.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.contract.DiamondContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DiamondPresenter extends BasePresenter implements DiamondContract.DiamondPresenter {
    private DiamondContract.DiamondView view;

    public DiamondPresenter(DiamondContract.DiamondView view) {
        this.view = view;
    }

    @Override
    public void loadOrderString(Map<String, String> params) {
        // Unlike BalancePresenter, no "source" key is added and no pay_type is passed back.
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
                if (code.equals("1")) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // optString returns the "data" value as text, which is an empty string if
                        // the key is absent. If "data" is an object, its JSON text is returned.
                        view.orderSuccess(object.optString("data"));
                    } catch (JSONException e) {
                        // Parse failures are only printed, and hideProgress below still runs.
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
