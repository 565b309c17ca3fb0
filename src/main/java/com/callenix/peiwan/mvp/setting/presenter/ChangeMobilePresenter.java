/*
 * Runs the change-mobile flow over the inherited okHttpPost: two code requests to different
 * endpoints and a final submit to a URL the caller supplies. Each request shows progress first and
 * hides it in both the error and response callbacks. A response counts as success only when its
 * extracted code is "1"; otherwise the server's msg goes to the matching fail callback. Transport
 * errors get a fixed timeout message instead.
 */
package com.callenix.peiwan.mvp.setting.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.setting.contract.ChangeMobileContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

public class ChangeMobilePresenter extends BasePresenter implements ChangeMobileContract.ChangeMobilePresenter {
    /**
     * The only view this presenter talks to; it is set once in the constructor and used without a
     * null check by every callback.
     */
    private ChangeMobileContract.ChangeMobileView view;

    public ChangeMobilePresenter(ChangeMobileContract.ChangeMobileView view) {
        this.view = view;
    }

    @Override
    public void code(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.SEND_MESSAGE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's onError runs first; progress is then hidden before the fixed
                // timeout text is passed to codeFail.
                super.onError(call, e, id);
                view.hideProgress();
                view.codeFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("code", response.toString());
                // The raw response string is parsed separately for code and for msg; msg is read
                // even on success, where it is dropped because codeSuccess takes no argument.
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // For example, a body whose code is "0" goes to codeFail with its msg; only "1"
                // calls codeSuccess.
                if (code.equals("1")) {
                    view.codeSuccess();
                }else {
                    view.codeFail(msg);
                }
                // Progress is hidden after either outcome, so the view's success or fail handler
                // runs while progress is still showing.
                view.hideProgress();
            }
        });
    }

    @Override
    public void updataCode(Map<String, String> map) {
        view.showProgress();
        // Same handling as code, but posts to USER_SMS_CODE and still reports through codeSuccess
        // and codeFail.
        okHttpPost(Api.USER_SMS_CODE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.codeFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.codeSuccess();
                }else {
                    view.codeFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void submit(String url, Map<String, String> map) {
        view.showProgress();
        // The endpoint comes from the caller, so one method serves whatever form posts this map;
        // unlike the code requests, success passes the server msg on.
        okHttpPost(url, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("submit", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.submitSuccess(msg);
                }else {
                    view.submitFail(msg);
                }
                view.hideProgress();
            }
        });
    }
}
