/*
 * Sends the verification-code and registration requests for the register screen and reports each
 * outcome to the view. Each call shows progress, posts the caller's form map to its endpoint, and
 * in the callback reads the response's code and message fields, choosing success only when the
 * code is "1". A network error always becomes the fixed timeout message. A successful registration
 * parses the whole response into a LoginBean for the view.
 */
package com.callenix.peiwan.mvp.login.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.contract.RegisterContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter implements RegisterContract.RegisterPresenter {

  /**
   * Receives every callback from both requests for the presenter's whole lifetime.
   */
  private RegisterContract.RegisterView view;

  public RegisterPresenter(RegisterContract.RegisterView view) {
    this.view = view;
  }

  @Override
  public void loadCode(Map<String, String> map) {
    view.showProgress();
    okHttpPost(Api.REGIS_CODE, map, new CallbackString() {
      @Override
      public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        view.codeFail("网络连接超时，请稍后再试");
        view.hideProgress();
      }

      @Override
      public void onResponse(Object response, int id) {
        LogUtil.json("Code",response.toString());
        String code = JsonUtil.optCode(response.toString());
        String msg = JsonUtil.optMsg(response.toString());
        // Only the exact string "1" counts as success; any other code passes the server's own
        // message to codeFail.
        if (code.equals("1")) {
          view.codeSuccess(msg);
        } else {
          view.codeFail(msg);
        }
        // Runs after either branch, so the progress dialog closes whether the code was accepted or
        // not.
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
        view.regisFail("网络连接超时，请稍后再试");
        view.hideProgress();
      }

      @Override
      public void onResponse(Object response, int id) {
        LogUtil.json("Regis",response.toString());
        String code = JsonUtil.optCode(response.toString());
        String msg = JsonUtil.optMsg(response.toString());
        try {
          if (code.equals("1")) {
            // The full response is parsed again as a JSONObject for LoginBean; if that throws,
            // neither regisSuccess nor regisFail is called, but hideProgress below still runs.
            view.regisSuccess(new LoginBean(new JSONObject(response.toString())));
          } else {
            view.regisFail(msg);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        view.hideProgress();
      }
    });
  }
}
