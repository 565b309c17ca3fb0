package com.callenix.baselibrary.base.ibase;

/**
 * What every MVP view offers its presenter: a loading indicator and a short message.
 */
public interface IBaseView {

    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    void msgToast(String message);
}
