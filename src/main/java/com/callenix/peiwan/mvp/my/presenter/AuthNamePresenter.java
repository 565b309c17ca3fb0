/*
 * Serves one view with two POST requests. submit posts a form to Api.AUTH_NAME, and code posts to
 * Api.USER_SMS_CODE. Each request shows progress first, hides it on every path, and treats
 * response code "1" as success. Other codes pass the server message to the fail callback, and
 * request errors pass a fixed message. The two requests use separate callbacks but share one
 * progress indicator, so if both run at once, the first to finish hides it.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.contract.AuthNameContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

public class AuthNamePresenter extends BasePresenter implements AuthNameContract.AuthNamePresenter {

    private AuthNameContract.AuthNameView view;

    public AuthNamePresenter(AuthNameContract.AuthNameView view) {
        this.view = view;
    }

    @Override
    public void submit(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.AUTH_NAME, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("AuthName", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.submitSuccess(msg);
                } else {
                    view.submitFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    /**
     * Follows the same flow as submit but reports through codeSuccess and codeFail.
     */
    @Override
    public void code(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.USER_SMS_CODE, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Unlike submit's error path, this reports the failure before hiding progress.
                view.codeFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    // codeSuccess takes no argument, so the server's message is not passed on
                    // success.
                    view.codeSuccess();
                } else {
                    view.codeFail(msg);
                }
                view.hideProgress();
            }
        });
    }
}
