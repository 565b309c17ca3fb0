/*
 * Drives a guild-joining flow through three okHttpPost calls, to the contract-info, sign-contract
 * and SMS-code endpoints, and reports to the JoinGuildView given at construction. Each method
 * calls showLoading first, and each reply or transport failure ends with hideLoading. A reply
 * succeeds only when JsonUtil reads code "1". getJoinGuildInfo parses the whole reply into a
 * GuildInfoBean, while the other two methods pass on only msg.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.GuildInfoBean;
import com.callenix.peiwan.mvp.my.contract.JoinGuildContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGuildPresenter extends BasePresenter implements JoinGuildContract.JoinGuildPresenter {
    /**
     * Held from construction and used from every callback.
     */
    private JoinGuildContract.JoinGuildView mView;
    public JoinGuildPresenter(JoinGuildContract.JoinGuildView mView) {
        this.mView = mView;
    }

    @Override
    public void getJoinGuildInfo(Map<String, String> map) {
        mView.showLoading();
        okHttpPost(Api.CONTRACT, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Transport failures use a fixed timeout message, then hideLoading clears the
                // indicator.
                mView.getJoinGuildInfoError("网络连接超时，请稍后再试");
                mView.hideLoading();
            }
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // The try covers both branches, but only the JSONObject parse and the bean built
                // from it in the success branch can throw JSONException.
                try {
                    if (code.equals("1")) {
                        JSONObject json = new JSONObject(response.toString());
                        // The whole reply object, not just its data field, is handed to
                        // GuildInfoBean.
                        GuildInfoBean guildInfoBean =new GuildInfoBean(json);
                        mView.getJoinGuildInfoSuccess(guildInfoBean);
                    } else {
                        // A failing code here is reported through getJoinGuildInfoError.
                        mView.getJoinGuildInfoError(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, after an error code and after a caught parse exception,
                // so loading is cleared in all three cases.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void setJoinGuild(Map<String, String> map) {
        mView.showLoading();
        okHttpPost(Api.DOCONTRACT, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.setJoinGuildError("网络连接超时，请稍后再试");
                mView.hideLoading();
            }
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // The server's msg reaches the view on both outcomes, through setJoinGuildSuccess
                // or setJoinGuildError.
                if (code.equals("1")) {
                    mView.setJoinGuildSuccess(msg);
                } else {
                    mView.setJoinGuildError(msg);
                }
                mView.hideLoading();
            }
        });
    }

    @Override
    public void loadCode(Map<String, String> map) {
        mView.showLoading();
        // Requests an SMS verification code and reports the outcome through the getcode callbacks
        // with the server's msg.
        okHttpPost(Api.USER_SMS_CODE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.getcodeError("网络连接超时，请稍后再试");
                mView.hideLoading();
            }
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Code", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    mView.getcodeSuccess(msg);
                } else {
                    mView.getcodeError(msg);
                }
                mView.hideLoading();
            }
        });
    }
    /**
     * Overridden with an empty body and no super call.
     */
    @Override
    public void onDestroy() {
    }
}
