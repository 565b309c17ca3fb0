/*
 * Binds views for IntroduceRecommendTaskWindow. The constructor looks up layoutEntry and routes
 * clicks on the intro area to click(). unbind clears both and may run only once per binding.
 */
package com.callenix.peiwan.mvp.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class IntroduceRecommendTaskWindow_ViewBinding implements Unbinder {
  private IntroduceRecommendTaskWindow target;

  private View viewLayoutIntroduceRecommendTask;

  @UiThread
  public IntroduceRecommendTaskWindow_ViewBinding(final IntroduceRecommendTaskWindow target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or it is not a ConstraintLayout; the message names the
    // field.
    target.layoutEntry = Utils.findRequiredViewAsType(source, R.id.layout_recommend_task_entry, "field 'layoutEntry'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_introduce_recommend_task, "method 'click'");
    viewLayoutIntroduceRecommendTask = view;
    // The debouncing listener drops rapid repeat taps, so click() is not run several times for one
    // quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceRecommendTaskWindow target = this.target;
    // A second unbind call fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEntry = null;

    // The listener is removed so the view no longer refers to the window after unbinding.
    viewLayoutIntroduceRecommendTask.setOnClickListener(null);
    viewLayoutIntroduceRecommendTask = null;
  }
}
