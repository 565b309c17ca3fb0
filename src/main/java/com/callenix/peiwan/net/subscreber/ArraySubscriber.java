package com.callenix.peiwan.net.subscreber;

import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.peiwan.net.response.ArrayResponse;

import java.util.List;

/**
 * Observer of an answer whose data is a list. Code 1 hands a non-empty list to onSuccess and an
 * empty or missing one to onNoData; any other code goes to onCodeError, and a failed request
 * reaches onHttpError. onAfter runs after each of them.
 *
 * @param <T> the type of the list's items
 */
public abstract class ArraySubscriber<T> extends BaseSubscriber<ArrayResponse<T>> {

    @Override
    public void onNext(ArrayResponse<T> response) {
        if (response.getCode() == Envelope.SUCCESS) {
            List<T> list = response.getData();
            if (list == null || list.isEmpty()) {
                onNoData();
            } else {
                onSuccess(list);
            }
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

    public abstract void onSuccess(List<T> data);

    public abstract void onNoData();

    public abstract void onCodeError(int code, String msg);

    /**
     * Runs last, whatever the outcome.
     */
    public void onAfter() {
    }
}
