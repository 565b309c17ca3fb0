/*
 * Connects AccusationActivity to its layout views. The constructor looks up the list, the submit
 * text and the block checkbox by id, assigns them to the activity's package-private fields and
 * routes submit clicks to onViewClicked. unbind reverses this.
 */
package com.callenix.peiwan.mvp.accusation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AccusationActivity_ViewBinding implements Unbinder {
  private AccusationActivity target;

  private View tvAccusationView;

  @UiThread
  public AccusationActivity_ViewBinding(AccusationActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccusationActivity_ViewBinding(final AccusationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_accusation, "field 'tvAccusation' and method 'onViewClicked'");
    target.tvAccusation = Utils.castView(view, R.id.tv_accusation, "field 'tvAccusation'", TextView.class);
    tvAccusationView = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs, which
    // guards against a double submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.checkBlock = Utils.findRequiredViewAsType(source, R.id.check_block, "field 'checkBlock'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccusationActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAccusation = null;
    target.checkBlock = null;

    // The listener captured the target, so detaching it drops that reference.
    tvAccusationView.setOnClickListener(null);
    tvAccusationView = null;
  }
}
