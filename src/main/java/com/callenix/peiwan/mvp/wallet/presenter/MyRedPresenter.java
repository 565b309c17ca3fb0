/*
 * Loads the user's RedBean list page by page and performs the exchange and open actions, all
 * through okHttpPost to fixed Api endpoints. Every response is checked with JsonUtil.optCode, and
 * only the code "1" counts as success. List responses are parsed from a "data" array nested inside
 * a top-level "data" object, one RedBean per element. Refresh and load-more post to the same
 * endpoint and differ only in how results and failures reach the view, which is held in this
 * class's own field.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.bean.RedBean;
import com.callenix.peiwan.mvp.wallet.contract.MyRedContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRedPresenter extends BasePresenter implements MyRedContract.Presenter {

    /**
     * Set once in the constructor; every callback reports to it.
     */
    private MyRedContract.View view;

    public MyRedPresenter(MyRedContract.View view) {
        this.view = view;
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // refreshList passes even an empty parsed list to refreshSuccess; there is no separate
        // no-data call here.
        okHttpPost(Api.MY_RED_LIST, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.refreshFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("refresh", response.toString());
                String code = JsonUtil.optCode(response.toString());
                // Any code other than "1" is a failure even if data is present, and no message is
                // passed to the view.
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        List<RedBean> list = new ArrayList<>();
                        // A JSONException on any item drops the items already parsed and reports
                        // refreshFail instead.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RedBean bean = new RedBean(jsonArray.getJSONObject(i));
                            list.add(bean);
                        }
                        view.refreshSuccess(list);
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
        okHttpPost(Api.MY_RED_LIST, params, new CallbackString() {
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
                        List<RedBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RedBean bean = new RedBean(jsonArray.getJSONObject(i));
                            list.add(bean);
                        }
                        // An empty page means there is nothing more to load, so the view gets
                        // loadMoreEnd rather than an empty list.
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

    /**
     * Progress is shown before posting and hidden on both the error path and the response path,
     * after the view has been told the outcome.
     */
    @Override
    public void exchange(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.RED_ECHANGE, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Transport errors get this fixed message whatever the exception was; the
                // exception is not shown to the user.
                view.exchangeFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Money", response.toString());
                String code = JsonUtil.optCode(response.toString());
                // The server's msg reaches the view on both success and failure codes.
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.exchangeSuccess(msg);
                } else {
                    view.exchangeFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    /**
     * Same flow as exchange, against Api.RED_OPEN, reporting through openSuccess and openFail.
     */
    @Override
    public void open(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.RED_OPEN, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.openFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Money", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.openSuccess(msg);
                } else {
                    view.openFail(msg);
                }
                view.hideProgress();
            }
        });
    }
}
