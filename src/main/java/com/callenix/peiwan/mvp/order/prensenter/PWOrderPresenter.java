/*
 * Drives the playmate's order list and row actions. Both list loads parse through
 * OrderPresenter.parseOrders, so the underway and history arrays, the serverTime fill-in and the
 * empty-key handling behave exactly as for the boss. Refresh keeps the two lists apart and reports
 * no data only when both are empty; load-more merges them, underway first, and an empty page ends
 * paging. acceptOrder reports success with the uid from the request map, then reports a cdkey when
 * the answer's data carries a non-empty one. The view from the constructor is the only state.
 */
package com.callenix.peiwan.mvp.order.prensenter;

import android.text.TextUtils;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.mvp.order.contract.PWOrderContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The playmate's order list (same answer shape as the boss's) and the row actions, posted with okHttp.
 */
public class PWOrderPresenter extends BasePresenter implements PWOrderContract.PWOrderPresenter {
    /**
     * Only state of the presenter; every callback reports here.
     */
    private PWOrderContract.PWOrderView view;

    public PWOrderPresenter(PWOrderContract.PWOrderView view) {
        this.view = view;
    }

    @Override
    public void refreshList(String url, Map<String, String> map) {
        // No progress dialog for list loads; failures reach the view only as refreshFail or
        // loadMoreFail, with no message.
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("pwOrderList", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        String time = data.optString("time");
                        // Called before parsing, so the time is written even if parsing then
                        // throws and refreshFail follows.
                        view.writeTime(time);
                        // Shared parser from OrderPresenter in the same package; a change to it
                        // changes this list as well.
                        List<OrderBean> onGoing = OrderPresenter.parseOrders(data, "underway", time);
                        List<OrderBean> history = OrderPresenter.parseOrders(data, "history", time);
                        // One non-empty list is enough for refreshSuccess, e.g. 0 underway and 3
                        // history.
                        if (onGoing.isEmpty() && history.isEmpty()) {
                            view.refreshNoData();
                        } else {
                            view.refreshSuccess(onGoing, history);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.refreshFail();
                    }
                } else {
                    view.refreshFail();
                }
            }
        });
    }

    @Override
    public void loadMoreList(String url, Map<String, String> map) {
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("pwOrderListMore", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        String time = data.optString("time");
                        view.writeTime(time);
                        // The two keys are merged into one list, underway first; an empty result
                        // means the last page was reached.
                        List<OrderBean> list = OrderPresenter.parseOrders(data, "underway", time);
                        list.addAll(OrderPresenter.parseOrders(data, "history", time));
                        if (list.isEmpty()) {
                            view.loadMoreEnd();
                        } else {
                            view.loadMoreSuccess(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadMoreFail();
                    }
                } else {
                    view.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void evaluate(String url, Map<String, String> map) {
        // The actions below show progress before posting and hide it in both callbacks before
        // reporting.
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
                        // Only built on code "1"; a missing or non-object data ends in loadEvaFail
                        // with the server's message.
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

    /**
     * The map is final because the success callback reads uid from it after the request returns.
     */
    @Override
    public void acceptOrder(String url, final Map<String, String> map) {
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
                    // acceptSuccess is sent first and does not depend on the answer's data; it
                    // gets the uid taken from the request map, null if the caller did not put one.
                    view.acceptSuccess(msg, map.get("uid"));
                    // An order that comes with an experience voucher hands its cdkey on as well.
                    JSONObject data = null;
                    try {
                        // Left null if the body fails to parse; optJSONObject also gives null when
                        // data is missing or not an object.
                        data = new JSONObject(response.toString()).optJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both a null data object and a missing cdkey key end as "", so
                    // experienceSuccess is only called for a non-empty key sent by the server.
                    String cdkey = data == null ? "" : data.optString("cdkey");
                    if (!TextUtils.isEmpty(cdkey)) {
                        view.experienceSuccess(cdkey);
                    }
                } else {
                    view.acceptFail(msg);
                }
            }
        });
    }
}
