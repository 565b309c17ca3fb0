package com.callenix.peiwan.mvp.home.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class CancelInviteOrderActivity_ViewBinding implements Unbinder {
  private CancelInviteOrderActivity target;

  /**
   * The commit view is kept so unbind can detach its click listener.
   */
  private View btCommitView;

  @UiThread
  public CancelInviteOrderActivity_ViewBinding(CancelInviteOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelInviteOrderActivity_ViewBinding(final CancelInviteOrderActivity target,
      View source) {
    this.target = target;

    target.rgRefuseReason = Utils.findRequiredViewAsType(source, R.id.rg_refuse_reason, "field 'rgRefuseReason'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'clickCommit'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", TextView.class);
    btCommitView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so rapid taps
    // call clickCommit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
    target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_explain1, "field 'tvExplain1'", TextView.class);
    target.tvExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_explain2, "field 'tvExplain2'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelInviteOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgRefuseReason = null;
    target.btCommit = null;
    target.tvExplain1 = null;
    target.tvExplain2 = null;

    // The listener is removed so the button no longer calls back into an activity whose bindings
    // are cleared.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
