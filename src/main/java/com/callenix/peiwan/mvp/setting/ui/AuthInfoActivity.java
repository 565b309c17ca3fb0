/*
 * Shows the signed-in user's real-name verification details. On setup it posts the login token to
 * the getAuthName endpoint, and on the main thread fills the name and Alipay fields from the
 * reply's data object. A progress dialog is shown before the request and hidden on success, on a
 * server-side error code and on a network error alike. Any code other than "1" shows the server's
 * message as a toast instead of filling the fields.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.bean.AuthNameBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证信息
 */
public class AuthInfoActivity extends BaseHeaderActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;

    @Override
    public String setTitle() {
        return "认证信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_info;
    }

    @Override
    public void initData() {
        showProgress();
        Map<String,String> map=new HashMap<>();
        map.put("token",LoginUtils.getToken());
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // which the TextView updates below require.
        RetrofitEngine.getInstence().API().getAuthName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        LogUtil.json("salaryInfo",jsonObject.toString());
                        // The reply is read twice: JsonUtil pulls code and msg from its string
                        // form, then org.json reparses the same string to reach the nested data
                        // object.
                        String code = JsonUtil.optCode(jsonObject.toString());
                        String msg = JsonUtil.optMsg(jsonObject.toString());
                        if (code.equals("1")){
                            try {
                                AuthNameBean authNameBean=new AuthNameBean(new JSONObject(jsonObject.toString()).getJSONObject("data"));
                                tvAlipay.setText(authNameBean.alipay);
                                tvName.setText(authNameBean.realname);
                            } catch (JSONException e) {
                                // A malformed or missing data object only logs a stack trace; the
                                // fields keep their layout text and the dialog is still hidden
                                // below.
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtils.show(msg);
                        }
                        hideProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, a timeout or any other error, ends here and shows the
                        // same network-timeout toast.
                        hideProgress();
                        ToastUtils.show("网络连接超时，请稍后再试");
                    }
                });
    }

    @Override
    public void initListener() {

    }


    public void showProgress() {
        DialogUtils.progressShow();
    }


    public void hideProgress() {
        DialogUtils.progressHide();
    }
}
