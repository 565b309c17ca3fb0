// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Told about one request. parseNetworkResponse runs on the network thread; every other method
 * runs on the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Download progress: progress is the fraction done (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
