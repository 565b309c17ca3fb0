/*
 * Runs the phone-binding flow: loadCode posts the given parameters to the verification-code
 * endpoint, and next posts them to the binding endpoint, both through BasePresenter's okHttpPost.
 * A response code of "1" selects the success callback, and any other code hands the server's msg
 * to the matching fail callback. Transport errors send a fixed timeout message instead. Progress
 * is shown before each post and hidden after the result is delivered.
 */
package com.callenix.peiwan.mvp.login.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.BindTelContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTelPresenter extends BasePresenter implements BindTelContract.BindTelPresenter {

    private BindTelContract.BindTelView view;

    public BindTelPresenter(BindTelContract.BindTelView view) {
        this.view = view;
    }

    @Override
    public void next(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.BIND_TEL, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                // The text means "Network connection timed out, please try again later" and is
                // used for any error reported to onError.
                view.nextFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // the response carries the session token, so it is not logged
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // Success passes the whole response to LoginBean, which reads the nested
                        // "data" object itself. If the text is not valid JSON, neither nextSuccess
                        // nor nextFail is called, but progress is still hidden below.
                        view.nextSuccess(new LoginBean(new JSONObject(response.toString())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.nextFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void loadCode(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.BIND_TEL_CODE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.codeFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // On success the view receives the response's "data" value as a string
                        // rather than msg; optString gives "" if it is missing.
                        view.codeSuccess(new JSONObject(response.toString()).optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.codeFail(msg);
                }
                // Reached after either branch and after a caught parse error, so the indicator is
                // dismissed on every path through onResponse.
                view.hideProgress();
            }
        });
    }
}
