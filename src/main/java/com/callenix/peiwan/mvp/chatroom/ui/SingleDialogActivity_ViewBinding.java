/*
 * Connects the activity's view fields to the views of its layout. The constructor finds each view
 * by id under the source view, checks its type and assigns it to the matching field, and unbind
 * sets all those fields back to null. The one-argument constructor uses the activity window's
 * decor view as the source, so it must run after the layout has been set.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.shizhefei.view.viewpager.SViewPager;

public class SingleDialogActivity_ViewBinding implements Unbinder {
  private SingleDialogActivity target;

  @UiThread
  public SingleDialogActivity_ViewBinding(SingleDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDialogActivity_ViewBinding(SingleDialogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout that drops or retypes any of these ids
    // fails here, at binding time.
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.rbBx = Utils.findRequiredViewAsType(source, R.id.rb_bx, "field 'rbBx'", RadioButton.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.llOlddetails = Utils.findRequiredViewAsType(source, R.id.ll_olddetails, "field 'llOlddetails'", LinearLayout.class);
    target.sviewpage = Utils.findRequiredViewAsType(source, R.id.sviewpage, "field 'sviewpage'", SViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDialogActivity target = this.target;
    // A second call to unbind throws, because the first call clears target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOther = null;
    target.tablayout = null;
    target.rbBx = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.radiogroup = null;
    target.edContent = null;
    target.tvSubmit = null;
    target.tvCancle = null;
    target.tvOk = null;
    target.llOlddetails = null;
    target.sviewpage = null;
  }
}
