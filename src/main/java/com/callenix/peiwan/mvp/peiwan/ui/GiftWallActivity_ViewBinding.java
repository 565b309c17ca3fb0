/*
 * Fills GiftWallActivity's annotated view fields from its layout and routes taps on the back arrow
 * to onViewClicked; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set. The progress view is not handled here,
 * because the activity looks it up itself.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GiftWallActivity_ViewBinding implements Unbinder {

    private GiftWallActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View viewGiftWallBackIv;

    @UiThread
    public GiftWallActivity_ViewBinding(GiftWallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftWallActivity_ViewBinding(final GiftWallActivity target, View source) {
        this.target = target;

        View view;

        target.giftWallMyNumTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_my_num_tv, "field \'giftWallMyNumTv\'", TextView.class);
        target.giftWallGiftAllNumTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_gift_all_num_tv, "field \'giftWallGiftAllNumTv\'", TextView.class);
        target.giftWallRv = Utils.findRequiredViewAsType(source, R.id.gift_wall_rv, "field \'giftWallRv\'", RecyclerView.class);
        // Fails with an error naming onViewClicked if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.gift_wall_back_iv, "method \'onViewClicked\'");
        viewGiftWallBackIv = view;
        // The debouncing listener drops click events that follow in quick succession before
        // calling back into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftWallActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.giftWallMyNumTv = null;
        target.giftWallGiftAllNumTv = null;
        target.giftWallRv = null;

        viewGiftWallBackIv.setOnClickListener(null);
        viewGiftWallBackIv = null;
    }
}
