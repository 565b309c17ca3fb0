/*
 * Connects MyGoldBeanGiftFragment to its layout by looking up the required RecyclerView when
 * constructed, and releases that reference on unbind.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MyGoldBeanGiftFragment_ViewBinding implements Unbinder {
    private MyGoldBeanGiftFragment target;

    public MyGoldBeanGiftFragment_ViewBinding(MyGoldBeanGiftFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if R.id.recycler_gift is missing from the source view or is
        // not a RecyclerView.
        target.recyclerGift = Utils.findRequiredViewAsType(source, R.id.recycler_gift, "field 'recyclerGift'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyGoldBeanGiftFragment target = this.target;
        // Unbinding a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerGift = null;
    }
}
