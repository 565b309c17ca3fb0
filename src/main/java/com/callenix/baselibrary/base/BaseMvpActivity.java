package com.callenix.baselibrary.base;

import android.os.Bundle;

import com.callenix.baselibrary.base.ibase.IBasePresenter;

/**
 * A {@link BaseActivity} with a presenter. The presenter exists before initData runs and is
 * released when the screen is destroyed.
 *
 * @param <P> the presenter type
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseActivity {

    protected P mPresenter;

    /**
     * May return null for a screen that sends no requests.
     */
    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which runs initData and initListener.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
