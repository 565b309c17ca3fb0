/*
 * Runs paged loading of gift detail records, in the same way as CouponPresenter but building
 * GiftDetailBean items. Both methods POST the caller's URL and parameters and read the array at
 * data.data when the code is "1". A refresh with an empty array calls refreshNoData. A load-more
 * with an empty array calls loadMoreEnd. All failures call the matching fail method.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;
import com.callenix.peiwan.mvp.wallet.contract.GiftDetailContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailPresenter extends BasePresenter implements GiftDetailContract.GiftDetailPresenter {
    private GiftDetailContract.GiftDetailView view;

    public GiftDetailPresenter(GiftDetailContract.GiftDetailView view) {
        this.view = view;
    }

    @Override
    public void refreshList(String url, Map<String, String> params) {
        okHttpPost(url, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());
                // Only code "1" is parsed; any other code goes straight to refreshFail.
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        // A missing "data" object or inner "data" array throws a JSONException,
                        // which is caught below and reported as refreshFail.
                        JSONArray dataArr = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
                        List<GiftDetailBean> couponBeans = new ArrayList<>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            couponBeans.add(new GiftDetailBean(dataArr.getJSONObject(i)));
                        }
                        // An empty first page is reported as no data, so the view can tell it
                        // apart from a failure.
                        if (couponBeans.size() == 0) {
                            view.refreshNoData();
                        } else {
                            view.refreshSuccess(couponBeans);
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
    public void loadMoreList(String url, Map<String, String> params) {
        // Uses the same two-level reply format as refreshList. The caller's parameters pick the
        // page.
        okHttpPost(url, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("loadMore", response.toString());
                // A non-"1" code, malformed data or a network error reaches loadMoreFail.
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONArray dataArr = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
                        List<GiftDetailBean> couponBeans = new ArrayList<>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            couponBeans.add(new GiftDetailBean(dataArr.getJSONObject(i)));
                        }
                        // For example, a page of three records goes to loadMoreSuccess, while []
                        // ends paging through loadMoreEnd.
                        if (couponBeans.size() > 0) {
                            view.loadMoreSuccess(couponBeans);
                        } else {
                            view.loadMoreEnd();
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
