/*
 * Loads pages of cash detail records for a paged list. refreshList and loadMoreList post to the
 * same endpoint with params supplied by the caller, so paging state lives with the caller, not
 * here. Both parse the nested data array into CashDetailBean objects and report through separate
 * view callbacks. An empty page becomes refreshNoData for a refresh and loadMoreEnd for a
 * load-more. Parse and request failures become refreshError or loadMoreFail. Neither method shows
 * progress or checks the response code, so a reply that lacks the nested list is treated as a
 * parse error.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.CashDetailBean;
import com.callenix.peiwan.mvp.my.contract.CashDetailContract;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashDetailPresenter extends BasePresenter implements CashDetailContract.CashDetailPresenter {

    private CashDetailContract.CashDetailView view;

    public CashDetailPresenter(CashDetailContract.CashDetailView view) {
        this.view = view;
    }

    @Override
    public void refreshList(Map<String, String> param) {
        // No progress indicator is shown for this request. Only the error and result callbacks
        // reach the view.
        okHttpPost(Api.CASH_DETAIL_LIST, param, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshError();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());

                try {

                    // Expects {"data":{"data":[...]}}, with the list inside a nested "data"
                    // object. getJSONObject and getJSONArray throw if either key is missing or has
                    // the wrong type. Such a response lands in the catch, which reports a refresh
                    // error.
                    JSONObject responseJson = new JSONObject(response.toString());
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    JSONArray listJson = dataJson.getJSONArray("data");

                    List<CashDetailBean> cashDetailBeanList = new ArrayList<>();
                    // getJSONObject(i) throws if an element is not an object, which discards the
                    // whole page through the catch below rather than skipping that element.
                    for (int i = 0; i < listJson.length(); i++) {
                        CashDetailBean cashDetailBean = new CashDetailBean(listJson.getJSONObject(i));
                        cashDetailBeanList.add(cashDetailBean);
                    }

                    // For example, {"data":{"data":[]}} parses without error, gives an empty list
                    // and calls refreshNoData.
                    if (cashDetailBeanList.size() == 0) {
                        view.refreshNoData();
                    } else {
                        view.refreshSuccess(cashDetailBeanList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures and request errors reach the view through the same
                    // refreshError call, so the view cannot tell them apart.
                    view.refreshError();
                }
            }
        });
    }

    @Override
    public void loadMoreList(Map<String, String> param) {
        // Uses the same endpoint and parsing as refreshList. Only the view callbacks differ.
        okHttpPost(Api.CASH_DETAIL_LIST, param, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("loadMore", response.toString());

                try {

                    JSONObject responseJson = new JSONObject(response.toString());
                    JSONObject dataJson = responseJson.getJSONObject("data");
                    JSONArray listJson = dataJson.getJSONArray("data");

                    List<CashDetailBean> cashDetailBeanList = new ArrayList<>();
                    for (int i = 0; i < listJson.length(); i++) {
                        CashDetailBean cashDetailBean = new CashDetailBean(listJson.getJSONObject(i));
                        cashDetailBeanList.add(cashDetailBean);
                    }

                    // An empty page marks the end of the records. For example,
                    // {"data":{"data":[]}} calls loadMoreEnd rather than loadMoreSuccess.
                    if (cashDetailBeanList.size() == 0) {
                        view.loadMoreEnd();
                    } else {
                        view.loadMoreSuccess(cashDetailBeanList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed page reports the same loadMoreFail as a request error.
                    view.loadMoreFail();
                }
            }
        });
    }
}
