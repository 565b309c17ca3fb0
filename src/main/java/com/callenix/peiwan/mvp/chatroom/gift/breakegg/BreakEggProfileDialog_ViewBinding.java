/*
 * Binds the profile dialog's close button to clickClose through a debouncing listener and keeps
 * the view so that unbind can detach it. unbind nulls its target first and throws if it is called
 * a second time.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class BreakEggProfileDialog_ViewBinding implements Unbinder {
  private BreakEggProfileDialog target;

  private View btCloseView;

  public BreakEggProfileDialog_ViewBinding(final BreakEggProfileDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'clickClose'");
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    BreakEggProfileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btCloseView.setOnClickListener(null);
    btCloseView = null;
  }
}
