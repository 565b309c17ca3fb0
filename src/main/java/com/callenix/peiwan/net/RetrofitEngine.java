/*
 * Builds one OkHttp client and Retrofit instance lazily and hands out the generated ApiService
 * through API(). getInstence creates the engine on first use with double-checked locking, after
 * which every caller shares the same service and connection settings. Each request passes through
 * LogInterceptor, which either forwards it untouched or logs its method, URL, response code and
 * elapsed milliseconds.
 */
package com.callenix.peiwan.net;

import android.util.Log;

import com.callenix.baselibrary.retrofit.utils.HttpLog;
import com.callenix.peiwan.Api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of {@link ApiService}: paths relative to Api.BASE_URL, answers read
 * with Gson, calls as RxJava 2 Observables/Flowables (or plain Calls), and the Api.HTTP_TIME
 * seconds timeouts. While HttpLog.allowD is on (App.isHttpDebug) each request is logged with
 * its status and time.
 */
public class RetrofitEngine {
    private static final String TAG = "HttpLog";
    /**
     * volatile makes the fully built engine visible to other threads once instance is set, which
     * the unlocked first check in getInstence relies on.
     */
    private static volatile RetrofitEngine instance;
    private final ApiService apiService;

    private RetrofitEngine() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .writeTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitEngine getInstence() {
        if (instance == null) {
            synchronized (RetrofitEngine.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an engine.
                if (instance == null) {
                    instance = new RetrofitEngine();
                }
            }
        }
        return instance;
    }

    public ApiService API() {
        return apiService;
    }

    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // allowD is read on every request, so switching logging on or off applies to the next
            // request without rebuilding the client.
            if (!HttpLog.allowD) {
                return chain.proceed(request);
            }
            // nanoTime is used for the interval because it is monotonic, unlike wall-clock time.
            long start = System.nanoTime();
            Log.d(TAG, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                    + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
            return response;
        }
    }
}
