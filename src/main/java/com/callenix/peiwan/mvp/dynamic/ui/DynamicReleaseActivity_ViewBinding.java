/*
 * Fills DynamicReleaseActivity's view fields by looking up each ID in a source view, and wires
 * four views to its onViewClicked through debouncing click listeners. unbind reverses this by
 * clearing the fields and listeners, and only one unbind is allowed.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.GridViewNoScroll;

public class DynamicReleaseActivity_ViewBinding implements Unbinder {
  private DynamicReleaseActivity target;

  private View viewIvDelete;
  private View viewTvLocation;
  private View viewDynamicReleaseRl;
  private View viewLayoutReleaseTopic;

  @UiThread
  public DynamicReleaseActivity_ViewBinding(DynamicReleaseActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicReleaseActivity_ViewBinding(final DynamicReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", GridViewNoScroll.class);
    // This view is both a field and a click target; it is also kept in viewIvDelete so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, which keeps a quick double tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dynamic_release_rl, "field 'DynamicReleaseRL' and method 'onViewClicked'");
    target.DynamicReleaseRL = Utils.castView(view, R.id.dynamic_release_rl, "field 'DynamicReleaseRL'", RelativeLayout.class);
    viewDynamicReleaseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dynamicReleaseLink = Utils.findRequiredViewAsType(source, R.id.dynamic_release_link, "field 'dynamicReleaseLink'", ImageView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recycler_topic, "field 'recyclerTopic'", RecyclerView.class);
    // The topic row has no field, only a click listener, so it is tracked just for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_release_topic, "method 'onViewClicked'");
    viewLayoutReleaseTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. Otherwise it nulls
   * every bound field and removes all four listeners so the views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.ivDelete = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.etContent = null;
    target.DynamicReleaseRL = null;
    target.dynamicReleaseLink = null;
    target.tvSkill = null;
    target.recyclerTopic = null;

    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewDynamicReleaseRl.setOnClickListener(null);
    viewDynamicReleaseRl = null;
    viewLayoutReleaseTopic.setOnClickListener(null);
    viewLayoutReleaseTopic = null;
  }
}
