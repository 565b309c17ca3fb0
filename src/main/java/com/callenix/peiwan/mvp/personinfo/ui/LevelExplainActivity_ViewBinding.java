/*
 * Binds LevelExplainActivity's web view, its two tab titles and its back button, and sends clicks
 * on the last three to the activity's onViewClicked. unbind() clears the fields and listeners, and
 * it can run only once.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.MWebView;

public class LevelExplainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), and a null value here makes any later unbind() throw.
   */
  private LevelExplainActivity target;

  /**
   * Kept only so unbind() can detach the click listeners from these views.
   */
  private View tvCommontitleView;
  private View tvGztitleView;
  private View levelBackView;

  public LevelExplainActivity_ViewBinding(LevelExplainActivity target) {
    // Looks up the views in the window's decor view, so this must run after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LevelExplainActivity_ViewBinding(final LevelExplainActivity target, View source) {
    this.target = target;

    View view;
    // The web view takes no clicks, so it is only looked up and cast. findRequiredViewAsType
    // throws if level_wv is missing or is not an MWebView.
    target.wv_level = Utils.findRequiredViewAsType(source, R.id.level_wv, "field 'wv_level'", MWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_commontitle, "field 'tvCommontitle' and method 'onViewClicked'");
    target.tvCommontitle = Utils.castView(view, R.id.tv_commontitle, "field 'tvCommontitle'", TextView.class);
    tvCommontitleView = view;
    // The debouncing listener drops a repeat click that comes before it re-enables itself, so a
    // quick double tap on the back button calls finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gztitle, "field 'tvGztitle' and method 'onViewClicked'");
    target.tvGztitle = Utils.castView(view, R.id.tv_gztitle, "field 'tvGztitle'", TextView.class);
    tvGztitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_back, "field 'levelBack' and method 'onViewClicked'");
    target.levelBack = Utils.castView(view, R.id.level_back, "field 'levelBack'", ImageView.class);
    levelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LevelExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_level = null;
    target.tvCommontitle = null;
    target.tvGztitle = null;
    target.levelBack = null;

    // Removing the listeners means these views no longer hold the activity through the anonymous
    // listeners.
    tvCommontitleView.setOnClickListener(null);
    tvCommontitleView = null;
    tvGztitleView.setOnClickListener(null);
    tvGztitleView = null;
    levelBackView.setOnClickListener(null);
    levelBackView = null;
  }
}
