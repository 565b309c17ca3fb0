// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable), written from this app's calls: the subscriber that receives the picker's result once, on the main thread.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    protected abstract void onEvent(T t) throws Exception;

    @Override
    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxGalleryFinal", "result subscriber failed", e);
    }

    @Override
    public void onComplete() {
    }
}
