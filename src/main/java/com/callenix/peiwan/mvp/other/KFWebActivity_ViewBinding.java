/*
 * Binds KFWebActivity's webView field to the R.id.web_view view, searched under the window's decor
 * view by default, and clears the field on unbind. findRequiredViewAsType fails if the view is
 * missing or has another type.
 */
package com.callenix.peiwan.mvp.other;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.MWebView;

public class KFWebActivity_ViewBinding implements Unbinder {
  private KFWebActivity target;

  public KFWebActivity_ViewBinding(KFWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KFWebActivity_ViewBinding(KFWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MWebView.class);
  }

  @Override
  public void unbind() {
    KFWebActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
