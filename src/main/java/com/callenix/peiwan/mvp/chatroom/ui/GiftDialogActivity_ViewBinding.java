/*
 * Binds the gift dialog layout into GiftDialogActivity. Twenty-five required views become activity
 * fields. The three tab layouts (gift, bag and tequan) each get a debounced listener that forwards
 * the tapped view to onIndicatorClicked. Everything is bound in one pass in the constructor, so
 * every id must exist with the expected widget class, or construction fails with the field named
 * in the message. unbind works in a fixed order: it drops target to reject repeat calls, nulls all
 * twenty-five fields, then removes the three listeners through the private copies.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftDialogActivity_ViewBinding implements Unbinder {
    private GiftDialogActivity target;

    /**
     * Private copies of the three clickable tab views. unbind nulls the activity's own fields for
     * them before it detaches the listeners, so it needs these.
     */
    private View layoutGiftView;
    private View layoutBagView;
    private View layoutTequanView;

    @UiThread
    public GiftDialogActivity_ViewBinding(GiftDialogActivity target) {
        // Uses the decor view so the lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDialogActivity_ViewBinding(final GiftDialogActivity target, View source) {
        this.target = target;

        View view;
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        target.recycleMai = Utils.findRequiredViewAsType(source, R.id.recycle_mai, "field 'recycleMai'", RecyclerView.class);
        target.sviewpage = Utils.findRequiredViewAsType(source, R.id.sviewpage, "field 'sviewpage'", SViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FixedIndicatorView.class);
        target.tvZsamount = Utils.findRequiredViewAsType(source, R.id.tv_zsamount, "field 'tvZsamount'", TextView.class);
        target.tvGotocz = Utils.findRequiredViewAsType(source, R.id.tv_gotocz, "field 'tvGotocz'", TextView.class);
        // Bound as EditText. If the layout puts a different widget class at tv_addnum,
        // findRequiredViewAsType throws while binding.
        target.tvAddnum = Utils.findRequiredViewAsType(source, R.id.tv_addnum, "field 'tvAddnum'", EditText.class);
        target.tvDs = Utils.findRequiredViewAsType(source, R.id.tv_ds, "field 'tvDs'", TextView.class);
        target.llAddnum = Utils.findRequiredViewAsType(source, R.id.ll_addnum, "field 'llAddnum'", LinearLayout.class);
        target.allMaiLayout = Utils.findRequiredViewAsType(source, R.id.layout_allmai, "field 'allMaiLayout'", FrameLayout.class);
        target.tvSingletxt = Utils.findRequiredViewAsType(source, R.id.tv_singletxt, "field 'tvSingletxt'", TextView.class);
        // The layout must use CircleImageView at img_singlehead, or the type check fails.
        target.imgSinglehead = Utils.findRequiredViewAsType(source, R.id.img_singlehead, "field 'imgSinglehead'", CircleImageView.class);
        target.tvSingletvname = Utils.findRequiredViewAsType(source, R.id.tv_singletvname, "field 'tvSingletvname'", TextView.class);
        target.iconGift = Utils.findRequiredViewAsType(source, R.id.icon_gift, "field 'iconGift'", ImageView.class);
        target.tagGift = Utils.findRequiredViewAsType(source, R.id.tag_gift, "field 'tagGift'", TextView.class);
        // findRequiredView and castView are used here instead of one typed lookup because the same
        // view must be both stored in a field and given a listener.
        view = Utils.findRequiredView(source, R.id.layout_gift, "field 'layoutGift' and method 'onIndicatorClicked'");
        target.layoutGift = Utils.castView(view, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
        layoutGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three tabs call the same handler with the tapped view, so the handler has to
                // tell them apart by its id.
                target.onIndicatorClicked(p0);
            }
        });
        target.iconBag = Utils.findRequiredViewAsType(source, R.id.icon_bag, "field 'iconBag'", ImageView.class);
        target.tagBag = Utils.findRequiredViewAsType(source, R.id.tag_bag, "field 'tagBag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bag, "field 'layoutBag' and method 'onIndicatorClicked'");
        target.layoutBag = Utils.castView(view, R.id.layout_bag, "field 'layoutBag'", LinearLayout.class);
        layoutBagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same handler as the gift tab, given the bag layout as its argument.
                target.onIndicatorClicked(p0);
            }
        });
        target.iconTequan = Utils.findRequiredViewAsType(source, R.id.icon_tequan, "field 'iconTequan'", ImageView.class);
        target.tagTequan = Utils.findRequiredViewAsType(source, R.id.tag_tequan, "field 'tagTequan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_tequan, "field 'layoutTequan' and method 'onIndicatorClicked'");
        target.layoutTequan = Utils.castView(view, R.id.layout_tequan, "field 'layoutTequan'", LinearLayout.class);
        layoutTequanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same handler again, given the tequan layout.
                target.onIndicatorClicked(p0);
            }
        });
        // Plain lookups resume here. Their order among the clickable tabs does not matter, since
        // each is independent.
        target.layoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'layoutIndicator'", LinearLayout.class);
        target.tvAllmai = Utils.findRequiredViewAsType(source, R.id.tv_allmai, "field 'tvAllmai'", TextView.class);
        target.layoutGiftDialog = Utils.findRequiredViewAsType(source, R.id.layout_gift_dialog, "field 'layoutGiftDialog'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDialogActivity target = this.target;
        // Failing here on a second unbind keeps the listener removal below from running on views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity has no references into the layout, so any later use of
        // these fields throws NullPointerException.
        target.llOther = null;
        target.recycleMai = null;
        target.sviewpage = null;
        target.indicator = null;
        target.tvZsamount = null;
        target.tvGotocz = null;
        target.tvAddnum = null;
        target.tvDs = null;
        target.llAddnum = null;
        target.allMaiLayout = null;
        target.tvSingletxt = null;
        target.imgSinglehead = null;
        target.tvSingletvname = null;
        target.iconGift = null;
        target.tagGift = null;
        target.layoutGift = null;
        target.iconBag = null;
        target.tagBag = null;
        target.layoutBag = null;
        target.iconTequan = null;
        target.tagTequan = null;
        target.layoutTequan = null;
        target.layoutIndicator = null;
        target.tvAllmai = null;
        target.layoutGiftDialog = null;

        // Listeners are removed through the private copies because target.layoutGift, layoutBag
        // and layoutTequan were already set to null above.
        layoutGiftView.setOnClickListener(null);
        layoutGiftView = null;
        layoutBagView.setOnClickListener(null);
        layoutBagView = null;
        layoutTequanView.setOnClickListener(null);
        layoutTequanView = null;
    }
}
