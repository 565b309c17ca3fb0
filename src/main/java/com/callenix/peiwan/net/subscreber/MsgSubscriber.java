package com.callenix.peiwan.net.subscreber;

import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.baselibrary.retrofit.response.BaseResponse;

/**
 * Observer of an answer that only tells whether an action worked. Code 1 hands the server's
 * message to onSuccess, any other code goes to onCodeError, and a failed request reaches
 * onHttpError. onAfter runs after each of the three.
 */
public abstract class MsgSubscriber extends BaseSubscriber<BaseResponse<String>> {

    @Override
    public void onNext(BaseResponse<String> response) {
        if (response.getCode() == Envelope.SUCCESS) {
            onSuccess(response.getMsg());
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

    public abstract void onSuccess(String msg);

    public abstract void onCodeError(int code, String msg);

    /**
     * Runs last, whatever the outcome.
     */
    public void onAfter() {
    }
}
