/*
 * Connects LevelInfoActivity to its layout. The constructor looks up each view by id under the
 * source view and assigns it to the matching activity field. It also attaches debounced click
 * listeners that forward the back icon, both tab titles and the explain view to onViewClicked. The
 * clicked views are kept so unbind can remove their listeners and clear the activity's fields;
 * unbind may run only once.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.LevelProgressView;

public class LevelInfoActivity_ViewBinding implements Unbinder {
  private LevelInfoActivity target;

  private View levelBackClickView;
  private View tvCommontitleClickView;
  private View tvGztitleClickView;
  private View tvExplainClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public LevelInfoActivity_ViewBinding(LevelInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LevelInfoActivity_ViewBinding(final LevelInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description text when the id is absent, and castView checks
    // the type before the assignment.
    view = Utils.findRequiredView(source, R.id.level_back, "field 'levelBack' and method 'onViewClicked'");
    target.levelBack = Utils.castView(view, R.id.level_back, "field 'levelBack'", ImageView.class);
    levelBackClickView = view;
    // The debouncing listener ignores a click that follows right on another. It then hands the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.levelPv = Utils.findRequiredViewAsType(source, R.id.level_pv, "field 'levelPv'", LevelProgressView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.levelExperience = Utils.findRequiredViewAsType(source, R.id.level_experience, "field 'levelExperience'", TextView.class);
    target.levelSpeed = Utils.findRequiredViewAsType(source, R.id.level_speed, "field 'levelSpeed'", TextView.class);
    target.levelHeaderRl = Utils.findRequiredViewAsType(source, R.id.level_header_rl, "field 'levelHeaderRl'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.levelTq = Utils.findRequiredViewAsType(source, R.id.level_tq, "field 'levelTq'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_commontitle, "field 'tvCommontitle' and method 'onViewClicked'");
    target.tvCommontitle = Utils.castView(view, R.id.tv_commontitle, "field 'tvCommontitle'", TextView.class);
    tvCommontitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gztitle, "field 'tvGztitle' and method 'onViewClicked'");
    target.tvGztitle = Utils.castView(view, R.id.tv_gztitle, "field 'tvGztitle'", TextView.class);
    tvGztitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The explain view gets only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LevelInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelBack = null;
    target.levelName = null;
    target.levelPv = null;
    target.levelTv = null;
    target.levelExperience = null;
    target.levelSpeed = null;
    target.levelHeaderRl = null;
    target.llAll = null;
    target.levelTq = null;
    target.tvCommontitle = null;
    target.tvGztitle = null;

    // The anonymous listeners reference the activity, so removing them breaks the link from the
    // views back to it.
    levelBackClickView.setOnClickListener(null);
    levelBackClickView = null;
    tvCommontitleClickView.setOnClickListener(null);
    tvCommontitleClickView = null;
    tvGztitleClickView.setOnClickListener(null);
    tvGztitleClickView = null;
    tvExplainClickView.setOnClickListener(null);
    tvExplainClickView = null;
  }
}
