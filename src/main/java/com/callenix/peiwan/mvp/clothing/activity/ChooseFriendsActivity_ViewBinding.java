/*
 * Binds the friend picker's search box container, friend list, list header text and search input
 * into the activity's fields, and routes clicks on the search container to its no-argument
 * onViewClicked. The one-argument constructor binds against the window's decor view. unbind()
 * clears the four fields and the click listener exactly once.
 */
package com.callenix.peiwan.mvp.clothing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ChooseFriendsActivity_ViewBinding implements Unbinder {
  private ChooseFriendsActivity target;

  /**
   * Kept only so that unbind() can remove the click listener.
   */
  private View view7f090610;

  public ChooseFriendsActivity_ViewBinding(ChooseFriendsActivity target) {
    // Uses the whole window's view tree as the search root, so setContentView must already have
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFriendsActivity_ViewBinding(final ChooseFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both a bound field and a click source, so it is found once and then cast. A
    // failed cast throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.searchLayout, "field 'searchLayout'", FrameLayout.class);
    view7f090610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
    target.recycleFollow = Utils.findRequiredViewAsType(source, R.id.recycle_follow, "field 'recycleFollow'", RecyclerView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.userSearchET = Utils.findRequiredViewAsType(source, R.id.usersearch_et, "field 'userSearchET'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseFriendsActivity target = this.target;
    // Calling unbind() twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.recycleFollow = null;
    target.tvFollow = null;
    target.userSearchET = null;

    view7f090610.setOnClickListener(null);
    view7f090610 = null;
  }
}
