/*
 * Abstract base for the gift dialog's content sources: each subclass loads a gift list and sends a
 * gift through the builder it holds. All of them share the static okHttp helper, which posts a
 * form request stamped with channel, device id, a time in seconds and an MD5 auth header built
 * from those, then the caller's params.
 */
package com.callenix.peiwan.util.dialog;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.util.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

public abstract class GiftDialogContentProvider {
    /**
     * Subclasses read the context, token and send params from this builder and push parsed results
     * back into it.
     */
    protected GiftDialog.Builder builder;

    public GiftDialogContentProvider(GiftDialog.Builder builder) {
        this.builder = builder;
    }

    abstract void loadGiftList();

    abstract void sendGift();

    public static void okHttp(String url, Map<String, String> params, CallbackString callbackString) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        String channel = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", channel);
        // A null channel still yields a from header, sent as empty text.
        postFormBuilder.addHeader("from", channel == null ? "" : channel);
        postFormBuilder.addHeader("deviceid", DeviceUtils.getAndroidID());
        // Whole seconds since the epoch, e.g. 1700000000123 ms / 1000 = 1700000000, which still
        // fits in an int.
        int ts = (int) (System.currentTimeMillis() / 1000);
        // 签名：设备id + 渠道 + 时间戳
        postFormBuilder.addHeader("auth", MD5Utils.md5(DeviceUtils.getAndroidID() + channel + ts, "YOUR_AUTH_SALT").toLowerCase());
        // The same ts that went into the auth signature, so both headers always carry one value.
        postFormBuilder.addHeader("time", ts + "");
        // Each map entry becomes one form field; an empty map posts only the headers.
        for (Map.Entry<String, String> param : params.entrySet()) {
            postFormBuilder.addParams(param.getKey(), param.getValue());
        }
        postFormBuilder.build().execute(callbackString);
    }
}
