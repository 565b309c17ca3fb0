/*
 * Binds the single ivFinish view of AuthNameingActivity and sends its clicks to onViewClicked.
 * unbind nulls the field and detaches the listener, and it throws if called a second time.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AuthNameingActivity_ViewBinding implements Unbinder {
  private AuthNameingActivity target;

  private View viewb95;

  public AuthNameingActivity_ViewBinding(AuthNameingActivity target) {
    // Uses the decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AuthNameingActivity_ViewBinding(final AuthNameingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    viewb95 = view;
    // Debounced, so several fast taps close the screen through a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthNameingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;

    viewb95.setOnClickListener(null);
    viewb95 = null;
  }
}
