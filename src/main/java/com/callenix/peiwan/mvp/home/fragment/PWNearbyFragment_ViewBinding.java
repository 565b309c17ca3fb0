/*
 * Links the three views PWNearbyFragment needs (tab indicator, pager and content layout) to its
 * fields, and clears them again. The constructor looks each id up under the given root view;
 * unbind nulls the same fields and may run only once.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class PWNearbyFragment_ViewBinding implements Unbinder {
  private PWNearbyFragment target;

  @UiThread
  public PWNearbyFragment_ViewBinding(PWNearbyFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws, and the
    // quoted field name is used in that error message.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ScrollIndicatorView.class);
    target.vpNearBy = Utils.findRequiredViewAsType(source, R.id.vp_nearby, "field 'vpNearBy'", ViewPager.class);
    target.layoutNearby = Utils.findRequiredViewAsType(source, R.id.layout_nearby, "field 'layoutNearby'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PWNearbyFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.vpNearBy = null;
    target.layoutNearby = null;
  }
}
