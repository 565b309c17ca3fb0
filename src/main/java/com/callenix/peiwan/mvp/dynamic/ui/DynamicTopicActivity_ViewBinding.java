/*
 * Connects DynamicTopicActivity to its layout. The constructor looks up the recycler view, the
 * status bar view and the title bar by id, stores them in the activity's fields, and wires the
 * iv_release view to onReleaseClicked. unbind clears those fields and the click listener and can
 * succeed only once; a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.R;

public class DynamicTopicActivity_ViewBinding implements Unbinder {
  private DynamicTopicActivity target;
  private View releaseView;

  public DynamicTopicActivity_ViewBinding(DynamicTopicActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicTopicActivity_ViewBinding(DynamicTopicActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    releaseView = Utils.findRequiredView(source, R.id.iv_release, "method 'onReleaseClicked'");
    // The debouncing listener drops rapid repeated taps, so one burst of taps opens the release
    // screen once.
    releaseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusBarView = null;
    target.titleBar = null;

    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
