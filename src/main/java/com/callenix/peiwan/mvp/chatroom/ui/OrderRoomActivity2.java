/*
 * Runs the order-dispatch voice room screen. It takes the RoomBean from the launching intent,
 * draws the host seat, the boss seat, the companion seat grid, the chat list, the banner and the
 * counters, and then keeps them in step with room events. Server pushes reach the OrderRoomHandler
 * subclass, which onCreate registers with WebSocketManage and onDestroy removes. Most callbacks
 * change the shared bean first and then redraw the views that read it. User actions on seats,
 * queue buttons, the host menu and the chat footer become BaseSocketRequest messages on the same
 * socket. Gift, config, lottery, banner and order-status requests go through two presenters, which
 * answer through the view interface methods, while the local microphone is switched through the
 * app-wide room engine.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.chatroom.BannerViewHolder;
import com.callenix.peiwan.mvp.chatroom.ChatRoomCloseHelper;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.mvp.chatroom.EmojiAnimHelper;
import com.callenix.peiwan.mvp.chatroom.LaobanMicEvent;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.chatroom.OneChatTipEvent;
import com.callenix.peiwan.mvp.chatroom.PlaneAnimHelper;
import com.callenix.peiwan.mvp.chatroom.RoomRankManager;
import com.callenix.peiwan.mvp.chatroom.RoomSeatAdapter;
import com.callenix.peiwan.mvp.chatroom.RoomUtil;
import com.callenix.peiwan.mvp.chatroom.SpeakerAnimHelper;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.anim.AnimGiftIntoPack;
import com.callenix.peiwan.mvp.chatroom.anim.ChatRoomAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.DoubleHitAnim;
import com.callenix.peiwan.mvp.chatroom.anim.MikeAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.SpeakerAnimManager;
import com.callenix.peiwan.mvp.chatroom.anim.UpGradeAnimSerialize;
import com.callenix.peiwan.mvp.chatroom.bean.AvatarGiftInfo;
import com.callenix.peiwan.mvp.chatroom.bean.BannerBean;
import com.callenix.peiwan.mvp.chatroom.bean.BeginDoubleHintEvent;
import com.callenix.peiwan.mvp.chatroom.bean.ClickableEvent;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftDoubleHitBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKRoomInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateTimeBean;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderSuccessEvent;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserUpGradeBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BaseRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BreakEggRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.EmojiRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GameRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GiftRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.ImageRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.JoinRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.LuckyTurntableRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.MicUpDownRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.NoticeRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TreasureBoxMsgBean;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomBaseContract;
import com.callenix.peiwan.mvp.chatroom.contract.OrderRoomContract;
import com.callenix.peiwan.mvp.chatroom.dialog.NoticeDialog;
import com.callenix.peiwan.mvp.chatroom.floatwindow.FloatManager;
import com.callenix.peiwan.mvp.chatroom.gift.GiftCoverDecorator;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggDialog;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryDialog;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;
import com.callenix.peiwan.mvp.chatroom.presenter.OrderRoomPresenter;
import com.callenix.peiwan.mvp.chatroom.roompk.PKDialog;
import com.callenix.peiwan.mvp.chatroom.uiwrapper.ChatRoomUIWrapper;
import com.callenix.peiwan.mvp.chatroom.view.PopuQueue;
import com.callenix.peiwan.mvp.chatroom.view.RichSeatDialog;
import com.callenix.peiwan.mvp.chatroom.view.SeatChooseDialog;
import com.callenix.peiwan.mvp.chatroom.widget.CommentFooter;
import com.callenix.peiwan.mvp.chatroom.widget.HostMenuPopWindow;
import com.callenix.peiwan.mvp.chatroom.widget.TreasureBoxView;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.service.RoomCloseEvent;
import com.callenix.peiwan.socket.OrderRoomHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
import com.callenix.peiwan.socket.requestbean.AdminUserMicBean;
import com.callenix.peiwan.socket.requestbean.MicLocationOperation;
import com.callenix.peiwan.socket.requestbean.PKEndBean;
import com.callenix.peiwan.socket.requestbean.RoomBgBean;
import com.callenix.peiwan.socket.requestbean.RoomChatRequestBean;
import com.callenix.peiwan.socket.requestbean.RoomHeadBean;
import com.callenix.peiwan.socket.requestbean.RoomIdBean;
import com.callenix.peiwan.socket.requestbean.RoomNameBean;
import com.callenix.peiwan.socket.requestbean.RoomNoticBean;
import com.callenix.peiwan.socket.requestbean.RoomWelcomeBean;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;
import com.callenix.peiwan.socket.requestbean.TreasureBoxResult;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.DfRegexUtils;
import com.callenix.peiwan.util.EntryAnimHelper;
import com.callenix.peiwan.util.FileManager;
import com.callenix.peiwan.util.GiftAnimHelper;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.peiwan.util.SerialExecutor;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.FirstPunchBigGiftPackageDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.util.dialog.WeekStarRedPeopleShopDialog;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.callenix.peiwan.widget.RippleView;
import com.google.gson.Gson;
import com.pngfi.banner.BannerViewPager;
import com.pngfi.banner.indicator.DotIndicator;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import pl.droidsonroids.gif.GifImageView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements two view contracts. OrderRoomPresenter, built in createPresenter, answers
 * getShowOrder through showOrderSuccess. The separately held roomBasePresenter answers the
 * gift-list, room-config, lottery, collect, week-star and shared-gift requests made here. Both
 * report back by calling methods of this activity, so those methods may run long after the
 * request, against whatever the bean holds by then.
 */
public class OrderRoomActivity2 extends BaseMvpActivity<OrderRoomPresenter> implements OrderRoomContract.OrderRoomView, ChatRoomBaseContract.ChatRoomBaseView {

