package com.callenix.peiwan.widget.statuslayoutManager;

import android.view.View;

/**
 * Taps on the click view of a status layout.
 */
public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    /**
     * A tap in a layout of the caller's own; the manager shows none itself.
     */
    void onCustomerChildClick(View view);
}
