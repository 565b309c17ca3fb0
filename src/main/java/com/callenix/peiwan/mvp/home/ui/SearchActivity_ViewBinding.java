/*
 * Binds SearchActivity's view fields and click handlers to views found under a layout root, and
 * clears them again in unbind. Each required view is looked up by id, cast to its field type and
 * stored in the activity's field. iv_back and tv_button also get debouncing click listeners that
 * forward the clicked view to onViewClicked. Those two views are kept so unbind can detach their
 * listeners.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

/**
 * --------功能介绍---------
 * 搜索界面
 */

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View viewIvBack;
    private View viewTvButton;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already contain
        // every required id.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", PowerfulEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        viewTvButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.tvButton = null;
        target.recyclerView = null;

        // Detaching the listeners removes the views' references to the activity, which clearing
        // the fields alone would not do.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvButton.setOnClickListener(null);
        viewTvButton = null;
    }
}
