/*
 * Loads the on-sale playmate list page by page: both methods POST the caller's params to
 * Api.SALE_LIST and read the cards from data.data of the JSON answer. The caller builds the
 * params, including which page to load. A refresh reports failure for network errors, a code other
 * than "1", bad JSON or an empty page. Load-more reports an empty page as the end of the list and
 * the other faults as a load-more failure.
 */
package com.callenix.peiwan.mvp.sale.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.bean.CommonBean;
import com.callenix.peiwan.mvp.sale.contract.SaleContract;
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
 * Pages the sale list from Api.SALE_LIST; the answer holds the cards in data.data.
 */
public class SalePresenter extends BasePresenter implements SaleContract.SalePresenter {
    /**
     * The view gets exactly one outcome callback for each request.
     */
    private SaleContract.SaleView view;

    public SalePresenter(SaleContract.SaleView view) {
        this.view = view;
    }

    /**
     * Throws JSONException when data or data.data is missing or of the wrong type; each array
     * element becomes one CommonBean, in order, and an empty array gives an empty list.
     */
    private static List<CommonBean> parse(String response) throws JSONException {
        JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("data");
        List<CommonBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new CommonBean(array.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public void refreshList(Map<String, String> params) {
        okHttpPost(Api.SALE_LIST, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's own error handling runs first, then the view is told.
                super.onError(call, e, id);
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("saleList", response.toString());
                // Only the code "1" counts as success; any other code skips parsing and fails the
                // request.
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        List<CommonBean> list = parse(response.toString());
                        // An empty first page is reported the same way as a failure, as the
                        // contract states for refreshFail.
                        if (list.isEmpty()) {
                            view.refreshFail();
                        } else {
                            view.refreshSuccess(list);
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
    public void loadMoreList(Map<String, String> params) {
        okHttpPost(Api.SALE_LIST, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("saleListMore", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        List<CommonBean> list = parse(response.toString());
                        // An empty later page means there are no more pages, so it ends paging
                        // instead of failing it.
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
}
