/*
 * Same request-and-report pattern as the boss's detail presenter, for the playmate. loadDetail
 * posts to Api.ORDER_DETAIL with no progress dialog and builds an OrderDetailBean from data, while
 * evaluate, loadEvaluate and acceptOrder post to the caller's URL between showProgress and
 * hideProgress. Code "1" from JsonUtil.optCode is success; any other code, or a data object that
 * fails to parse, reaches the matching fail method with the server's message. Any onError sends
 * the fixed network-timeout text instead. The view from the constructor is the only state.
 */
package com.callenix.peiwan.mvp.order.prensenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderDetailBean;
import com.callenix.peiwan.mvp.order.contract.PWOrderDetailContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one order for the playmate from Api.ORDER_DETAIL and runs the actions on it, posted with okHttp.
 */
public class PWOrderDetailPresenter extends BasePresenter implements PWOrderDetailContract.PWOrderDetailPresenter {
    /**
     * Set once in the constructor; every callback reports here.
     */
    private PWOrderDetailContract.PWOrderDetailView view;

    public PWOrderDetailPresenter(PWOrderDetailContract.PWOrderDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(Map<String, String> map) {
        // No progress shown for the detail load, unlike the actions below.
        okHttpPost(Api.ORDER_DETAIL, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("pwOrderDetail", response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        // Throws when data is missing or not an object, turning a success code
                        // without usable data into loadFail with the server message.
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        view.loadSuccess(new OrderDetailBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadFail(msg);
                    }
                } else {
                    view.loadFail(msg);
                }
            }
        });
    }

    @Override
    public void evaluate(String url, Map<String, String> map) {
        // Each action hides progress in both callbacks before reporting, so the dialog never
        // outlives the request.
        view.showProgress();
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.evaluateFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    view.evaluateSuccess(msg);
                } else {
                    view.evaluateFail(msg);
                }
            }
        });
    }

    @Override
    public void loadEvaluate(String url, Map<String, String> map) {
        view.showProgress();
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.loadEvaFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        // Parsed only on code "1"; a parse failure still reports the server's
                        // message through loadEvaFail.
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        view.loadEvaSuccess(new EvaluateBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadEvaFail(msg);
                    }
                } else {
                    view.loadEvaFail(msg);
                }
            }
        });
    }

    @Override
    public void acceptOrder(String url, Map<String, String> map) {
        view.showProgress();
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.acceptFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    // Only the server message is passed on; no order data is read from the accept
                    // answer here.
                    view.acceptSuccess(msg);
                } else {
                    view.acceptFail(msg);
                }
            }
        });
    }
}
