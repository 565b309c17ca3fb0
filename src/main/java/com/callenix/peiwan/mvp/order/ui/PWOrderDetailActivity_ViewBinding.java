/*
 * Looks up the order-detail screen's views by ID, stores them in the activity's fields, and routes
 * clicks to the activity. The person row and the two contact text views go to onViewClicked, and
 * the four order-action buttons go to onOrderButtonClicked. The constructor fills everything in
 * one pass, and unbind later nulls the same fields and detaches the seven click listeners it kept.
 * Every lookup is required, so the layout must contain each listed ID with a matching view type
 * before the constructor runs.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PWOrderDetailActivity target;

  /**
   * The seven views that got click listeners are also kept in these fields, apart from the
   * activity's typed fields, so unbind can still remove the listeners after those fields are
   * cleared.
   */
  private View rlPersonView;

  private View tvKefuView;

  private View tvContactView;

  private View btnBlackView;

  private View btnThemeHollowView;

  private View btnThemeSolidView;

  private View btnGreenView;

  /**
   * Uses the window's decor view as the search root, so this must be called after the activity's
   * content view is in place. Called earlier, the first required lookup finds nothing and throws.
   */
  public PWOrderDetailActivity_ViewBinding(PWOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root all IDs are searched under. target is final because each click listener
   * below calls back into it.
   */
  public PWOrderDetailActivity_ViewBinding(final PWOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an exception naming the quoted field if the ID is absent
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // views therefore fails at binding time instead of leaving a null field.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    // Clickable views are fetched untyped first, so the same View can be kept for unbind and cast
    // for the field. The description names both the field and the method, so the error for a
    // missing view mentions both.
    view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
    target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    rlPersonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced, so a fast double tap does not call onViewClicked twice. The handler receives the
    // clicked view, which lets one method tell rl_person, tv_kefu and tv_contact apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPlaceorderTime = Utils.findRequiredViewAsType(source, R.id.tv_placeorder_time, "field 'tvPlaceorderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_time, "field 'tvEvaluateTime'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four buttons share onOrderButtonClicked, which gets the clicked view as its argument to
    // tell which button was pressed.
    view = Utils.findRequiredView(source, R.id.button_black, "field 'btnBlack' and method 'onOrderButtonClicked'");
    target.btnBlack = Utils.castView(view, R.id.button_black, "field 'btnBlack'", TextView.class);
    btnBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_theme_hollow, "field 'btnThemeHollow' and method 'onOrderButtonClicked'");
    target.btnThemeHollow = Utils.castView(view, R.id.button_theme_hollow, "field 'btnThemeHollow'", TextView.class);
    btnThemeHollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_theme_solid, "field 'btnThemeSolid' and method 'onOrderButtonClicked'");
    target.btnThemeSolid = Utils.castView(view, R.id.button_theme_solid, "field 'btnThemeSolid'", TextView.class);
    btnThemeSolidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_green, "field 'btnGreen' and method 'onOrderButtonClicked'");
    target.btnGreen = Utils.castView(view, R.id.button_green, "field 'btnGreen'", TextView.class);
    btnGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderButtonClicked(p0);
      }
    });
    // These are plain lookups with no listener, so unbind only resets their fields and keeps no
    // separate view reference for them.
    target.layoutPlaceorderTime = Utils.findRequiredViewAsType(source, R.id.layout_placeorder_time, "field 'layoutPlaceorderTime'", RelativeLayout.class);
    target.layoutPayTime = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layoutPayTime'", RelativeLayout.class);
    target.layoutReceiptTime = Utils.findRequiredViewAsType(source, R.id.layout_receipt_time, "field 'layoutReceiptTime'", RelativeLayout.class);
    target.layoutFinishTime = Utils.findRequiredViewAsType(source, R.id.layout_finish_time, "field 'layoutFinishTime'", RelativeLayout.class);
    target.layoutEvaluateTime = Utils.findRequiredViewAsType(source, R.id.layout_evaluate_time, "field 'layoutEvaluateTime'", RelativeLayout.class);
    target.layoutCancelTime = Utils.findRequiredViewAsType(source, R.id.layout_cancel_time, "field 'layoutCancelTime'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'scrollView'", NestedScrollView.class);
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing this.target makes the method one-shot: a second call sees null and
    // throws IllegalStateException.
    PWOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset, so the activity no longer references views of the
    // torn-down layout.
    target.tvRemark = null;
    target.tvStatus = null;
    target.tvTimer = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.rlPerson = null;
    target.tvService = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvDiscount = null;
    target.rlDiscount = null;
    target.tvMoney = null;
    target.tvOrderNum = null;
    target.tvPlaceorderTime = null;
    target.tvPayTime = null;
    target.tvReceiptTime = null;
    target.tvFinishTime = null;
    target.tvEvaluateTime = null;
    target.tvCancelTime = null;
    target.tvKefu = null;
    target.tvContact = null;
    target.btnBlack = null;
    target.btnThemeHollow = null;
    target.btnThemeSolid = null;
    target.btnGreen = null;
    target.layoutPlaceorderTime = null;
    target.layoutPayTime = null;
    target.layoutReceiptTime = null;
    target.layoutFinishTime = null;
    target.layoutEvaluateTime = null;
    target.layoutCancelTime = null;
    target.scrollView = null;
    target.layoutService = null;
    target.layoutContract = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it reachable. The kept view references are then
    // released too.
    rlPersonView.setOnClickListener(null);
    rlPersonView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    btnBlackView.setOnClickListener(null);
    btnBlackView = null;
    btnThemeHollowView.setOnClickListener(null);
    btnThemeHollowView = null;
    btnThemeSolidView.setOnClickListener(null);
    btnThemeSolidView = null;
    btnGreenView.setOnClickListener(null);
    btnGreenView = null;
  }
}
