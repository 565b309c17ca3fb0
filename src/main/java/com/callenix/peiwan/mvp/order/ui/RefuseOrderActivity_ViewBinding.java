/*
 * Connects the refuse-order screen's reason group and commit button to the activity's fields and
 * sends commit clicks to clickCommit. unbind reverses this, and it can run only once.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RefuseOrderActivity_ViewBinding implements Unbinder {
  private RefuseOrderActivity target;

  private View btCommitView;

  public RefuseOrderActivity_ViewBinding(RefuseOrderActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RefuseOrderActivity_ViewBinding(final RefuseOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rgRefuseReason = Utils.findRequiredViewAsType(source, R.id.rg_refuse_reason, "field 'rgRefuseReason'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'clickCommit'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", TextView.class);
    btCommitView = view;
    // Debounced so that a fast double tap does not open two confirmation dialogs. The clicked view
    // is ignored because clickCommit takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  public void unbind() {
    RefuseOrderActivity target = this.target;
    // A second call throws because target was already cleared. Removing the listener below drops
    // its reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgRefuseReason = null;
    target.btCommit = null;

    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
