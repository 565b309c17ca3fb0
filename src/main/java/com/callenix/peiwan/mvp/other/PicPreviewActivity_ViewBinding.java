/*
 * Looks up ivPic and llOther under the given root, casts them to their field types and stores them
 * in the activity. Clicks on both views are routed to onViewClicked through debouncing listeners.
 * The views are also kept in this object so that unbind can detach the listeners after clearing
 * the activity's fields.
 */
package com.callenix.peiwan.mvp.other;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.finalteam.rxgalleryfinal.photoview.PhotoView;

import com.callenix.peiwan.R;

public class PicPreviewActivity_ViewBinding implements Unbinder {
  private PicPreviewActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View ivPicView;

  private View llOtherView;

  public PicPreviewActivity_ViewBinding(PicPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicPreviewActivity_ViewBinding(final PicPreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
    ivPicView = view;
    // DebouncingOnClickListener lets through one click at a time, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    target.llOther = Utils.castView(view, R.id.ll_other, "field 'llOther'", RelativeLayout.class);
    llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicPreviewActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.llOther = null;

    // The listeners are removed so the views no longer refer to the activity through target.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
  }
}
