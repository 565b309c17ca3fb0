/*
 * Generic paged list loader for wallet screens: the caller supplies the endpoint url and params,
 * and each request is posted through okHttpPost. A response succeeds only when JsonUtil.optCode
 * returns "1". The "data" array inside the top-level "data" object is then turned into
 * WalletCommonBean items. refreshList and loadMoreList share this parsing and differ only in which
 * view methods receive the result.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.bean.WalletCommonBean;
import com.callenix.peiwan.mvp.wallet.contract.WalletCommonContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletCommonPresenter extends BasePresenter implements WalletCommonContract
        .WalletCommonPresenter {
    /**
     * Held here rather than in the base class; every callback reports to it.
     */
    private WalletCommonContract.WalletCommonView view;

    public WalletCommonPresenter(WalletCommonContract.WalletCommonView view) {
        this.view = view;
    }

    /**
     * The url is passed per call and never stored, so one presenter can serve any list endpoint
     * that returns this shape.
     */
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
                String code = JsonUtil.optCode(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        List<WalletCommonBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WalletCommonBean bean = new WalletCommonBean(jsonArray.getJSONObject(i));
                            list.add(bean);
                        }
                        // Unlike load-more, an empty first page is reported as refreshNoData, so
                        // the view can tell an empty list from a failure.
                        if (list.size() == 0) {
                            view.refreshNoData();
                        } else {
                            view.refreshSuccess(list);
                        }
                    } catch (JSONException e) {
                        // A malformed item discards the whole page and reports refreshFail.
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
        okHttpPost(url, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.loadMoreFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("loadMore", response.toString());
                String code = JsonUtil.optCode(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        List<WalletCommonBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WalletCommonBean bean = new WalletCommonBean(jsonArray.getJSONObject(i));
                            list.add(bean);
                        }
                        // An empty page ends paging through loadMoreEnd; a non-empty page is
                        // handed to loadMoreSuccess.
                        if (list.size() > 0) {
                            view.loadMoreSuccess(list);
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
