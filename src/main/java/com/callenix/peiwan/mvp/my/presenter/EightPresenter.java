/*
 * Sends three POST requests through the inherited okHttpPost helper and turns each JSON reply into
 * calls on the EightView passed to the constructor. Each callback reads the reply's code and msg
 * with JsonUtil and treats code "1" as success and any other code as a refusal by the server.
 * Transport failures arrive in onError instead. getService builds a list of ServiceBean from the
 * data array, check wraps the data object in an EightBean, and submit only relays the message,
 * with showProgress before the request and hideProgress after it.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.EightBean;
import com.callenix.peiwan.mvp.my.bean.ServiceBean;
import com.callenix.peiwan.mvp.my.contract.EightContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EightPresenter extends BasePresenter implements EightContract.EightPresenter {

    /**
     * Set once by the constructor and used from every callback; the presenter keeps no other
     * state.
     */
    private EightContract.EightView view;

    public EightPresenter(EightContract.EightView view) {
        this.view = view;
    }

    @Override
    public void getService(Map<String, String> map) {
        okHttpPost(Api.GET_SERVICE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network or timeout failures are reported with a fixed message rather than the
                // exception text.
                view.getFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("get", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only the exact string "1" counts as success; any other code sends the server's
                // msg to getFail.
                if (code.equals("1")) {
                    try {
                        // The data field must be a JSON array; an array of length zero still
                        // reaches getSuccess, with an empty list.
                        JSONArray data = new JSONObject(response.toString()).getJSONArray("data");
                        List<ServiceBean> serviceBeanList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            // Each array element is handed whole to the ServiceBean constructor,
                            // and the list keeps the array's order.
                            ServiceBean serviceBean = new ServiceBean(data.getJSONObject(i));
                            serviceBeanList.add(serviceBean);
                        }
                        view.getSuccess(serviceBeanList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.getFail(msg);
                }
            }
        });
    }

    @Override
    public void check(Map<String, String> map) {
        okHttpPost(Api.CHECK_EIGHT, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // check reports transport failures to the view without any message text.
                view.checkFail();
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("check", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        EightBean eightBean = new EightBean(object.getJSONObject("data"));
                        view.checkYes(eightBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A code other than "1" is reported as a negative answer through checkNo, and
                    // msg is read but not passed on.
                    view.checkNo();
                }
            }
        });
    }

    @Override
    public void submit(Map<String, String> map) {
        // Progress is shown before the request is queued; both the error path and the response
        // path below hide it again.
        view.showProgress();
        okHttpPost(Api.JOIN_EIGHT, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("join", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.submitSuccess(msg);
                } else {
                    view.submitFail(msg);
                }
                // Runs after both branches, so the progress indicator is cleared whatever code the
                // reply carried.
                view.hideProgress();
            }
        });
    }
}
