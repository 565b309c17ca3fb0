/*
 * Fills the activity's recycler view from a view tree by id, and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind can run only once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class NoticeMessageActivity_ViewBinding implements Unbinder {
  private NoticeMessageActivity target;

  @UiThread
  public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
