/*
 * Drives the mobile sign-in screen with four requests: login, loadCode for a verification code,
 * tLogin for third-party login and regis for registration. Each posts the caller's map through
 * okHttpPost, and every handler treats a response code of "1" as success. login, tLogin and regis
 * parse the response into a LoginBean, while loadCode passes the "data" string on. Registration
 * reuses loginSuccess and loginFail, so the view receives its result the same way as a login.
 * Progress is shown before each post and hidden after each result.
 */
package com.callenix.peiwan.mvp.login.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.MobileLoginContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginPresenter extends BasePresenter implements MobileLoginContract.MobileLoginPresenter {

    private MobileLoginContract.MobileLoginView view;

    public MobileLoginPresenter(MobileLoginContract.MobileLoginView view) {
        this.view = view;
    }

    @Override
    public void login(Map<String, String> map) {
        view.showProgress();
        // Posts to the mobile login endpoint rather than the Api.LOGIN endpoint used by
        // LoginPresenter; the response handling is otherwise the same.
        okHttpPost(Api.MOBILE_LOGIN, map, new CallbackString() {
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
                        // LoginBean reads the nested "data" object itself. If the response text is
                        // not valid JSON, the stack trace is printed and no login callback fires,
                        // but hideProgress below still runs.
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
    public void loadCode(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.MOBILE_LOGIN_CODE, map, new CallbackString() {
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
                        // codeSuccess gets the "data" field as a string ("" when absent), while
                        // codeFail gets the server's msg.
                        view.codeSuccess(new JSONObject(response.toString()).optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    view.codeFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void tLogin(Map<String, String> map) {
        // This version shows progress before posting, so show and hide stay paired on every path
        // of the third-party login.
        view.showProgress();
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
                view.hideProgress();
            }
        });
    }

    @Override
    public void regis(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.REGIS, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network error during registration is reported through loginFail with the
                // timeout message, since the view has no registration-specific callback.
                view.loginFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int id) {
                // the response carries the session token, so it is not logged
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());

                // Here the try wraps the whole branch. Only the JSONObject constructor can throw
                // JSONException, so the outcome matches the other handlers: a parse error skips
                // both callbacks and hideProgress still runs.
                try {
                    if (code.equals("1")) {
                        view.loginSuccess(new LoginBean(new JSONObject(response.toString())));

                    } else {
                        view.loginFail(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismisses progress once per response, whichever branch ran.
                view.hideProgress();
            }
        });
    }
}
