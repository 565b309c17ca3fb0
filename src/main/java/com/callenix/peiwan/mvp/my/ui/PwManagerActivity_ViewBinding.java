/*
 * Binds PwManagerActivity to its layout. The constructor looks up ten views in source and stores
 * them in the activity's fields. It also wires iv_back and pw_manager_add to onViewClicked through
 * debouncing click listeners. The two click views are kept here only so unbind can detach their
 * listeners, and unbind undoes every assignment and may run only once per binding.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class PwManagerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private PwManagerActivity target;

  private View ivBackView;

  private View pwManagerAddView;

  @UiThread
  public PwManagerActivity_ViewBinding(PwManagerActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwManagerActivity_ViewBinding(final PwManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type. The layout and this field list must therefore stay in step.
    target.cbAssistant = Utils.findRequiredViewAsType(source, R.id.cb_assistant, "field 'cbAssistant'", CheckBox.class);
    target.rlAssistant = Utils.findRequiredViewAsType(source, R.id.rl_assistant, "field 'rlAssistant'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.moretabViewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'moretabViewPager'", SViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAttenNum = Utils.findRequiredViewAsType(source, R.id.tv_atten_num, "field 'tvAttenNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    // Both clickable views go through the same onViewClicked, which tells them apart by id. The
    // debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_manager_add, "method 'onViewClicked'");
    pwManagerAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PwManagerActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAssistant = null;
    target.rlAssistant = null;
    target.toolbarLayout = null;
    target.indicatorView = null;
    target.appBar = null;
    target.moretabViewPager = null;
    target.tvTitle = null;
    target.tvAttenNum = null;
    target.tvFansNum = null;
    target.tvLookNum = null;

    // Detaching the listeners removes the anonymous listeners' hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    pwManagerAddView.setOnClickListener(null);
    pwManagerAddView = null;
  }
}
