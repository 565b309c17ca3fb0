/*
 * Reads and writes one settings record through the inherited okHttpPost helper, using the fixed
 * Api.GET_AUTOLINE and Api.SET_AUTOLINE endpoints rather than a URL from the caller. get parses
 * the response's data object into an OrderSettingBean for the view, while set only passes on the
 * server message. Both show progress before posting and hide it on every path, and both accept
 * only a code of "1" as success.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.OrderSettingBean;
import com.callenix.peiwan.mvp.my.contract.OrderSettingContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSettingPresenter extends BasePresenter implements OrderSettingContract.OrderSettingPresenter {

    private OrderSettingContract.OrderSettingView view;

    public OrderSettingPresenter(OrderSettingContract.OrderSettingView orderSettingView) {
        view = orderSettingView;
    }

    @Override
    public void get(Map<String, String> params) {

        view.showProgress();
        okHttpPost(Api.GET_AUTOLINE, params, new CallbackString() {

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
                        // Reached only when the code is "1". If data is missing or not an object,
                        // the JSONException branch reports a fixed data-error message instead of
                        // the server's msg.
                        JSONObject jsonObject = new JSONObject(response.toString()).getJSONObject("data");
                        OrderSettingBean orderSettingBean = new OrderSettingBean(jsonObject);
                        view.getSuccess(orderSettingBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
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
        okHttpPost(Api.SET_AUTOLINE, params, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.setFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Success carries no payload here; the server msg goes to setSuccess or setFail as
                // is.
                LogUtil.json("get", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.setSuccess(msg);
                } else {
                    view.setFail(msg);
                }

                view.hideProgress();
            }
        });
    }
}
