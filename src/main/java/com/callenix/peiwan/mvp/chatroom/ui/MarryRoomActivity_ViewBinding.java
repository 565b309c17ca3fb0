/*
 * Binds the room screen's views to its activity by finding forty-seven views by id and storing
 * them in the activity's fields. It also attaches debounced click listeners to seventeen views,
 * which route to three activity handlers: onLeftBottomClicked, onRightTopClicked and
 * onViewClicked. Eleven clicked views are also stored on the activity, and the other six are
 * referenced only here. The constructor does every lookup once, against the decor view unless
 * another root is passed. unbind reverses the work, nulling the activity fields and removing each
 * listener, and it can run only once per binding.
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
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.callenix.peiwan.widget.RippleView;
import com.callenix.peiwan.widget.progressbar.RoundCornerProgressBar;
import com.pngfi.banner.BannerViewPager;
import com.pngfi.banner.indicator.DotIndicator;

import pl.droidsonroids.gif.GifImageView;

public class MarryRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private MarryRoomActivity target;

    /**
     * Each of these seventeen fields keeps a view that received a click listener so unbind can
     * detach it. For tvRoomNotice, rankLayout, the three rule views and layoutComment, this is the
     * only reference the binding keeps.
     */
    private View viewIvJoinGame;
    private View viewTvPaidui;
    private View viewHostButton;
    private View viewIvMic;
    private View viewTvDownMic;
    private View viewIvCollect;
    private View viewRoomManageViewer;
    private View viewImgLottery;
    private View viewImgGift;
    private View viewIvShenhao;
    private View viewIvRecharage;
    private View viewTvRoomNotice;
    private View viewRankLayout;
    private View viewIvRuleMarry;
    private View viewViewRuleFight;
    private View viewIvRuleFight;
    private View viewLayoutComment;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run before
     * this, or the first required lookup throws.
     */
    public MarryRoomActivity_ViewBinding(MarryRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener captures it. All lookups are required, so a
     * layout that lacks any of these ids, or has the wrong view class at one, fails here. The
     * IllegalStateException names the field or method from the description string, rather than
     * surfacing later as a NullPointerException.
     */
    public MarryRoomActivity_ViewBinding(final MarryRoomActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable view. Each view is found, cast into its
        // activity field, saved in its view field and given a listener before the next lookup
        // overwrites this variable.
        View view;
        // The class argument is the type the layout must supply, here the app's GridViewNoScroll;
        // a plain GridView at this id would fail the cast.
        target.gridLeft = Utils.findRequiredViewAsType(source, R.id.grid_left, "field 'gridLeft'", GridViewNoScroll.class);
        target.gridRight = Utils.findRequiredViewAsType(source, R.id.grid_right, "field 'gridRight'", GridViewNoScroll.class);
        target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
        target.ivHostJingyin = Utils.findRequiredViewAsType(source, R.id.iv_host_jingyin, "field 'ivHostJingyin'", ImageView.class);
        target.rippleHost = Utils.findRequiredViewAsType(source, R.id.ripple_host, "field 'rippleHost'", RippleView.class);
        // Found first as a plain View because the same instance serves both the ivJoinGame field
        // and the listener. That is why the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.iv_join_game, "field 'ivJoinGame' and method 'onLeftBottomClicked'");
        // castView checks the found view against ImageView and throws with the field description
        // on a mismatch.
        target.ivJoinGame = Utils.castView(view, R.id.iv_join_game, "field 'ivJoinGame'", ImageView.class);
        viewIvJoinGame = view;
        // The debouncing listener lets a rapid double tap reach onLeftBottomClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so that onLeftBottomClicked, shared by ivJoinGame,
                // tvPaidui, hostButton, ivMic and tvDownMic, receives the view that fired.
                target.onLeftBottomClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paidui, "field 'tvPaidui' and method 'onLeftBottomClicked'");
        target.tvPaidui = Utils.castView(view, R.id.tv_paidui, "field 'tvPaidui'", TextView.class);
        viewTvPaidui = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBottomClicked(p0);
            }
        });
        // redPaidui and redHostNumber are bound as fields only and get no listener, so unbind only
        // nulls them.
        target.redPaidui = Utils.findRequiredViewAsType(source, R.id.red_paidui, "field 'redPaidui'", LinearLayout.class);
        target.redHostNumber = Utils.findRequiredViewAsType(source, R.id.red_host_number, "field 'redHostNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.host_button, "field 'hostButton' and method 'onLeftBottomClicked'");
        target.hostButton = Utils.castView(view, R.id.host_button, "field 'hostButton'", LinearLayout.class);
        viewHostButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBottomClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onLeftBottomClicked'");
        target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
        viewIvMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBottomClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'onLeftBottomClicked'");
        target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
        viewTvDownMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBottomClicked(p0);
            }
        });
        target.layoutOnMic = Utils.findRequiredViewAsType(source, R.id.layout_on_mic, "field 'layoutOnMic'", LinearLayout.class);
        target.roomBackground = Utils.findRequiredViewAsType(source, R.id.room_background, "field 'roomBackground'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Starts the onRightTopClicked group, which also covers roomManageViewer, ivRecharage,
        // tvRoomNotice and rankLayout.
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onRightTopClicked'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        viewIvCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTopClicked(p0);
            }
        });
        target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
        target.roomManageAvatar = Utils.findRequiredViewAsType(source, R.id.room_manage_avatar, "field 'roomManageAvatar'", ImageView.class);
        target.roomManageNick = Utils.findRequiredViewAsType(source, R.id.room_manage_nick, "field 'roomManageNick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_manage_viewer, "field 'roomManageViewer' and method 'onRightTopClicked'");
        target.roomManageViewer = Utils.castView(view, R.id.room_manage_viewer, "field 'roomManageViewer'", LinearLayout.class);
        viewRoomManageViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTopClicked(p0);
            }
        });
        // Starts the onViewClicked group, which covers imgLottery, imgGift, ivShenhao and the last
        // four listener-only views.
        view = Utils.findRequiredView(source, R.id.img_lottery, "field 'imgLottery' and method 'onViewClicked'");
        target.imgLottery = Utils.castView(view, R.id.img_lottery, "field 'imgLottery'", ImageView.class);
        viewImgLottery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
        // The view at img_gift must be a GifImageView; a plain ImageView there fails this cast.
        target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", GifImageView.class);
        viewImgGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A long run of fields bound without listeners. Each one is still a required lookup, so
        // every id from here to bannerAd must exist in the layout.
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.tuanzhanContent = Utils.findRequiredViewAsType(source, R.id.tuanzhan_content, "field 'tuanzhanContent'", LinearLayout.class);
        target.tvChengfa = Utils.findRequiredViewAsType(source, R.id.tv_chengfa, "field 'tvChengfa'", TextView.class);
        target.xiangqinCenter = Utils.findRequiredViewAsType(source, R.id.xiangqin_center, "field 'xiangqinCenter'", LinearLayout.class);
        target.tuanzhanCenter = Utils.findRequiredViewAsType(source, R.id.tuanzhan_center, "field 'tuanzhanCenter'", LinearLayout.class);
        target.seatLayout = Utils.findRequiredViewAsType(source, R.id.seat_layout, "field 'seatLayout'", RelativeLayout.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", FrameLayout.class);
        target.tvScoreRed = Utils.findRequiredViewAsType(source, R.id.tv_score_red, "field 'tvScoreRed'", TextView.class);
        target.tvScoreBlue = Utils.findRequiredViewAsType(source, R.id.tv_score_blue, "field 'tvScoreBlue'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.tvRedLevel = Utils.findRequiredViewAsType(source, R.id.tv_red_level, "field 'tvRedLevel'", TextView.class);
        target.tvBlueLevel = Utils.findRequiredViewAsType(source, R.id.tv_blue_level, "field 'tvBlueLevel'", TextView.class);
        // Both progress bars must be the app's RoundCornerProgressBar class, not the platform
        // ProgressBar.
        target.progressRed = Utils.findRequiredViewAsType(source, R.id.progress_red, "field 'progressRed'", RoundCornerProgressBar.class);
        target.progressBlue = Utils.findRequiredViewAsType(source, R.id.progress_blue, "field 'progressBlue'", RoundCornerProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_shenhao, "field 'ivShenhao' and method 'onViewClicked'");
        target.ivShenhao = Utils.castView(view, R.id.iv_shenhao, "field 'ivShenhao'", ImageView.class);
        viewIvShenhao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLevelLeft = Utils.findRequiredViewAsType(source, R.id.iv_level_left, "field 'ivLevelLeft'", ImageView.class);
        target.ivLevelRight = Utils.findRequiredViewAsType(source, R.id.iv_level_right, "field 'ivLevelRight'", ImageView.class);
        // The indicator and the banner pager use the pngfi banner library's DotIndicator and
        // BannerViewPager classes.
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", DotIndicator.class);
        target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", BannerViewPager.class);
        // Another clickable view stored on the activity, routed to onRightTopClicked like
        // ivCollect.
        view = Utils.findRequiredView(source, R.id.iv_recharage, "field 'ivRecharage' and method 'onRightTopClicked'");
        target.ivRecharage = Utils.castView(view, R.id.iv_recharage, "field 'ivRecharage'", ImageView.class);
        viewIvRecharage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTopClicked(p0);
            }
        });
        // From here on, six views get a listener but no activity field. That is why the
        // description names only the method, and why findRequiredView's result is not cast.
        view = Utils.findRequiredView(source, R.id.tv_room_notice, "method 'onRightTopClicked'");
        viewTvRoomNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTopClicked(p0);
            }
        });
        // rank_layout is clickable only through this listener; the activity never receives the
        // view itself.
        view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onRightTopClicked'");
        viewRankLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTopClicked(p0);
            }
        });
        // The three rule views, iv_rule_marry, view_rule_fight and iv_rule_fight, all call the
        // same onViewClicked as the lottery and gift views.
        view = Utils.findRequiredView(source, R.id.iv_rule_marry, "method 'onViewClicked'");
        viewIvRuleMarry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_rule_fight, "method 'onViewClicked'");
        viewViewRuleFight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rule_fight, "method 'onViewClicked'");
        viewIvRuleFight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last lookup. If construction reaches past this line, all seventeen listener fields
        // are non-null, which unbind relies on.
        view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onViewClicked'");
        viewLayoutComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor. It must be called at most once, and it needs every view field
     * assigned, which holds whenever the constructor returned.
     */
    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the activity.
        MarryRoomActivity target = this.target;
        // A repeated call finds null here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order does not matter here. Every field the constructor assigns needs a matching
        // null here, or the activity keeps references to views after unbind.
        target.gridLeft = null;
        target.gridRight = null;
        target.ivHost = null;
        target.ivHostJingyin = null;
        target.rippleHost = null;
        target.ivJoinGame = null;
        target.tvPaidui = null;
        target.redPaidui = null;
        target.redHostNumber = null;
        target.hostButton = null;
        target.ivMic = null;
        target.tvDownMic = null;
        target.layoutOnMic = null;
        target.roomBackground = null;
        target.tvTitle = null;
        target.ivCollect = null;
        target.tvRoomId = null;
        target.tvNum = null;
        target.tvHost = null;
        target.roomManageAvatar = null;
        target.roomManageNick = null;
        target.roomManageViewer = null;
        target.imgLottery = null;
        target.recyclerMessage = null;
        target.imgGift = null;
        target.ivComment = null;
        target.layoutBottom = null;
        target.tvStep = null;
        target.tuanzhanContent = null;
        target.tvChengfa = null;
        target.xiangqinCenter = null;
        target.tuanzhanCenter = null;
        target.seatLayout = null;
        target.layoutType = null;
        target.tvScoreRed = null;
        target.tvScoreBlue = null;
        target.tvTimer = null;
        target.tvRedLevel = null;
        target.tvBlueLevel = null;
        target.progressRed = null;
        target.progressBlue = null;
        target.ivShenhao = null;
        target.ivLevelLeft = null;
        target.ivLevelRight = null;
        target.indicatorView = null;
        target.bannerAd = null;
        target.ivRecharage = null;

        // Removing each listener drops the anonymous class and its captured target. A new
        // clickable view needs a view field, the constructor block and a matching pair of lines
        // here.
        viewIvJoinGame.setOnClickListener(null);
        viewIvJoinGame = null;
        viewTvPaidui.setOnClickListener(null);
        viewTvPaidui = null;
        viewHostButton.setOnClickListener(null);
        viewHostButton = null;
        viewIvMic.setOnClickListener(null);
        viewIvMic = null;
        viewTvDownMic.setOnClickListener(null);
        viewTvDownMic = null;
        viewIvCollect.setOnClickListener(null);
        viewIvCollect = null;
        viewRoomManageViewer.setOnClickListener(null);
        viewRoomManageViewer = null;
        viewImgLottery.setOnClickListener(null);
        viewImgLottery = null;
        viewImgGift.setOnClickListener(null);
        viewImgGift = null;
        viewIvShenhao.setOnClickListener(null);
        viewIvShenhao = null;
        viewIvRecharage.setOnClickListener(null);
        viewIvRecharage = null;
        viewTvRoomNotice.setOnClickListener(null);
        viewTvRoomNotice = null;
        viewRankLayout.setOnClickListener(null);
        viewRankLayout = null;
        viewIvRuleMarry.setOnClickListener(null);
        viewIvRuleMarry = null;
        viewViewRuleFight.setOnClickListener(null);
        viewViewRuleFight = null;
        viewIvRuleFight.setOnClickListener(null);
        viewIvRuleFight = null;
        // layoutComment is the last of the seventeen listener views. After this the binding holds
        // no view or activity references.
        viewLayoutComment.setOnClickListener(null);
        viewLayoutComment = null;
    }
}
