package com.callenix.baselibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callenix.baselibrary.base.ibase.IBasePresenter;

/**
 * A {@link BaseFragment} with a presenter. The presenter exists before initData runs and is
 * released when the fragment is destroyed.
 *
 * @param <P> the presenter type
 */
public abstract class BaseMvpFragment<P extends IBasePresenter> extends BaseFragment {

    protected P mPresenter;

    /**
     * May return null for a page that sends no requests.
     */
    protected abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made before super.onCreateView, which runs initData and initListener. A view made again
        // (a pager page coming back) keeps the presenter it has.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
