/*
 * Sends form POST requests through OkHttpUtils with identifying headers: app version, channel,
 * Android ID, IMEI and a time-stamped auth hash. Each request is tagged with the presenter, so
 * cancelHttp stops every request this presenter started. BaseFragment calls cancelHttp on destroy
 * through reflection.
 */
package com.callenix.peiwan.base;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.util.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 基于中间层，进行与服务器交互。
 *
 */
public class BasePresenter{

    public void okHttpPost(String url, Map<String, String> params, Callback callback) {

        PostFormBuilder post = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            post.addParams(entry.getKey(), entry.getValue());
        }
        String walleChannel = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", walleChannel);
        post.addHeader("versionName", AppUtils.getAppVersionName());
        post.addHeader("from", walleChannel == null ? "" : walleChannel);
        post.addHeader("deviceid", DeviceUtils.getAndroidID());
        // getImei returns an empty string on failure, so the header is left out only when the call
        // itself returns null. The IMEI is read twice here.
        if(getImei(App.getInstance().getApplicationContext())!=null){
            post.addHeader("imei", getImei(App.getInstance().getApplicationContext()));
        }
        // time is whole seconds since the epoch and is sent alongside auth.
        int time = (int) (System.currentTimeMillis() / 1000);
        // auth is the lowercased MD5 of the Android ID, channel and time joined as text, using a
        // fixed salt. A null channel is joined as the text null, while the from header then
        // carries an empty string.
        String auth = MD5Utils.md5(DeviceUtils.getAndroidID() + walleChannel + time, "YOUR_AUTH_SALT").toLowerCase();
        post.addHeader("auth", auth);
        post.addHeader("time", time+"");
        post.tag(this)
                .build()
                .execute(callback);

    }
    public void cancelHttp() {
        OkHttpUtils.getInstance().cancelTag(this);
    }
    /**
     * 获取IMEI号，需要“android.permission.READ_PHONE_STATE”权限
     *
     */
    private static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telecomManager.getClass().getMethod("getImei", int.class);
            // Reads the IMEI of slot 0 through reflection. Any failure, such as a missing method
            // or a denied permission, yields an empty string.
            imei =(String) method.invoke(telecomManager,0);
        } catch (Exception e) {
            return "";
        }
        return imei;
    }
}
