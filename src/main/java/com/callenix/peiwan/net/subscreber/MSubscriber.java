package com.callenix.peiwan.net.subscreber;

import io.reactivex.observers.DisposableObserver;

/**
 * Plain observer of a stream that is not a backend answer (files, a fire-and-forget request):
 * each item goes to onSuccess, a failure to onError.
 *
 * @param <T> the type of the items
 */
public abstract class MSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);
}
