/*
 * Holds a view reference and a list of request observers for a presenter. onDestroy disposes every
 * observer in the list that is non-null and not yet disposed. Subclasses must add their observers
 * to linkedList; nothing here adds them.
 */
package com.callenix.baselibrary.base;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.util.LogUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.LinkedList;

/**
 * Presenter基类，View需继承{@link IBaseView}
 *
 * @param <V>
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mView;
    protected LinkedList<DisposableObserver> linkedList;//绑定的请求
    public String Tag = getClass().getSimpleName();

    public BasePresenter(V iBaseView) {
        this.mView = iBaseView;
        linkedList = new LinkedList<>();
    }

    /**
     * 清除绑定的请求
     */
    @Override
    public void onDestroy() {
        // The list is not cleared, so disposed observers stay in it; a second onDestroy skips them
        // through the isDisposed check.
        for (DisposableObserver disposableObserver : linkedList) {
            if (disposableObserver != null && !disposableObserver.isDisposed()) {
                disposableObserver.dispose();
                LogUtils.iTag(Tag, "disposSuccess");
            }
        }
    }
}
