package com.callenix.baselibrary.base;

import android.os.Bundle;

import com.callenix.baselibrary.base.ibase.IBasePresenter;

/**
 * A {@link BaseMvpFragment} that loads when the user first sees it rather than when it is made:
 * a pager makes the pages beside the current one early, and they should not all send their
 * requests at once. {@link #onFirstUserVisible()} runs the first time the page is visible with its
 * view ready, {@link #onUserVisible()} each time after. A page outside a pager is visible as soon
 * as its view is ready. When the view is made again, the next visible moment counts as the first.
 *
 * @param <P> the presenter type
 */
public abstract class LazyMvpFragment<P extends IBasePresenter> extends BaseMvpFragment<P> {

    private boolean viewReady;
    private boolean firstVisible = true;

    /**
     * The page is visible for the first time since its view was made: load its data.
     */
    protected abstract void onFirstUserVisible();

    /**
     * The page is visible again.
     */
    protected abstract void onUserVisible();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        if (getUserVisibleHint()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            dispatchUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        firstVisible = true;
    }

    private void dispatchUserVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }
}
