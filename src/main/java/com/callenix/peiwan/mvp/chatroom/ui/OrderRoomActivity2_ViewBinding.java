/*
 * Binds the order-room screen's views from a root view into fields of an OrderRoomActivity2 and
 * routes their clicks to four handler methods on that activity, implementing butterknife's
 * Unbinder. Both constructors look up every view at once, so the layout must already be inflated.
 * Each clickable view gets a DebouncingOnClickListener that forwards to onViewClicked,
 * onHostClicked, onClicked or onMicClicked on the captured target. unbind() reverses this: it
 * clears the activity's view fields, then detaches every listener this object installed, and it
 * may be called only once per binding.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.pngfi.banner.BannerViewPager;
import com.pngfi.banner.indicator.DotIndicator;

import pl.droidsonroids.gif.GifImageView;

public class OrderRoomActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here as its "already cleared"
     * marker.
     */
    private OrderRoomActivity2 target;

    /**
     * Each view that received a click listener is kept here so unbind() can detach it later; for
     * iv_close, tv_notice, rank_layout and layout_comment this is the only reference, since the
     * activity has no field for them.
     */
    private View tvCollectView;
    private View ivHostView;
    private View tvDiandanView;
    private View tvShiyinView;
    private View layoutHostOnMicView;
    private View ivMicView;
    private View tvDownMicView;
    private View imgLotteryView;
    private View layoutShenhaoView;
    private View ivRecharageView;
    private View ivCloseView;
    private View tvNoticeView;
    private View rankLayoutView;
    private View layoutCommentView;

    /**
     * Searches from the window's decor view, so any view anywhere in the window can be found; the
     * content view must be set before this runs or the required lookups fail.
     */
    public OrderRoomActivity2_ViewBinding(OrderRoomActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns directly into the activity's fields, so those fields cannot be private; the quoted
     * description strings only feed the error message when a lookup fails.
     */
    public OrderRoomActivity2_ViewBinding(final OrderRoomActivity2 target, View source) {
        this.target = target;
        View view;

        // findRequiredViewAsType throws an IllegalStateException naming the description if the id
        // is absent under source or the view is not of the given class, so removing or retyping an
        // id in the layout fails here at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFireValue = Utils.findRequiredViewAsType(source, R.id.tv_fire_value, "field 'tvFireValue'", TextView.class);
        // Clickable views with a field take two steps: findRequiredView fetches the plain View,
        // castView checks and casts it for the field, and the same View object then gets the
        // listener and is remembered for unbind().
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        tvCollectView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself and
        // passes the rest to doClick, so rapid taps on these views reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked is shared by tv_collect, layout_host_on_mic, img_lottery,
                // layout_shenhao, iv_recharage, iv_close, tv_notice and rank_layout, so the
                // activity must tell them apart by v.getId().
                target.onViewClicked(v);
            }
        });
        target.avatarRoom = Utils.findRequiredViewAsType(source, R.id.avatar_room, "field 'avatarRoom'", ImageView.class);
        target.gridSeat = Utils.findRequiredViewAsType(source, R.id.grid_seat, "field 'gridSeat'", GridViewNoScroll.class);
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
        // Only iv_host routes to onHostClicked; its field is typed AvatarFrameView, so the layout
        // element must be that class or castView throws.
        view = Utils.findRequiredView(source, R.id.iv_host, "field 'ivHost' and method 'onHostClicked'");
        target.ivHost = Utils.castView(view, R.id.iv_host, "field 'ivHost'", AvatarFrameView.class);
        ivHostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHostClicked(v);
            }
        });
        target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
        // onClicked receives tv_diandan, tv_shiyin and layout_comment, again distinguished only by
        // the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_diandan, "field 'tvDiandan' and method 'onClicked'");
        target.tvDiandan = Utils.castView(view, R.id.tv_diandan, "field 'tvDiandan'", TextView.class);
        tvDiandanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shiyin, "field 'tvShiyin' and method 'onClicked'");
        target.tvShiyin = Utils.castView(view, R.id.tv_shiyin, "field 'tvShiyin'", TextView.class);
        tvShiyinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.redDiandan = Utils.findRequiredViewAsType(source, R.id.red_diandan, "field 'redDiandan'", LinearLayout.class);
        target.redShiyin = Utils.findRequiredViewAsType(source, R.id.red_shiyin, "field 'redShiyin'", LinearLayout.class);
        target.redHostNumber = Utils.findRequiredViewAsType(source, R.id.red_host_number, "field 'redHostNumber'", LinearLayout.class);
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", GifImageView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.roomBackground = Utils.findRequiredViewAsType(source, R.id.room_background, "field 'roomBackground'", ImageView.class);
        target.layoutOffMic = Utils.findRequiredViewAsType(source, R.id.layout_off_mic, "field 'layoutOffMic'", LinearLayout.class);
        // layout_host_on_mic must be a LinearLayout here, while layout_shenhao further down must
        // be a FrameLayout; changing the container type in the layout requires changing the field
        // type to match.
        view = Utils.findRequiredView(source, R.id.layout_host_on_mic, "field 'layoutHostOnMic' and method 'onViewClicked'");
        target.layoutHostOnMic = Utils.castView(view, R.id.layout_host_on_mic, "field 'layoutHostOnMic'", LinearLayout.class);
        layoutHostOnMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // onMicClicked is shared by iv_mic and tv_down_mic.
        view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onMicClicked'");
        target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
        ivMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'onMicClicked'");
        target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
        tvDownMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicClicked(v);
            }
        });
        target.layoutOnMic = Utils.findRequiredViewAsType(source, R.id.layout_on_mic, "field 'layoutOnMic'", LinearLayout.class);
        target.ivHostJingyin = Utils.findRequiredViewAsType(source, R.id.iv_host_jingyin, "field 'ivHostJingyin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_lottery, "field 'imgLottery' and method 'onViewClicked'");
        target.imgLottery = Utils.castView(view, R.id.img_lottery, "field 'imgLottery'", ImageView.class);
        imgLotteryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShenhao = Utils.findRequiredViewAsType(source, R.id.iv_shenhao, "field 'ivShenhao'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_shenhao, "field 'layoutShenhao' and method 'onViewClicked'");
        target.layoutShenhao = Utils.castView(view, R.id.layout_shenhao, "field 'layoutShenhao'", FrameLayout.class);
        layoutShenhaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // indicator_view and banner_ad are looked up but get no listener here; any wiring between
        // them is left to the activity.
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", DotIndicator.class);
        target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", BannerViewPager.class);
        target.recyclerRank = Utils.findRequiredViewAsType(source, R.id.recycler_rank, "field 'recyclerRank'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_recharage, "field 'ivRecharage' and method 'onViewClicked'");
        target.ivRecharage = Utils.castView(view, R.id.iv_recharage, "field 'ivRecharage'", ImageView.class);
        ivRecharageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Listener-only binding: the description names just the method because no activity field
        // receives this view.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onViewClicked'");
        tvNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onViewClicked'");
        rankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layout_comment is listener-only like the three views above it, but it routes to
        // onClicked rather than onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClicked'");
        layoutCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    /**
     * Releases the binding. The activity must not touch any of its bound view fields afterwards,
     * since they read as null.
     */
    @Override
    public void unbind() {
        OrderRoomActivity2 target = this.target;
        // A second call, or a call after construction failed to complete, finds target already
        // null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown so that the binding no longer holds the activity
        // even while the remaining fields are being nulled.
        this.target = null;

        // Every field the constructor assigned on the activity is nulled, including those that
        // also carry listeners, so the activity drops its references to the view tree.
        target.tvTitle = null;
        target.tvFireValue = null;
        target.tvCollect = null;
        target.avatarRoom = null;
        target.gridSeat = null;
        target.tvRoomId = null;
        target.tvNum = null;
        target.tvOrderNum = null;
        target.recyclerMessage = null;
        target.ivHost = null;
        target.tvHost = null;
        target.tvDiandan = null;
        target.tvShiyin = null;
        target.redDiandan = null;
        target.redShiyin = null;
        target.redHostNumber = null;
        target.imgGift = null;
        target.ivComment = null;
        target.layoutBottom = null;
        target.roomBackground = null;
        target.layoutOffMic = null;
        target.layoutHostOnMic = null;
        target.ivMic = null;
        target.tvDownMic = null;
        target.layoutOnMic = null;
        target.ivHostJingyin = null;
        target.imgLottery = null;
        target.ivShenhao = null;
        target.layoutShenhao = null;
        target.indicatorView = null;
        target.bannerAd = null;
        target.recyclerRank = null;
        target.ivRecharage = null;

        // The anonymous listeners each capture target, so leaving them on the views would keep the
        // activity reachable from the view tree; each is detached and its reference dropped in the
        // same order the constructor installed them.
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        ivHostView.setOnClickListener(null);
        ivHostView = null;
        tvDiandanView.setOnClickListener(null);
        tvDiandanView = null;
        tvShiyinView.setOnClickListener(null);
        tvShiyinView = null;
        layoutHostOnMicView.setOnClickListener(null);
        layoutHostOnMicView = null;
        ivMicView.setOnClickListener(null);
        ivMicView = null;
        tvDownMicView.setOnClickListener(null);
        tvDownMicView = null;
        imgLotteryView.setOnClickListener(null);
        imgLotteryView = null;
        layoutShenhaoView.setOnClickListener(null);
        layoutShenhaoView = null;
        ivRecharageView.setOnClickListener(null);
        ivRecharageView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        rankLayoutView.setOnClickListener(null);
        rankLayoutView = null;
        layoutCommentView.setOnClickListener(null);
        layoutCommentView = null;
    }
}
