/*
 * Reads and writes a discount setting for one view. get posts to Api.GET_DISCOUNT, and on code "1"
 * passes the data object's "discount" string and "is_modify" flag to getSuccess. set posts to
 * Api.SET_DISCOUNT and passes only the server message to setSuccess. Other codes pass the server
 * message to getFail or setFail, and request errors pass a fixed message. Each request shows
 * progress first and hides it on every path.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.contract.DiscountContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountPresenter extends BasePresenter implements DiscountContract.DiscountPresenter {

    private DiscountContract.DiscountView view;

    public DiscountPresenter(DiscountContract.DiscountView view) {
        this.view = view;
    }


    @Override
    public void get(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.GET_DISCOUNT, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.getFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("get", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // On a code "1" response without a "data" object, this throws. It is then
                        // reported through getFail, and progress is still hidden below.
                        JSONObject responseJson = new JSONObject(response.toString());
                        JSONObject dataJson = responseJson.getJSONObject("data");
                        // optString gives "" and optBoolean gives false when a key is missing. For
                        // example, a data object of {} still calls getSuccess("", false).
                        view.getSuccess(dataJson.optString("discount"), dataJson.optBoolean("is_modify"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure gets a fixed message that differs from the request-error
                        // message, so the two cases can be told apart.
                        view.getFail("数据异常，请稍后再试");
                    }
                } else {
                    view.getFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void set(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.SET_DISCOUNT, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.setFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("set", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    // Unlike get, set reads nothing from the data object and forwards only the
                    // message.
                    view.setSuccess(msg);
                } else {
                    view.setFail(msg);
                }
                // Progress is hidden after the result callback on both branches.
                view.hideProgress();
            }
        });
    }
}
