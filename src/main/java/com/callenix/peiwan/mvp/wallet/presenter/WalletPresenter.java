/*
 * Fetches wallet data for a wallet view. loadContent shows progress and posts the given parameters
 * to the wallet endpoint. On reply it either builds a WalletBean from the response's data object
 * and passes it to loadSuccess, or reports a message through loadFail. Progress is hidden on each
 * path once a callback runs.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.wallet.bean.WalletBean;
import com.callenix.peiwan.mvp.wallet.contract.WalletContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPresenter extends BasePresenter implements WalletContract.WalletPresenter {

    private WalletContract.WalletView view;

    public WalletPresenter(WalletContract.WalletView view) {
        this.view = view;
    }

    @Override
    public void loadContent(Map<String ,String> params ) {
        view.showProgress();
        okHttpPost(Api.WALLET, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                view.loadFail("网络连接超时，请稍后再试");
                view.hideProgress();
            }

            @Override
            public void onResponse(Object response, int i) {
                LogUtil.json("Wallet",response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only code "1" counts as success; any other code shows the server's msg as the
                // failure text.
                if(code.equals("1")){
                    try {
                       // A reply whose data field is absent or is not an object throws here and is
                       // reported as a data error instead of a success.
                       WalletBean liveBean = new WalletBean(new JSONObject(response.toString()).getJSONObject("data"));
                        view.loadSuccess(liveBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadFail("数据异常，请稍后再试");
                    }
                }else{
                    view.loadFail(msg);
                }
                view.hideProgress();
            }
        });
    }
}
