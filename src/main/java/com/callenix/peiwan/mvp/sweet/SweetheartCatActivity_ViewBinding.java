/*
 * Binds SweetheartCatActivity's two tab images, the fragment container and the prize-record entry.
 * Clicks on the three clickable views and the back button go to the activity's
 * onViewClicked(View), which switches on view id. unbind() nulls the four fields and detaches all
 * four listeners, and it throws if called twice.
 */
package com.callenix.peiwan.mvp.sweet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SweetheartCatActivity_ViewBinding implements Unbinder {
    private SweetheartCatActivity target;

    private View viewb5d;
    private View view2c2;
    private View viewd56;
    private View view8ea;

    public SweetheartCatActivity_ViewBinding(SweetheartCatActivity target) {
        // Uses the decor view as root, so the activity's layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    public SweetheartCatActivity_ViewBinding(final SweetheartCatActivity target, View source) {
        this.target = target;

        // The tab fields are ImageView, so castView throws if the layout gives tv_ccl or tv_mbk
        // another widget type.
        viewb5d = Utils.findRequiredView(source, R.id.tv_ccl, "field 'tvCcl' and method 'onViewClicked'");
        target.tvCcl = Utils.castView(viewb5d, R.id.tv_ccl, "field 'tvCcl'", ImageView.class);
        viewb5d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2c2 = Utils.findRequiredView(source, R.id.tv_mbk, "field 'tvMbk' and method 'onViewClicked'");
        target.tvMbk = Utils.castView(view2c2, R.id.tv_mbk, "field 'tvMbk'", ImageView.class);
        view2c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container is bound without a listener. Fragments are placed into it by id rather
        // than through this field.
        target.sweetheatFl = Utils.findRequiredViewAsType(source, R.id.sweetheat_fl, "field 'sweetheatFl'", FrameLayout.class);
        viewd56 = Utils.findRequiredView(source, R.id.my_prize_record_ll, "field 'myPrizeRecordLL' and method 'onViewClicked'");
        target.myPrizeRecordLL = Utils.castView(viewd56, R.id.my_prize_record_ll, "field 'myPrizeRecordLL'", LinearLayout.class);
        viewd56.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_back has no field on the activity, so view8ea is kept only so its listener can be
        // detached in unbind().
        view8ea = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view8ea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SweetheartCatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCcl = null;
        target.tvMbk = null;
        target.sweetheatFl = null;
        target.myPrizeRecordLL = null;

        // Each anonymous listener holds target, so it is removed to keep a destroyed activity from
        // staying reachable through its views.
        viewb5d.setOnClickListener(null);
        viewb5d = null;
        view2c2.setOnClickListener(null);
        view2c2 = null;
        viewd56.setOnClickListener(null);
        viewd56 = null;
        view8ea.setOnClickListener(null);
        view8ea = null;
    }
}
