/*
 * Binds the three views HomeFragmentMain needs from its layout and sends taps on the search layout
 * to the fragment's onViewClicked; unbind clears those fields and removes the listener.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class HomeFragmentMain_ViewBinding implements Unbinder {
  private HomeFragmentMain target;

  /**
   * Kept so unbind can detach the search click listener.
   */
  private View searchLayoutView;

  public HomeFragmentMain_ViewBinding(final HomeFragmentMain target, View source) {
    this.target = target;

    View view;
    target.scrollIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_indicator, "field 'scrollIndicator'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SViewPager.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    // The search layout is both a field and a click target, so it is fetched untyped first, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes through a debouncing listener, so a rapid double tap starts the search screen only
        // once.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentMain target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollIndicator = null;
    target.viewPager = null;
    target.tvSearchHint = null;
    target.searchLayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
