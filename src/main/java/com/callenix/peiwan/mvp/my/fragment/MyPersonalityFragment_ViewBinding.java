/*
 * Binds MyPersonalityFragment's views by resource id from the inflated layout and sends clicks on
 * the action and empty-state buttons to onViewClicked through DebouncingOnClickListener. unbind
 * clears the fields and the listeners again.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MyPersonalityFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private MyPersonalityFragment target;

  private View viewItemPersonalitySenTv;

  private View viewItemMyPersonalityEmptyTv;

  public MyPersonalityFragment_ViewBinding(final MyPersonalityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the string names
    // the field in that error.
    target.itemPersonalityRv = Utils.findRequiredViewAsType(source, R.id.item_personality_rv, "field 'itemPersonalityRv'", RecyclerView.class);
    // The action button is stored on the fragment and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.item_personality_sen_tv, "field 'itemPersonalitysentv' and method 'onViewClicked'");
    target.itemPersonalitysentv = Utils.castView(view, R.id.item_personality_sen_tv, "field 'itemPersonalitysentv'", TextView.class);
    viewItemPersonalitySenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemMyPersonalityEmptyRl = Utils.findRequiredViewAsType(source, R.id.item_my_personality_empty_rl, "field 'itemMyPersonalityEmptyRl'", RelativeLayout.class);
    // The empty-state button only gets a listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.item_my_personality_empty_tv, "method 'onViewClicked'");
    viewItemMyPersonalityEmptyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPersonalityFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPersonalityRv = null;
    target.itemPersonalitysentv = null;
    target.itemMyPersonalityEmptyRl = null;

    // Removing the listeners stops the views from calling into the released fragment.
    viewItemPersonalitySenTv.setOnClickListener(null);
    viewItemPersonalitySenTv = null;
    viewItemMyPersonalityEmptyTv.setOnClickListener(null);
    viewItemMyPersonalityEmptyTv = null;
  }
}
