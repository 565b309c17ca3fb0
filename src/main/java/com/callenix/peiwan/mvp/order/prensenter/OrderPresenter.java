/*
 * Drives the boss's order list. refreshList and loadMoreList post the caller's URL and map, pass
 * data.time to the view, and turn the underway and history arrays into OrderBean lists through
 * parseOrders, which PWOrderPresenter also calls. Refresh keeps the two lists apart and reports no
 * data only when both are empty; load-more joins them, underway first, and treats an empty page as
 * the end. The row actions show progress, post, hide progress in either callback, and succeed only
 * on code "1". The view set in the constructor is the only state.
 */
package com.callenix.peiwan.mvp.order.prensenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.mvp.order.contract.OrderContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The boss's order list (data.underway, data.history, data.time) and the row actions, posted with okHttp.
 */
public class OrderPresenter extends BasePresenter implements OrderContract.OrderPresenter {
    /**
     * Only state of the presenter; every callback reports here.
     */
    private OrderContract.OrderView view;

    public OrderPresenter(OrderContract.OrderView view) {
        this.view = view;
    }

    /**
     * Reads the orders under key; each one gets the answer's server time when it has none.
     */
    static List<OrderBean> parseOrders(JSONObject data, String key, String time) throws JSONException {
        // A fresh list per call, so load-more can append one key's orders to the other's without
        // sharing a list between calls.
        List<OrderBean> list = new ArrayList<>();
        // optJSONArray returns null for a missing key or a non-array value; that case yields an
        // empty list rather than an error, e.g. an answer with only underway gives an empty
        // history.
        JSONArray array = data.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object; the exception propagates, so
            // the caller reports a failed load instead of a partial list.
            JSONObject object = array.getJSONObject(i);
            // The JSON object is changed in place before the bean reads it: an order's own
            // serverTime wins, and only orders without one get the page time; when data has no
            // time, optString gave "" and that empty string is what gets stored.
            if (!object.has("serverTime")) {
                object.put("serverTime", time);
            }
            list.add(new OrderBean(object));
        }
        return list;
    }

    @Override
    public void refreshList(String url, Map<String, String> map) {
        // List loads show no progress dialog; success or failure is reported only through the
        // refresh callbacks.
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // refreshFail carries no message, so a network error, a non-"1" code and a parse
                // error all look the same to the view.
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("orderList", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        String time = data.optString("time");
                        // Written before either array is parsed, so the view receives the time
                        // even when parsing then throws and refreshFail follows.
                        view.writeTime(time);
                        List<OrderBean> onGoing = parseOrders(data, "underway", time);
                        List<OrderBean> history = parseOrders(data, "history", time);
                        // No data only when both lists are empty; e.g. 2 underway and 0 history
                        // still goes to refreshSuccess with an empty history list.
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
                LogUtil.json("orderListMore", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        String time = data.optString("time");
                        view.writeTime(time);
                        // Unlike refresh, both keys are merged into one list, underway orders
                        // first, then history.
                        List<OrderBean> list = parseOrders(data, "underway", time);
                        list.addAll(parseOrders(data, "history", time));
                        // An empty merged page means nothing further to load, so the view gets
                        // loadMoreEnd rather than a failure.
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
    public void cancelOrder(String url, Map<String, String> map) {
        // Each row action from here on uses the same pattern: show progress, post to the caller's
        // URL, hide progress first in both callbacks, then succeed only on code "1".
        view.showProgress();
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.canceFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    view.cancelSuccess(msg);
                } else {
                    view.canceFail(msg);
                }
            }
        });
    }

    @Override
    public void evaluate(String url, Map<String, String> map) {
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
    public void finish(String url, Map<String, String> map) {
        view.showProgress();
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.finishFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    // The raw response object goes to the view on success; only failure extracts
                    // the server message.
                    view.finishSuccess(response);
                } else {
                    view.finishFail(JsonUtil.optMsg(response.toString()));
                }
            }
        });
    }

    @Override
    public void pay(Map<String, String> map) {
        // Captured before the request so the callback can return it with the payment string; the
        // endpoint below is fixed regardless of type.
        final String pay_type = map.get("pay_type");
        view.showProgress();
        okHttpPost(Api.ORDER_PAY_AGEN, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.payFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                view.hideProgress();
                String msg = JsonUtil.optMsg(response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    // Stays null when the body fails to parse, which, like a missing data object
                    // or android key, ends as an empty payInfo.
                    JSONObject data = null;
                    try {
                        data = new JSONObject(response.toString()).optJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Balance pay has no data.android: nothing is left for a payment SDK.
                    view.paySuccess(data == null ? "" : data.optString("android"), pay_type);
                } else {
                    view.payFail(msg);
                }
            }
        });
    }
}
