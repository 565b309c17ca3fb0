/*
 * Binds the views of SingleRecordActivity's layout into the activity's fields and routes clicks on
 * the search icon and the start-time and end-time rows to the activity's single onClick(View). The
 * constructor does every lookup and wires every listener at once. unbind may then run only once:
 * it clears the activity's fields and detaches the three listeners, using views this object keeps
 * for that purpose.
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

public class SingleRecordActivity_ViewBinding implements Unbinder {
  private SingleRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener, because unbind clears the activity's own
   * field before it detaches the listeners.
   */
  private View viewImgSearch;

  private View viewLlStarttime;

  private View viewLlEndtime;

  public SingleRecordActivity_ViewBinding(SingleRecordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SingleRecordActivity_ViewBinding(final SingleRecordActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView throws when the id is missing from the source view, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so they do not each reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        // All three clickable views share this handler, so the activity must tell them apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_starttime, "field 'llStarttime' and method 'onClick'");
    target.llStarttime = Utils.castView(view, R.id.ll_starttime, "field 'llStarttime'", RelativeLayout.class);
    viewLlStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime' and method 'onClick'");
    target.llEndtime = Utils.castView(view, R.id.ll_endtime, "field 'llEndtime'", RelativeLayout.class);
    viewLlEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SingleRecordActivity target = this.target;
    // A second call fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imgSearch = null;
    target.tvStarttime = null;
    target.llStarttime = null;
    target.tvEndtime = null;
    target.llEndtime = null;
    target.recyclerView = null;
    target.swipeContainer = null;

    // Listeners are removed through the stored views because the activity's fields were cleared
    // just above.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewLlStarttime.setOnClickListener(null);
    viewLlStarttime = null;
    viewLlEndtime.setOnClickListener(null);
    viewLlEndtime = null;
  }
}
