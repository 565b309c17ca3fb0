/*
 * The constructor looks up four views in source by id and stores them in the target's fields;
 * unbind clears those fields and forgets the target.
 */
package com.callenix.peiwan.util.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the crown dialog views from dialog_crown or dialog_crown_yuyue. */
public class CrownDialog_ViewBinding implements Unbinder {
  private CrownDialog target;

  @UiThread
  public CrownDialog_ViewBinding(CrownDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvPeiwan = Utils.findRequiredViewAsType(source, R.id.tv_peiwan, "field 'tvPeiwan'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etCrown = Utils.findRequiredViewAsType(source, R.id.et_crown, "field 'etCrown'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrownDialog target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeiwan = null;
    target.ivIcon = null;
    target.etCrown = null;
    target.tvSubmit = null;
  }
}
