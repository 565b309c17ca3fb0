/*
 * Drives a followed-users list screen and its follow and unfollow actions through the inherited
 * okHttpPost helper, passing each outcome to the view given at construction. refreshList and
 * loadMoreList parse the same nested data.data array into MyAttenBean items. They differ only in
 * which view callbacks they use for empty, filled and failed results. atten and cancelAtten wrap
 * their request in showProgress and hideProgress and count a response code of "1" as success,
 * handing the server message to the view either way.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.MyAttenBean;
import com.callenix.peiwan.mvp.my.contract.MyAttenContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttenPresenter extends BasePresenter implements MyAttenContract.MyAttenPresenter {

    /**
     * Set once in the constructor and used by every callback; the presenter never replaces or
     * clears it.
     */
    private MyAttenContract.MyAttenView view;

    public MyAttenPresenter(MyAttenContract.MyAttenView myAttenView) {
        view = myAttenView;
    }

    @Override
    public void refreshList(String url, Map<String, String> params) {
        // Network failures go to refreshError, and a body that fails to parse also ends there
        // through the JSONException catch, so the view sees one error path for both.
        okHttpPost(url, params, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshError();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Expects the list two levels deep, e.g. {"data":{"data":[{...},{...}]}}. A
                    // missing or non-object outer data, or a missing inner array, throws
                    // JSONException and reports refreshError rather than no data.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    List<MyAttenBean> myAttenBeanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyAttenBean myAttenBean = new MyAttenBean(jsonArray.getJSONObject(i));
                        myAttenBeanList.add(myAttenBean);
                    }

                    // An empty array, such as {"data":{"data":[]}}, counts as no content rather
                    // than an error, while two entries give a two-item list for refreshSuccess.
                    if (myAttenBeanList.size() == 0) {
                        view.refreshNoData();
                    } else {
                        view.refreshSuccess(myAttenBeanList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.refreshError();
                }

            }
        });
    }

    @Override
    public void loadMoreList(String url, Map<String, String> params) {
        // Parses exactly as refreshList does, but an empty page means the end of the list
        // (loadMoreEnd), and network and parse failures both call loadMoreFail.
        okHttpPost(url, params, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    List<MyAttenBean> myAttenBeanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyAttenBean myAttenBean = new MyAttenBean(jsonArray.getJSONObject(i));
                        myAttenBeanList.add(myAttenBean);
                    }

                    if (myAttenBeanList.size() == 0) {
                        view.loadMoreEnd();
                    } else {
                        view.loadMoreSuccess(myAttenBeanList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.loadMoreFail();
                }

            }
        });
    }

    @Override
    public void atten(String url, Map<String, String> params) {
        // Progress is shown before the request and hidden in both callbacks after the result
        // callback, so every path ends with the indicator off.
        view.showProgress();
        okHttpPost(url, params, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.attenFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only the code string "1" counts as success; any other code passes the server's
                // msg to attenFail as is, while network errors use a fixed message instead.
                if (code.equals("1")) {
                    view.attenSuccess(msg);
                } else {
                    view.attenFail(msg);
                }

                view.hideProgress();
            }
        });
    }

    @Override
    public void cancelAtten(String url, Map<String, String> params) {
        view.showProgress();
        // Mirrors atten step for step, reporting through the cancel callbacks.
        okHttpPost(url, params, new CallbackString() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.cancelFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.cancelSuccess(msg);
                } else {
                    view.cancelFail(msg);
                }

                view.hideProgress();
            }
        });
    }
}
