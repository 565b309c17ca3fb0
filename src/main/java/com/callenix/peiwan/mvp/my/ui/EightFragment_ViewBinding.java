/*
 * Looks up EightFragment's views by id and wires two taps: the start-time field to onViewClicked,
 * which opens the time picker, and the submit button to onSubmit. unbind clears the fields and
 * both listeners, and it may be called only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EightFragment_ViewBinding implements Unbinder {
  private EightFragment target;

  /**
   * Kept, like tvSubmitView, so unbind can remove the click listener after the target's fields are
   * cleared.
   */
  private View tvBeginView;

  private View tvSubmitView;

  public EightFragment_ViewBinding(EightFragment target) {
    // Uses the window's decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EightFragment_ViewBinding(final EightFragment target, View view) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type.
    target.flowlayout = Utils.findRequiredViewAsType(view, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.tvNull = Utils.findRequiredViewAsType(view, R.id.tv_null, "field 'tvNull'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.tv_begin, "field 'tvBegin' and method 'onViewClicked'");
    target.tvBegin = Utils.castView(view2, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    tvBeginView = view2;
    // Debounced, so a quick double tap opens the picker once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    View view3 = Utils.findRequiredView(view, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
    target.tvSubmit = Utils.castView(view3, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view3;
    // The same debounce keeps a double tap from sending two submit requests.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.flowlayoutShow = Utils.findRequiredViewAsType(view, R.id.flowlayout_show, "field 'flowlayoutShow'", TagFlowLayout.class);
    target.tvBeginShow = Utils.findRequiredViewAsType(view, R.id.tv_begin_show, "field 'tvBeginShow'", TextView.class);
    target.tvEndShow = Utils.findRequiredViewAsType(view, R.id.tv_end_show, "field 'tvEndShow'", TextView.class);
    target.llShow = Utils.findRequiredViewAsType(view, R.id.ll_show, "field 'llShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EightFragment target = this.target;
    // Guards against a second unbind, because the fields below are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout = null;
    target.tvNull = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.tvSubmit = null;
    target.llEdit = null;
    target.flowlayoutShow = null;
    target.tvBeginShow = null;
    target.tvEndShow = null;
    target.llShow = null;

    // Listeners are detached through the stored views because the target's own fields were just
    // set to null.
    tvBeginView.setOnClickListener(null);
    tvBeginView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
