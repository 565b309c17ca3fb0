/*
 * Finds the activity's eight bound views under the given root view. It wires the search icon and
 * the two time rows to the activity's onClick through DebouncingOnClickListener. The one-argument
 * constructor uses the window decor view as the root. The three clickable views are kept in fields
 * so unbind can detach their listeners after nulling the target's view fields. A second unbind
 * throws because the target reference is cleared first.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class HostOperRecordActivity_ViewBinding implements Unbinder {
  private HostOperRecordActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewImgSearch;

  private View viewLlStarttime;

  private View viewLlEndtime;

  public HostOperRecordActivity_ViewBinding(HostOperRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listeners capture it to call onClick.
   */
  public HostOperRecordActivity_ViewBinding(final HostOperRecordActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Throws if img_search is missing. The message names both the field and the onClick method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // being handled, then passes the view to onClick. onClick tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    // Same lookup, listener and wiring as the search icon, here for the start-time row.
    view = Utils.findRequiredView(source, R.id.ll_starttime, "field 'llStarttime' and method 'onClick'");
    target.llStarttime = Utils.castView(view, R.id.ll_starttime, "field 'llStarttime'", RelativeLayout.class);
    viewLlStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    // Same again for the end-time row. Its click opens the picker that also runs the query.
    view = Utils.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime' and method 'onClick'");
    target.llEndtime = Utils.castView(view, R.id.ll_endtime, "field 'llEndtime'", RelativeLayout.class);
    viewLlEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HostOperRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes a second unbind throw.
    this.target = null;

    target.etSearch = null;
    target.imgSearch = null;
    target.tvStarttime = null;
    target.llStarttime = null;
    target.tvEndtime = null;
    target.llEndtime = null;
    target.recyclerView = null;
    target.swipeContainer = null;

    // Removing the listeners stops the views from holding a reference back to the activity after
    // unbind.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewLlStarttime.setOnClickListener(null);
    viewLlStarttime = null;
    viewLlEndtime.setOnClickListener(null);
    viewLlEndtime = null;
  }
}
