/*
 * Runs the password-recovery flow: loadCode requests a verification code, and next submits the
 * recovery parameters, both posted through okHttpPost. Unlike the phone-binding presenter, neither
 * success path parses the body. The server's msg text goes to the view for both success and
 * failure, and a code of "1" chooses the success callback.
 */
package com.callenix.peiwan.mvp.login.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.login.contract.FindPasswordContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

public class FindPasswordPresenter extends BasePresenter implements FindPasswordContract.FindPasswordPresenter {

    private FindPasswordContract.FindPasswordView view;

    public FindPasswordPresenter(FindPasswordContract.FindPasswordView view) {
        this.view = view;
    }

    @Override
    public void loadCode(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.FIND_PWD_CODE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Reports the failure before hiding progress, while next hides progress first; the
                // view receives both calls either way.
                view.codeFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {

                    // msg, not the "data" value, reaches codeSuccess here, so the view gets the
                    // server's message text.
                    view.codeSuccess(msg);


                } else {
                    view.codeFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void next(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.FIND_PWD, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.nextFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Logs the whole response body under the tag "login".
                LogUtil.json("login", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {

                    view.nextSuccess(msg);


                } else {
                    view.nextFail(msg);
                }
                // Runs after either branch, so progress is hidden whatever code the server
                // returned.
                view.hideProgress();
            }
        });
    }
}