    @BindView(R.id.img_lottery)
    ImageView imgLottery;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.rank_layout)
    RecyclerView recyclerRank;
    @BindView(R.id.tv_fire_value)
    TextView tvFireValue;
    ImageView ivComment;
    @BindView(R.id.avatar_room)
    ImageView avatarRoom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_recharage)
    ImageView ivRecharage;
    @BindView(R.id.iv_host)
    AvatarFrameView ivHost;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.layout_host_on_mic)
    LinearLayout layoutHostOnMic;
    @BindView(R.id.grid_seat)
    GridViewNoScroll gridSeat;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    @BindView(R.id.layout_on_mic)
    LinearLayout layoutOnMic;
    @BindView(R.id.tv_diandan)
    TextView tvDiandan;
    @BindView(R.id.tv_shiyin)
    TextView tvShiyin;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_off_mic)
    LinearLayout layoutOffMic;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.banner_ad)
    BannerViewPager bannerAd;
    @BindView(R.id.img_gift)
    GifImageView imgGift;
    @BindView(R.id.red_shiyin)
    LinearLayout redShiyin;
    @BindView(R.id.red_diandan)
    LinearLayout redDiandan;
    @BindView(R.id.red_host_number)
    LinearLayout redHostNumber;
    @BindView(R.id.layout_shenhao)
    FrameLayout layoutShenhao;
    @BindView(R.id.iv_shenhao)
    ImageView ivShenhao;
    @BindView(R.id.indicator_view)
    DotIndicator indicatorView;
    @BindView(R.id.room_background)
    ImageView roomBackground;
    @BindView(R.id.iv_host_jingyin)
    ImageView ivHostJingyin;

    /**
     * Built lazily by the first loadLotterySuccess and reused on later loads with setData.
     * lotterySuccess and lotteryFail call it directly, so they depend on a load having created it.
     */
    LotteryDialog lotteryDialog;//老虎机dialog
    /**
     * Created on the first tap of the lottery icon in onViewClicked and shown again from the same
     * instance on later taps.
     */
    private LotteryTurntableDialog turntableDialog;
    /**
     * Created lazily from a banner click whose URL contains "goldegg"; the room id fixed at
     * creation is the one in use at that first click.
     */
    private BreakEggDialog breakEggDialog;//砸金蛋

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    /**
     * Built at the end of initData from the bean read at that time; getSharedGiftSuccess uses its
     * settingButton to hide the badge on the more button.
     */
    private ChatRoomUIWrapper uiWrapper;
    /**
     * Rebuilt on every joinRoomSuccess, including refreshes, so it always wraps the bean of the
     * latest snapshot; guest join and quit callbacks feed it incremental changes.
     */
    private RoomRankManager roomRankManager;

    /**
     * Holds the room state that every callback reads and writes. preside and laoban hold "0" when
     * the host seat or the boss seat is empty. mic_member maps companion seat numbers, as strings,
     * to uids, and notifyPwMic reads the keys "2" to "8". joinRoomSuccess replaces the whole
     * object on a refresh.
     */
    private RoomBean bean;

    /**
     * Filled by giftSuccess. Its size decides whether tapping the gift icon opens the gift dialog
     * or asks for the list again.
     */
    private List<GiftListBean.GiftEntity> listgift;
    /**
     * Starts from a copy of the room engine adapter's items. onDestroy sets it to null, which is
     * why the runnable posted by scrollToBottom checks it before scrolling.
     */
    private RoomMsgAdapter messageAdapter;
    /**
     * Plays a member's custom speaking animation on a seat view when onMemberSpeaker finds a
     * non-default speak value.
     */
    private SpeakerAnimManager speakerAnimManager;

    /**
     * Attached to the window content view in initData; planeShow queues into it and onDestroy
     * destroys it.
     */
    private PlaneAnimHelper planeAnimHelper;
    /**
     * Built in initData after joinRoomSuccess with the message adapter and roomBasePresenter; it
     * takes single-recipient combo gifts from sendGiftCall and combo starts from onDouleHintBegin.
     */
    private DoubleHitAnim doubleHitAnim;

    /**
     * Draws avatar cover decorations on seats; created after seatAdapter and given the intent
     * bean, and told about host and companion mic changes so covers follow seat moves.
     */
    private GiftCoverDecorator coverDecorator;

    /**
     * Backs the seat grid. Grid position 0 is the boss seat, and position p shows companion seat p
     * + 1, so grid child 2 is seat 3.
     */
    private RoomSeatAdapter seatAdapter;

    /**
     * Set by the scroll listener: true after a scroll with dy below zero, toward older messages,
     * and false after any other scroll. While true, scrollToBottom does nothing, so a user reading
     * back is not pulled to the newest message.
     */
    private boolean isScrollBottom = false;
    /**
     * The top spender shown in the shenhao slot. setRichUpBean sets it, richDown clears it only
     * for the same uid, and the rich seat dialog is opened with it, possibly null.
     */
    private RichUpBean richUpBean;
    /**
     * Created in initData before joinRoomSuccess runs, because that method and the pk socket
     * callbacks forward PK state to it; onDestroy calls destroyView on it.
     */
    private PKDialog pkDialog;
    /**
     * Copied once from the intent bean. Socket requests built with roomId keep using that value
     * after a refresh, while code reading bean.room_id follows the latest snapshot.
     */
    private String roomId;
    /**
     * The last non-empty gift list from giftSuccess. It is passed as the "gift" extra to the gift
     * dialog and the user detail screens, and stays null until a list arrives.
     */
    private GiftListBean giftBean;

    /**
     * Built while the field initialisers run, with this activity as its view, so it exists before
     * onCreate and before the handler callbacks can use it.
     */
    private ChatRoomBasePresenter roomBasePresenter = new ChatRoomBasePresenter(this);

    /**
     * Used for the delayed posts in joinRoomSuccess; its pending posts are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Receives every order-room push from WebSocketManage between onCreate and onDestroy. Each
     * override changes the shared bean and then redraws the matching views, adding a line to the
     * message list for mic moves, joins, gifts and chat.
     */
    private OrderRoomHandler orderRoomHandler = new OrderRoomHandler() {

        @Override
        protected void refreshSuccess(@NotNull RoomBean roomBean) {
            // Passing false rebuilds the whole screen from the new snapshot but skips the delayed
            // entry animation of the local user, which only a first join plays.
            joinRoomSuccess(roomBean, false);
        }

        @Override
        protected void hostUp(@NotNull String uid) {
            // preside must be set first. The mute icon check, onSeat, updateHostRedNumber and
            // hostMic all compare against bean.preside, and an old value would draw the previous
            // host.
            bean.preside = uid;
            //禁播
            if (bean.close_mic_member.contains(bean.preside)) {
                ivHostJingyin.setVisibility(View.VISIBLE);
            } else {
                ivHostJingyin.setVisibility(View.GONE);
            }

            // Only the client of the new host switches to the host control bar and shows the
            // combined queue badge; everyone else just redraws the host seat.
            if (LoginUtils.getUid().equals(uid)) {
                onSeat();
                updateHostRedNumber();
            }
            hostMic();
            // The chat line is added only when the uid is in member_list, because the message bean
            // needs that MemberInfo for its name and avatar.
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了主持麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            // Redraws the dispatch counter from roomInfo.send_order_count; sendOrderSuccessCall
            // keeps that string up to date.
            tvOrderNum.setText("已派单" + bean.roomInfo.send_order_count + "次");
            coverDecorator.upMike(uid);
        }

        @Override
        protected void hostDown(@NotNull String uid) {
            // "0" is the empty-host value that hostMic and onHostClicked test for, so hostMic
            // below draws the placeholder avatar and a blank name.
            bean.preside = "0";
            ivHostJingyin.setVisibility(View.GONE);
            if (LoginUtils.getUid().equals(uid)) {
                // The leaving host also turns off the local microphone through the room engine;
                // offSeat alone only changes which bottom bar is visible.
                offSeat();
                micSwitch(false);
            }
            hostMic();
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了主持麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        @Override
        protected void updateDianDanQueue(@NotNull List<String> diandan_member) {
            // Replaces the order queue. An open order queue popup is refreshed in place. The host
            // sees the combined badge of both queues, and any other user sees the queue size on
            // the order button only while queued.
            bean.diandan_member = diandan_member;
            if (diandanPop != null && diandanPop.isPopShowing())
                diandanPop.notifyData(bean);
            if (LoginUtils.getUid().equals(bean.preside)) {
                updateHostRedNumber();
            } else {
                if (bean.diandan_member.contains(LoginUtils.getUid())) {
                    // While the local user is in the queue the button shows the queue label, and
                    // the badge carries the current queue length, for example 3 when three users
                    // wait.
                    tvDiandan.setText("排麦");
                    msgToast("您已开始排麦");
                    diandanBadge.setBadgeNumber(bean.diandan_member.size());
                } else {
                    tvDiandan.setText("点单");
                    if (diandanBadge != null) {
                        diandanBadge.hide(true);
                    }
                }
            }

        }

        @Override
        protected void updateShiYinQueue(@NotNull List<String> shiyin_member) {
            // Same handling as the order queue, for the audition queue and its button, badge and
            // popup.
            bean.shiyin_member = shiyin_member;
            if (shiyinPop != null && shiyinPop.isPopShowing())
                shiyinPop.notifyData(bean);
            if (LoginUtils.getUid().equals(bean.preside)) {
                updateHostRedNumber();
            } else {
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    tvShiyin.setText("排麦");
                    msgToast("您已开始排麦");
                    shiyinBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    tvShiyin.setText("试音");
                    if (shiyinBadge != null) {
                        shiyinBadge.hide(true);
                    }
                }
            }
        }

        @Override
        protected void laoBanUpMic(@NotNull String uid) {
            // Record the boss seat holder before laobanMic and onSeat run, since isMic and later
            // findSelfMic calls read bean.laoban.
            bean.laoban = uid;
            // Type 1 makes laobanMic fetch the member's info and place it on grid position 0.
            laobanMic(new LaobanMicEvent(uid, 1));
            if (LoginUtils.getUid().equals(uid)) {
                onSeat();
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了1号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
        }

        @Override
        protected void laoBanDownMic(@NotNull String uid) {
            // "0" marks the boss seat empty; tv_diandan clicks and the host menu check this value
            // before offering the seat.
            bean.laoban = "0";
            // laobanMic treats any type other than 1 as a clear, so type 2 empties grid position 0
            // without a member lookup.
            laobanMic(new LaobanMicEvent(uid, 2));
            if (LoginUtils.getUid().equals(uid)) {
                offSeat();
                micSwitch(false);
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了1号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
        }

        @Override
        protected void pwUpMic(@NotNull String uid) {
            // This callback does not change bean.mic_member. The seat number in the chat line
            // comes from findSelfMic over the map that pwQueueUpdate keeps, so it is whatever that
            // map holds for the uid at this moment.
            if (uid.equals(LoginUtils.getUid())) {
                onSeat();
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了"
                        + findSelfMic(uid)
                        + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.upMike(uid);
        }

        @Override
        protected void pwDownMic(@NotNull String uid) {
            // Only the leaving companion's own client switches bars and turns its microphone off;
            // other clients only add the chat line and drop the seat cover.
            if (uid.equals(LoginUtils.getUid())) {
                offSeat();
                micSwitch(false);
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了"
                        + findSelfMic(uid)
                        + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        @Override
        protected void pwQueueUpdate(@NotNull Map<String, String> mic_member) {
            // Replaces the whole seat map and redraws companion seats 2 to 8 from it through
            // notifyPwMic.
            bean.mic_member = mic_member;
            notifyPwMic();
        }

        @Override
        protected void notifyRoomInfo(@NotNull String msg) {
            // changeRoomInfoType picks which field changed: 1 name, 2 notice, 3 greeting, 4 room
            // avatar, 5 background. Only the name and the background are redrawn here; the notice
            // is read when the notice dialog opens. An unknown type changes nothing, and a parse
            // failure is printed and the update dropped.
            try {
                JSONObject json = new JSONObject(msg);
                if (json.getInt("changeRoomInfoType") == 1) {
                    RoomNameBean nameBean = new Gson()
                            .fromJson(msg, RoomNameBean.class);
                    bean.roomInfo.room_name = nameBean.getRoomName();
                    tvTitle.setText(bean.roomInfo.room_name);
                } else if (json.getInt("changeRoomInfoType") == 2) {
                    RoomNoticBean noticBean = new Gson()
                            .fromJson(msg, RoomNoticBean.class);
                    bean.roomInfo.notice = noticBean.getRoomNotice();
                } else if (json.getInt("changeRoomInfoType") == 3) {
                    RoomWelcomeBean welcomeBean = new Gson()
                            .fromJson(msg, RoomWelcomeBean.class);
                    bean.roomInfo.room_greeting = welcomeBean.getWelcomeString();
                } else if (json.getInt("changeRoomInfoType") == 4) {
                    RoomHeadBean headBean = new Gson()
                            .fromJson(msg, RoomHeadBean.class);
                    bean.roomInfo.thumb = headBean.getRoomHeadImg();
                } else if (json.getInt("changeRoomInfoType") == 5) {
                    RoomBgBean bgBean = new Gson()
                            .fromJson(msg, RoomBgBean.class);
                    bean.roomInfo.room_backgroundimg = bgBean.getRoombgImg();
                    notifyRoomBackground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void kickRoomSelf() {
            // The toast shows at once, and the same text is passed to ChatRoomCloseHelper, which
            // closes the room.
            msgToast("您被主持踢出房间");
            finishActivityAndService("您被主持踢出房间");
        }

        @Override
        protected void receiveRoomChat(@NotNull RoomChatBean chatBean) {
            // Each message type becomes its own list bean, with isHost set when the sender is the
            // current host. An unknown type adds nothing, but the scroll after the switch still
            // runs.
            switch (chatBean.type) {
                case "text":
                    TextRoomMsgBean textRoomMsgBean = new TextRoomMsgBean(
                            chatBean.message,
                            chatBean.nickname,
                            chatBean.userProperty
                    );
                    textRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(textRoomMsgBean);
                    break;
                case "image":
                    ImageRoomMsgBean imageRoomMsgBean = new ImageRoomMsgBean(
                            chatBean.message,
                            chatBean.nickname,
                            chatBean.userProperty
                    );
                    imageRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(imageRoomMsgBean);
                    break;
                case "emoji":
                    EmojiRoomMsgBean emojiRoomMsgBean = new EmojiRoomMsgBean(
                            chatBean.message,
                            chatBean.nickname,
                            chatBean.userProperty
                    );
                    emojiRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean);
                    // findSelfMic gives -1 for the host, a seat number above zero for the boss or
                    // a companion seat, and 0 for a user off the mic. The emoji floats over the
                    // host avatar or over grid child seat - 1, so an emoji from seat 4 shows on
                    // child 3, and nothing shows for a user off the mic.
                    if (findSelfMic(chatBean.uid) == -1) {
                        EmojiAnimHelper
                                .createEmojiOnSeat(
                                        mContext,
                                        ivHost,
                                        mActivity,
                                        chatBean.message
                                );
                    }
                    if (findSelfMic(chatBean.uid) > 0) {
                        EmojiAnimHelper.createEmojiOnSeat(
                                mContext,
                                gridSeat.getChildAt(findSelfMic(chatBean.uid) - 1).findViewById(R.id.iv_seat),
                                mActivity,
                                chatBean.message
                        );
                    }
                    break;
                // Dice, cyclesl and card share one game bean that keeps chatBean.type, so the
                // adapter can tell the three apart.
                case "dice":
                case "cyclesl":
                case "card":
                    GameRoomMsgBean gameRoomMsgBean = new GameRoomMsgBean(
                            chatBean.message,
                            chatBean.nickname,
                            chatBean.userProperty,
                            chatBean.type
                    );
                    gameRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(gameRoomMsgBean);
                    break;
                // Shake chat is what the footer sends for that emoji name; the extra true marks
                // the bean, and the sender's seat or host avatar plays the take-mic animation with
                // the message.
                case "shake":
                    EmojiRoomMsgBean emojiRoomMsgBean2 = new EmojiRoomMsgBean(
                            chatBean.message,
                            chatBean.nickname,
                            chatBean.userProperty,
                            true
                    );
                    emojiRoomMsgBean2.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean2);
                    // Same position rule as emoji: pos 4 animates grid child 3, pos -1 the host
                    // avatar, and pos 0, a user off the mic, animates nothing.
                    int pos = findSelfMic(chatBean.uid);
                    if (pos > 0) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, gridSeat.getChildAt(pos - 1).findViewById(R.id.iv_seat), chatBean.message);
                    } else if (pos == -1) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, ivHost, chatBean.message);
                    }
                    break;
            }
            scrollToBottom();
        }

        @Override
        protected void sendGiftCall(@NotNull GiftCallBackBean bean) {
            // Gifts from senders not in member_list are dropped, since the chat line needs the
            // sender's MemberInfo.
            if (OrderRoomActivity2.this.bean.member_list.get(bean.userid) == null) return;
            // With several recipients, each MemberInfo that getMemberInfoArray returns gets its
            // own chat line. The heat score is split evenly between recipients, for example 300
            // over 3 recipients gives 100 per line.
            if (bean.pw_uid.length > 1) {
                roomBasePresenter.getMemberInfoArray(OrderRoomActivity2.this.bean, bean.pw_uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo memberInfos) throws Exception {
                        SendGiftSuccessBack giftSuccessBack = new SendGiftSuccessBack(
                                OrderRoomActivity2.this.bean.room_id,
                                "gift",
                                bean.gift_name,
                                bean.gift_path,
                                memberInfos.nickname,
                                "",
                                bean.gift_numbers,
                                "",
                                memberInfos.uid,
                                bean.g_alias
                        );
                        giftSuccessBack.is_free = bean.is_free;
                        giftSuccessBack.giftHotScore = bean.giftHotScore / bean.pw_uid.length;
                        MemberInfo member_info = OrderRoomActivity2.this.bean.member_list.get(bean.userid);
                        messageAdapter.addData(new GiftRoomMsgBean("", member_info, giftSuccessBack));
                        scrollToBottom();
                    }
                });
                // The flying gift animation is queued once for all recipients together,
                // independently of the member lookups above.
                sendGiftSuccessCallBack(Arrays.asList(bean.pw_uid), bean.gift_name, bean.g_alias, bean.gift_numbers);
            } else {
                // One recipient: the sender's own client and gifts marked comboFinish "1" are
                // skipped, and other gifts go to the combo animation queue, whose callback later
                // adds the public message and the flying animation. An empty pw_uid array also
                // takes this branch.
                if (bean.userid.equals(LoginUtils.getUid())) return;
                if ("1".equals(bean.comboFinish)) return;
                doubleHitAnim.add(GiftDoubleHitBean.parse(bean));
            }
        }


        @Override
        protected void planeShow(@NotNull PlaneShowBean bean) {
            planeAnimHelper.add(bean);
        }

        @Override
        protected void richDown(@NotNull RichUpBean bean) {
            // Clears the slot only when the leaving user is the one shown; a leave for any other
            // uid leaves the slot unchanged.
            if (richUpBean != null && richUpBean.getUid().equals(bean.getUid())) {
                richUpBean = null;
                ivShenhao.setImageResource(0);
            }
        }

        @Override
        protected void updateCloseMicUser(@NotNull List<String> close_mic_member) {
            // close_mic_member lists muted users. The seat grid, the host mute badge and the local
            // speaker icon are all redrawn from it.
            bean.close_mic_member = close_mic_member;
            seatAdapter.setJingyinByUser(bean.close_mic_member);
            if (bean.close_mic_member.contains(bean.preside)) {
                ivHostJingyin.setVisibility(View.VISIBLE);
            } else {
                ivHostJingyin.setVisibility(View.GONE);
            }
            if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                ivMic.setImageResource(R.mipmap.laba_jingyin);
            } else ivMic.setImageResource(R.mipmap.laba);
        }

        @Override
        protected void disableMicLocation(@NotNull List<String> close_mic_location) {
            // close_mic_location holds seat numbers closed by the host, as strings. If the local
            // user's seat is among them, the local microphone is turned off, for example a user on
            // seat 4 when "4" arrives. A user off the mic has findSelfMic 0, so only an entry of
            // "0" would match.
            bean.close_mic_location = close_mic_location;
            if (close_mic_location.contains("" + findSelfMic(LoginUtils.getUid()))) {
                micSwitch(false);
            }
            seatAdapter.setJingyinByHost(close_mic_location);
        }

        @Override
        protected void enableMicLocation(@NotNull List<String> close_mic_location) {
            // Reopening only redraws the seats; the local microphone stays off until the user
            // turns it back on.
            bean.close_mic_location = close_mic_location;
            seatAdapter.setJingyinByHost(close_mic_location);
        }

        @Override
        protected void pleaseCivilized(@NotNull String msg) {
            msgToast(msg);
        }

        @Override
        protected void micOperateFail(@NotNull String msg) {
            msgToast(msg);
        }

        @Override
        protected void serviceNotice(@NotNull String msg) {
            messageAdapter.addData(new NoticeRoomMsgBean(msg, 20));
        }

        @Override
        protected void allUserDownMic() {

        }

        @Override
        protected void fightQueueUpdate(@NotNull List<String> firstQueue, @NotNull List<String> secondQueue) {

        }

        @Override
        protected void richUp(@NotNull RichUpBean bean) {

        }

        @Override
        protected void shiyinUid(@NotNull String uid) {

        }

        // Levels below 8 show the upgrade dialog and return, leaving the member's noble_id
        // unchanged. Higher levels, or an id that does not parse, queue the upgrade animation and
        // copy the new id into the donor's MemberInfo. For example "5" shows the dialog, while "9"
        // animates and sets noble_id to "9".
        @Override
        protected void userUpGrade(@NotNull UserUpGradeBean bean) {
            try {
                if (Integer.parseInt(bean.after_noble_id) < 8) {
                    UpGradeInfoBean upGradeInfoBean = new UpGradeInfoBean();
                    upGradeInfoBean.setUpdate_flag(2);
                    upGradeInfoBean.setAfter_noble(bean.after);
                    upGradeInfoBean.setAfter_noble_id(Integer.parseInt(bean.after_noble_id));
                    new UpGradeDialog(mContext, upGradeInfoBean).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SerialExecutor.add(
                    new UpGradeAnimSerialize(mActivity, bean)
            );
            MemberInfo info = OrderRoomActivity2.this.bean.member_list.get(bean.donor_uid);
            if (info != null) info.noble_id = bean.after_noble_id;
        }

        @Override
        protected void turntableResult(@NotNull final TurntableResult result) {
            // awardType "1" gets a chat line once the member lookup returns, and "2" plays the
            // plane animation. lotterySuccess broadcasts type 1 for prizes from 99 and also type 2
            // from 1314.
            if (result.awardType.equals("1")) {
                roomBasePresenter.getMemberInfo(bean, result.uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo memberInfo) throws Exception {
                        messageAdapter.addData(new LuckyTurntableRoomMsgBean("", memberInfo, result));
                        scrollToBottom();
                    }
                });
            }
            if (result.awardType.equals("2")) { //全服飞机奖
                ChatRoomAnimHelper.turntablePlane(mActivity, result);
            }
        }

        @Override
        protected void hotScore(@NotNull String hot_score) {
            updateFireValue(hot_score);
        }

        @Override
        protected void avatarGiftUpdate(@NotNull AvatarGiftInfo s) {
            // Kept in cover_avatar so a later joinRoomSuccess from the same bean can show it again
            // after its 800 ms delay.
            bean.cover_avatar.put(s.getUid(), s);
            coverDecorator.showCover(s);
        }

        @Override
        protected void pkMatching() {
            pkDialog.receivePKMatchingMsg(bean.room_id);
        }

        @Override
        protected void pkStart(@NotNull PKRoomInfo roomPK) {
            // Stored on the bean as well, so the PK state travels with the bean passed to other
            // screens and dialogs.
            bean.room_pk = roomPK;
            pkDialog.receivePKStartMsg(roomPK);
        }

        @Override
        protected void pkUpdateScore(@NotNull PKUpdateScoreBean pkUpdateScoreBean) {
            pkDialog.receiveUpdateScoreMsg(pkUpdateScoreBean);
        }

        @Override
        protected void pkUpdateTime(@NotNull PKUpdateTimeBean pkUpdateTimeBean) {
            pkDialog.receiveUpdateTimeMsg(pkUpdateTimeBean);
        }

        @Override
        protected void pkEnd(@NotNull String result) {
            pkDialog.receivePKEndMsg(result);
        }

        @Override
        protected void endPKMatching() {
            pkDialog.dismiss();
        }

        @Override
        protected void onReconnectSuccess(@NotNull String msg) {
            // The reconnect message is used as the room id and a refresh_room request goes out
            // over the socket.
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("refresh_room", new RoomIdBean(msg)));
        }

        @Override
        protected void guestJoinRoom(@NotNull MemberInfo memberInfo) {
            // The guest is added to member_list before anything else, so the chat line, later gift
            // and chat lookups, and the rank manager can find it. The local head count goes up by
            // one.
            bean.member_list.put(memberInfo.uid, memberInfo);
            if (memberInfo != null) {
                messageAdapter.addData(new JoinRoomMsgBean("进入了房间", memberInfo));
                scrollToBottom();
            }
            bean.room_number++;
            tvNum.setText(bean.room_number + "");
            EntryAnim(memberInfo);
            roomRankManager.memberJoinRoom(bean, memberInfo);
        }

        @Override
        protected void guestQuitRoom(@NotNull String uid) {
            // Removes the member and lowers the shown count by one; the rank manager is told with
            // the same bean.
            bean.member_list.remove(uid);
            bean.room_number--;
            tvNum.setText(bean.room_number + "");

            roomRankManager.memberQuitRoom(bean, uid);
        }

        @Override
        protected void recieveBox(@NotNull TreasureBoxBean boxBeanInfo) {
            // The box view is placed at the sum of the seat grid bottom and the banner bottom, for
            // example 600 plus 200 gives 800 pixels.
            new TreasureBoxView(mActivity, gridSeat.getBottom() + bannerAd.getBottom())
                    .setBoxBeanInfo(boxBeanInfo);
        }

        @Override
        protected void recieveMsgBox(@NotNull TreasureBoxResult result) {
            // Added without scrollToBottom, so the list does not move for this message.
            messageAdapter.addData(new TreasureBoxMsgBean(result));
        }

        @Override
        protected void receiveAppointedGiftPlane(@NotNull AppointedGiftPlane plane) {
            planeAnimHelper.dispatchAppointedGiftPlane(plane);
        }

        @Override
        protected void receiveBreakEggResult(@NotNull final TurntableResult result) {
            // The result line is added only after getMemberInfo calls back; the line itself is
            // built from the result alone.
            roomBasePresenter.getMemberInfo(bean, result.uid, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    messageAdapter.addData(new BreakEggRoomMsgBean(result));
                    scrollToBottom();
                }
            });
        }

        @Override
        protected void receiveBreakEggPlane(@NotNull BreakEggPresenter.Prize prize) {
            ChatRoomAnimHelper.showBreakEggPlane(OrderRoomActivity2.this, prize);
        }

        @Override
        protected void closeAction(@NotNull String type) {
            // draw sets the turntable flag to "0", so the check below ends with the lottery icon
            // hidden. egg requests the room config again with the same three keys as at start-up.
            // close_game sets game_status to "0", which showCommentLayout reads.
            switch (type) {
                case "draw":
                    bean.roomInfo.turntable = "0";
                    if (bean.roomInfo.turntable.equals("1")) {
                        imgLottery.setVisibility(View.VISIBLE);
                    } else {
                        imgLottery.setVisibility(View.GONE);
                    }
                    break;
                case "egg":
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LoginUtils.getToken());
                    params.put("g_type", "3");
                    params.put("room_id", bean.room_id);
                    roomBasePresenter.roomConfig(params);
                    break;
                case "close_game":
                    bean.roomInfo.game_status = "0";
            }
        }

    };

    /**
     * Badges on the order button, the audition button and the host queue button, built in
     * initData. The QBadgeView library draws them.
     */
    private Badge shiyinBadge, diandanBadge, hostBadge;//上麦红点
    /**
     * Set only when a queue popup is opened. The queue update callbacks refresh them only while
     * they are showing.
     */
    PopuQueue diandanPop, shiyinPop;//上麦队列

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so the layout draws behind a transparent
        // status bar from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);  //布局延伸到状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);  //设置透明
        }
        super.onCreate(savedInstanceState);
        // From here until onDestroy removes it, every order-room push goes to the handler
        // callbacks above.
        WebSocketManage.getInstance(mContext).addOrderRoomHander(orderRoomHandler);//添加监听
    }

    @Override
    protected void onDestroy() {
        // The socket handler is removed first so no push reaches views being torn down. Then
        // mount, speaker, plane, combo and serial animation work is stopped, the Handler's delayed
        // posts from joinRoomSuccess are dropped, and the PK view is destroyed. Nulling
        // messageAdapter stops a pending scroll runnable.
        Log.e("OrderRoomActivity", "onDestroy: ");
        WebSocketManage.getInstance(mContext).removeOrderRoomHandler();
        MountsAnim.clear();
        SpeakerAnimHelper.activityIsRunning = false;
        planeAnimHelper.destroy();
        doubleHitAnim.destroy();
        SerialExecutor.deleteAll();
        mHandler.removeCallbacksAndMessages(null);
        pkDialog.destroyView();
        messageAdapter = null;
        super.onDestroy();
    }

    @Override
    protected Boolean isEventBus() {
        // Returns true; the @Subscribe methods below receive the share, combo, user-click,
        // speaker, tip, close and rich-up events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_room;
    }

    @Override
    protected OrderRoomPresenter createPresenter() {
        return new OrderRoomPresenter(this);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }


    @Override
    public void initData() {
        speakerAnimManager = new SpeakerAnimManager(this);
        planeAnimHelper = new PlaneAnimHelper(mContext, (ViewGroup) (findViewById(android.R.id.content)));
        listgift = new ArrayList<>();
        seatAdapter = new RoomSeatAdapter(this);
        gridSeat.setAdapter(seatAdapter);
        //红点
        diandanBadge = new QBadgeView(mContext);
        diandanBadge.bindTarget(redDiandan).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(-3, -3, true);
        shiyinBadge = new QBadgeView(mContext);
        // The audition badge is bound to its red dot only for companion accounts; otherwise it is
        // configured but bound to no view.
        if (LoginUtils.isPW()) {
            shiyinBadge.bindTarget(redShiyin).setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(-3, -3, true);
        } else {
            shiyinBadge.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(-3, -3, true);
        }

        hostBadge = new QBadgeView(mContext);
        hostBadge.bindTarget(redHostNumber).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(-3, -3, true);

        recyclerMessage.setLayoutManager(new LinearLayoutManager(mContext));
        List<BaseRoomMsgBean> list = new ArrayList<>();
        // Copies the room engine adapter's current items into a new list, so this adapter starts
        // from the same messages without sharing the engine's list object.
        if (App.getInstance().roomEngine.messageAdapter != null)
            list.addAll(App.getInstance().roomEngine.messageAdapter.getData());
        messageAdapter = new RoomMsgAdapter(list);
        recyclerMessage.setAdapter(messageAdapter);
        // Jumps straight to the newest message without animation when the screen opens.
        recyclerMessage.scrollToPosition(messageAdapter.getData().size() - 1);
        ((SimpleItemAnimator) recyclerMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerMessage.setItemViewCacheSize(20);
        recyclerMessage.setDrawingCacheEnabled(true);
        recyclerMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 20;
            }
        };
        // Only the sign of dy matters: any upward scroll marks the user as reading back, and any
        // downward or zero scroll clears the mark.
        recyclerMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    isScrollBottom = true;
                } else {
                    isScrollBottom = false;
                }
            }
        });

        // The launching intent must carry a serializable RoomBean under "bean"; roomId is taken
        // from it at once.
        bean = (RoomBean) getIntent().getSerializableExtra("bean");
        roomId = bean.room_id;


        // The decorator gets the intent bean and seatAdapter, so covers can be drawn as soon as
        // joinRoomSuccess replays cover_avatar.
        coverDecorator = new GiftCoverDecorator(this, bean, seatAdapter);

        // When a PK finishes on this screen, only the host's client sends end_room_pk with the
        // result, so the room reports one end.
        pkDialog = new PKDialog(this, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (LoginUtils.getUid().equals(bean.preside)) {
                    WebSocketManage.getInstance(mContext).send(
                            new BaseSocketRequest(
                                    "end_room_pk",
                                    new PKEndBean(bean.room_id, result)
                            )
                    );
                }
            }
        });

        // The "first" extra tells joinRoomSuccess whether to play the local entry animation; it
        // defaults to false.
        joinRoomSuccess(bean, getIntent().getBooleanExtra("first", false));
        // The gift list is requested with token and g_type. room_id is added to the same map only
        // after that call, for the room config request.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("g_type", "3");
        roomBasePresenter.getGiftList(map);
        map.put("room_id", bean.room_id);
        roomBasePresenter.roomConfig(map);
        //获取派单状态
        Map<String, String> stringStringMap = new HashMap<>();
        // Asks OrderRoomPresenter for the dispatch status, which showOrderSuccess copies into
        // bean.paidan_status.
        stringStringMap.put("token", LoginUtils.getToken());
        stringStringMap.put("room_id", roomId);
        mPresenter.getShowOrder(stringStringMap);
        doubleHitAnim = new DoubleHitAnim(this, roomBasePresenter, messageAdapter);
        doubleHitAnim.setRoomBean(bean);
        // When a combo ends with a public message, the list scrolls and the flying gift animation
        // is queued for the combo's recipients.
        doubleHitAnim.setProcessPublicMsgCallBack(new Consumer<GiftDoubleHitBean>() {
            @Override
            public void accept(GiftDoubleHitBean bean) {
                scrollToBottom();
                sendGiftSuccessCallBack(Arrays.asList(bean.getPw_uid()), bean.getGift_name(), bean.getG_alias(), bean.getNumber() + "");
            }
        });
        uiWrapper = new ChatRoomUIWrapper(this, roomBasePresenter, bean);
        uiWrapper.registerSettingButton();
        // A non-empty pack flag, set by getSharedGiftSuccess, brings back the animated gift box
        // icon on later visits until the gift icon is tapped.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance(this)
                .get("chat_room_gift_pack_flag", ""))){//有标记时显示礼物动图
            imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        }
    }


    @Override
    public void initListener() {
        // Grid position 0 is the boss seat and position p is companion seat p + 1. On an empty
        // seat the host gets seat management and other users are offered a queue. On an occupied
        // seat the occupant is offered to leave and anyone else opens the user detail screen.
        gridSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Boss seat branch: empty, then host or non-host; occupied, then occupant or
                // visitor.
                if (position == 0) {
                    if (seatAdapter.getItem(position) == null) {
                        if (LoginUtils.getUid().equals(bean.preside)) {
                            final PWDialog dialog = new PWDialog(mContext);
                            dialog.setContent("麦序管理");
                            // Searches the closed-seat list for "1". A match offers reopening,
                            // sent with flag true, and returns. For entries that do not match, the
                            // close option is set up, sent with flag false.
                            if (bean.close_mic_location.size() > 0) {
                                for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                    if (bean.close_mic_location.get(i).equals("1")) {
                                        dialog.setBtnText("打开闭麦位", "取消");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {
                                                WebSocketManage.getInstance(mContext)
                                                        .send(new BaseSocketRequest(
                                                                "mic_location",
                                                                new MicLocationOperation(
                                                                        bean.room_id,
                                                                        true,
                                                                        "1"
                                                                )
                                                        ));
                                            }

                                            @Override
                                            public void onRight() {

                                            }
                                        });
                                        dialog.show();
                                        return;
                                    } else {
                                        dialog.setBtnText("设为闭麦位", "取消");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {
                                                WebSocketManage.getInstance(mContext)
                                                        .send(new BaseSocketRequest(
                                                                "mic_location",
                                                                new MicLocationOperation(
                                                                        bean.room_id,
                                                                        false,
                                                                        "1"
                                                                )
                                                        ));
                                            }

                                            @Override
                                            public void onRight() {

                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } else {
                                // No seat is closed, so only the close option is offered. The
                                // audition-queue check uses the host's own uid.
                                dialog.setBtnText("设为闭麦位", "取消");
                                dialog.setListener(new PWDialog.OnClickListener() {
                                    @Override
                                    public void onLeft() {
                                        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                                            ToastUtils.show("您已在试音队列中");
                                        } else {
                                            WebSocketManage.getInstance(mContext)
                                                    .send(new BaseSocketRequest(
                                                            "mic_location",
                                                            new MicLocationOperation(
                                                                    bean.room_id,
                                                                    false,
                                                                    "1"
                                                            )
                                                    ));
                                        }
                                    }

                                    @Override
                                    public void onRight() {

                                    }
                                });
                                dialog.show();
                            }

                        } else {
                            // Only a user off the mic, with findSelfMic 0, may ask for the boss
                            // seat. Confirming sends add_diandan to join the order queue, unless
                            // the user is already in the audition queue. Here the right button
                            // confirms, while in the host's management dialog the left one does.
                            if (findSelfMic(LoginUtils.getUid()) == 0) {
                                PWDialog dialog = new PWDialog(mContext);
                                dialog.setContent("是否确定上老板麦");
                                dialog.setBtnText("取消", "上麦");
                                dialog.setListener(new PWDialog.OnClickListener() {
                                    @Override
                                    public void onRight() {
                                        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                                            ToastUtils.show("您已在试音队列中");
                                        } else {
                                            WebSocketManage.getInstance(mContext)
                                                    .send(new BaseSocketRequest(
                                                            "add_diandan",
                                                            new RoomIdBean(roomId)
                                                    ));
                                        }
                                    }

                                    @Override
                                    public void onLeft() {

                                    }
                                });
                                dialog.show();
                            } else ToastUtils.show("你已经在麦上了");
                        }
                    } else {
                        // The boss seat holder's own tap offers leaving; confirming sends
                        // self_down_mic and turns the local microphone off at once, without
                        // waiting for the push.
                        if (LoginUtils.getUid().equals(bean.laoban)) {
                            PWDialog dialog = new PWDialog(mContext);
                            dialog.setContent("是否下麦旁听?");
                            dialog.setListener(new PWDialog.OnClickListener() {
                                @Override
                                public void onRight() {
                                    WebSocketManage.getInstance(mContext).send(
                                            new BaseSocketRequest(
                                                    "self_down_mic",
                                                    new RoomIdBean(roomId)
                                            )
                                    );
                                    micSwitch(false);
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                            dialog.show();
                        } else {
                            // Opens the detail screen with the seat number as "pos". isclose is
                            // set when that seat number is in the closed list, for example
                            // position 0 with entry "1", since 1 - 1 equals 0.
                            MemberInfo memberInfo = seatAdapter.getItem(position);
                            Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                            intent.putExtra("roomBean", bean);
                            intent.putExtra("memberinfo", memberInfo);
                            intent.putExtra("gift", giftBean);
                            intent.putExtra("pos", position + 1);
                            if (bean.close_mic_location.size() > 0) {
                                for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                    if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                        intent.putExtra("isclose", true);
                                    }
                                }
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    if (seatAdapter.getItem(position) == null) {
                        //主持
                        if (LoginUtils.getUid().equals(bean.preside)) {
                            final PWDialog dialog = new PWDialog(mContext);
                            dialog.setContent("麦序管理");
                            if (bean.close_mic_location.size() > 0) {
                                for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                    if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                        dialog.setBtnText("打开闭麦位", "取消");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {
                                                WebSocketManage.getInstance(mContext)
                                                        .send(new BaseSocketRequest(
                                                                "mic_location",
                                                                new MicLocationOperation(
                                                                        bean.room_id,
                                                                        true,
                                                                        "" + (position + 1)
                                                                )
                                                        ));
                                            }

                                            @Override
                                            public void onRight() {

                                            }
                                        });
                                        dialog.show();
                                        return;
                                    } else {
                                        dialog.setBtnText("设为闭麦位", "取消");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {
                                                WebSocketManage.getInstance(mContext)
                                                        .send(new BaseSocketRequest(
                                                                "mic_location",
                                                                new MicLocationOperation(
                                                                        bean.room_id,
                                                                        false,
                                                                        "" + (position + 1)
                                                                )
                                                        ));
                                            }

                                            @Override
                                            public void onRight() {

                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } else {
                                dialog.setBtnText("设为闭麦位", "取消");
                                dialog.setListener(new PWDialog.OnClickListener() {
                                    @Override
                                    public void onLeft() {
                                        WebSocketManage.getInstance(mContext)
                                                .send(new BaseSocketRequest(
                                                        "mic_location",
                                                        new MicLocationOperation(
                                                                bean.room_id,
                                                                false,
                                                                "" + (position + 1)
                                                        )
                                                ));
                                    }

                                    @Override
                                    public void onRight() {

                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // Only companion accounts off the mic can ask for a companion seat.
                            // Confirming joins the audition queue with add_audition, unless
                            // already in the order queue; others get a toast.
                            if (LoginUtils.isPW()) {
                                if (findSelfMic(LoginUtils.getUid()) == 0) {
                                    PWDialog dialog = new PWDialog(mContext);
                                    dialog.setContent("是否确定上陪玩麦");
                                    dialog.setBtnText("取消", "上麦");
                                    dialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onRight() {
                                            if (bean.diandan_member.contains(LoginUtils.getUid())) {
                                                ToastUtils.show("您已在点单队列中");
                                            } else {
                                                WebSocketManage.getInstance(mContext)
                                                        .send(new BaseSocketRequest(
                                                                "add_audition",
                                                                new RoomIdBean(roomId)
                                                        ));
                                            }
                                        }

                                        @Override
                                        public void onLeft() {

                                        }
                                    });
                                    dialog.show();
                                } else ToastUtils.show("你已经在麦上了");
                            } else {
                                ToastUtils.show("不能试音哦，陪陪才能试音");
                            }
                        }
                    } else {
                        // Occupied companion seat tapped by its occupant: confirm to leave, as on
                        // the boss seat.
                        if (LoginUtils.getUid().equals(seatAdapter.getItem(position).uid)) {
                            PWDialog dialog = new PWDialog(mContext);
                            dialog.setContent("是否下麦旁听?");
                            dialog.setListener(new PWDialog.OnClickListener() {
                                @Override
                                public void onRight() {
                                    WebSocketManage.getInstance(mContext).send(
                                            new BaseSocketRequest(
                                                    "self_down_mic",
                                                    new RoomIdBean(roomId)
                                            )
                                    );
                                    micSwitch(false);
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                            dialog.show();
                        } else {
                            MemberInfo memberInfo = seatAdapter.getItem(position);
                            Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                            intent.putExtra("roomBean", bean);
                            intent.putExtra("memberinfo", memberInfo);
                            intent.putExtra("gift", giftBean);
                            intent.putExtra("pos", position + 1);
                            if (bean.close_mic_location.size() > 0) {
                                for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                    if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                        intent.putExtra("isclose", true);
                                    }
                                }
                            }
                            startActivity(intent);
                        }
                    }

                }
            }
        });

        imgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded list, opens the gift dialog and passes the current pack flag as
                // "IndicatorFlag". With an empty list, shows a toast and requests the list again.
                // In both cases the pack flag is then cleared and the plain gift icon restored.
                if (listgift.size() > 0) {
                    Intent intentDialog = new Intent(mContext, GiftDialogActivity.class);
                    intentDialog.putExtra("gift", giftBean);
                    intentDialog.putExtra("roomBean", bean);
                    intentDialog.putExtra(
                            "IndicatorFlag",
                            SharedPreferencesUtils.getInstance(App.getInstance()).get("chat_room_gift_pack_flag", "")
                    );
                    startActivity(intentDialog);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                } else {
                    ToastUtils.show("礼物数据异常，请稍后再尝试");
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("g_type", "3");
                    roomBasePresenter.getGiftList(map);
                }
                imgGift.setBackgroundResource(R.mipmap.index_lw);
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag","");
            }
        });

        // Tapping a picture in an image message previews the item's content through
        // ImagePreManage.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_pic) {
                    ImagePreManage.with(mContext, view.findViewById(R.id.iv_pic))
                            .startImagePre(
                                    messageAdapter.getItem(position).content
                            );
                }
            }
        });
    }


    @Override
    public void giftSuccess(GiftListBean giftBean) {
        if (giftBean != null && giftBean.getGift().size() > 0) {
            this.giftBean = giftBean;
            listgift.addAll(giftBean.getGift());
        }
    }

    @Override
    public void giftFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void collectSuccess() {
        // Toggles the local flag: 0 becomes 1 and hides the collect button, and any other value
        // becomes 0 and shows it again.
        bean.self_collect = bean.self_collect == 0 ? 1 : 0;
        if (bean.self_collect == 1) {
            tvCollect.setVisibility(View.GONE);
        } else {
            tvCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectFail(String failReason) {

    }

    @Override
    public void sendGiftSuccess(GiftSuccessBean successBean) {

    }

    @Override
    public void loadLotterySuccess(GiftListBean giftlist) {
        if (lotteryDialog == null) {
            lotteryDialog = LotteryDialog.newInstance(giftlist);
            lotteryDialog.setOnLotteryRequestListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer count) throws Exception {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("num", count + "");
                    map.put("source", "2");
                    map.put("room_id", bean.room_id);
                    roomBasePresenter.doLottery(map);
                }
            });
        } else {
            lotteryDialog.setData(giftlist);
        }
        lotteryDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void loadLotteryFail(final String msg) {
        msgToast(msg);
    }

    @Override
    public void lotterySuccess(final List<LotteryBean> beanList) {
        lotteryDialog.setOnLotteryEndListener(new Consumer<List<LotteryBean>>() {
            @Override
            public void accept(List<LotteryBean> lotteryBeans) throws Exception {
                for (LotteryBean lotteryBean : beanList) {
                    MemberInfo memberInfo = bean.member_list.get(LoginUtils.getUid());
                    if (memberInfo == null) {
                        break;
                    }
                    if (lotteryBean.getPrice() >= 99) {
                        TurntableResult turntableResult = new TurntableResult(
                                "turntable_result",
                                bean.room_id,
                                "1",
                                LoginUtils.getUid(),
                                memberInfo.nickname,
                                lotteryBean.getName(),
                                lotteryBean.getPrice() + "",
                                String.valueOf(lotteryBean.getNum())
                        );
                        WebSocketManage.getInstance(mContext)
                                .send(
                                        new BaseSocketRequest(
                                                "user_defined",
                                                turntableResult
                                        )
                                );
                    }
                    if (lotteryBean.getPrice() >= 1314) {
                        TurntableResult turntableResult = new TurntableResult(
                                "turntable_result",
                                bean.room_id,
                                "2",
                                LoginUtils.getUid(),
                                memberInfo.nickname,
                                lotteryBean.getName(),
                                lotteryBean.getPrice() + "",
                                String.valueOf(lotteryBean.getNum())
                        );
                        WebSocketManage.getInstance(mContext)
                                .send(
                                        new BaseSocketRequest(
                                                "user_defined",
                                                turntableResult
                                        )
                                );
                    }
                }
            }
        });
        lotteryDialog.startLottery(beanList);
    }

    @Override
    public void lotteryFail(String msg) {
        msgToast(msg);
        // The toast comes first, then the dialog's running draw is stopped.
        lotteryDialog.stopLottery();
    }

    @Override
    public void showOrderSuccess(ShowOrderBean orderBean) {
        // A null result leaves paidan_status unchanged.
        if (orderBean != null) {
            bean.paidan_status = orderBean.getStatus();
        }
    }

    @Override
    public void weekStarSuccess(List<WeekStarRedPeopleBean> beanList) {
        WeekStarRedPeopleShopDialog.createWeekStarBuilder(mContext)
                .setWeekStarData(beanList)
                .show();
    }

    @Override
    public void weekStarFail() {

    }


    @Override
    public void bannerSuccess(final List<BannerBean> list) {
        if (list == null || list.size() == 0) {
            bannerAd.setVisibility(View.GONE);
            return;
        }
        bannerAd.setVisibility(View.VISIBLE);
        BannerViewHolder holder = new BannerViewHolder(mContext);
        holder.setOnItemClickListener(new BannerViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position, View tv) {
                if (list.get(position).getUrl().contains("goldegg")) {
                    if (NoDoubleClickListener.isDoubleClick(tv)) return;
                    if (breakEggDialog == null) {
                        breakEggDialog = BreakEggDialog.newInstance(bean.room_id);
                    }
                    breakEggDialog.show(getSupportFragmentManager());
                } else if (list.get(position).getUrl().contains("zhouxing")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LoginUtils.getToken());
                    roomBasePresenter.getWeekStar(params);
                } else if (!list.get(position).getUrl().equals("")) {
                    String url = LoginUtils.isLogin() ? list.get(position).getUrl() + (list.get(position).getUrl().contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken() : list.get(position).getUrl();
                    Intent itent = new Intent(mContext, HtmlActivity.class);
                    itent.putExtra("url", url);
                    itent.putExtra("title", "活动");
                    startActivity(itent);
                }
            }
        });
        bannerAd.setViewHolder(holder);
        bannerAd.addIndicator(indicatorView);
        bannerAd.setData(list);
        bannerAd.setAutoTurning(true);
    }

    @Override
    public void updateFireValue(String fire_value) {
        // DfRegexUtils.longSimplifyThousand shortens the value before display; the server's
        // hot_score push comes through here too.
        tvFireValue.setText(DfRegexUtils.longSimplifyThousand(fire_value));
    }

    @Override
    public void recharageValue(int showrecharge) {
        // 1 hides the first-recharge icon but keeps its space, since INVISIBLE still lays the view
        // out; any other value shows it.
        if (showrecharge == 1) {
            ivRecharage.setVisibility(View.INVISIBLE);
        } else {
            ivRecharage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chat bubble style from onBubble, sent with every chat request from the comment footer; 0
     * until a value arrives.
     */
    private int bubble = 0;

    @Override
    public void onBubble(int bubble) {
        this.bubble = bubble;
    }

    @Override
    public void showPKTeamState(boolean isCreate) {
        pkDialog.showJoinTeamState(isCreate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrderSuccessCall(SendOrderSuccessEvent event) {
        bean.paidan_status = event.status;
        if (event.status == 1) {
            bean.roomInfo.send_order_count = String.valueOf(Integer.parseInt(bean.roomInfo.send_order_count) + 1);
            tvOrderNum.setText("已派单" + bean.roomInfo.send_order_count + "次");
        } else if (event.status == 2) {
            tvOrderNum.setText("已派单" + bean.roomInfo.send_order_count + "次");
        }
    }

    /**
     * Same as the back key: leaves through the floating-window path instead of closing the room
     * directly.
     */
    public void back(View view) {
        finishActivityAndShowFloatWindow();
    }

    @OnClick({R.id.iv_close, R.id.rank_layout, R.id.iv_recharage, R.id.layout_host_on_mic, R.id.tv_collect, R.id.img_lottery, R.id.layout_shenhao, R.id.tv_notice})
    public void onViewClicked(View v) {
        // The token and room_id map is built for every click, but only the collect action uses it.
        Intent it = new Intent();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("room_id", roomId);
        switch (v.getId()) {
            case R.id.img_lottery://幸运转盘
                // A second tap within the double-click window is ignored, so the turntable dialog
                // is not shown twice.
                if (NoDoubleClickListener.isDoubleClick(v))
                    break;
                if (turntableDialog == null) {
                    turntableDialog = LotteryTurntableDialog.newInstance(bean.room_id);
                }
                turntableDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_collect:
                roomBasePresenter.collectRoom(params);
                break;
            case R.id.iv_close:
                // The close button closes the whole room through ChatRoomCloseHelper with an empty
                // message, unlike the back key, which may keep the floating window.
                finishActivityAndService("");
                break;
            case R.id.tv_notice:
                NoticeDialog noticeDialog = new NoticeDialog(mContext);
                noticeDialog.setContentText(bean.roomInfo.notice);
                noticeDialog.show();
                break;
            case R.id.rank_layout:
                RoomRankListActivity.startRankActivity(this, bean.room_id);
                break;
            case R.id.iv_recharage: //首次充值
                BaiduStat.onEvent(mContext, "firstGiftRight");
                FirstPunchBigGiftPackageDialog.createFirstPunchBuilder(mContext).show();
                break;
            case R.id.layout_shenhao:
                // The dialog gets the current top spender, possibly null, and the room's deity
                // value as its maximum.
                RichSeatDialog dialog = new RichSeatDialog(mContext, richUpBean);
                dialog.setMaxDiamond(bean.roomInfo.deity);
                dialog.show();
                break;
            case R.id.layout_host_on_mic:
                openHostMenu();
                break;
        }
    }

    /**
     * 主持菜单
     */
    private void openHostMenu() {
        // Host menu items by index: 0 toggles the host's mute, 1 leaves the host seat, 2 moves an
        // order-queue member to the boss seat, 3 places an audition-queue member on a chosen seat,
        // 4 opens SingleDialogActivity. The menu is dismissed after any item.
        final HostMenuPopWindow hostMenuPopWindow = new HostMenuPopWindow(mActivity, bean, 1);
        hostMenuPopWindow.setListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://禁言
                        // The toggle goes by the mute list: a host already listed is unmuted, any
                        // other host is muted. Both the icon and the engine microphone change at
                        // once.
                        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                            ivMic.setImageResource(R.mipmap.laba);
                            micSwitch(true);
                        } else {
                            ivMic.setImageResource(R.mipmap.laba_jingyin);
                            micSwitch(false);
                        }
                        break;
                    case 1://下麦
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否下麦旁听?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                WebSocketManage.getInstance(mContext).send(
                                        new BaseSocketRequest(
                                                "self_down_mic",
                                                new RoomIdBean(roomId)
                                        )
                                );
                                micSwitch(false);
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                        dialog.show();
                        break;
                    case 2://上麦
                        // Needs someone in the order queue. The popup lists them, and picking one
                        // sends admin_user_mic only while the boss seat is empty.
                        if (bean.diandan_member.size() > 0) {
                            diandanPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 3, 1);
                            diandanPop.setClickListener(new PopuQueue.ClickListener() {
                                @Override
                                public void cancleClick() {

                                }

                                @Override
                                public void onItemChildClickListener(MemberInfo mInfo, int pos) {
                                    if (!bean.laoban.equals("0")) {
                                        msgToast("老板位已有人");
                                        return;
                                    }
                                    WebSocketManage.getInstance(mContext)
                                            .send(new BaseSocketRequest(
                                                    "admin_user_mic",
                                                    new AdminUserMicBean(roomId, mInfo.uid)
                                            ));
                                }
                            });
                        } else {
                            msgToast("当前没有排麦的人");
                        }
                        break;
                    case 3://上陪玩麦
                        // Needs someone in the audition queue. The chosen member goes to a picked
                        // seat: an empty seat sends admin_pw_mic with that seat number, and an
                        // occupied one shows a toast.
                        if (bean.shiyin_member.size() > 0) {
                            shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 3, 2);
                            shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                                @Override
                                public void cancleClick() {
                                }

                                @Override
                                public void onItemChildClickListener(final MemberInfo mInfo, int pos) {
                                    SeatChooseDialog dialog = new SeatChooseDialog(mContext, bean, mInfo);
                                    dialog.setOnSeatClickListener(new SeatChooseDialog.OnSeatClickListener() {
                                        @Override
                                        public void onSeatNoMan(int pos) {
                                            dialog.dismiss();
                                            WebSocketManage.getInstance(mContext)
                                                    .send(new BaseSocketRequest(
                                                            "admin_pw_mic",
                                                            new AdminPwMicBean(
                                                                    bean.room_id,
                                                                    mInfo.uid,
                                                                    pos + ""
                                                            )
                                                    ));
                                        }

                                        @Override
                                        public void onSeatHasMan(int pos) {
                                            ToastUtils.show("座位已经有人");
                                        }

                                        @Override
                                        public void onClickLaobanSeat() {

                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            msgToast("当前没有排麦的人");
                        }
                        break;
                    case 4:
                        Intent intent = new Intent(OrderRoomActivity2.this, SingleDialogActivity.class);
                        intent.putExtra("roomid", roomId);
                        startActivity(intent);
                        break;
                }
                hostMenuPopWindow.dismiss();
            }
        });
        hostMenuPopWindow.show();
    }

    //主持麦
    @OnClick({R.id.iv_host})
    public void onHostClicked(View view) {
        // With no host, the user must be in neither queue and not on a companion seat, and must
        // hold self_preside, to request emcee_mic. The current host can leave with self_down_mic.
        // Anyone else opens the host's detail screen by uid.
        switch (view.getId()) {
            case R.id.iv_host:
                if (bean.preside.equals("0")) {
                    if (bean.diandan_member.contains(LoginUtils.getUid()) || bean.shiyin_member.contains(LoginUtils.getUid())) {
                        msgToast("您在点单或者试音队列，请先取消");
                    } else if (findSelfMic(LoginUtils.getUid()) > 0) {
                        msgToast("您已在麦上");
                    } else {
                        if (bean.self_preside) {
                            PWDialog dialog = new PWDialog(mContext);
                            dialog.setContent("是否确定上麦？");
                            dialog.setListener(new PWDialog.OnClickListener() {
                                @Override
                                public void onRight() {
                                    WebSocketManage.getInstance(mContext)
                                            .send(
                                                    new BaseSocketRequest(
                                                            "emcee_mic",
                                                            new RoomIdBean(roomId)
                                                    )
                                            );
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                            dialog.show();
                        } else {
                            msgToast("只有房间主持可以上麦");
                        }
                    }
                } else {
                    if (bean.preside.equals(LoginUtils.getUid())) {
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否下麦旁听？");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                WebSocketManage.getInstance(mContext)
                                        .send(new BaseSocketRequest(
                                                "self_down_mic",
                                                new RoomIdBean(roomId)
                                        ));
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                        intent.putExtra("roomBean", bean);
                        intent.putExtra("uid", bean.preside);
                        intent.putExtra("gift", giftBean);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                    }
                }

                break;
        }
    }

    CommentFooter footer;

    private void showCommentLayout() {
        // Game mode is on only while the room game runs and the local user is the host or on a
        // companion seat; the boss seat does not count.
        Boolean isGaming = bean.roomInfo.game_status.equals("1") && (
                bean.preside.equals(LoginUtils.getUid()) |
                        bean.mic_member.containsValue(LoginUtils.getUid())
        );
        footer = new CommentFooter(this, isGaming);
        footer.build(this, footer);
        footer.setEventListener(new CommentFooter.CommentEventListener() {
            @Override
            public void onSendClick(CharSequence content) {
                // Plain text goes out as a chat request with the room id, the text and the current
                // bubble style.
                WebSocketManage.getInstance(mContext)
                        .send(new BaseSocketRequest("chat",
                                new RoomChatRequestBean(roomId,
                                        content.toString(),
                                        bubble
                                )
                        ));
            }

            @Override
            public void onEmojiClick(String type, String name) {
                // Non-emoji types send the item name as the message with its own type. Among
                // emojis, the shake name is sent as message "1" with type "shake", which
                // receiveRoomChat turns into the take-mic animation; other emojis go out as type
                // "emoji".
                if (!type.equals("emoji")) {
                    WebSocketManage.getInstance(mContext)
                            .send(new BaseSocketRequest("chat",
                                    new RoomChatRequestBean(
                                            roomId,
                                            name,
                                            type,
                                            bubble
                                    )
                            ));
                } else {
                    if (name.equals("摇号")) {
                        WebSocketManage.getInstance(mContext)
                                .send(new BaseSocketRequest("chat",
                                        new RoomChatRequestBean(
                                                bean.room_id,
                                                "1",
                                                "shake",
                                                bubble
                                        )
                                ));
                    } else WebSocketManage.getInstance(mContext)
                            .send(new BaseSocketRequest("chat",
                                    new RoomChatRequestBean(
                                            roomId,
                                            name,
                                            "emoji",
                                            bubble
                                    )
                            ));
                }
            }
        });
    }

    @OnClick({R.id.layout_comment, R.id.tv_diandan, R.id.tv_shiyin})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_comment:
                showCommentLayout();
                break;
            case R.id.tv_diandan: //坐麦
                if (isMic()) return;
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    msgToast("您已在试音队列中");
                } else {
                    if (bean.diandan_member.contains(LoginUtils.getUid())) {
                        diandanPop = new PopuQueue(this, findViewById(android.R.id.content), bean, 1, 1);
                        diandanPop.setClickListener(new PopuQueue.ClickListener() {
                            @Override
                            public void cancleClick() {
                                WebSocketManage.getInstance(mContext)
                                        .send(new BaseSocketRequest(
                                                "cancel_diandan",
                                                new RoomIdBean(roomId)
                                        ));

                            }

                            @Override
                            public void onItemChildClickListener(MemberInfo mInfo, int pos) {

                            }
                        });
                    } else {
                        if (bean.laoban.equals(LoginUtils.getUid())) {
                            msgToast("你已在老板位麦上");
                        } else {
                            WebSocketManage.getInstance(mContext)
                                    .send(new BaseSocketRequest(
                                            "add_diandan",
                                            new RoomIdBean(roomId)
                                    ));
                        }
                    }
                }
                break;
            case R.id.tv_shiyin: //坐麦
                if (isMic()) return;
                if (bean.diandan_member.contains(LoginUtils.getUid())) {
                    msgToast("您已在点单队列中");
                } else {
                    if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                        shiyinPop = new PopuQueue(this, findViewById(android.R.id.content), bean, 2, 2);
                        shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                            @Override
                            public void cancleClick() {
                                WebSocketManage.getInstance(mContext)
                                        .send(new BaseSocketRequest(
                                                "cancel_audition",
                                                new RoomIdBean(roomId)
                                        ));
                            }

                            @Override
                            public void onItemChildClickListener(MemberInfo mInfo, int pos) {

                            }
                        });
                    } else {
                        WebSocketManage.getInstance(mContext)
                                .send(new BaseSocketRequest(
                                        "add_audition",
                                        new RoomIdBean(roomId)
                                ));
                    }

                }
                break;
        }
    }

    /**
     * True for the boss seat holder or a companion seat holder; the host is not counted, so a host
     * reaching the queue buttons is checked only by the queue rules.
     */
    private Boolean isMic() {
        return bean.laoban.equals(LoginUtils.getUid()) || bean.mic_member.containsValue(LoginUtils.getUid());
    }


    /**
     * The gift picture is read from the download folder under gift/img, named by the alias passed
     * as gift_url plus ".png". If that file is missing, GiftAnimHelper.checkRecharge runs instead
     * and no animation plays. Otherwise the animation targets every seat view whose occupant is a
     * recipient, plus the host view when the host is one.
     */
    private void sendGiftSuccessCallBack(List<String> uids, String gift_name, String gift_url, String gift_numbers) {
        FileManager fileManager = new FileManager(mContext);
        //礼物动画
        String gift_img_name = gift_url;
        String img_file = Constants.ZIP_DOWNPATH + "gift/img/" + gift_img_name + ".png";
        File fileGift = new File(img_file);
        if (!fileGift.exists()) {
            GiftAnimHelper.checkRecharge(this);
            return;
        }
        Drawable giftImg = new BitmapDrawable(
                fileManager.getAnimBitmap(img_file)
        );

        ArrayList<View> views = new ArrayList<>();
        // Scans the eight grid positions. Recipient A on seat 3 adds grid child 2, and several
        // matching recipients each add their own child.
        for (int i = 0; i < 8; i++) {
            if (seatAdapter.getItem(i) != null) {
                for (int j = 0; j < uids.size(); j++) {
                    if (seatAdapter.getItem(i).uid.equals(uids.get(j)))
                        views.add(gridSeat.getChildAt(i));
                }
            }
        }
        for (int j = 0; j < uids.size(); j++) {
            if (bean.preside.equals(uids.get(j))) views.add(findViewById(R.id.iv_host));
        }
        // The animation is queued in SerialExecutor, not started, so gifts arriving close together
        // play in turn; onDestroy clears the queue with deleteAll.
        SerialExecutor.add(
                GiftAnimHelper
                        .createInstance(
                                this,
                                giftImg,
                                findViewById(R.id.layout_bottom),
                                (ViewGroup) findViewById(android.R.id.content),
                                views,
                                gift_img_name,
                                gift_numbers,
                                1
                        )
        );
    }

    //上麦红点展示
    private void updateHostRedNumber() {
        // The host badge shows the total of both queues, for example 2 waiting to audition plus 3
        // waiting to order gives 5; an empty total hides it.
        if (bean.shiyin_member.size() + bean.diandan_member.size() > 0) {
            hostBadge.setBadgeNumber(bean.shiyin_member.size() + bean.diandan_member.size());

        } else {
            if (hostBadge != null) {
                hostBadge.hide(true);
            }
        }
    }

    private void hostMic() {
        // "0" or an empty string means no host, and the seat shows the placeholder avatar.
        // Otherwise the avatar, frame and name fill in only when the member lookup calls back, and
        // the mute badge is rechecked at that moment.
        if (bean.preside.equals("0") | bean.preside.equals("")) {
            ivHost.setAvatar(R.mipmap.index_pt);
            ivHost.setFrame("");
            tvHost.setText("");
        } else {
            //获取个人信息
            roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    ivHost.setAvatar(memberInfo.avatar);
                    ivHost.setFrame(memberInfo.zuowei);
                    tvHost.setText(memberInfo.nickname);
                    //禁播
                    if (bean.close_mic_member.contains(bean.preside)) {
                        ivHostJingyin.setVisibility(View.VISIBLE);
                    } else {
                        ivHostJingyin.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void laobanMic(LaobanMicEvent event) {
        // Type 1 fetches the member and fills grid position 0. Every other type, 0 from
        // joinRoomSuccess or 2 from laoBanDownMic, clears the boss seat without a lookup.
        if (event.type == 1) {
            roomBasePresenter.getMemberInfo(bean, event.uid, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    seatAdapter.setLaobanMic(memberInfo);
                }
            });
        } else seatAdapter.setLaobanCancel();
    }

    private void notifyPwMic() {
        // Builds seats "2" to "8" from mic_member and member_list. A seat gets null when it is
        // empty or its uid is not in member_list.
        Map<String, MemberInfo> mics = new HashMap<>();
        for (int i = 2; i < 9; i++) {
            MemberInfo member = bean.member_list.get(bean.mic_member.get("" + i));
            mics.put(i + "", member);
        }
        seatAdapter.notifyPwMic(mics, 0);
    }

    private void notifyRoomBackground() {
        // RoomUtil.roomBackground turns the roomInfo background value into the bitmap shown behind
        // the room.
        roomBackground.setImageBitmap(RoomUtil.roomBackground(bean.roomInfo.room_backgroundimg));
    }

    /**
     * 找到用户在麦上位置
     */
    private int findSelfMic(String uid) {
        // Companion seats are checked first and return their map key, for example 3 for a uid
        // under "3". The boss seat gives 1, the host -1, and anyone else 0; the seat grid, emoji
        // and gift code index by these values.
        if (bean.mic_member.containsValue(uid)) {
            for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
                if (entry.getValue().equals(uid)) {
                    return Integer.parseInt(entry.getKey());
                }
            }
        } else if (bean.laoban.equals(uid)) return 1;
        else if (bean.preside.equals(uid)) return -1;
        return 0;
    }

    /**
     * The speaker button is refused when the host closed the user's seat number. Otherwise it
     * toggles mute by the mute list; tv_down_mic confirms before sending self_down_mic and
     * switching the microphone off.
     */
    public void onMicClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:  //禁麦
                if (bean.close_mic_location.contains(String.valueOf(findSelfMic(LoginUtils.getUid())))) {
                    msgToast("您已被主持禁言");
                } else {
                    if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                        ivMic.setImageResource(R.mipmap.laba);
                        micSwitch(true);
                    } else {
                        ivMic.setImageResource(R.mipmap.laba_jingyin);
                        micSwitch(false);
                    }
                }
                break;
            case R.id.tv_down_mic:
                PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("是否下麦旁听?");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onRight() {
                        WebSocketManage.getInstance(mContext).send(
                                new BaseSocketRequest(
                                        "self_down_mic",
                                        new RoomIdBean(roomId)
                                )
                        );
                        micSwitch(false);
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                dialog.show();
                break;
        }
    }


    /**
     * true turns the local microphone on and false off, through the app-wide room engine, not
     * through any view.
     */
    private void micSwitch(Boolean status) {
        App.getInstance().roomEngine.changeMic(status);
    }


    /**
     * The host gets the host control bar and everyone else on a seat gets the seat bar; the
     * off-mic bar hides and the speaker icon follows the mute list.
     */
    private void onSeat() {
        if (LoginUtils.getUid().equals(bean.preside)) {
            layoutHostOnMic.setVisibility(View.VISIBLE);
            layoutOnMic.setVisibility(View.GONE);
        } else {
            layoutHostOnMic.setVisibility(View.GONE);
            layoutOnMic.setVisibility(View.VISIBLE);
        }
        layoutOffMic.setVisibility(View.GONE);
        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else
            ivMic.setImageResource(R.mipmap.laba);

    }

    /**
     * Shows the off-mic bar. The audition red dot is visible only to companion accounts, and each
     * queue badge shows its queue length only while the local user is in that queue.
     */
    private void offSeat() {
        layoutOnMic.setVisibility(View.GONE);
        layoutHostOnMic.setVisibility(View.GONE);
        layoutOffMic.setVisibility(View.VISIBLE);
        if (LoginUtils.isPW()) {
            redShiyin.setVisibility(View.VISIBLE);
        } else {
            redShiyin.setVisibility(View.GONE);
        }
        if (bean.diandan_member.contains(LoginUtils.getUid())) {
            diandanBadge.setBadgeNumber(bean.diandan_member.size());
        } else {
            if (diandanBadge != null) {
                diandanBadge.hide(true);
            }
        }

        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
            shiyinBadge.setBadgeNumber(bean.shiyin_member.size());

        } else {
            if (shiyinBadge != null) {
                shiyinBadge.hide(true);
            }
        }

    }

    /**
     * Replaces the bean, then redraws every part of the screen from it: header, collect and
     * lottery buttons, rank list, host and boss seats, mute state, the local user's bars, the
     * shenhao slot, companion seats and background. Delayed posts replay the entry animation,
     * covers and the treasure box, and PK state is forwarded. This is the first draw and the
     * handler's refresh path alike.
     */
    protected void joinRoomSuccess(RoomBean msg, Boolean newMember) {
        bean = msg;
        DFImage.getInstance().displayCircleImg(avatarRoom, bean.roomInfo.thumb);
        tvTitle.setText(bean.roomInfo.room_name);
        tvRoomId.setText(bean.roomInfo.id);
        tvNum.setText(bean.room_number + "");
        if (bean.self_collect == 1) {
            tvCollect.setVisibility(View.GONE);
        } else {
            tvCollect.setVisibility(View.VISIBLE);
        }
        if (bean.roomInfo.turntable.equals("1")) {
            imgLottery.setVisibility(View.VISIBLE);
        } else {
            imgLottery.setVisibility(View.GONE);
        }

        roomRankManager = new RoomRankManager(mContext, recyclerRank, bean);

        // hostMic runs in both branches; the dispatch counter is written only when a host is
        // present.
        if (!bean.preside.equals("0")) {
            hostMic();
            tvOrderNum.setText("已派单" + bean.roomInfo.send_order_count + "次");
        } else {
            hostMic();
        }
        // A boss present is fetched and drawn; a "0" boss passes type 0, which clears the seat.
        if (!bean.laoban.equals("0")) {
            laobanMic(new LaobanMicEvent(bean.laoban, 1));
        } else laobanMic(new LaobanMicEvent(bean.laoban, 0));
        seatAdapter.setJingyinByHost(bean.close_mic_location);
        seatAdapter.setJingyinByUser(bean.close_mic_member);
        if (bean.preside.equals(LoginUtils.getUid())) {
            updateHostRedNumber();
        }
        // Any seat, host, boss or companion, gets the on-seat bars, and otherwise the off-seat
        // bars with queue badges.
        if (bean.preside.equals(LoginUtils.getUid()) | bean.laoban.equals(LoginUtils.getUid())
                | bean.mic_member.containsValue(LoginUtils.getUid())) {
            onSeat();
        } else {
            offSeat();
        }

        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }

        // A deity value of "0" hides the top spender slot.
        if (bean.roomInfo.deity.equals("0")) {
            layoutShenhao.setVisibility(View.GONE);
        } else {
            layoutShenhao.setVisibility(View.VISIBLE);
        }
        notifyPwMic();
        notifyRoomBackground();
        // Only on a first join: after 500 ms the local member's info is fetched and the entry
        // animation plays. onDestroy drops the post if the screen closes first.
        if (newMember) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomBasePresenter.getMemberInfo(bean, LoginUtils.getUid(), new Consumer<MemberInfo>() {
                        @Override
                        public void accept(MemberInfo memberInfo) throws Exception {
                            EntryAnim(memberInfo);
                        }
                    });
                }
            }, 500);
        }
        // Stored covers are replayed after an 800 ms delay, one showCover call per uid.
        if (!bean.cover_avatar.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (String s : bean.cover_avatar.keySet()) {
                        coverDecorator.showCover(bean.cover_avatar.get(s));
                    }
                }
            }, 800);
        }
        // Status 1 is shown as matching, and statuses 2 and 3 both restore the running PK view
        // from room_pk; other statuses do nothing.
        if (bean.room_pk != null) {
            switch (bean.room_pk.getStatus()) {
                case 1:
                    pkDialog.receivePKMatchingMsg(bean.room_id);
                    break;
                case 2:
                    pkDialog.receivePKStartMsg(bean.room_pk);
                    break;
                case 3:
                    pkDialog.receivePKStartMsg(bean.room_pk);
                    break;
            }
        }
        // A box log id of 0 means no box. Otherwise the box view appears after 500 ms at the same
        // position that recieveBox uses.
        if (bean.treasure_box != null && bean.treasure_box.getBox_log_id() != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new TreasureBoxView(mActivity, gridSeat.getBottom() + bannerAd.getBottom())
                            .setBoxBeanInfo(bean.treasure_box);
                }
            }, 500);

        }
    }

    private void EntryAnim(MemberInfo memberInfo) {
        EntryAnimHelper.startEntryAnms(mActivity, gridSeat.getBottom(), memberInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ChatRoomShareEvent event) {
        roomBasePresenter.getSharedGif();
    }

    @Override
    public void getSharedGiftSuccess() {
        // Stores the pack flag so initData shows the animated gift box on later visits until the
        // gift icon is tapped. The flying animation runs from the seat grid to the gift icon, and
        // the badge on the more button is hidden.
        SharedPreferencesUtils.getInstance(
                App.getInstance()).put(
                "chat_room_gift_pack_flag",
                "CLACK_FLAG_TO_PACK"
        );
        AnimGiftIntoPack.createInstance(
                this,
                ContextCompat.getDrawable(this, R.drawable.icon_wind_chirm),
                gridSeat,
                (ViewGroup) this.findViewById(android.R.id.content),
                imgGift
        ).start();
        imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        uiWrapper.settingButton.hideTVMoreBadge();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDouleHintBegin(BeginDoubleHintEvent event) {
        doubleHitAnim.beginDoubleHit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserClick(ClickableEvent event) {
        Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
        intent.putExtra("roomBean", bean);
        intent.putExtra("uid", event.uid);
        intent.putExtra("gift", giftBean);
        if (bean.close_mic_location.size() > 0) {
            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                if (bean.close_mic_location.get(i).equals("" + findSelfMic(event.uid))) {
                    intent.putExtra("isclose", true);
                }
            }
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSpeaker(IRtcEngineEventHandler.AudioVolumeInfo info) {
        String uid = String.valueOf(info.uid);

        if (uid.equals("0")) {
            //自己
            uid = LoginUtils.getUid();
        }

        MemberInfo memberInfo = bean.member_list.get(uid);
        int position = -2;
        for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
            if (entry.getValue().equals(uid)) {
                position = Integer.parseInt(entry.getKey()) - 1;
            }
        }
        if (bean.laoban.equals(uid)) {
            position = 0;
        }
        if (bean.preside.equals(uid)) {
            // An empty speak value or "1" plays the default two-second ripple; any other value
            // loads that custom animation onto the seat image.
            if (StringUtils.isEmpty(memberInfo.speak) || "1".equals(memberInfo.speak)) {
                ((RippleView) findViewById(R.id.ripple_host)).start2Second();
            } else {
                speakerAnimManager.loadBySdCard(memberInfo.speak, ivHost);
            }
        } else {
            if (position != -2) {
                if (StringUtils.isEmpty(memberInfo.speak) || "1".equals(memberInfo.speak)) {
                    ((RippleView) gridSeat.getChildAt(position).findViewById(R.id.ripple_view)).start2Second();
                } else {
                    speakerAnimManager.loadBySdCard(memberInfo.speak, gridSeat.getChildAt(position).findViewById(R.id.iv_seat));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveOneChatMsg(OneChatTipEvent event) {
        msgToast(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitRoomSuccess(RoomCloseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRichUpBean(RichUpBean richUpBean) {
        // Ignored when the uid is "0" or when that user is already shown, so the image is not
        // reloaded.
        if (richUpBean.getUid().equals("0")) return;
        if (this.richUpBean != null && richUpBean.getUid().equals(this.richUpBean.getUid())) return;
        this.richUpBean = richUpBean;
        DFImage.getInstance().displayCircleImg(ivShenhao, richUpBean.getAvatar());
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onBackPressed() {
        finishActivityAndShowFloatWindow();
    }

    private void finishActivityAndShowFloatWindow() {
        // Below Android M the room is closed outright. With overlay permission the room engine
        // shows its floating window and only this activity finishes. Without permission the
        // permission prompt appears, and the room closes when its dialog button is pressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishActivityAndService("");
        } else if (FloatManager.checkPermission(this)) {
            App.getInstance().roomEngine.showFloatWindow();
            finish();
        } else {
            FloatManager.requestPermission(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivityAndService("");
                }
            });
        }
    }

    /**
     * 关闭房间
     *
     * @param message
     */
    private void finishActivityAndService(String message) {
        // The kick callback passes its notice text as the message; every other caller passes an
        // empty string.
        ChatRoomCloseHelper.closeChatRoom(this, message);
    }

    private void scrollToBottom() {
        // While the user is reading back, nothing happens. Otherwise layout is requested and the
        // scroll is posted, so it runs after the new item is laid out; the runnable gives up if
        // the activity is destroyed or onDestroy has nulled the adapter.
        if (isScrollBottom) return;
        recyclerMessage.requestLayout();
        recyclerMessage.post(new Runnable() {
            @Override
            public void run() {
                if (OrderRoomActivity2.this.isDestroyed()) return;
                if (messageAdapter == null) return;
                if (messageAdapter.getItemCount() > 0) {
                    recyclerMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }
}
