/*
 * Binds PWSkillFragment's header text, badge and explanation images, service list and service
 * section to views in its inflated layout. The two images send debounced taps to the same
 * onViewClicked, which receives the tapped view so it can tell them apart by id. unbind nulls
 * every field and detaches both listeners. Calling it twice throws.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PWSkillFragment_ViewBinding implements Unbinder {
    private PWSkillFragment target;

    /**
     * Kept so that unbind can remove the click listeners from the two tappable images.
     */
    private View ivPeifujieshiView;
    private View ivPeifuView;

    public PWSkillFragment_ViewBinding(final PWSkillFragment target, View source) {
        this.target = target;

        target.pwhomeServiceTv = Utils.findRequiredViewAsType(source, R.id.pwhome_service_tv, "field 'pwhomeServiceTv'", TextView.class);
        View view;
        // Each image is looked up once and then used both as the target's field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_peifujieshi, "field 'ivPeifujieshi' and method 'onViewClicked'");
        target.ivPeifujieshi = Utils.castView(view, R.id.iv_peifujieshi, "field 'ivPeifujieshi'", ImageView.class);
        ivPeifujieshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through because one handler serves both images and
                // switches on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_peifu, "field 'ivPeifu' and method 'onViewClicked'");
        target.ivPeifu = Utils.castView(view, R.id.iv_peifu, "field 'ivPeifu'", ImageView.class);
        ivPeifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
        target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final PWSkillFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwhomeServiceTv = null;
        target.ivPeifujieshi = null;
        target.ivPeifu = null;
        target.recyclerService = null;
        target.layoutService = null;

        // The listeners are detached after the fields are nulled, so the views no longer hold
        // handlers that call back into the fragment.
        ivPeifujieshiView.setOnClickListener(null);
        ivPeifujieshiView = null;
        ivPeifuView.setOnClickListener(null);
        ivPeifuView = null;

    }
}
