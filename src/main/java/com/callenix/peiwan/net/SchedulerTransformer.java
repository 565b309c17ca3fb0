package com.callenix.peiwan.net;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Runs a request on the io scheduler and delivers its answer on the main thread, for Observables
 * and Flowables alike. The type argument only names what the caller expects: callers give the
 * answer's type or its data's type, so the transformer itself is not typed and the stream keeps
 * its items as they are.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SchedulerTransformer<T> implements ObservableTransformer, FlowableTransformer {

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
