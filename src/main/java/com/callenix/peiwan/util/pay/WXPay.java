package com.callenix.peiwan.util.pay;

import android.content.Context;
import android.text.TextUtils;

import com.callenix.peiwan.util.LogUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order through the WeChat client. The order's pay parameters come from the app's server
 * as JSON (appid, partnerid, prepayid, package, noncestr, timestamp, sign) and are handed to the
 * WeChat SDK; WeChat then reports the outcome to WXPayEntryActivity. Without a (recent enough)
 * WeChat client the order stays unpaid and the callback hears {@link #NO_OR_LOW_WX}.
 */
public class WXPay {

    /** No WeChat client, or one too old to pay. */
    public static final int NO_OR_LOW_WX = 1;
    /** The pay parameters are missing or unreadable. */
    public static final int ERROR_PAY_PARAM = 2;
    /** WeChat did not take the request. */
    public static final int ERROR_PAY = 3;

    private static WXPay instance;

    private final IWXAPI api;
    private final String appId;

    private WXPay(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(appId);
    }

    /**
     * Must be called before {@link #getInstance()}; a new app id replaces the previous instance.
     */
    public static synchronized void init(Context context, String appId) {
        if (instance == null || !TextUtils.equals(instance.appId, appId)) {
            instance = new WXPay(context, appId);
        }
    }

    public static synchronized WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payParam);
            req.appId = json.optString("appid", appId);
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            LogUtil.e("WXPay", "unreadable pay parameters: " + payParam);
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        if (!api.sendReq(req)) {
            callback.onError(ERROR_PAY);
        }
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
