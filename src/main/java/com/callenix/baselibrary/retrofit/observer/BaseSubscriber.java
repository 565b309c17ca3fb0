package com.callenix.baselibrary.retrofit.observer;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.retrofit.utils.HttpLog;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of one request. Any failure, whether the HTTP status, the network or an answer that
 * does not parse, reaches {@link #onHttpError} as an {@link ApiException} with a message fit to
 * show. Being a DisposableObserver, a presenter can dispose it when its view goes away.
 *
 * @param <T> the type of the answer
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    /** Code of failures that have no HTTP status: the network, or an answer that does not parse. */
    private static final int CODE_UNKNOWN = -1;

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        HttpLog.e("request failed", e);
        onHttpError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onHttpError(ApiException e);

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(new Throwable("服务器错误(" + code + ")", e), code);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(new Throwable("网络连接超时", e), CODE_UNKNOWN);
        }
        if (e instanceof IOException) {
            return new ApiException(new Throwable("网络连接失败", e), CODE_UNKNOWN);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(new Throwable("数据解析错误", e), CODE_UNKNOWN);
        }
        return new ApiException(e, CODE_UNKNOWN);
    }
}
