/*
 * Sends the order screen's requests as HTTP POSTs and turns each JSON reply into a call on the
 * view. Every public method posts the caller's map to one endpoint through okHttpPost, using an
 * anonymous CallbackString. On a transport error the view gets a fixed network-timeout message. On
 * a reply the callback reads code and msg, treats a code of "1" as success and unwraps the data
 * object. The only shared state is the view passed at construction. firstCount and countMoney post
 * to the same endpoint and differ only in which progress indicator and callbacks they use.
 */
package com.callenix.peiwan.mvp.detail.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.detail.bean.OrderMoneyBean;
import com.callenix.peiwan.mvp.detail.bean.PlaceOrderBean;
import com.callenix.peiwan.mvp.detail.contract.PlaceOrderContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderPresenter extends BasePresenter implements PlaceOrderContract.Presenter {
    /**
     * Set once in the constructor and called from every response callback; nothing in this class
     * clears it.
     */
    private PlaceOrderContract.View view;

    public PlaceOrderPresenter(PlaceOrderContract.View view) {
        this.view = view;
    }


    @Override
    public void loadInfo(Map<String, String> map) {
        // Shows no progress indicator, unlike firstCount and placeOrder.
        okHttpPost(Api.PLACE_ORDER_INFO, map, new CallbackString() {
            @Override

            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                // The message is fixed, so the view cannot tell a timeout apart from any other
                // exception e.
                view.loadFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Info", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only the exact string "1" counts as success. For example, a code of "0" or "-1"
                // sends the server's msg to loadFail.
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // getJSONObject throws if data is missing or is not an object, and that
                        // lands in the catch below.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        PlaceOrderBean playerOrderBean = new PlaceOrderBean(jsonObject1);
                        view.loadSuccess(playerOrderBean);
                    } catch (JSONException e) {
                        // A malformed success reply is only printed, so in that case the view
                        // receives neither loadSuccess nor loadFail.
                        e.printStackTrace();
                    }
                } else {
                    view.loadFail(msg);
                }
            }
        });
    }

    @Override
    public void firstCount(Map<String, String> map) {
        // Shown before posting and hidden in both callbacks. In onResponse the hide runs after the
        // if/else, so it still happens when parsing throws.
        view.showProgress();
        okHttpPost(Api.PLACE_ORDER_COUNT_MONEY, map, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.hideProgress();
                view.firstFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Info", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        view.firstSuccess(new OrderMoneyBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.firstFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void countMoney(Map<String, String> map) {
        // Same endpoint as firstCount, but it reports through countSuccess/countFail and toggles
        // the mdProgress pair. This lets the view give the two requests different indicators and
        // handling.
        view.mdProgressShow();
        okHttpPost(Api.PLACE_ORDER_COUNT_MONEY, map, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.mdProgressHide();
                view.countFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Info", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        view.countSuccess(new OrderMoneyBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.countFail(msg);
                }
                // Runs after either branch, so a JSONException still clears this indicator.
                view.mdProgressHide();
            }
        });
    }

    @Override
    public void placeOrder(Map<String, String> map) {
        // Read before posting so the callback can pass the chosen payment type back with the
        // result. If the map has no pay_type, placeOrderSuccess receives null as its type.
        String pay_type = map.get("pay_type");
        view.showProgress();
        okHttpPost(Api.PLACE_ORDER, map, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.hideProgress();
                view.placeOrderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Info", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optString returns an empty string instead of throwing when the android
                        // field is absent, so success can deliver an empty order string.
                        String orderString = data.optString("android");
                        view.placeOrderSuccess(orderString, pay_type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.placeOrderFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void h5OrderString(Map<String, String> map) {
        // Posts to a fixed absolute URL instead of an Api constant, and shows no progress
        // indicator.
        okHttpPost("https://pay.example/pw/app/api/v1/iosH5submitOrder.json", map, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.h5OrderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("H5Order", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        // As in placeOrder, a missing order_id becomes an empty string rather than
                        // a failure.
                        String orderId = data.optString("order_id");
                        view.h5OrderSuccess(orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.h5OrderFail(msg);
                }
            }
        });

    }

    @Override
    public void invitePlaceOrder(Map<String, String> map) {
        okHttpPost(Api.SUBMITFREEFLASHORDER, map, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.invitePlaceOrderFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Logs under the same tag as h5OrderString.
                LogUtil.json("H5Order", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Success passes on the server's msg; the data object is never parsed here.
                if (code.equals("1")) {
                    view.invitePlaceOrderSeuccess(msg);
                } else {
                    view.invitePlaceOrderFail(msg);
                }
            }
        });
    }
}
