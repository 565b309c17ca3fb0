/*
 * Runs paged loading of coupon lists for the coupon view. Both methods POST the caller's URL and
 * parameters, take the array at data.data from a code-"1" reply, and turn each element into a
 * CouponBean. Refresh and load-more treat an empty page differently: a refresh reports "no data",
 * while load-more reports the end of the list. Network errors, non-"1" codes and JSON parse errors
 * all go to the matching fail method.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.bean.CouponBean;
import com.callenix.peiwan.mvp.wallet.contract.CouponContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter extends BasePresenter implements CouponContract.Presenter {
    private CouponContract.View view;

    public CouponPresenter(CouponContract.View view) {
        this.view = view;
    }

    @Override
    public void refreshList(String url, Map<String, String> params) {
        // The URL comes from the caller, so this presenter does not fix which coupon list is
        // fetched.
        okHttpPost(url, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        // The list is nested two levels deep: the "data" object holds its own
                        // "data" array. If either level is missing, a JSONException is thrown and
                        // refreshFail is called.
                        JSONArray dataArr = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
                        List<CouponBean> couponBeans = new ArrayList<>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            couponBeans.add(new CouponBean(dataArr.getJSONObject(i)));
                        }
                        // For example, an empty array [] on refresh goes to refreshNoData rather
                        // than refreshSuccess with an empty list.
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
        // Same request shape as refreshList. The caller's parameters decide which page is
        // returned.
        okHttpPost(url, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("loadMore", response.toString());
                // As in refreshList, a non-"1" code reaches the fail method, as does a network
                // error.
                if (JsonUtil.optCode(response.toString()).equals("1")) {
                    try {
                        JSONArray dataArr = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
                        List<CouponBean> couponBeans = new ArrayList<>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            couponBeans.add(new CouponBean(dataArr.getJSONObject(i)));
                        }
                        // An empty page ends paging through loadMoreEnd; it is not counted as a
                        // failure.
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
