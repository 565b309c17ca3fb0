/*
 * Receives WeChat Pay results. onCreate creates an IWXAPI and passes the launching Intent to
 * handleIntent, which reports back through onResp. For a pay response, errCode 0 shows a toast and
 * posts a plain String on EventBus; -1 and -2 only show failure or cancel toasts. Each of these
 * three codes closes the Activity.
 */
package com.callenix.peiwan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callenix.peiwan.util.LogUtil;
import com.callenix.baselibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("WXEntryActivity", "onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    /**
     * Requests are ignored; only pay responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        //支付回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            if (resp.errCode == 0) {
                ToastUtils.show("支付成功");
                // Subscribers must listen for String events and match this exact text to learn
                // that payment succeeded.
                EventBus.getDefault().post("微信支付成功");
                finish();
            } else if (resp.errCode == -1) {
                String error = resp.errStr;
                ToastUtils.show("支付失败，请重试");
                finish();
            } else if (resp.errCode == -2) {
                String cancel = resp.errStr;
                ToastUtils.show("支付取消");
                finish();
            }
        }
    }

}
