package com.callenix.peiwan.net.subscreber;

import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.peiwan.net.response.ModelResponse;

/**
 * Observer of an answer whose data is one object. Code 1 hands the data to onSuccess, any other
 * code goes to onCodeError with the server's message, and a failed request reaches onHttpError.
 * onAfter runs after each of the three.
 *
 * @param <T> the type of data
 */
public abstract class ModelSubscriber<T> extends BaseSubscriber<ModelResponse<T>> {

    @Override
    public void onNext(ModelResponse<T> response) {
        if (response.getCode() == Envelope.SUCCESS) {
            onSuccess(response.getData());
        } else {
            onCodeError(response.getCode(), response.getMsg());
        }
        onAfter();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onAfter();
    }

    public abstract void onSuccess(T data);

    public abstract void onCodeError(int code, String msg);

    /**
     * Runs last, whatever the outcome.
     */
    public void onAfter() {
    }
}
