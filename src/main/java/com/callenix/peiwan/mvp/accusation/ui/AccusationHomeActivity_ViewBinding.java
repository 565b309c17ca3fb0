/*
 * Connects AccusationHomeActivity to its layout. The constructor finds the nickname text and the
 * two clickable rows by id and stores them in the activity's fields. It gives each row a debounced
 * listener that passes the clicked view to onViewClicked, which tells the rows apart by id. unbind
 * clears the fields and both listeners.
 */
package com.callenix.peiwan.mvp.accusation.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AccusationHomeActivity_ViewBinding implements Unbinder {
  private AccusationHomeActivity target;

  private View blockInfoView;

  private View blockChatView;

  @UiThread
  public AccusationHomeActivity_ViewBinding(AccusationHomeActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccusationHomeActivity_ViewBinding(final AccusationHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // findRequiredView throws if the id is absent, so a layout without either row fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.block_info, "field 'blockInfo' and method 'onViewClicked'");
    target.blockInfo = Utils.castView(view, R.id.block_info, "field 'blockInfo'", RelativeLayout.class);
    blockInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked row, so the activity's switch on getId() works.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_chat, "field 'blockChat' and method 'onViewClicked'");
    target.blockChat = Utils.castView(view, R.id.block_chat, "field 'blockChat'", RelativeLayout.class);
    blockChatView = view;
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
    AccusationHomeActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNick = null;
    target.blockInfo = null;
    target.blockChat = null;

    blockInfoView.setOnClickListener(null);
    blockInfoView = null;
    blockChatView.setOnClickListener(null);
    blockChatView = null;
  }
}
