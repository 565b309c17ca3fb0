/*
 * Connects PersonalityDressUpActivity to its layout. The constructor finds the tab strip and the
 * pager by id and stores them in the activity's fields. It then attaches debounced click listeners
 * to the back button, the preview frame and the my-dress-up entry, and all three forward to
 * onViewClicked. unbind undoes this and may run only once per binding.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class PersonalityDressUpActivity_ViewBinding implements Unbinder {
  private PersonalityDressUpActivity target;

  private View viewIvBack;

  private View viewPersonalityDressupFl;

  private View viewPersonalityMy;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this is
   * constructed.
   */
  @UiThread
  public PersonalityDressUpActivity_ViewBinding(PersonalityDressUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalityDressUpActivity_ViewBinding(final PersonalityDressUpActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has a different type,
    // and it names the field in the message.
    target.personalityTab = Utils.findRequiredViewAsType(source, R.id.personality_tab, "field 'personalityTab'", ScrollIndicatorView.class);
    target.personalityVp = Utils.findRequiredViewAsType(source, R.id.personality_vp, "field 'personalityVp'", SViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // released, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here; the activity's static preview field is set by initData.
    view = Utils.findRequiredView(source, R.id.personality_dressup_fl, "method 'onViewClicked'");
    viewPersonalityDressupFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personality_my, "method 'onViewClicked'");
    viewPersonalityMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalityDressUpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalityTab = null;
    target.personalityVp = null;

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewPersonalityDressupFl.setOnClickListener(null);
    viewPersonalityDressupFl = null;
    viewPersonalityMy.setOnClickListener(null);
    viewPersonalityMy = null;
  }
}
