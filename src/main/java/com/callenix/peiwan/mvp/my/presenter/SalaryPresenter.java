/*
 * Handles three requests for its view (an info load, a submit and an SMS code) with plain OkHttp
 * posts through okHttpPost and CallbackString. Each method shows progress, posts the params to an
 * Api endpoint, and on response reads the code and msg fields with JsonUtil. A code of "1" means
 * success; any other code sends the server's msg to the matching fail callback. A network error
 * first calls the base CallbackString handler, then reports a fixed timeout message. Each outcome
 * callback hides the progress indicator its method showed.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.AuthNameBean;
import com.callenix.peiwan.mvp.my.contract.SalaryContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryPresenter extends BasePresenter implements SalaryContract.SalaryPresenter {
    /**
     * The view is stored here because this BasePresenter variant is built through its no-argument
     * constructor and receives no view.
     */
    private SalaryContract.SalaryView view;

    public SalaryPresenter(SalaryContract.SalaryView view) {
        this.view = view;
    }

    @Override
    public void loadInfo(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.AUTH_NAME_INFO, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.loadFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object json, int i) {
                // The callback supplies an Object, so it is turned into a string again for logging
                // and for each parse.
                LogUtil.json("salaryInfo", json.toString());
                String code = JsonUtil.optCode(json.toString());
                String msg = JsonUtil.optMsg(json.toString());
                // Only the exact string "1" counts as success, and in that case the data object is
                // wrapped in an AuthNameBean.
                if (code.equals("1")) {
                    try {
                        view.loadSuccess(new AuthNameBean
                                (new JSONObject(json.toString()).getJSONObject("data")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadFail("数据异常，请稍后再试");
                    }
                } else
                    view.loadFail(msg);
                // This runs after both the success branch and the failure branch, including the
                // JSONException path, so a completed response always clears progress.
                view.hideProgress();
            }
        });
    }

    @Override
    public void submit(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.GET_CASH, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object json, int i) {
                LogUtil.json("salaryInfo", json.toString());
                String code = JsonUtil.optCode(json.toString());
                String msg = JsonUtil.optMsg(json.toString());
                if (code.equals("1")) {
                    // On success the server's msg, not fixed text, is passed to submitSuccess.
                    view.submitSuccess(msg);
                } else
                    view.submitFail(msg);
                view.hideProgress();
            }
        });
    }

    @Override
    public void code(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.USER_SMS_CODE, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Here the failure is reported before progress is hidden, the reverse of the order
                // in the other two onError handlers.
                view.codeFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object json, int i) {
                LogUtil.json("Code", json.toString());
                String code = JsonUtil.optCode(json.toString());
                String msg = JsonUtil.optMsg(json.toString());
                if (code.equals("1")) {
                    view.codeSuccess();
                } else
                    view.codeFail(msg);
                view.hideProgress();
            }
        });
    }
}
