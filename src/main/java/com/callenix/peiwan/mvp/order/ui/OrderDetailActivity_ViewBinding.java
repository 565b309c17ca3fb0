/*
 * Connects the order detail screen's views to fields of an OrderDetailActivity and sends clicks on
 * seven of them to two handlers. The constructor finds each view by id in the source tree, casts
 * it to the field's type and stores it on the target. Clickable views are also kept in private
 * fields so their listeners can be removed later. unbind nulls every target field and detaches
 * every listener, and a second call throws. The four order buttons all call onOrderButtonClicked,
 * while the person row, tvKefu and tvContact all call onViewClicked, so each handler must tell its
 * views apart by the clicked view.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards marks these bindings as cleared.
     */
    private OrderDetailActivity target;

    /**
     * Each of these seven fields keeps a view that has a click listener, so unbind can still reach
     * it after the matching target field has been nulled.
     */
    private View viewButtonBlack;
    private View viewButtonThemeHollow;
    private View viewButtonThemeSolid;
    private View viewButtonGreen;
    private View viewRlPerson;
    private View viewTvKefu;
    private View viewTvContact;

    /**
     * Searches the activity's window decor view, so the activity's content view must already be
     * set before this runs, or the required lookups fail.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is required: if an id is missing from source or its view has another
     * type, the library throws an exception that quotes the description string, such as "field
     * 'tvRemark'".
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // The local variable view is reused as scratch for each clickable view, which always goes
        // through the same steps: find it, cast it onto the target, remember it, then attach a
        // listener.
        View view;target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        // The description names both the field and the handler method, so an error for this id
        // points at both.
        view = Utils.findRequiredView(source, R.id.button_black, "field 'btnBlack' and method 'onOrderButtonClicked'");
        target.btnBlack = Utils.castView(view, R.id.button_black, "field 'btnBlack'", TextView.class);
        viewButtonBlack = view;
        // The library's debouncing listener drops a repeat click that arrives before the first one
        // has been handled, so a quick double tap calls onOrderButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_theme_hollow, "field 'btnThemeHollow' and method 'onOrderButtonClicked'");
        target.btnThemeHollow = Utils.castView(view, R.id.button_theme_hollow, "field 'btnThemeHollow'", TextView.class);
        viewButtonThemeHollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_theme_solid, "field 'btnThemeSolid' and method 'onOrderButtonClicked'");
        target.btnThemeSolid = Utils.castView(view, R.id.button_theme_solid, "field 'btnThemeSolid'", TextView.class);
        viewButtonThemeSolid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderButtonClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_green, "field 'btnGreen' and method 'onOrderButtonClicked'");
        target.btnGreen = Utils.castView(view, R.id.button_green, "field 'btnGreen'", TextView.class);
        viewButtonGreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderButtonClicked(p0);
            }
        });
        // The view at iv_head must be a CircleImageView in the layout, or the cast fails at bind
        // time.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        // The person row is clickable as a whole; its clicks go to onViewClicked, not to the order
        // button handler.
        view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
        target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
        viewRlPerson = view;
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
        // The discount row is only stored as a field and gets no listener, so unbind just nulls
        // it.
        target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPlaceorderTime = Utils.findRequiredViewAsType(source, R.id.tv_placeorder_time, "field 'tvPlaceorderTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_time, "field 'tvEvaluateTime'", TextView.class);
        target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
        // tvKefu and tvContact share onViewClicked with the person row.
        view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
        target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
        viewTvKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
        target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
        viewTvContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The six time rows and the three containers after them are bound without listeners, so
        // the activity decides alone how they are shown.
        target.layoutPlaceorderTime = Utils.findRequiredViewAsType(source, R.id.layout_placeorder_time, "field 'layoutPlaceorderTime'", RelativeLayout.class);
        target.layoutPayTime = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layoutPayTime'", RelativeLayout.class);
        target.layoutReceiptTime = Utils.findRequiredViewAsType(source, R.id.layout_receipt_time, "field 'layoutReceiptTime'", RelativeLayout.class);
        target.layoutFinishTime = Utils.findRequiredViewAsType(source, R.id.layout_finish_time, "field 'layoutFinishTime'", RelativeLayout.class);
        target.layoutEvaluateTime = Utils.findRequiredViewAsType(source, R.id.layout_evaluate_time, "field 'layoutEvaluateTime'", RelativeLayout.class);
        target.layoutCancelTime = Utils.findRequiredViewAsType(source, R.id.layout_cancel_time, "field 'layoutCancelTime'", RelativeLayout.class);
        // The field name differs from the layout id nest_scroll, so renaming either one means
        // updating this string pair as well.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'scrollView'", NestedScrollView.class);
        target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
        target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a repeated unbind
        // reaches the null check and throws instead of touching the views again.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field on the activity is null, so the activity must not use
        // them once unbind has run.
        target.tvRemark = null;
        target.tvStatus = null;
        target.tvTimer = null;
        target.btnBlack = null;
        target.btnThemeHollow = null;
        target.btnThemeSolid = null;
        target.btnGreen = null;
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
        target.layoutPlaceorderTime = null;
        target.layoutPayTime = null;
        target.layoutReceiptTime = null;
        target.layoutFinishTime = null;
        target.layoutEvaluateTime = null;
        target.layoutCancelTime = null;
        target.scrollView = null;
        target.layoutService = null;
        target.layoutContract = null;

        // The listeners capture target, so removing them stops the views from keeping the activity
        // reachable.
        viewButtonBlack.setOnClickListener(null);
        viewButtonBlack = null;
        viewButtonThemeHollow.setOnClickListener(null);
        viewButtonThemeHollow = null;
        viewButtonThemeSolid.setOnClickListener(null);
        viewButtonThemeSolid = null;
        viewButtonGreen.setOnClickListener(null);
        viewButtonGreen = null;
        viewRlPerson.setOnClickListener(null);
        viewRlPerson = null;
        viewTvKefu.setOnClickListener(null);
        viewTvKefu = null;
        viewTvContact.setOnClickListener(null);
        viewTvContact = null;
    }
}
