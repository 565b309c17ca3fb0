/*
 * Sends the standard and third-party login requests and turns each reply into view callbacks. A
 * code of "1" parses the full response into a LoginBean for loginSuccess or tLoginSuccess, and any
 * other code forwards the server's msg to the matching fail callback. The two methods differ only
 * in endpoint and callback pair, and transport errors yield a fixed timeout message.
 */
package com.callenix.peiwan.mvp.login.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.LoginContract;
import com.callenix.peiwan.util.JsonUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter implements LoginContract.LoginPresenter {

    private LoginContract.LoginView view;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
    }

    @Override
    public void login(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.LOGIN, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.loginFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // the response carries the session token, so it is not logged
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // The bean is built from the whole response, and LoginBean descends into
                        // "data" itself. A body that cannot be parsed as JSON only prints a stack
                        // trace, so neither success nor fail is delivered.
                        view.loginSuccess(new LoginBean(new JSONObject(response.toString())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.loginFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void tLogin(Map<String, String> map) {
        // This method does not call showProgress before posting, yet both callbacks call
        // hideProgress, so the view may get a hide without a matching show.
        okHttpPost(Api.THIRD_LOGIN, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.tLoginFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // the response carries the session token, so it is not logged
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        view.tLoginSuccess(new LoginBean(new JSONObject(response.toString())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.tLoginFail(msg);
                }
                // Hides progress after the result callback on every path through onResponse,
                // including a caught parse error.
                view.hideProgress();
            }
        });
    }
}
