/*
 * Binds UpdataInfoActivity's EditText and TextView by id. They are found either in a given view
 * or, through the one-argument constructor, in the activity window's decor view. unbind nulls the
 * stored target and both fields, and a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class UpdataInfoActivity_ViewBinding implements Unbinder {
  private UpdataInfoActivity target;

  @UiThread
  public UpdataInfoActivity_ViewBinding(UpdataInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataInfoActivity_ViewBinding(UpdataInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // type. A layout missing either view therefore fails at bind time.
    target.updataInfoEt = Utils.findRequiredViewAsType(source, R.id.updata_info_et, "field 'updataInfoEt'", EditText.class);
    target.updataInfoTv = Utils.findRequiredViewAsType(source, R.id.updata_info_tv, "field 'updataInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updataInfoEt = null;
    target.updataInfoTv = null;
  }
}
