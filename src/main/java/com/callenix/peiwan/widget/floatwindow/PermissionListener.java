package com.callenix.peiwan.widget.floatwindow;

/**
 * The answer to the overlay permission request a float window makes when it is shown without it.
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
