/*
 * Butter Knife binding that fills MyDiamondGiftFragment's seven view fields from the inflated
 * layout and nulls them all on unbind.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MyDiamondGiftFragment_ViewBinding implements Unbinder {
  private MyDiamondGiftFragment target;

  @UiThread
  public MyDiamondGiftFragment_ViewBinding(MyDiamondGiftFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type, so all
    // seven ids must be present.
    target.recyclerGift = Utils.findRequiredViewAsType(source, R.id.recycler_gift, "field 'recyclerGift'", RecyclerView.class);
    target.recyclerGuan = Utils.findRequiredViewAsType(source, R.id.recycler_guan, "field 'recyclerGuan'", RecyclerView.class);
    // The field name differs from its id, recycler_guard; the id is what is looked up.
    target.guardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_guard, "field 'guardRecyclerView'", RecyclerView.class);
    target.layoutGuard = Utils.findRequiredViewAsType(source, R.id.layout_guard, "field 'layoutGuard'", LinearLayout.class);
    target.layoutGuanming = Utils.findRequiredViewAsType(source, R.id.layout_guanming, "field 'layoutGuanming'", LinearLayout.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
    target.layoutMyDiamondGift = Utils.findRequiredViewAsType(source, R.id.layout_my_diamond_gift, "field 'layoutMyDiamondGift'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDiamondGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    // Dropping the references keeps the fragment from holding views after they are destroyed.
    target.recyclerGift = null;
    target.recyclerGuan = null;
    target.guardRecyclerView = null;
    target.layoutGuard = null;
    target.layoutGuanming = null;
    target.layoutGift = null;
    target.layoutMyDiamondGift = null;
  }
}
