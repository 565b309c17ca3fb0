package com.callenix.baselibrary.base.ibase;

/**
 * What every MVP presenter offers its view.
 */
public interface IBasePresenter {

    /**
     * Called when the view goes away; drops the requests still running for it.
     */
    void onDestroy();
}
