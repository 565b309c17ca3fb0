/*
 * Links the views of ContractDialog's inflated layout to its fields and sends clicks on the three
 * buttons to its click methods. ButterKnife.bind in convertView builds this class on the UI
 * thread. unbind reverses the work. The class keeps its own references to the clickable views, so
 * their listeners can still be removed after the target's fields are cleared.
 */
package com.callenix.peiwan.mvp.chatsocket.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ContractDialog_ViewBinding implements Unbinder {
  private ContractDialog target;

  /**
   * Kept apart from target.btCopyQQ because unbind nulls the target's fields before it detaches
   * the listeners.
   */
  private View viewBtCopyQq;

  private View viewBtOpenQq;

  private View viewBtCall;

  @UiThread
  public ContractDialog_ViewBinding(final ContractDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description goes into that error message.
    target.layout_contract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layout_contract'", ConstraintLayout.class);
    // Looked up once as a plain View so that the same instance gets both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_copy_qq, "field 'btCopyQQ' and method 'clickCopyQQ'");
    target.btCopyQQ = Utils.castView(view, R.id.bt_copy_qq, "field 'btCopyQQ'", Button.class);
    viewBtCopyQq = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. A fast double tap therefore does not run clickCopyQQ twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopyQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open_qq, "field 'btOpenQQ' and method 'clickOpenQQ'");
    target.btOpenQQ = Utils.castView(view, R.id.bt_open_qq, "field 'btOpenQQ'", Button.class);
    viewBtOpenQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_call, "field 'btCall' and method 'clickCall'");
    target.btCall = Utils.castView(view, R.id.bt_call, "field 'btCall'", Button.class);
    viewBtCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCall();
      }
    });
    // Display-only view, so no listener is attached.
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDialog target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_contract = null;
    target.btCopyQQ = null;
    target.btOpenQQ = null;
    target.btCall = null;
    target.tvContract = null;

    // The anonymous listeners capture the target. Removing them stops the views from keeping the
    // dialog reachable.
    viewBtCopyQq.setOnClickListener(null);
    viewBtCopyQq = null;
    viewBtOpenQq.setOnClickListener(null);
    viewBtOpenQq = null;
    viewBtCall.setOnClickListener(null);
    viewBtCall = null;
  }
}
