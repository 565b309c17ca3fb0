package com.callenix.peiwan.base;

import com.callenix.baselibrary.util.LogUtils;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttpUtils callback that hands the answer's body on as text: onResponse gets the body string
 * (callers read it with toString()). A failed request is logged; callers add their own handling
 * on top of onError.
 */
public abstract class CallbackString extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e("OkHttp request failed", e);
    }
}
