/*
 * Binds the personality screen's tab indicator and view pager to fields of MyPersonalityActivity,
 * finding them by id under the window's decor view or under a root that is passed in. unbind nulls
 * those fields and works only once: the target reference is cleared first, so a second call
 * throws.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class MyPersonalityActivity_ViewBinding implements Unbinder {
  private MyPersonalityActivity target;

  public MyPersonalityActivity_ViewBinding(MyPersonalityActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonalityActivity_ViewBinding(MyPersonalityActivity target, View source) {
    this.target = target;

    target.personalityTab = Utils.findRequiredViewAsType(source, R.id.personality_tab, "field 'personalityTab'", ScrollIndicatorView.class);
    target.personalityVp = Utils.findRequiredViewAsType(source, R.id.personality_vp, "field 'personalityVp'", SViewPager.class);
  }

  @Override
  public void unbind() {
    MyPersonalityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalityTab = null;
    target.personalityVp = null;
  }
}
