/*
 * Runs the screen for one voice chat room in two modes: a love mode, where showLove.type is "1",
 * and a fight mode for any other type. The screen has a host seat and eight numbered seats, seats
 * 1-4 in gridLeft and seats 5-8 in gridRight. All room state lives in one RoomBean taken from the
 * intent. The socket handler marryRoomHandler changes that bean on each server push and then
 * redraws the views it affects. Most taps only send a BaseSocketRequest and wait for the matching
 * push instead of changing state locally. Presenter callbacks bring gift, lottery, banner and
 * collect results, and EventBus subscribers handle speaker volume, sharing, combo gifts, user taps
 * and room closing.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.chatroom.BannerViewHolder;
import com.callenix.peiwan.mvp.chatroom.ChatRoomCloseHelper;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.mvp.chatroom.EmojiAnimHelper;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.chatroom.PlaneAnimHelper;
import com.callenix.peiwan.mvp.chatroom.RoomUtil;
import com.callenix.peiwan.mvp.chatroom.SpeakerAnimHelper;
import com.callenix.peiwan.mvp.chatroom.adapter.MarrySeatAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.anim.AnimGiftIntoPack;
import com.callenix.peiwan.mvp.chatroom.anim.ChatRoomAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.DoubleHitAnim;
import com.callenix.peiwan.mvp.chatroom.anim.FightAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.MarryAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.MikeAnimHelper;
import com.callenix.peiwan.mvp.chatroom.anim.UpGradeAnimSerialize;
import com.callenix.peiwan.mvp.chatroom.bean.AvatarGiftInfo;
import com.callenix.peiwan.mvp.chatroom.bean.BannerBean;
import com.callenix.peiwan.mvp.chatroom.bean.BeginDoubleHintEvent;
import com.callenix.peiwan.mvp.chatroom.bean.BestBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPPlaneBean;
import com.callenix.peiwan.mvp.chatroom.bean.CapBean;
import com.callenix.peiwan.mvp.chatroom.bean.ClickableEvent;
import com.callenix.peiwan.mvp.chatroom.bean.FightResult;
import com.callenix.peiwan.mvp.chatroom.bean.FightScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightStartSuccess;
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
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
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
import com.callenix.peiwan.mvp.chatroom.contract.MarryRoomContract;
import com.callenix.peiwan.mvp.chatroom.dialog.NoticeDialog;
import com.callenix.peiwan.mvp.chatroom.floatwindow.FloatManager;
import com.callenix.peiwan.mvp.chatroom.gift.GiftCoverDecorator;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggDialog;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryDialog;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;
import com.callenix.peiwan.mvp.chatroom.presenter.MarryRoomPresenter;
import com.callenix.peiwan.mvp.chatroom.roompk.PKDialog;
import com.callenix.peiwan.mvp.chatroom.uiwrapper.ChatRoomUIWrapper;
import com.callenix.peiwan.mvp.chatroom.view.FightSettingDialog;
import com.callenix.peiwan.mvp.chatroom.view.LoveSettingDialog;
import com.callenix.peiwan.mvp.chatroom.view.MarrayPopuQueue;
import com.callenix.peiwan.mvp.chatroom.view.PlayGameDialog;
import com.callenix.peiwan.mvp.chatroom.view.PlaySeatChooseDialog;
import com.callenix.peiwan.mvp.chatroom.view.PopuQueue;
import com.callenix.peiwan.mvp.chatroom.view.TurntableDialog;
import com.callenix.peiwan.mvp.chatroom.widget.CommentFooter;
import com.callenix.peiwan.mvp.chatroom.widget.HostMenuPopWindow;
import com.callenix.peiwan.mvp.chatroom.widget.TreasureBoxView;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.service.RoomCloseEvent;
import com.callenix.peiwan.socket.MarryRoomHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
import com.callenix.peiwan.socket.requestbean.ChooseLoveRequestBean;
import com.callenix.peiwan.socket.requestbean.FightStepBean;
import com.callenix.peiwan.socket.requestbean.MicLocationOperation;
import com.callenix.peiwan.socket.requestbean.PKEndBean;
import com.callenix.peiwan.socket.requestbean.PublicLoveRequestBean;
import com.callenix.peiwan.socket.requestbean.RoomBgBean;
import com.callenix.peiwan.socket.requestbean.RoomChatRequestBean;
import com.callenix.peiwan.socket.requestbean.RoomHeadBean;
import com.callenix.peiwan.socket.requestbean.RoomIdBean;
import com.callenix.peiwan.socket.requestbean.RoomNameBean;
import com.callenix.peiwan.socket.requestbean.RoomNoticBean;
import com.callenix.peiwan.socket.requestbean.RoomWelcomeBean;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.socket.requestbean.TreasureBoxResult;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.socket.requestbean.WheelUserDefined;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.EntryAnimHelper;
import com.callenix.peiwan.util.FileManager;
import com.callenix.peiwan.util.GiftAnimHelper;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SerialExecutor;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.FirstPunchBigGiftPackageDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.util.dialog.WeekStarRedPeopleShopDialog;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.callenix.peiwan.widget.RippleView;
import com.callenix.peiwan.widget.progressbar.RoundCornerProgressBar;
import com.google.gson.Gson;
import com.pngfi.banner.BannerViewPager;
import com.pngfi.banner.indicator.DotIndicator;

import butterknife.BindView;
import butterknife.OnClick;
import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements two view contracts at once. The MarryRoomPresenter from createPresenter and the
 * separately held ChatRoomBasePresenter both report their results back to methods of this
 * activity.
 */
public class MarryRoomActivity extends BaseMvpActivity<MarryRoomPresenter> implements MarryRoomContract.MarryRoomView, ChatRoomBaseContract.ChatRoomBaseView {

    @BindView(R.id.room_manage_nick)
    TextView roomManageNick;
    @BindView(R.id.img_gift)
    GifImageView imgGift;
    /**
     * The single source of room state. joinRoomSuccess replaces it as a whole on a refresh, and
     * the socket callbacks change it in place. mic_member maps the seat numbers "1".."8" to uids,
     * and preside holds the host uid, where "0" (and, in updateHostMic, "") means there is no
     * host.
     */
    private RoomBean bean;
    @BindView(R.id.room_manage_viewer)
    LinearLayout roomManageViewer;
    @BindView(R.id.iv_recharage)
    ImageView ivRecharage;
    @BindView(R.id.img_lottery)
    ImageView imgLottery;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.ripple_host)
    RippleView rippleHost;
    @BindView(R.id.grid_left)
    GridViewNoScroll gridLeft;
    @BindView(R.id.grid_right)
    GridViewNoScroll gridRight;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.room_manage_avatar)
    ImageView roomManageAvatar;
    @BindView(R.id.iv_host)
    ImageView ivHost;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.iv_host_jingyin)
    ImageView ivHostJingyin;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.iv_join_game)
    ImageView ivJoinGame;
    @BindView(R.id.red_paidui)
    LinearLayout redPaidui;
    @BindView(R.id.red_host_number)
    LinearLayout redHostNumber;
    @BindView(R.id.host_button)
    LinearLayout hostButton;
    @BindView(R.id.layout_on_mic)
    LinearLayout layoutOnMic;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.iv_shenhao)
    ImageView ivShenhao;
    @BindView(R.id.layout_type)
    FrameLayout layoutType;
    @BindView(R.id.center_bottom)
    DotIndicator indicatorView;
    @BindView(R.id.bannerAd)
    BannerViewPager bannerAd;
    @BindView(R.id.room_background)
    ImageView roomBackground;
    @BindView(R.id.xiangqin_center)
    LinearLayout xiangqinCenter;
    @BindView(R.id.center_bottom_tuanzhan)
    LinearLayout tuanzhanCenter;
    @BindView(R.id.tuanzhan_content)
    LinearLayout tuanzhanContent;
    @BindView(R.id.marry_seat_layout)
    RelativeLayout seatLayout;
    @BindView(R.id.progress_red)
    RoundCornerProgressBar progressRed;
    @BindView(R.id.progress_blue)
    RoundCornerProgressBar progressBlue;
    @BindView(R.id.tv_blue_level)
    TextView tvBlueLevel;
    @BindView(R.id.tv_red_level)
    TextView tvRedLevel;
    @BindView(R.id.tv_score_red)
    TextView tvScoreRed;
    @BindView(R.id.tv_score_blue)
    TextView tvScoreBlue;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_level_left)
    ImageView ivLevelLeft;
    @BindView(R.id.iv_level_right)
    ImageView ivLevelRight;
    @BindView(R.id.tv_chengfa)
    TextView tvChengfa;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    @BindView(R.id.tv_paidui)
    TextView tvPaidui;
    ImageView ivComment;

    /**
     * Collects the gift entities from every successful gift-list load. The gift button opens the
     * gift dialog only while this list is non-empty; when it is empty, the button asks for the
     * list again.
     */
    private List<GiftListBean.GiftEntity> listgift;
    private PKDialog pkDialog;
    /**
     * Badge on the queue button. The queue callbacks show it only while the current user is in a
     * queue, and they hide it otherwise.
     */
    private Badge paiduiBadge;
    /**
     * Badge on the host button. It shows how many users are waiting in the queue that fits the
     * current mode, and it is hidden when that count is zero.
     */
    private Badge houchangBadge;
    private PlaneAnimHelper planeAnimHelper;
    private GiftListBean giftBean;
    private BreakEggDialog breakEggDialog;
    private LotteryTurntableDialog turntableDialog;
    private DoubleHitAnim doubleHitAnim;
    private ChatRoomUIWrapper uiWrapper;
    private LoveSettingDialog loveSettingDialog;
    /**
     * Created by the wheel push for each spin. wheelStart and wheelCancel act on it only while it
     * is showing, so a stale dialog is ignored.
     */
    TurntableDialog wheelDialog;
    PlayGameDialog playGameDialog;
    /**
     * Any upward scroll (dy < 0) sets this to true, and any other scroll sets it to false. While
     * it is true, scrollToBottom returns at once, so a user who is reading older messages is not
     * pulled down by new ones.
     */
    private boolean isScrollBottom = false;
    /**
     * Team queue popup for fight mode. It is rebuilt on each open, and fightQueueUpdate refreshes
     * it only while it is showing.
     */
    MarrayPopuQueue marrayPopuQueue;
    /**
     * Queue popup for love mode. updateShiYinQueue refreshes it only while it is showing.
     */
    private PopuQueue shiyinPop;
    private RoomMsgAdapter messageAdapter;
    /**
     * Draws the gift covers on the seat avatars. It is fed at join time from bean.cover_avatar and
     * later by avatarGiftUpdate, and it is told about mic changes through upMike and downMike.
     */
    private GiftCoverDecorator coverDecorator;
    private MarrySeatAdapter leftSeatAdapter;
    private MarrySeatAdapter rightSeatAdapter;
    private int stepPre;
    LotteryDialog lotteryDialog;
    /**
     * Second presenter, used for the shared chat-room requests: gift list, room config, member
     * lookups, lottery, collect, week star and shared gift. Its results arrive on the
     * ChatRoomBaseView methods below.
     */
    private ChatRoomBasePresenter roomBasePresenter = new ChatRoomBasePresenter(this);
    /**
     * Chat bubble id from onBubble. It is attached to every chat request sent from the comment
     * footer.
     */
    private int bubble = 0;
    /**
     * Runs the delayed cover and treasure-box drawing in joinRoomSuccess. onDestroy clears it
     * together with handler, so no delayed runnable touches views after the screen is destroyed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected MarryRoomPresenter createPresenter() {
        return new MarryRoomPresenter(this);
    }

    /**
     * Tears the screen down before calling super. It stops the fight countdown, drops the pending
     * runnables of both handlers, releases the animation helpers and the PK dialog, and
     * unregisters marryRoomHandler so later socket pushes no longer reach this instance.
     * messageAdapter is set to null first, which turns any later scrollToBottom into a no-op.
     */
    @Override
    protected void onDestroy() {
        LogUtils.iTag("MarryRoomActivity", "onDestroy: ");
        if (timerDispos != null && !timerDispos.isDisposed()) {
            timerDispos.dispose();
        }
        messageAdapter = null;
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        doubleHitAnim.destroy();
        MountsAnim.clear();
        SpeakerAnimHelper.activityIsRunning = false;
        // Empties the shared serial queue that upgrade and gift animations are added to, so queued
        // entries do not run for a screen that is gone.
        SerialExecutor.deleteAll();
        planeAnimHelper.destroy();
        pkDialog.destroyView();
        WebSocketManage.getInstance(mContext).removeRoomHandler(marryRoomHandler);
        super.onDestroy();
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    /**
     * Created in initData. It runs the 500 ms delayed cap, score and entry-animation steps in
     * joinRoomSuccess.
     */
    private Handler handler;

    /**
     * Builds the views and helpers and then applies the intent's RoomBean through joinRoomSuccess.
     * pkDialog, coverDecorator, the seat adapters and handler are all created before that call
     * because joinRoomSuccess uses each of them.
     */
    @Override
    public void initData() {
        handler = new Handler();
        // The four cap overlays are created only once. setCap and setMvpSvpCap just move them and
        // add them to, or remove them from, the content view.
        sheCap = new GifImageView(this);
        sheCap.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(68), SizeUtils.dp2px(45)));
        manCap = new GifImageView(this);
        manCap.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(68), SizeUtils.dp2px(45)));
        mvpCap = new GifImageView(this);
        // mvpCap and svpCap share this one 68x45 dp LayoutParams object. Their frame animations
        // are started as soon as the drawables are set.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dp2px(68), SizeUtils.dp2px(45));
        mvpCap.setLayoutParams(params);
        mvpCap.setImageResource(R.drawable.mvp_frame_anim);
        ((AnimationDrawable) mvpCap.getDrawable()).start();
        svpCap = new GifImageView(this);
        svpCap.setLayoutParams(params);
        svpCap.setImageResource(R.drawable.svp_frame_anim);
        ((AnimationDrawable) svpCap.getDrawable()).start();
        listgift = new ArrayList<>();
        planeAnimHelper = new PlaneAnimHelper(mContext, findViewById(android.R.id.content));
        // The left adapter serves seats 1-4 at indices 0-3. The right adapter is indexed with the
        // global indices 4-7, as the +4 shift in the gridRight click handler and the 4..7 loop in
        // sendGiftSuccessCallBack show.
        leftSeatAdapter = new MarrySeatAdapter(mContext, 1);
        rightSeatAdapter = new MarrySeatAdapter(mContext, 2);
        gridLeft.setAdapter(leftSeatAdapter);
        gridRight.setAdapter(rightSeatAdapter);
        bean = (RoomBean) getIntent().getSerializableExtra("bean");
        coverDecorator = new GiftCoverDecorator(this, bean, leftSeatAdapter, rightSeatAdapter);
        // The PK dialog reports an end with its pk id. Only the host's client turns that report
        // into an end_room_pk request; for other users this consumer does nothing.
        pkDialog = new PKDialog(this, new Consumer<String>() {
            @Override
            public void accept(String pkId) throws Exception {
                if (LoginUtils.getUid().equals(bean.preside)) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("end_room_pk", new PKEndBean(bean.room_id, pkId)));
                }
            }
        });
        // Both badges sit at the top-right corner of their buttons, offset by -3. The queue and
        // host callbacks then set or hide their counts.
        paiduiBadge = new QBadgeView(mContext);
        paiduiBadge.bindTarget(redPaidui)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(-3, -3, true);
        houchangBadge = new QBadgeView(mContext);
        houchangBadge.bindTarget(redHostNumber)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(-3, -3, true);
        recyclerMessage.setLayoutManager(new LinearLayoutManager(mContext));
        List<BaseRoomMsgBean> list = new ArrayList<>();
        // Copies the messages already held by the shared room engine's adapter, so earlier chat
        // shows up again when this screen opens. The new adapter gets its own list.
        if (App.getInstance().roomEngine.messageAdapter != null) {
            list.addAll(App.getInstance().roomEngine.messageAdapter.getData());
        }
        messageAdapter = new RoomMsgAdapter(list);
        recyclerMessage.setAdapter(messageAdapter);
        recyclerMessage.scrollToPosition(messageAdapter.getData().size() - 1);
        // The "first" extra only decides whether joinRoomSuccess plays the entry animation for the
        // current user.
        joinRoomSuccess(bean, getIntent().getBooleanExtra("first", false));
        ((SimpleItemAnimator) recyclerMessage.getItemAnimator()).setSupportsChangeAnimations(false); //禁用默认动画效果
        recyclerMessage.setItemViewCacheSize(20);
        recyclerMessage.setDrawingCacheEnabled(true);
        recyclerMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 20;
            }
        };
        recyclerMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    isScrollBottom = true;
                } else {
                    isScrollBottom = false;
                }
            }
        });
        // One map object serves both calls. The gift-list request is sent with only token and
        // g_type, and room_id is added afterwards for the room-config request.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("g_type", "3");
        roomBasePresenter.getGiftList(map);
        map.put("room_id", bean.room_id);
        roomBasePresenter.roomConfig(map);
        // Paired with removeRoomHandler in onDestroy. From here on, socket pushes for the room
        // reach marryRoomHandler.
        WebSocketManage.getInstance(mContext).addRoomHandler(marryRoomHandler);
        doubleHitAnim = new DoubleHitAnim(this, roomBasePresenter, messageAdapter);
        doubleHitAnim.setRoomBean(bean);
        // Called when a combo gift from doubleHitAnim finishes. It scrolls the chat and plays the
        // seat gift animation for the single recipient, passing the gift alias and the combo count
        // as text.
        doubleHitAnim.setProcessPublicMsgCallBack(new Consumer<GiftDoubleHitBean>() {
            @Override
            public void accept(GiftDoubleHitBean giftDoubleHitBean) {
                scrollToBottom();
                sendGiftSuccessCallBack(Arrays.asList(giftDoubleHitBean.getPw_uid()), giftDoubleHitBean.getG_alias(), giftDoubleHitBean.getNumber() + "");
            }
        });
        uiWrapper = new ChatRoomUIWrapper(this, roomBasePresenter, bean).registerSettingButton();
        // A non-empty "chat_room_gift_pack_flag" means a shared gift is waiting, so the gift
        // button starts with the animated box icon. getSharedGiftSuccess sets the flag, and a tap
        // on the gift button clears it.
        String indicatorFlag = SharedPreferencesUtils.getInstance(MarryRoomActivity.this).get("chat_room_gift_pack_flag", "");
        if (!TextUtils.isEmpty(indicatorFlag)) {
            //收到共享空间的礼物
            imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        }
    }

    int playType = -1;

    /**
     * Wires the clicks for the host seat, the chat images, the love choices and the two seat
     * grids. It uses leftSeatAdapter, rightSeatAdapter and messageAdapter, which initData creates.
     */
    @Override
    public void initListener() {
        // Three cases depend on bean.preside. "0" means the host seat is empty, so only a user
        // whose self_preside is set may take it, after a confirm. If the host is the current user,
        // the tap offers to step down. For anyone else, the tap opens the host's profile sheet.
        ivHost.setOnClickListener(new View.OnClickListener() {//上下麦
            @Override
            public void onClick(View v) {
                if (bean.preside.equals("0")) {//没人主持
                    // A user who is in the queue, or who already sits on a seat (findSelfMic
                    // returns 1-8, so > 0), cannot take the host seat.
                    if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                        msgToast("您在上麦队列，请先取消");
                        return;
                    }
                    if (findSelfMic(LoginUtils.getUid()) > 0) {
                        msgToast("您已在麦上");
                        return;
                    }
                    if (bean.self_preside) {
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否确定上麦？");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {
                            }

                            @Override
                            public void onRight() {
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("emcee_mic", new RoomIdBean(bean.room_id)));
                            }
                        });
                        dialog.show();
                    } else {
                        msgToast("只有房间主持可以上麦");
                    }

                } else if (bean.preside.equals(LoginUtils.getUid())) {//自己是主持
                    PWDialog dialog=new PWDialog(mContext);
                    dialog.setContent("是否下麦旁听？");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                        }
                    });
                    dialog.show();
                } else {//别人是主持
                    Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("love", "1");
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("uid", bean.preside);
                    intent.putExtra("gift", giftBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                }

            }
        });
        // Tapping an image message opens a preview of that message's content, which holds the
        // image.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        ImagePreManage.with(mContext,view.findViewById(R.id.iv_pic)).startImagePre(messageAdapter.getItem(position).content);
                        break;
                }
            }
        });
        // Mirrors the chosen position onto the other grid's adapter so that both grids mark the
        // same index. The server gets the target uid, with "1" to choose and "2" to cancel, and
        // publishing uses its own publish_beckoning request.
        leftSeatAdapter.setChooseLoveListener(new MarrySeatAdapter.ChooseLoveListener() {
            @Override
            public void onLoveChoose(int position, MemberInfo memberInfo) {
                rightSeatAdapter.setLovePosition(position);
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("select_beckoning", new ChooseLoveRequestBean(bean.room_id, memberInfo.uid, "1")));
                }
            }

            @Override
            public void onLoveCancel(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("select_beckoning", new ChooseLoveRequestBean(bean.room_id, memberInfo.uid, "2")));
                }
            }

            @Override
            public void onPublic(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("publish_beckoning", new PublicLoveRequestBean(bean.room_id, memberInfo.uid)));
                }
            }
        });
        // The same as the left listener with the roles swapped: a choice made on the right grid is
        // mirrored onto leftSeatAdapter.
        rightSeatAdapter.setChooseLoveListener(new MarrySeatAdapter.ChooseLoveListener() {
            @Override
            public void onLoveChoose(int position, MemberInfo memberInfo) {
                leftSeatAdapter.setLovePosition(position);
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("select_beckoning", new ChooseLoveRequestBean(bean.room_id, memberInfo.uid, "1")));
                }
            }

            @Override
            public void onLoveCancel(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("select_beckoning", new ChooseLoveRequestBean(bean.room_id, memberInfo.uid, "2")));
                }
            }

            @Override
            public void onPublic(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("publish_beckoning", new PublicLoveRequestBean(bean.room_id, memberInfo.uid)));
                }
            }
        });
        // Grid positions 0-3 are shifted by 4 to the global index that rightSeatAdapter uses. The
        // seat number sent to the server is therefore finalPosition + 1; for example, the second
        // cell gives index 5 and seat "6".
        gridRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = position + 4;
                final int finalPosition = position;
                // An empty seat has two paths. The host gets a seat-management dialog that closes
                // or reopens the seat. Anyone else is asked whether to join, after the same queue
                // and seat checks as for the host seat.
                if (rightSeatAdapter.getItem(position) == null) {
                    if (bean.preside.equals(LoginUtils.getUid())) {
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("麦序管理");
                        // close_mic_location holds 1-based seat numbers as strings, so subtracting
                        // 1 compares them with the 0-based index; "6" matches index 5. The
                        // mic_location request carries true in the branch for a seat already on
                        // that list and false otherwise.
                        if (bean.close_mic_location.size() > 0) {
                            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                //判断点的麦有没有关麦
                                if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                    dialog.setBtnText("打开闭麦位", "取消");
                                    dialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onLeft() {
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, true, "" + (finalPosition + 1))));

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
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, "" + (finalPosition + 1))));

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
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, "" + (finalPosition + 1))));

                                }

                                @Override
                                public void onRight() {

                                }
                            });
                            dialog.show();
                        }

                    } else {//自己点击空的麦位光圈，提示是否确定上麦
                        // The check uses != 0 rather than > 0, so the host (findSelfMic returns
                        // -1) is refused here as well as seated users.
                        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                            ToastUtils.show("您已在队列");
                            return;
                        }
                        if (findSelfMic(LoginUtils.getUid()) != 0) {
                            ToastUtils.show("您已在麦上");
                            return;
                        }
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否确定上麦");
                        dialog.setBtnText("取消", "上麦");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                // joinGame decides between the love-mode queue request and the
                                // fight-mode team popup.
                                joinGame();
                            }
                        });
                        dialog.show();
                    }
                    return;
                }
                // Tapping your own occupied seat offers to step down. On confirm, the local mic is
                // switched off right after the request is sent, without waiting for the pwDownMic
                // push.
                if (LoginUtils.getUid().equals(rightSeatAdapter.getItem(position).uid)) {//点自己下麦
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("是否下麦旁听?");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                            micSwitch(false);
                        }
                    });
                    dialog.show();
                } else {
                    // Opens the profile sheet for the member on this seat. "pos" carries the
                    // 1-based seat number, and "isclose" is added when the host has closed that
                    // seat.
                    MemberInfo info = rightSeatAdapter.getItem(position);
                    Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("love", "1");
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("memberinfo", info);
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("pos", position + 1);
                    if (bean.close_mic_location.size() > 0) {
                        for (int i = 0; i < bean.close_mic_location.size(); i++) {
                            //判断点的麦有没有关麦
                            if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                intent.putExtra("isclose", true);
                            }
                        }
                    }
                    startActivity(intent);
                }

            }
        });
        // Follows the same flow as the right grid, except that grid positions 0-3 are already the
        // global indices for seats 1-4, so no shift is needed.
        gridLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int finalPosition = position;
                if (leftSeatAdapter.getItem(position) == null) {//空的麦位
                    if (bean.preside.equals(LoginUtils.getUid())) {
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("麦序管理");
                        if (bean.close_mic_location.size() > 0) {
                            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                //判断点的麦有没有关麦
                                if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                    dialog.setBtnText("打开闭麦位", "取消");
                                    dialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onLeft() {
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, true, "" + (finalPosition + 1))));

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
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, "" + (finalPosition + 1))));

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
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, "" + (finalPosition + 1))));

                                }

                                @Override
                                public void onRight() {

                                }
                            });
                            dialog.show();
                        }

                    } else {//自己点击空的麦位光圈，提示是否确定上麦
                        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                            ToastUtils.show("您已在队列");
                            return;
                        }
                        if (findSelfMic(LoginUtils.getUid()) != 0) {
                            ToastUtils.show("您已在麦上");
                            return;
                        }
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否确定上麦");
                        dialog.setBtnText("取消", "上麦");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                joinGame();
                            }
                        });
                        dialog.show();
                    }
                    return;
                }
                if (LoginUtils.getUid().equals(leftSeatAdapter.getItem(position).uid)) {//点自己下麦
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("是否下麦旁听?");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                            micSwitch(false);
                        }
                    });
                    dialog.show();
                } else {
                    MemberInfo info = leftSeatAdapter.getItem(position);
                    Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("love", "1");
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("memberinfo", info);
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("pos", position + 1);
                    if (bean.close_mic_location.size() > 0) {
                        for (int i = 0; i < bean.close_mic_location.size(); i++) {
                            //判断点的麦有没有关麦
                            if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                intent.putExtra("isclose", true);
                            }
                        }
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Applies a complete RoomBean to the screen. It is called from initData and again by
     * refreshSuccess after a socket reconnect, so it also runs on a screen that is already filled
     * and sets each view directly rather than adding to it.
     */
    private void joinRoomSuccess(RoomBean bean, Boolean first) {
        this.bean = bean;

        tvTitle.setText(this.bean.roomInfo.room_name);
        tvRoomId.setText(this.bean.roomInfo.id);
        tvNum.setText("" + this.bean.room_number);
        // self_collect is 1 when the user has collected the room. collectSuccess flips the same
        // field and icon.
        if (this.bean.self_collect == 1) {
            ivCollect.setImageResource(R.mipmap.index_sc_hover);
        } else {
            ivCollect.setImageResource(R.mipmap.index_sc);
        }
        if (this.bean.room_manage_info != null) {
            roomManageViewer.setVisibility(View.VISIBLE);
            DFImage.getInstance().displayCircleImg(roomManageAvatar, this.bean.room_manage_info.avatar);
            roomManageNick.setText(this.bean.room_manage_info.nickname);
        } else {
            roomManageViewer.setVisibility(View.GONE);
        }
        // The lottery button shows only while roomInfo.turntable is "1". The "draw" close action
        // hides it later.
        if (this.bean.roomInfo.turntable.equals("1")) {
            imgLottery.setVisibility(View.VISIBLE);
        } else {
            imgLottery.setVisibility(View.GONE);
        }
        // Seats are redrawn first. The bottom bar is then chosen by role in priority order: host,
        // seated user, queued user, and finally listener.
        updateHostMic();
        notifyPwMic();
        if (this.bean.preside.equals(LoginUtils.getUid())) {//自己是主持
            hostOnMic();
        } else if (this.bean.mic_member.containsValue(LoginUtils.getUid())) {//自己是麦上用户
            onMic();
        } else if (this.bean.shiyin_member.contains(LoginUtils.getUid())) {//自己在试音排麦
            onQueue();
        } else {
            downMic();
        }
        // The top gift sender's avatar goes in ivShenhao. Setting resource 0 clears it when there
        // is no such sender.
        if (this.bean.showLove.best != null) {
            DFImage.getInstance().displayCircleImg(ivShenhao, this.bean.showLove.best.avatar);
        } else {
            ivShenhao.setImageResource(0);
        }
        setRoomType(this.bean.showLove.type);
        // In love mode the per-step maps are restored: the choice status when step is 2, the
        // public status when step is 3, and the charm scores whenever any are present.
        if (this.bean.showLove.type.equals("1")) {
            if (this.bean.showLove.step == 2) {
                leftSeatAdapter.setSelectMap(this.bean.showLove.love_status);
                rightSeatAdapter.setSelectMap(this.bean.showLove.love_status);
            }
            if (this.bean.showLove.step == 3) {
                leftSeatAdapter.setPublicMap(this.bean.showLove.public_love_status);
                rightSeatAdapter.setPublicMap(this.bean.showLove.public_love_status);
            }
            if (this.bean.showLove.user_score.size() > 0) {
                leftSeatAdapter.setValue(this.bean.showLove.user_score);
                rightSeatAdapter.setValue(this.bean.showLove.user_score);
            }
            // setCap reads the global rects of the seat views, so it runs 500 ms later rather than
            // right away. It reads bean.showLove.cap again at that point.
            if (this.bean.showLove.cap != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCap(MarryRoomActivity.this.bean.showLove.cap);
                    }
                }, 500);
            }
        } else {
            // In fight mode, the MVP and SVP caps and the full score panel are redrawn after the
            // same 500 ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMvpSvpCap();
                    resetFightScore();
                }
            }, 500);
        }
        // Only on the first join, the current user's MemberInfo is fetched and then passed to the
        // entry animation.
        if (first) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomBasePresenter.getMemberInfo(MarryRoomActivity.this.bean, LoginUtils.getUid(), new Consumer<MemberInfo>() {
                        @Override
                        public void accept(MemberInfo memberInfo) throws Exception {
                            EntryAnim(memberInfo);
                        }
                    });
                }
            }, 500);
        }

        // PK status 1 reopens the matching state in the dialog. Statuses 2 and 3 both replay the
        // start message with the stored room_pk.
        if (this.bean.room_pk != null) {
            switch (this.bean.room_pk.getStatus()) {
                case 1:
                    pkDialog.receivePKMatchingMsg(this.bean.room_id);
                    break;
                case 2:
                    pkDialog.receivePKStartMsg(this.bean.room_pk);
                    break;
                case 3:
                    pkDialog.receivePKStartMsg(this.bean.room_pk);
                    break;
            }
        }
        // Covers are drawn 800 ms later, once for each uid in cover_avatar.
        if (!this.bean.cover_avatar.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (String uid : MarryRoomActivity.this.bean.cover_avatar.keySet()) {
                        AvatarGiftInfo info = MarryRoomActivity.this.bean.cover_avatar.get(uid);
                        coverDecorator.showCover(info);
                    }
                }
            }, 800);
        }
        // A treasure box is present only when box_log_id is non-zero. Its view is placed using the
        // bottoms of layoutType and the banner, which is why it is built after a delay.
        if (MarryRoomActivity.this.bean.treasure_box != null && MarryRoomActivity.this.bean.treasure_box.getBox_log_id() != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TreasureBoxView treasureBoxView = new TreasureBoxView(mActivity, layoutType.getBottom() + bannerAd.getBottom());
                    treasureBoxView.setBoxBeanInfo(MarryRoomActivity.this.bean.treasure_box);
                }
            }, 500);
        }
    }

    /**
     * Starts the join animation for a member, anchored at the bottom edge of layoutType.
     */
    private void EntryAnim(MemberInfo info) {
        EntryAnimHelper.startEntryAnms(mActivity, layoutType.getBottom(), info);
    }

    /**
     * Maps the stored background value to a drawable through RoomUtil. notifyRoomInfo calls it
     * when the background changes.
     */
    private void notifyRoomBackground() {
        roomBackground.setImageResource(RoomUtil.getMarryRoomBackground(bean.roomInfo.room_backgroundimg));
    }

    /**
     * 主持麦位状态
     */
    private void updateHostMic() {
        // A preside of "0" or "" means no host: the placeholder icon is shown and the name is
        // cleared. Otherwise the avatar, name and mute marker are filled in only once
        // getMemberInfo delivers the host's MemberInfo.
        if (bean.preside.equals("0") || bean.preside.equals("")) {
            ivHost.setImageResource(R.mipmap.index_pt);
            tvHost.setText("");
        } else {
            roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    DFImage.getInstance().displayCircleImg(ivHost, memberInfo.avatar);
                    tvHost.setText(memberInfo.nickname);
                    if (bean.close_mic_member.contains(bean.preside)) {
                        ivHostJingyin.setVisibility(View.VISIBLE);
                    } else {
                        ivHostJingyin.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Builds a map from seat number to MemberInfo for seats "1".."8" by looking up each seated uid
     * in member_list. For example, if mic_member has "3" → "u7", key "3" gets u7's MemberInfo.
     * Both adapters receive the same map along with the list of users who muted themselves.
     */
    private void notifyPwMic() {
        Map<String, MemberInfo> map = new HashMap<>();
        for (int i = 1; i < 9; i++) {
            String uid = bean.mic_member.get(i + "");
            MemberInfo memberInfo = bean.member_list.get(bean.mic_member.get("" + i));
            map.put("" + i, memberInfo);
        }
        leftSeatAdapter.notifyPwMic(map);
        rightSeatAdapter.notifyPwMic(map);
        leftSeatAdapter.setJingyinByUser(bean.close_mic_member);
        rightSeatAdapter.setJingyinByUser(bean.close_mic_member);
    }

    /**
     * The four bottom-bar states exclude each other. downMic, onQueue, hostOnMic and onMic each
     * make exactly one of these visible: the join button, the queue button, the host button or the
     * on-mic bar. downMic shows the join button.
     */
    private void downMic() {
        ivJoinGame.setVisibility(View.VISIBLE);
        redPaidui.setVisibility(View.GONE);
        hostButton.setVisibility(View.GONE);
        layoutOnMic.setVisibility(View.GONE);
    }

    /**
     * The user is waiting in a queue, so only the queue button shows. Tapping it opens that
     * queue's popup.
     */
    private void onQueue() {
        ivJoinGame.setVisibility(View.GONE);
        redPaidui.setVisibility(View.VISIBLE);
        hostButton.setVisibility(View.GONE);
        layoutOnMic.setVisibility(View.GONE);
    }

    /**
     * Also sets the host mute marker and the mic icon from close_mic_member. The badge counts the
     * love-mode queue, or in fight mode the sum of the red and blue queues; for example, 2 red and
     * 1 blue show 3, and 0 hides the badge.
     */
    private void hostOnMic() {
        ivJoinGame.setVisibility(View.GONE);
        redPaidui.setVisibility(View.GONE);
        hostButton.setVisibility(View.VISIBLE);
        layoutOnMic.setVisibility(View.GONE);
        if (bean.close_mic_member.contains(bean.preside)) {
            ivHostJingyin.setVisibility(View.VISIBLE);
        } else {
            ivHostJingyin.setVisibility(View.GONE);
        }
        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }
        if (bean.showLove.type.equals("1")) {
            if (bean.shiyin_member.size() > 0) {
                houchangBadge.setBadgeNumber(bean.shiyin_member.size());
            } else {
                if (houchangBadge != null) {
                    houchangBadge.hide(true);
                }
            }
        } else {
            if ((bean.red_audition_member.size() + bean.blues_audition_member.size()) > 0) {
                houchangBadge.setBadgeNumber(bean.red_audition_member.size() + bean.blues_audition_member.size());
            } else {
                if (houchangBadge != null) {
                    houchangBadge.hide(true);
                }
            }
        }
    }

    /**
     * The user sits on a seat. Only the on-mic bar shows, with its mic icon muted if the user is
     * in close_mic_member.
     */
    private void onMic() {
        ivJoinGame.setVisibility(View.GONE);
        redPaidui.setVisibility(View.GONE);
        hostButton.setVisibility(View.GONE);
        layoutOnMic.setVisibility(View.VISIBLE);
        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }
    }

    /**
     * Refuses a user who is already seated or hosting, or who is in any queue. Otherwise love mode
     * sends add_audition directly, and fight mode opens MarrayPopuQueue instead.
     */
    private void joinGame() {
        if (bean.mic_member.containsValue(LoginUtils.getUid()) | bean.preside.equals(LoginUtils.getUid())) {
            msgToast("已经在麦上");
        } else if (bean.red_audition_member.contains(LoginUtils.getUid()) | bean.blues_audition_member.contains(LoginUtils.getUid()) | bean.shiyin_member.contains(LoginUtils.getUid())) {
            msgToast("已经在队列");
        } else {
            if (bean.showLove.type.equals("1")) {
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("add_audition", new RoomIdBean(bean.room_id)));
            } else {
                marrayPopuQueue = new MarrayPopuQueue(mActivity, bean, LoginUtils.getUid().equals(bean.preside));
            }

        }
    }

    /**
     * Menu items by position: 0 toggles the mic, 1 steps down from the host seat, 2 opens the
     * settings for the current mode, and 3 shows the waiting queue. The popup is dismissed after
     * any item.
     */
    private void openHostMenu() {

        final HostMenuPopWindow hostMenuPopWindow = new HostMenuPopWindow(mActivity, bean, 2);
        hostMenuPopWindow.setListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // Decides by whether the user is listed in close_mic_member. The icon
                        // changes here right away, ahead of any updateCloseMicUser push, which
                        // sets it again from the list.
                        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                            ivMic.setImageResource(R.mipmap.laba);
                            micSwitch(true);
                        } else {
                            ivMic.setImageResource(R.mipmap.laba_jingyin);
                            micSwitch(false);
                        }
                        break;
                    case 1:

                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否下麦旁听?");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {

                            }

                            @Override
                            public void onRight() {
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                                micSwitch(false);
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        // Love mode opens LoveSettingDialog and keeps a reference to it so that
                        // stepChange can update it. Fight mode opens a dialog whose buttons start
                        // the fight, extend it or end it.
                        if (bean.showLove.type.equals("1")) {
                            loveSettingDialog = new LoveSettingDialog(mContext, bean);
                            loveSettingDialog.show();
                        } else {
                            FightSettingDialog fightSettingDialog = new FightSettingDialog(mContext, bean.showLove.step);
                            fightSettingDialog.setListener(new FightSettingDialog.ControlCoreClickListener() {
                                @Override
                                public void onStartClick() {
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("team_fight", new FightStepBean(bean.room_id, "start")));
                                }

                                @Override
                                public void onDelayedClick() {
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("overtime", new RoomIdBean(bean.room_id)));
                                }

                                @Override
                                public void onEndClick() {
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("end_team_fight", new RoomIdBean(bean.room_id)));
                                }
                            });
                            fightSettingDialog.show();
                        }
                        break;
                    case 3:
                        // In love mode the queue popup opens only when the queue is non-empty.
                        // Picking a member there opens the seat chooser for that member.
                        if (bean.showLove.type.equals("1")) {
                            if (bean.shiyin_member.size() > 0) {
                                shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 3, 2);
                                shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                                    @Override
                                    public void onItemChildClickListener(MemberInfo info, int position) {
                                        showSeatChooseDialog(info, position);
                                    }

                                    @Override
                                    public void cancleClick() {

                                    }
                                });
                            }
                        } else {
                            marrayPopuQueue = new MarrayPopuQueue(mActivity, bean, LoginUtils.getUid().equals(bean.preside));
                        }
                        break;
                    default:
                        break;
                }
                hostMenuPopWindow.dismiss();
            }
        });
        hostMenuPopWindow.show();
    }

    /**
     * Handles the bottom-left controls; the host and join buttons go through openHostMenu and
     * joinGame.
     */
    @OnClick({R.id.host_button, R.id.iv_join_game, R.id.iv_mic, R.id.tv_down_mic, R.id.tv_paidui})
    public void onLeftBottomClicked(View v) {
        switch (v.getId()) {
            case R.id.host_button:
                openHostMenu();
                break;
            case R.id.iv_join_game:
                joinGame();
                break;
            case R.id.iv_mic:
                // A seat the host has closed blocks unmuting. close_mic_location holds seat
                // numbers, so a user on seat 3 is blocked when the list contains "3". A listener
                // maps to "0" and the host to "-1".
                if (bean.close_mic_location.contains(String.valueOf(findSelfMic(LoginUtils.getUid())))) {
                    msgToast("您已被主持禁言");
                    return;
                }
                if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                    ivMic.setImageResource(R.mipmap.laba);
                    micSwitch(true);
                } else {
                    ivMic.setImageResource(R.mipmap.laba_jingyin);
                    micSwitch(false);
                }
                break;
            case R.id.tv_down_mic:
                PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("是否下麦旁听?");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                        micSwitch(false);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_paidui:
                // Love mode opens the queue popup, where cancelling sends cancel_audition. Fight
                // mode opens the team queue popup.
                if (bean.showLove.type.equals("1")) {
                    shiyinPop = new PopuQueue(this, findViewById(android.R.id.content), bean, 2, 2);
                    shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                        @Override
                        public void onItemChildClickListener(MemberInfo info, int position) {

                        }

                        @Override
                        public void cancleClick() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition", new RoomIdBean(bean.room_id)));
                        }
                    });
                } else {
                    marrayPopuQueue = new MarrayPopuQueue(mActivity, bean, LoginUtils.getUid().equals(bean.preside));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Lets the host move a queued member onto a chosen empty seat with admin_pw_mic. Picking a
     * seat that is taken only shows a toast.
     */
    private void showSeatChooseDialog(MemberInfo info, int position) {
        PlaySeatChooseDialog chooseDialog = new PlaySeatChooseDialog(mContext, bean, info);
        chooseDialog.setOnSeatClickListener(new PlaySeatChooseDialog.OnSeatClickListener() {
            @Override
            public void onSeatNoMan(int seat) {
                chooseDialog.dismiss();
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(bean.room_id, info.uid, "" + seat)));
            }

            @Override
            public void onSeatHasMan(int seat) {
                ToastUtils.show("座位已经有人");
            }
        });
        chooseDialog.show();
    }

    /**
     * Returns the seat number (1-8) that holds uid, -1 if uid is the host, or 0 otherwise. Seats
     * are checked first, so a uid that is both seated and the host gets its seat number. Callers
     * map 1-4 to gridLeft child n-1 and 5-8 to gridRight child n-5; for example, seat 7 maps to
     * right child 2.
     */
    private int findSelfMic(String uid) {
        if (bean.mic_member.containsValue(uid)) {
            for (Map.Entry<String, String> e : bean.mic_member.entrySet()) {
                if (e.getValue().equals(uid)) {
                    return Integer.parseInt(e.getKey());
                }
            }
        } else if (bean.preside.equals(uid)) {
            return -1;
        }
        return 0;
    }

    /**
     * All full room exits (kick, or leaving without a float window) go through ChatRoomCloseHelper
     * with a reason text.
     */
    private void finishActivityAndService(String reason) {
        ChatRoomCloseHelper.closeChatRoom(this, reason);
    }

    /**
     * Step 0 clears all love state: the choice, public and score maps, the caps and the top
     * sender. Steps 1-3 only set the adapters' display type. The title text is set in every known
     * step.
     */
    private void setLoveStep(int step) {
        switch (step) {
            case 0:
                tvStep.setText("嘉宾上座");
                leftSeatAdapter.setSHOW_TYPE(-1);
                rightSeatAdapter.setSHOW_TYPE(-1);
                bean.showLove.love_status = new HashMap<>();
                bean.showLove.public_love_status = new HashMap<>();
                bean.showLove.user_score = new HashMap<>();
                bean.showLove.cap = null;
                setCap(bean.showLove.cap);
                leftSeatAdapter.setValue(bean.showLove.user_score);
                rightSeatAdapter.setValue(bean.showLove.user_score);
                leftSeatAdapter.setPublicMap(bean.showLove.public_love_status);
                rightSeatAdapter.setPublicMap(bean.showLove.public_love_status);
                leftSeatAdapter.setSelectMap(bean.showLove.love_status);
                rightSeatAdapter.setSelectMap(bean.showLove.love_status);
                bean.showLove.best = null;
                ivShenhao.setImageResource(0);
                break;
            case 1:
                tvStep.setText("1.嘉宾交流");
                leftSeatAdapter.setSHOW_TYPE(0);
                rightSeatAdapter.setSHOW_TYPE(0);
                break;
            case 2:
                // Step 2: seated users get display type 2 and everyone else gets 1. pwUpMic and
                // pwDownMic switch between these when the current user joins or leaves a seat
                // during this step.
                tvStep.setText("2.选择心动");
                if (bean.mic_member.containsValue(LoginUtils.getUid())) {
                    leftSeatAdapter.setSHOW_TYPE(2);
                    rightSeatAdapter.setSHOW_TYPE(2);
                } else {
                    leftSeatAdapter.setSHOW_TYPE(1);
                    rightSeatAdapter.setSHOW_TYPE(1);
                }
                break;
            case 3:
                // Step 3: the host gets display type 4 and others get 3. Any pending choice
                // highlight is cleared. hostUp and hostDown keep these types in step when the host
                // changes.
                tvStep.setText("3.公布心动");
                if (bean.preside.equals(LoginUtils.getUid())) {
                    leftSeatAdapter.setSHOW_TYPE(4);
                    rightSeatAdapter.setSHOW_TYPE(4);
                } else {
                    leftSeatAdapter.setSHOW_TYPE(3);
                    rightSeatAdapter.setSHOW_TYPE(3);
                }
                leftSeatAdapter.setLovePosition(-1);
                rightSeatAdapter.setLovePosition(-1);
                break;
        }
    }

    /**
     * Redraws the fight panel from showLove: weapon overlays, level labels, totals, level icons,
     * progress bars and per-seat scores. Weapon level 0 with a negative total picks icon 6. Level
     * 0 with a total of 0 or more, or any level outside 1-5, picks resource 0, which clears the
     * icon.
     */
    private void resetFightScore() {
        setWuqi();
        tvBlueLevel.setText("LV" + bean.showLove.blues_weapon);
        tvRedLevel.setText("LV" + bean.showLove.red_weapon);
        tvScoreRed.setText(bean.showLove.red_total + "");
        tvScoreBlue.setText(bean.showLove.blues_total + "");
        int leftIconValue;
        if (bean.showLove.red_weapon == 0 && bean.showLove.red_total < 0) {
            leftIconValue = R.mipmap.left_ico_6;
        } else if (bean.showLove.red_weapon == 1) {
            leftIconValue = R.mipmap.left_ico_1;
        } else if (bean.showLove.red_weapon == 2) {
            leftIconValue = R.mipmap.left_ico_2;
        } else if (bean.showLove.red_weapon == 3) {
            leftIconValue = R.mipmap.left_ico_3;
        } else if (bean.showLove.red_weapon == 4) {
            leftIconValue = R.mipmap.left_ico_4;
        } else if (bean.showLove.red_weapon == 5) {
            leftIconValue = R.mipmap.left_ico_5;
        } else {
            leftIconValue = 0;
        }
        int rightIconValue=0;
        if(bean.showLove.blues_weapon==0&&bean.showLove.blues_total<0){
            rightIconValue=R.mipmap.right_ico_6;
        }else if(bean.showLove.blues_weapon==1){
            rightIconValue=R.mipmap.right_ico_1;
        }else if(bean.showLove.blues_weapon==2){
            rightIconValue=R.mipmap.right_ico_2;
        }else if(bean.showLove.blues_weapon==3){
            rightIconValue=R.mipmap.right_ico_3;
        }else if(bean.showLove.blues_weapon==4){
            rightIconValue=R.mipmap.right_ico_4;
        }else if(bean.showLove.blues_weapon==5){
            rightIconValue=R.mipmap.right_ico_5;
        }
        ivLevelLeft.setImageResource(leftIconValue);
        ivLevelRight.setImageResource(rightIconValue);
        // Each team's bar is set from its total and weapon level. setProgress explains the range
        // for each level.
        setProgress(progressBlue,bean.showLove.blues_total,bean.showLove.blues_weapon);
        setProgress(progressRed,bean.showLove.red_total,bean.showLove.red_weapon);
        leftSeatAdapter.setValue(bean.showLove.user_score);
        rightSeatAdapter.setValue(bean.showLove.user_score);
    }

    /**
     * Receives the room's socket pushes. It is registered in initData and removed in onDestroy.
     * Most callbacks first write the new values into bean and then redraw, so later reads through
     * findSelfMic, setWuqi or the badges see the current state.
     */
    MarryRoomHandler marryRoomHandler = new MarryRoomHandler() {
        boolean isDownMic = false;

        // Acts only when the push is about the current user. If the user is now in the love-mode
        // queue, it switches to the queue state and opens the queue popup; otherwise it falls back
        // to the listener state.
        @Override
        protected void shiyinUid(String uid) {
            if (!uid.equals(LoginUtils.getUid())) {
                return;
            }
            if (bean.shiyin_member.contains(uid)) {
                onQueue();
                msgToast("您已开始排麦");
                shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 2, 2);
                shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                    @Override
                    public void onItemChildClickListener(MemberInfo info, int position) {

                    }

                    @Override
                    public void cancleClick() {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition", new RoomIdBean(bean.room_id)));
                    }
                });
            } else {
                downMic();
            }
        }

        // Replaces the list of users who muted themselves and redraws the seat mute markers, the
        // host marker and the current user's mic icon from it.
        @Override
        protected void updateCloseMicUser(List<String> list) {
            bean.close_mic_member = list;
            leftSeatAdapter.setJingyinByUser(list);
            rightSeatAdapter.setJingyinByUser(list);
            if (list.contains(bean.preside)) {
                ivHostJingyin.setVisibility(View.VISIBLE);
            } else {
                ivHostJingyin.setVisibility(View.GONE);
            }
            if (list.contains(LoginUtils.getUid())) {
                ivMic.setImageResource(R.mipmap.laba_jingyin);
            } else {
                ivMic.setImageResource(R.mipmap.laba);
            }
        }

        // When the current user is the one who went up, the bottom bar switches to the on-mic
        // state, and during step 2 the choice controls switch to the seated type. A join line is
        // logged with the seat number found from mic_member for all users known in member_list.
        @Override
        protected void pwUpMic(String uid) {
            if (uid.equals(LoginUtils.getUid())) {
                onMic();
                if (bean.showLove.step == 2) {
                    leftSeatAdapter.setSHOW_TYPE(2);
                    rightSeatAdapter.setSHOW_TYPE(2);
                }
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.upMike(uid);

        }

        // Mirrors pwUpMic. The current user's audio is also switched off, the seats are redrawn,
        // and the cover decorator is told the user left the seat.
        @Override
        protected void pwDownMic(String uid) {
            if (uid.equals(LoginUtils.getUid())) {
                downMic();
                micSwitch(false);
                if (bean.showLove.step == 2) {
                    leftSeatAdapter.setSHOW_TYPE(1);
                    rightSeatAdapter.setSHOW_TYPE(1);
                }
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            leftSeatAdapter.notifyDataSetChanged();
            rightSeatAdapter.notifyDataSetChanged();
            coverDecorator.downMike(uid);

        }

        // Stores the closed-seat list. If it now includes the current user's seat number, the
        // local mic is switched off before the seats are redrawn.
        @Override
        protected void disableMicLocation(List<String> list) {
            bean.close_mic_location = list;
            if (list.contains(findSelfMic(LoginUtils.getUid()) + "")) {
                micSwitch(false);
            }
            leftSeatAdapter.setJingyinByHost(list);
            rightSeatAdapter.setJingyinByHost(list);
        }

        @Override
        protected void enableMicLocation(List<String> list) {
            bean.close_mic_location = list;
            leftSeatAdapter.setJingyinByHost(list);
            rightSeatAdapter.setJingyinByHost(list);
        }

        @Override
        protected void pleaseCivilized(String msg) {
            msgToast(msg);
        }

        @Override
        protected void micOperateFail(String msg) {
            msgToast(msg);
        }

        // Only a seated user reacts: it sends its own self_down_mic and switches the mic off.
        // Listeners and the host ignore this push.
        @Override
        protected void allUserDownMic() {
            if (bean.mic_member.containsValue(LoginUtils.getUid())) {
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                micSwitch(false);
            }
        }

        @Override
        protected void serviceNotice(String warnmsg) {
            messageAdapter.addData(new NoticeRoomMsgBean(warnmsg, 20));
        }

        // Noble ids below 8 show the upgrade dialog and return; for example, "5" shows the dialog
        // and "9" plays the animation. An id that cannot be parsed also goes on to the animation.
        // In the animation path the cached member's noble_id is updated too.
        @Override
        protected void userUpGrade(UserUpGradeBean bean) {
            try {
                if (Integer.parseInt(bean.after_noble_id) < 8) {
                    UpGradeInfoBean infoBean = new UpGradeInfoBean();
                    infoBean.setUpdate_flag(2);
                    infoBean.setAfter_noble(bean.after);
                    infoBean.setAfter_noble_id(Integer.parseInt(bean.after_noble_id));
                    new UpGradeDialog(mContext, infoBean).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SerialExecutor.add(new UpGradeAnimSerialize(mActivity, bean));
            MemberInfo memberInfo = MarryRoomActivity.this.bean.member_list.get(bean.donor_uid);
            if (memberInfo != null) {
                memberInfo.noble_id = bean.after_noble_id;
            }
        }

        @Override
        protected void hotScore(String scoreName) {
        }

        // changeRoomInfoType selects the changed field: 1 name, 2 notice, 3 greeting, 4 thumbnail,
        // 5 background. Only the name and the background redraw a view right away; the notice and
        // greeting are read later from bean.roomInfo when they are needed.
        @Override
        protected void notifyRoomInfo(String body) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.getInt("changeRoomInfoType") == 1) {
                    RoomNameBean roomNameBean = new Gson().fromJson(body, RoomNameBean.class);
                    bean.roomInfo.room_name = roomNameBean.getRoomName();
                    tvTitle.setText(bean.roomInfo.room_name);
                } else if (jsonObject.getInt("changeRoomInfoType") == 2) {
                    RoomNoticBean roomNoticBean = new Gson().fromJson(body, RoomNoticBean.class);
                    bean.roomInfo.notice = roomNoticBean.getRoomNotice();
                } else if (jsonObject.getInt("changeRoomInfoType") == 3) {
                    RoomWelcomeBean roomWelcomeBean = new Gson().fromJson(body, RoomWelcomeBean.class);
                    bean.roomInfo.room_greeting = roomWelcomeBean.getWelcomeString();
                } else if (jsonObject.getInt("changeRoomInfoType") == 4) {
                    RoomHeadBean roomHeadBean = new Gson().fromJson(body, RoomHeadBean.class);
                    bean.roomInfo.thumb = roomHeadBean.getRoomHeadImg();
                } else if (jsonObject.getInt("changeRoomInfoType") == 5) {
                    RoomBgBean roomBgBean = new Gson().fromJson(body, RoomBgBean.class);
                    bean.roomInfo.room_backgroundimg = roomBgBean.getRoombgImg();
                    notifyRoomBackground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void kickRoomSelf() {
            msgToast("您被主持踢出房间");
            finishActivityAndService("您被主持踢出房间");
        }

        // Adds one chat line per known message type, marking lines from the host. Shake and emoji
        // messages also animate on the sender's seat. The list scrolls after every push, even for
        // an unknown type that adds nothing.
        @Override
        protected void receiveRoomChat(RoomChatBean roomChatBean) {
            // The sender's seat is looked up once. 1-4 picks a gridLeft cell, 5-8 a gridRight
            // cell, and -1 the host view; 0 (not seated) plays no animation.
            int mic = findSelfMic(roomChatBean.uid);
            switch (roomChatBean.type) {
                case "text": {//普通聊天文字
                    TextRoomMsgBean textRoomMsgBean = new TextRoomMsgBean(roomChatBean.message, roomChatBean.nickname, roomChatBean.userProperty);
                    textRoomMsgBean.isHost = bean.preside.equals(roomChatBean.uid);
                    messageAdapter.addData(textRoomMsgBean);
                }
                break;
                case "image":
                    ImageRoomMsgBean imageRoomMsgBean = new ImageRoomMsgBean(roomChatBean.message, roomChatBean.nickname, roomChatBean.userProperty);
                    imageRoomMsgBean.isHost = bean.preside.equals(roomChatBean.uid);
                    messageAdapter.addData(imageRoomMsgBean);
                    break;
                case "shake":
                    EmojiRoomMsgBean shakeRoomMsgBean = new EmojiRoomMsgBean(roomChatBean.message, roomChatBean.nickname, roomChatBean.userProperty, true);
                    shakeRoomMsgBean.isHost = bean.preside.equals(roomChatBean.uid);
                    messageAdapter.addData(shakeRoomMsgBean);
                    if (mic > 0 && mic < 5) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, gridLeft.getChildAt(mic - 1).findViewById(R.id.ripple_view), roomChatBean.message);
                    } else if (mic > 4 && mic < 9) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, gridRight.getChildAt(mic - 5).findViewById(R.id.ripple_view), roomChatBean.message);
                    } else if (mic == -1) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, ivHost, roomChatBean.message);
                    }
                    break;
                case "emoji":
                    EmojiRoomMsgBean emojiRoomMsgBean = new EmojiRoomMsgBean(roomChatBean.message, roomChatBean.nickname, roomChatBean.userProperty);
                    emojiRoomMsgBean.isHost = bean.preside.equals(roomChatBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean);
                    if (mic == -1) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, rippleHost, mActivity, roomChatBean.message);
                    }
                    if (mic > 0 && mic < 5) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, gridLeft.getChildAt(mic - 1).findViewById(R.id.ripple_view), mActivity, roomChatBean.message);
                    }
                    if (mic > 4 && mic < 9) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, gridRight.getChildAt(mic - 5).findViewById(R.id.ripple_view), mActivity, roomChatBean.message);
                    }
                    break;
                case "dice":
                case "cyclesl":
                case "card":
                    GameRoomMsgBean gameRoomMsgBean = new GameRoomMsgBean(roomChatBean.message, roomChatBean.nickname, roomChatBean.userProperty, roomChatBean.type);
                    gameRoomMsgBean.isHost = bean.preside.equals(roomChatBean.uid);
                    messageAdapter.addData(gameRoomMsgBean);
                    break;
            }
            scrollToBottom();
        }

        // Ignores gifts from senders who are not in member_list. A gift to several recipients logs
        // one line per recipient as each member lookup returns, then plays the seat animation once
        // for all of them. A gift to one recipient goes to the combo queue, except when it is the
        // current user's own gift or a finished combo.
        @Override
        protected void sendGiftCall(GiftCallBackBean giftCallBackBean) {
            if (bean.member_list.get(giftCallBackBean.userid) == null) {
                return;
            }
            if (giftCallBackBean.pw_uid.length > 1) {
                roomBasePresenter.getMemberInfoArray(bean, giftCallBackBean.pw_uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo memberInfo) throws Exception {
                        SendGiftSuccessBack backbean = new SendGiftSuccessBack(bean.room_id, "gift", giftCallBackBean.gift_name, giftCallBackBean.gift_path, memberInfo.nickname, "", giftCallBackBean.gift_numbers, "", memberInfo.uid, giftCallBackBean.g_alias);
                        backbean.is_free = giftCallBackBean.is_free;
                        // The hot score is split evenly across the recipients; for example, 300
                        // sent to 3 recipients is recorded as 100 on each line.
                        backbean.giftHotScore = giftCallBackBean.giftHotScore / giftCallBackBean.pw_uid.length;
                        MemberInfo info = bean.member_list.get(giftCallBackBean.userid);
                        messageAdapter.addData(new GiftRoomMsgBean("", info, backbean));
                        scrollToBottom();
                    }
                });
                sendGiftSuccessCallBack(Arrays.asList(giftCallBackBean.pw_uid), giftCallBackBean.g_alias, giftCallBackBean.gift_numbers);

            } else {
                if (giftCallBackBean.userid.equals(LoginUtils.getUid())) {
                    return;
                }
                if ("1".equals(giftCallBackBean.comboFinish)) {
                    return;
                }
                doubleHitAnim.add(GiftDoubleHitBean.parse(giftCallBackBean));
            }
        }

        @Override
        protected void planeShow(PlaneShowBean planeShowBean) {
            planeAnimHelper.add(planeShowBean);
        }

        // Keeps bean.cover_avatar keyed by uid, so a newer cover replaces the old entry, and then
        // draws it.
        @Override
        protected void avatarGiftUpdate(AvatarGiftInfo info) {
            bean.cover_avatar.put(info.getUid(), info);
            coverDecorator.showCover(info);
        }

        // The PK pushes are handed to pkDialog. pkStart also stores room_pk on bean.
        @Override
        protected void pkMatching() {
            pkDialog.receivePKMatchingMsg(bean.room_id);
        }

        @Override
        protected void pkStart(PKRoomInfo room_pk) {
            bean.room_pk = room_pk;
            pkDialog.receivePKStartMsg(room_pk);
        }

        @Override
        protected void pkUpdateScore(PKUpdateScoreBean scoreBean) {
            pkDialog.receiveUpdateScoreMsg(scoreBean);
        }

        @Override
        protected void pkUpdateTime(PKUpdateTimeBean timeBean) {
            pkDialog.receiveUpdateTimeMsg(timeBean);
        }

        @Override
        protected void pkEnd(String result) {
            pkDialog.receivePKEndMsg(result);
        }

        @Override
        protected void endPKMatching() {
            pkDialog.dismiss();
        }

        // Builds a treasure box view below layoutType and the banner, the same way joinRoomSuccess
        // does after its delay.
        @Override
        protected void recieveBox(TreasureBoxBean boxBeanInfo) {
            TreasureBoxView treasureBoxView = new TreasureBoxView(mActivity, layoutType.getBottom() + bannerAd.getBottom());
            treasureBoxView.setBoxBeanInfo(boxBeanInfo);
        }

        @Override
        protected void recieveMsgBox(TreasureBoxResult treasureBoxResult) {
            TreasureBoxMsgBean treasureBoxMsgBean = new TreasureBoxMsgBean(treasureBoxResult);
            messageAdapter.addData(treasureBoxMsgBean);
        }

        @Override
        protected void receiveAppointedGiftPlane(AppointedGiftPlane appointedGiftPlane) {
            planeAnimHelper.dispatchAppointedGiftPlane(appointedGiftPlane);
        }

        // The break-egg line is added only after the winner's member lookup completes; the line
        // itself is built from the result.
        @Override
        protected void receiveBreakEggResult(final TurntableResult result) {
            roomBasePresenter.getMemberInfo(bean, result.uid, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    messageAdapter.addData(new BreakEggRoomMsgBean(result));
                    scrollToBottom();
                }
            });
        }

        @Override
        protected void receiveBreakEggPlane(BreakEggPresenter.Prize prize) {
            ChatRoomAnimHelper.showBreakEggPlane(MarryRoomActivity.this, prize);
        }

        // "draw" turns the lottery off and hides its button. "egg" asks for the room config again
        // with a new map. "close_game" clears game_status, which removes the game option the next
        // time the comment footer opens.
        @Override
        protected void closeAction(String action) {
            switch (action) {
                case "draw":
                    bean.roomInfo.turntable = "0";
                    if (bean.roomInfo.turntable.equals("1")) {
                        imgLottery.setVisibility(View.VISIBLE);
                    } else {
                        imgLottery.setVisibility(View.GONE);
                    }
                    break;
                case "egg":
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("token", LoginUtils.getToken());
                    map1.put("g_type", "3");
                    map1.put("room_id", bean.room_id);
                    roomBasePresenter.roomConfig(map1);
                    break;
                case "close_game":
                    bean.roomInfo.game_status = "0";
                    break;
            }
        }

        // For the current user only: being in either team queue shows the queue state, and
        // otherwise the listener state.
        @Override
        public void fightUidUpdate(String uid) {
            if (LoginUtils.getUid().equals(uid)) {
                if (bean.red_audition_member.contains(uid)|bean.blues_audition_member.contains(uid)) {
                    onQueue();
                } else {
                    downMic();
                }
            }
        }

        @Override
        public void bestUpdate(BestBean best) {
            bean.showLove.best = best;
            if (best != null) {
                DFImage.getInstance().displayCircleImg(ivShenhao, best.avatar);
            } else {
                ivShenhao.setImageResource(0);
            }
        }

        // Opens the wheel with the MVP's nickname. The second argument is true only on the MVP's
        // own client. onStart sends the chosen position and onClose sends a cancel, both as
        // user_defined requests.
        @Override
        public void wheel() {
            wheelDialog = new TurntableDialog(mContext, bean.member_list.get(bean.showLove.mvp + "").nickname,
                    LoginUtils.getUid().equals(bean.showLove.mvp + ""));
            wheelDialog.setListener(new TurntableDialog.WheelListener() {
                @Override
                public void onStart(int position) {
                    WheelUserDefined wheel = new WheelUserDefined(bean.room_id, "wheel_start");
                    wheel.result = position;
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", wheel));
                }

                @Override
                public void onClose() {
                    WheelUserDefined wheel = new WheelUserDefined(bean.room_id, "wheel_cancel");
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", wheel));
                }
            });
            wheelDialog.show();

        }

        // position is 1-based, so position 1 shows the first entry of R.array.names as the penalty
        // text. The spin runs only while the wheel dialog is showing.
        @Override
        public void wheelStart(int position) {
            tvChengfa.setText(getResources().getStringArray(R.array.names)[position - 1]);
            if (wheelDialog != null && wheelDialog.isShowing()) {
                wheelDialog.start(position);
            }
        }

        @Override
        public void wheelCancel() {
            if (wheelDialog != null && wheelDialog.isShowing()) {
                wheelDialog.dismiss();
            }
        }

        // awardType "1" adds a chat line for a known member, and "2" plays the plane animation.
        // lotterySuccess sends both kinds.
        @Override
        public void turntableResult(TurntableResult resultBean) {
            if (resultBean.awardType.equals("1")) {
                MemberInfo info = bean.member_list.get(resultBean.uid);
                if (info == null) return;
                messageAdapter.addData(new LuckyTurntableRoomMsgBean("", info, resultBean));
                scrollToBottom();
            }
            if (resultBean.awardType.equals("2")) {
                ChatRoomAnimHelper.turntablePlane(mActivity, resultBean);
            }
        }

        // Stores the new step, applies it through setLoveStep, and updates the love settings
        // dialog if it is open.
        @Override
        public void stepChange(int step) {
            bean.showLove.step = step;
            setLoveStep(step);
            if (loveSettingDialog != null && loveSettingDialog.isShowing()) {
                loveSettingDialog.setStep(step);
            }
        }

        @Override
        public void startLoveFail(String msg) {
            msgToast(msg);
        }

        // Converts the target's seat number to the 0-based index that the adapters use. A host or
        // listener target (-1 or 0) changes nothing.
        @Override
        public void chooseLove(String uid, String touid) {
            int position = findSelfMic(touid);
            if (position > 0) {
                leftSeatAdapter.setLovePosition(position - 1);
                rightSeatAdapter.setLovePosition(position - 1);
            }
        }

        @Override
        public void cancelChooseLove(String uid, String touid) {
            leftSeatAdapter.setLovePosition(-1);
            rightSeatAdapter.setLovePosition(-1);
        }

        @Override
        public void updateChooseStatus(Map<String, Integer> stringIntegerMap) {
            bean.showLove.love_status = stringIntegerMap;
            leftSeatAdapter.setSelectMap(stringIntegerMap);
            rightSeatAdapter.setSelectMap(stringIntegerMap);
        }

        @Override
        public void selectLoveDown(String position) {
            leftSeatAdapter.setLovePosition(-1);
            rightSeatAdapter.setLovePosition(-1);
        }

        // position and position2 are 0-based global seat indices; indices 4-7 map to gridRight
        // children 0-3. The pairing animation runs only on API 21 and above, while the public map
        // is always stored and drawn.
        @Override
        public void publicLove(int position, int position2, Map<String, String> stringSetMap) {
            bean.showLove.public_love_status = stringSetMap;
            leftSeatAdapter.setPublicMap(stringSetMap);
            rightSeatAdapter.setPublicMap(stringSetMap);
            View centerView;
            View centerView2;
            if (position >= 4) {
                centerView = gridRight.getChildAt(position - 4);
            } else {
                centerView = gridLeft.getChildAt(position);
            }
            if (position2 >= 4) {
                centerView2 = gridRight.getChildAt(position2 - 4);
            } else {
                centerView2 = gridLeft.getChildAt(position2);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                MarryAnimHelper.selectLoveAnim(mActivity, centerView, centerView2);
            }
        }

        @Override
        public void updatePublicStatus(Map<String, String> stringSetMap) {
            bean.showLove.public_love_status = stringSetMap;
            leftSeatAdapter.setPublicMap(stringSetMap);
            rightSeatAdapter.setPublicMap(stringSetMap);
        }

        // Replaces the charm score map and redraws the values on both grids.
        @Override
        public void resetMeiliValue(Map<String, UserScoreBean> userScoreBeanMap) {
            bean.showLove.user_score = userScoreBeanMap;
            leftSeatAdapter.setValue(userScoreBeanMap);
            rightSeatAdapter.setValue(userScoreBeanMap);
        }

        // Stores the new cap holder. setCap removes both caps when capBean is null.
        @Override
        public void resetCap(final CapBean capBean) {
            bean.showLove.cap = capBean;
            setCap(capBean);
        }

        // Waits 4 seconds, then looks up both members. If either has left member_list by then, no
        // animation plays.
        @Override
        public void cpSuccess(final CPBean cpBean) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MemberInfo member1 = bean.member_list.get(cpBean.op_uid);
                    MemberInfo member2 = bean.member_list.get(cpBean.to_uid);
                    if (member1 == null || member2 == null) {
                        return;
                    }
                    MarryAnimHelper.cpCombinationAnim(mActivity, Integer.valueOf(cpBean.cp_scene), member1, member2, bean.room_id);
                }
            }, 4000);
        }

        // Turns the CP banner data into a plane entry. The 2 passed in is the same value
        // sendGiftSuccessCallBack passes to its gift animation.
        @Override
        public void cpPlane(CPPlaneBean cpPlaneBean) {
            SpannableString ss = cpPlaneBean.toCPSpan();
            PlaneAnimHelper.PlaneSerialize serialize = new PlaneAnimHelper.PlaneSerialize(ss, 2, cpPlaneBean.room_id);
            planeAnimHelper.add(serialize);
        }

        @Override
        public void switchError(String msg) {
            msgToast(msg);
        }

        // Resets every love and fight field on bean, gives both adapters empty maps, and then
        // redraws. With mvp and svp at 0, setMvpSvpCap takes its removal branches, and setCap with
        // a null cap removes the love caps.
        @Override
        public void switchSuccess(SwitchRoomBean switchRoomBean) {
            // step is reset before setRoomType runs, so for type "1" setLoveStep receives step 0.
            bean.showLove.step = 0;
            setRoomType(switchRoomBean.type);
            bean.showLove.type = switchRoomBean.type;
            bean.showLove.user_score = new HashMap<>();
            bean.showLove.love_status = new HashMap<>();
            bean.showLove.public_love_status = new HashMap<>();
            bean.showLove.cap = null;
            bean.showLove.best = null;
            bean.showLove.red_weapon = 0;
            bean.showLove.blues_weapon = 0;
            bean.showLove.red_total = 0;
            bean.showLove.blues_total = 0;
            bean.showLove.mvp = 0;
            bean.showLove.svp = 0;
            leftSeatAdapter.setValue(bean.showLove.user_score);
            rightSeatAdapter.setValue(bean.showLove.user_score);
            leftSeatAdapter.setSelectMap(bean.showLove.love_status);
            rightSeatAdapter.setSelectMap(bean.showLove.love_status);
            leftSeatAdapter.setPublicMap(bean.showLove.public_love_status);
            rightSeatAdapter.setPublicMap(bean.showLove.public_love_status);
            leftSeatAdapter.setLovePosition(-1);
            rightSeatAdapter.setLovePosition(-1);
            bean.showLove.step = 0;
            if (switchRoomBean.type.equals("1")) {
                msgToast("房间切换为相亲模式");
            } else {
                msgToast("房间切换为团战模式");
            }
            resetFightScore();
            setMvpSvpCap();
            setCap(bean.showLove.cap);


        }

        // Sets the countdown and step 1 before restarting the timer, and zeroes all scores,
        // weapons and the MVP and SVP before redrawing. Step 1 is the value that setWuqi draws for
        // and that the timer's completion check requires.
        @Override
        public void fightStart(FightStartSuccess fightStartSuccess) {
            msgToast(fightStartSuccess.message);
            bean.showLove.count_down = fightStartSuccess.count_down;
            bean.showLove.step = 1;
            refreshFightTimer();
            bean.showLove.svp = 0;
            bean.showLove.mvp = 0;
            bean.showLove.red_total = 0;
            bean.showLove.blues_total = 0;

            bean.showLove.red_weapon = 0;
            bean.showLove.blues_weapon = 0;
            bean.showLove.user_score = new HashMap<>();
            bean.showLove.best = null;
            ivShenhao.setImageResource(0);
            resetFightScore();
            setMvpSvpCap();
        }

        // Restarts the countdown from the server's new remaining seconds.
        @Override
        public void delaySuccess(int count_down) {
            bean.showLove.count_down = count_down;
            refreshFightTimer();
        }

        // Step 0 and a countdown of 0 stop the timer and make setWuqi remove every weapon overlay.
        // The final totals, MVP, SVP and weapons are stored for the win animation and its
        // follow-up.
        @Override
        public void fightEnd(FightResult fightResult) {
            bean.showLove.step = 0;
            bean.showLove.count_down = 0;
            refreshFightTimer();
            bean.showLove.red_total = fightResult.red_total;
            bean.showLove.blues_total = fightResult.blues_total;
            bean.showLove.mvp = fightResult.mvp;
            bean.showLove.svp = fightResult.svp;
            bean.showLove.red_weapon = fightResult.red_weapon;
            bean.showLove.blues_weapon = fightResult.blues_weapon;
            setWuqi();
            List<MemberInfo> memberInfos = new ArrayList<>();
            // A tie counts as a red win. Seats 1-4 (the red side, drawn with the left weapons) are
            // animated, and when the animation ends the MVP's own client asks for the penalty
            // wheel.
            if (fightResult.red_total >= fightResult.blues_total) {
                MemberInfo temp;
                for (int i = 1; i < 5; i++) {
                    temp = bean.member_list.get(bean.mic_member.get(i + ""));
                    if (temp != null) {
                        memberInfos.add(temp);
                    }
                }
                FightAnimHelper.fightWinAnim(mActivity, memberInfos, new FightAnimHelper.AnimEndListener() {
                    @Override
                    public void onEnd() {
                        if (LoginUtils.getUid().equals(bean.showLove.mvp + "")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new WheelUserDefined(bean.room_id, "wheel")));
                        }
                    }
                });
            } else {
                MemberInfo temp;
                for (int i = 5; i < 9; i++) {
                    temp = bean.member_list.get(bean.mic_member.get(i + ""));
                    if (temp != null) {
                        memberInfos.add(temp);
                    }
                }
                FightAnimHelper.fightWinAnim(mActivity, memberInfos, new FightAnimHelper.AnimEndListener() {
                    @Override
                    public void onEnd() {
                        if (LoginUtils.getUid().equals(bean.showLove.mvp + "")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new WheelUserDefined(bean.room_id, "wheel")));
                        }
                    }
                });
            }
        }

        // Keeps the previous score map when the push has no user_score, and then replaces the team
        // totals, weapons, MVP and SVP before redrawing.
        @Override
        public void fightScoreReset(FightScoreBean fightScoreBean) {
            if (fightScoreBean.user_score != null) {
                bean.showLove.user_score = fightScoreBean.user_score;
            }
            leftSeatAdapter.setValue(bean.showLove.user_score);
            rightSeatAdapter.setValue(bean.showLove.user_score);
            bean.showLove.red_total = fightScoreBean.red_total;
            bean.showLove.blues_total = fightScoreBean.blues_total;
            bean.showLove.red_weapon = fightScoreBean.red_weapon;
            bean.showLove.blues_weapon = fightScoreBean.blues_weapon;
            bean.showLove.mvp = fightScoreBean.mvp;
            bean.showLove.svp = fightScoreBean.svp;
            resetFightScore();
            setMvpSvpCap();
        }

        // Stores both team queues and refreshes the open popup. The host's badge counts both
        // queues. A queued non-host user's badge also shows the combined size of both queues, and
        // it is hidden once that user leaves them.
        @Override
        protected void fightQueueUpdate(List<String> red_audition_member, List<String> blues_audition_member) {
            bean.blues_audition_member = blues_audition_member;
            bean.red_audition_member = red_audition_member;
            if (marrayPopuQueue!=null&&marrayPopuQueue.isPopShowing()) {
                marrayPopuQueue.notifyData(bean);
            }
            if (LoginUtils.getUid().equals(bean.preside)) {//自己是主持
                if (bean.red_audition_member.size()+bean.blues_audition_member.size() > 0) {
                    houchangBadge.setBadgeNumber(bean.red_audition_member.size()+bean.blues_audition_member.size());
                } else {
                    if (houchangBadge != null) {
                        houchangBadge.hide(true);
                    }
                }
            } else {
                if (bean.red_audition_member.contains(LoginUtils.getUid())|bean.blues_audition_member.contains(LoginUtils.getUid())) {
                    paiduiBadge.setBadgeNumber(bean.red_audition_member.size()+bean.blues_audition_member.size());
                } else {
                    if (paiduiBadge != null) {
                        paiduiBadge.hide(true);
                    }
                }
            }
        }

        // After a socket reconnect, asks the server for the whole room again. The reply comes back
        // through refreshSuccess into joinRoomSuccess, without the entry animation.
        @Override
        protected void onReconnectSuccess(String roomId) {
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("refresh_room", new RoomIdBean(roomId)));
        }

        @Override
        protected void refreshSuccess(RoomBean roomBean) {
            joinRoomSuccess(roomBean, false);
        }

        // Adds the member, logs a join line, raises the head count and plays the entry animation.
        @Override
        protected void guestJoinRoom(MemberInfo info) {
            bean.member_list.put(info.uid, info);
            if (info != null) {
                messageAdapter.addData(new JoinRoomMsgBean("进入了房间", info));
                scrollToBottom();
            }
            bean.room_number++;
            tvNum.setText(bean.room_number + "");
            EntryAnim(info);
        }

        // Removes the member and lowers the shown head count by one.
        @Override
        protected void guestQuitRoom(String uid) {
            bean.member_list.remove(uid);
            bean.room_number--;
            tvNum.setText(bean.room_number + "");
        }

        // Stores the new host. For the current user, the bottom bar switches to host controls and,
        // during step 3, to the host's publish type. The host seat is redrawn through
        // updateHostMic.
        @Override
        protected void hostUp(String uid) {
            bean.preside = uid;
            if (LoginUtils.getUid().equals(uid)) {
                hostOnMic();
                if (bean.showLove.step == 3) {
                    leftSeatAdapter.setSHOW_TYPE(4);
                    rightSeatAdapter.setSHOW_TYPE(4);
                }
            }
            updateHostMic();
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了主持麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.upMike(uid);
        }

        // Resets preside to "0" (no host) and hides the host mute marker. If the current user was
        // the host, the user drops to the listener state with the mic off, and during step 3 goes
        // back to the non-host display type.
        @Override
        protected void hostDown(String uid) {
            bean.preside = "0";
            ivHostJingyin.setVisibility(View.GONE);

            if (LoginUtils.getUid().equals(uid)) {
                downMic();
                micSwitch(false);
                if (bean.showLove.step == 3) {
                    leftSeatAdapter.setSHOW_TYPE(3);
                    rightSeatAdapter.setSHOW_TYPE(3);
                }
            }
            updateHostMic();
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了主持麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        // Stores the love-mode queue and refreshes the open popup. The host's badge shows the
        // queue size. A queued user's badge shows the same size, and it is hidden once the user
        // leaves the queue.
        @Override
        protected void updateShiYinQueue(List<String> list) {
            bean.shiyin_member = list;
            if (shiyinPop != null && shiyinPop.isPopShowing()) {
                shiyinPop.notifyData(bean);
            }
            if (LoginUtils.getUid().equals(bean.preside)) {//自己是主持
                if (bean.shiyin_member.size() > 0) {
                    houchangBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    if (houchangBadge != null) {
                        houchangBadge.hide(true);
                    }
                }
            } else {
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    paiduiBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    if (paiduiBadge != null) {
                        paiduiBadge.hide(true);
                    }
                }
            }
        }

        // Replaces the seat map and redraws the seats. setWuqi then adds or removes weapon
        // overlays for the seats that changed.
        @Override
        protected void pwQueueUpdate(Map<String, String> map) {
            bean.mic_member = map;
            notifyPwMic();
            setWuqi();
        }
    };

    /**
     * requestLayout and then post, so the scroll runs after the new item is laid out.
     * messageAdapter is checked again inside the runnable because onDestroy can set it to null
     * between posting and running.
     */
    private void scrollToBottom() {
        if (messageAdapter == null) return;
        if (isScrollBottom) return;
        recyclerMessage.requestLayout();
        recyclerMessage.post(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                    recyclerMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * token and room_id are put in the map for every click, but only the collect request uses it.
     */
    @OnClick({R.id.iv_collect, R.id.iv_recharage, R.id.room_manage_viewer, R.id.tv_room_notice, R.id.rank_layout})
    public void onRightTopClicked(View view) {
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", bean.room_id);
        switch (view.getId()) {
            case R.id.iv_collect:
                roomBasePresenter.collectRoom(map);
                break;
            case R.id.iv_recharage:
                BaiduStat.onEvent(mContext, "firstGiftRight");
                FirstPunchBigGiftPackageDialog.createFirstPunchBuilder(mContext).show();
                break;
            case R.id.room_manage_viewer:
                intent.setClass(mContext, RoomUserDetailDialogActivity.class);
                intent.putExtra("memberinfo", bean.room_manage_info);
                intent.putExtra("roomBean", bean);
                intent.putExtra("gift", giftBean);
                intent.putExtra("love", "1");
                startActivity(intent);
                break;
            case R.id.rank_layout:
                RoomRankListActivity.startRankActivity(this, bean.room_id);
                break;
            case R.id.tv_room_notice:
                NoticeDialog dialog = new NoticeDialog(mContext);
                dialog.setContentText(bean.roomInfo.notice);
                dialog.show();
                break;
        }
    }

    /**
     * Handles the gift, lottery, rule, top-sender and chat-input buttons.
     */
    @OnClick({R.id.img_gift, R.id.img_lottery, R.id.view_rule_fight, R.id.iv_rule_fight, R.id.iv_rule_marry, R.id.iv_shenhao, R.id.layout_comment})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.img_gift:
                // With gift data loaded, opens the gift sheet and passes the pending-gift flag.
                // Otherwise it shows a toast and asks for the list again. In both cases the flag
                // and the animated box icon are cleared.
                if (listgift.size() > 0) {
                    intent.setClass(mContext, GiftDialogActivity.class);
                    intent.putExtra("love", "1");
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("roomBean", bean);
                    String indicatorFlag = SharedPreferencesUtils.getInstance(App.getInstance()).get("chat_room_gift_pack_flag", "");
                    intent.putExtra("IndicatorFlag", indicatorFlag);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                } else {
                    ToastUtils.show("礼物数据异常，请稍等");
                    map.put("token", LoginUtils.getToken());
                    map.put("g_type", "3");
                    roomBasePresenter.getGiftList(map);
                }
                //点击礼物盒子的时候取消小红点
                imgGift.setBackgroundResource(R.mipmap.index_lw);
                //sp小红点设置为空
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "");
                break;
            case R.id.img_lottery:
                // A quick second tap is ignored. The lottery dialog is created once for this room
                // and then shown again on later taps.
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    return;
                }
                if (turntableDialog == null) {
                    turntableDialog = LotteryTurntableDialog.newInstance(bean.room_id);
                }
                turntableDialog.show(getSupportFragmentManager());
                break;
            case R.id.view_rule_fight:
            case R.id.iv_rule_fight:
                intent.setClass(mContext, FightRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_rule_marry:
                intent.setClass(mContext, ActivityRulesActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shenhao:
                if (bean.showLove.best != null && bean.showLove.best.uid != null) {
                    intent.setClass(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("uid", bean.showLove.best.uid);
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("love", "1");
                    startActivity(intent);
                }
                break;
            // The game option is offered only while game_status is "1" and the user is the host or
            // seated.
            case R.id.layout_comment:
                Boolean showGame = false;
                if (bean.roomInfo.game_status.equals("1")) {
                    showGame = bean.preside.equals(LoginUtils.getUid()) | bean.mic_member.containsValue(LoginUtils.getUid());
                }
                CommentFooter commentFooter = new CommentFooter(this, showGame);
                commentFooter.build(this, commentFooter);
                commentFooter.setEventListener(new CommentFooter.CommentEventListener() {
                    @Override
                    public void onSendClick(CharSequence text) {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", new RoomChatRequestBean(bean.room_id, text.toString(), bubble)));
                    }

                    @Override
                    public void onEmojiClick(String emoji, String emptyEmoji) {
                        // Any type other than "emoji" is sent as its own message type. Within
                        // "emoji", one specific label is sent as a "shake" with content "1", which
                        // receiveRoomChat animates on the sender's seat. All other emoji go out as
                        // type "emoji".
                        if (!emoji.equals("emoji")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", new RoomChatRequestBean(bean.room_id, emptyEmoji, emoji, bubble)));
                        } else if (emptyEmoji.equals("摇号")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", new RoomChatRequestBean(bean.room_id, "1", "shake", bubble)));
                        } else {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", new RoomChatRequestBean(bean.room_id, emptyEmoji, "emoji", bubble)));
                        }

                    }
                });
                break;
        }
    }

    /**
     * Flips the local collect flag (0 ↔ 1) rather than reading it from the response, then sets the
     * matching icon.
     */
    @Override
    public void collectSuccess() {
        bean.self_collect = bean.self_collect == 0 ? 1 : 0;
        if (bean.self_collect == 1) {
            ivCollect.setImageResource(R.mipmap.index_sc_hover);
        } else {
            ivCollect.setImageResource(R.mipmap.index_sc);
        }
    }

    /**
     * Only a non-empty gift list replaces giftBean, which is passed to the gift and profile
     * screens, and adds to listgift.
     */
    @Override
    public void giftSuccess(GiftListBean giftBeanData) {
        if (giftBeanData != null && giftBeanData.getGift().size() > 0) {
            giftBean = giftBeanData;
            listgift.addAll(giftBeanData.getGift());
        }
    }

    @Override
    public void giftFail(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * The dialog and its request listener are created on the first load. Later loads only pass the
     * new data to the same dialog.
     */
    @Override
    public void loadLotterySuccess(GiftListBean bean) {
        if (lotteryDialog == null) {
            lotteryDialog = LotteryDialog.newInstance(bean);
            lotteryDialog.setOnLotteryRequestListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("num", integer + "");
                    map.put("source", "2");
                    map.put("room_id", MarryRoomActivity.this.bean.room_id);
                    roomBasePresenter.doLottery(map);
                }
            });
        } else {
            lotteryDialog.setData(bean);
        }
        lotteryDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void loadLotteryFail(String msg) {
        msgToast(msg);
    }

    /**
     * Once the draw animation ends, each prize priced 99 or more is announced as a chat line, and
     * each prize priced 1314 or more is also announced as a plane. A 1500 prize therefore sends
     * both requests. The loop stops if the current user is not in member_list.
     */
    @Override
    public void lotterySuccess(final List<LotteryBean> list) {
        lotteryDialog.setOnLotteryEndListener(new Consumer<List<LotteryBean>>() {
            @Override
            public void accept(List<LotteryBean> endList) throws Exception {
                for (LotteryBean bean : list) {
                    MemberInfo memberInfo = MarryRoomActivity.this.bean.member_list.get(LoginUtils.getUid());
                    if (memberInfo == null) break;
                    if (bean.getPrice() >= 99) {
                        TurntableResult mar = new TurntableResult("turntable_result", MarryRoomActivity.this.bean.room_id, "1", LoginUtils.getUid(), memberInfo.nickname, bean.getName(), bean.getPrice() + "", bean.getNum() + "");
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", mar));
                    }
                    if (bean.getPrice() >= 1314) {
                        TurntableResult markBean = new TurntableResult("turntable_result", MarryRoomActivity.this.bean.room_id, "2", LoginUtils.getUid(), memberInfo.nickname, bean.getName(), bean.getPrice() + "", bean.getNum() + "");
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", markBean));
                    }
                }
            }
        });
        lotteryDialog.startLottery(list);
    }

    /**
     * Shows the error and stops the running draw animation.
     */
    @Override
    public void lotteryFail(String msg) {
        msgToast(msg);
        lotteryDialog.stopLottery();
    }

    @Override
    public void sendGiftSuccess(GiftSuccessBean giftSuccessRespon) {
    }

    /**
     * The gift_path argument receives a gift alias, which is turned into a PNG path under the
     * unpacked gift folder. If that file is missing, checkRecharge is called and no animation
     * plays. Otherwise the targets are the seat avatar views of matching recipients plus the host
     * view if the host is a recipient.
     */
    private void sendGiftSuccessCallBack(List<String> uids, String gift_path, String giftNumber) {
        FileManager fileManager = new FileManager(mContext);
        String path = Constants.ZIP_DOWNPATH + "gift/img/" + gift_path + ".png";
        File file = new File(path);
        if (!file.exists()) {
            GiftAnimHelper.checkRecharge(this);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(fileManager.getAnimBitmap(path));

        List<View> centerList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (leftSeatAdapter.getItem(i) != null) {
                for (int j = 0; j < uids.size(); j++) {
                    if (leftSeatAdapter.getItem(i).uid.equals(uids.get(j))) {
                        centerList.add(gridLeft.getChildAt(i).findViewById(R.id.iv_seat));
                    }
                }
            }
        }
        for (int i = 4; i < 8; i++) {
            if (rightSeatAdapter.getItem(i) != null) {
                for (int j = 0; j < uids.size(); j++) {
                    if (rightSeatAdapter.getItem(i).uid.equals(uids.get(j))) {
                        centerList.add(gridRight.getChildAt(i - 4).findViewById(R.id.iv_seat));
                    }
                }
            }
        }
        for (int i = 0; i < uids.size(); i++) {
            if (bean.preside.equals(uids.get(i))) {
                centerList.add(findViewById(R.id.iv_host));
            }
        }
        // A "bomb" gift starts right away. Every other gift is queued on SerialExecutor so that
        // gift animations play one after another.
        if (gift_path.equals("bomb")) {
            GiftAnimHelper.createInstance(mContext, drawable, findViewById(R.id.layout_bottom),
                    (ViewGroup) findViewById(android.R.id.content), centerList, gift_path, giftNumber, 2).start(null);
        } else {
            SerialExecutor.add(GiftAnimHelper.createInstance(mContext, drawable, findViewById(R.id.layout_bottom),
                    (ViewGroup) findViewById(android.R.id.content), centerList, gift_path, giftNumber, 2));
        }
    }


    @Override
    public void updateFireValue(String fireValue) {
    }

    /**
     * Passes the blue-team state to the PK dialog.
     */
    @Override
    public void showPKTeamState(boolean blueStatus) {

        pkDialog.showJoinTeamState(blueStatus);
    }

    /**
     * Stores the bubble id that later chat requests carry.
     */
    @Override
    public void onBubble(int bubble) {
        this.bubble = bubble;
    }


    /**
     * A successful share asks for the shared gift. The result arrives in getSharedGiftSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ChatRoomShareEvent event) {
        roomBasePresenter.getSharedGif();
    }

    /**
     * Sets the pending-gift flag that initData and the gift button read, flies a gift icon into
     * the gift button, and switches it to the animated box.
     */
    @Override
    public void getSharedGiftSuccess() {
        //动画添加到礼物盒子里里面
        SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "CLACK_FLAG_TO_PACK");
        AnimGiftIntoPack animGiftIntoPack = AnimGiftIntoPack.createInstance(this, ContextCompat.getDrawable(this, R.drawable.icon_wind_chirm),
                layoutType, (ViewGroup) findViewById(android.R.id.content), imgGift);
        animGiftIntoPack.start();
        //这里请求到礼物之后，显示礼物盒子
        imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        uiWrapper.settingButton.hideTVMoreBadge();
    }

    /**
     * Pulses the ripple of whoever is speaking. findSelfMic gives -1 for the host ripple, 1-4 for
     * gridLeft child n-1 and 5 or more for gridRight child n-5. A speaker who is not seated (0)
     * shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSpeaker(IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo) {
        // uid 0 is the local user
        String uid = String.valueOf(audioVolumeInfo.uid);
        int findSelfMic = findSelfMic(uid.equals("0") ? LoginUtils.getUid() : uid);
        RippleView rippleView = null;
        if (findSelfMic == -1) {
            rippleHost.start2Second();
        } else if (findSelfMic > 0 && findSelfMic < 5) {
            rippleView = gridLeft.getChildAt(findSelfMic - 1).findViewById(R.id.ripple_view);
            rippleView.start2Second();
        } else if (findSelfMic > 4) {
            rippleView = gridRight.getChildAt(findSelfMic - 5).findViewById(R.id.ripple_view);
            rippleView.start2Second();
        }
    }

    /**
     * Both the back view and layout_bottom leave the screen the same way as the system back key.
     */
    @OnClick({R.id.layout_bottom, R.id.back})
    public void back(View view) {
        finishActivityAndShowFloatWindow();
    }

    @Override
    public void onBackPressed() {
        finishActivityAndShowFloatWindow();
    }

    /**
     * Below API 23 the room is closed completely. From API 23, if overlay permission is granted
     * the room goes on in a float window and only this screen closes. Otherwise the permission
     * request is shown, and its dialog button closes the room.
     */
    private void finishActivityAndShowFloatWindow() {
        if (Build.VERSION.SDK_INT < 23) {
            finishActivityAndService("");
        } else {
            if (FloatManager.checkPermission(this)) {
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
    }

    /**
     * Passes the combo start event to doubleHitAnim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDouleHintBegin(BeginDoubleHintEvent hintEvent) {
        doubleHitAnim.beginDoubleHit(hintEvent);
    }

    /**
     * Another part of the app closed the room, so this screen closes as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitRoomSuccess(RoomCloseEvent closeEvent) {
        finish();
    }

    /**
     * Opens the profile sheet for a tapped user, marking "isclose" when that user sits on a seat
     * the host has closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserClick(ClickableEvent clickableEvent) {
        Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
        intent.putExtra("love", "1");
        intent.putExtra("roomBean", bean);
        intent.putExtra("uid", clickableEvent.uid);
        intent.putExtra("gift", giftBean);
        if (bean.close_mic_location.size() > 0) {
            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                if (bean.close_mic_location.get(i).equals(String.valueOf(findSelfMic(clickableEvent.uid)))) {
                    intent.putExtra("isclose", true);
                }
            }
        }
        startActivity(intent);
    }

    /**
     * Overlay views built once in initData and placed on the content view above the seats. sheCap
     * and manCap are the love-mode caps; mvpCap and svpCap are the fight-mode caps.
     */
    GifImageView sheCap;
    GifImageView manCap;
    GifImageView mvpCap;
    GifImageView svpCap;

    /**
     * A null capBean removes both love caps. Otherwise each cap that has a holder gets an image
     * for its level ("1"-"3", with any other value drawn as level 1) and is moved 20 dp above the
     * holder's seat cell. A cap with no holder is removed.
     */
    private void setCap(CapBean capBean) {
        ViewGroup group = findViewById(android.R.id.content);

        if (capBean == null) {
            if (group.indexOfChild(sheCap) != -1) {
                group.removeViewAt(group.indexOfChild(sheCap));
            }
            if (group.indexOfChild(manCap) != -1) {
                group.removeViewAt(group.indexOfChild(manCap));
            }
            return;
        }
        if (capBean.she != null) {
            View view=null;
            // The holder's seat picks the grid cell; for example, seat 6 uses gridRight child 1
            // and seat 2 uses gridLeft child 1. If the holder is not seated, the method returns
            // without drawing.
            if (findSelfMic(capBean.she.uid)>4){
                view = gridRight.getChildAt(findSelfMic(capBean.she.uid) - 5);
            }else if (findSelfMic(capBean.she.uid)>0&&findSelfMic(capBean.she.uid)<5){
                view = gridLeft.getChildAt(findSelfMic(capBean.she.uid) - 1);
            }else {
                return;
            }
            switch (capBean.she.level) {
                case "1":
                    sheCap.setImageResource(R.drawable.mz2);
                    break;
                case "2":
                    sheCap.setImageResource(R.drawable.mz4);
                    break;
                case "3":
                    sheCap.setImageResource(R.drawable.mz6);
                    break;
                default:
                    sheCap.setImageResource(R.drawable.mz2);
                    break;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            sheCap.setX(rect.left);
            sheCap.setY(rect.top - SizeUtils.dp2px(20));
            if (group.indexOfChild(sheCap) == -1) {
                group.addView(sheCap);
            }
        } else {
            if (group.indexOfChild(sheCap) != -1) {
                group.removeViewAt(group.indexOfChild(sheCap));
            }
        }
        if (capBean.man != null) {
            View view=null;
            if (findSelfMic(capBean.man.uid)>4){
                view = gridRight.getChildAt(findSelfMic(capBean.man.uid) - 5);
            }else if (findSelfMic(capBean.man.uid)>0&&findSelfMic(capBean.man.uid)<5){
                view = gridLeft.getChildAt(findSelfMic(capBean.man.uid) - 1);
            }else {
                return;
            }
            switch (capBean.man.level) {
                case "1":
                    manCap.setImageResource(R.drawable.mz1);
                    break;
                case "2":
                    manCap.setImageResource(R.drawable.mz3);
                    break;
                case "3":
                    manCap.setImageResource(R.drawable.mz5);
                    break;
                default:
                    manCap.setImageResource(R.drawable.mz1);
                    break;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            manCap.setX(rect.left);
            manCap.setY(rect.top - SizeUtils.dp2px(20));
            if (group.indexOfChild(manCap) == -1) {
                group.addView(manCap);
            }
        } else {
            if (group.indexOfChild(manCap) != -1) {
                group.removeViewAt(group.indexOfChild(manCap));
            }
        }
    }

    /**
     * A non-zero mvp or svp uid starts that cap's animation and places it 20 dp above the uid's
     * seat cell, adding the view only once. A value of 0 removes the cap. If the uid is not
     * seated, the method returns without placing it.
     */
    private void setMvpSvpCap() {
        ViewGroup group = findViewById(android.R.id.content);
        if (bean.showLove.mvp != 0) {
            ((AnimationDrawable) mvpCap.getDrawable()).start();
            View view=null;
            if (findSelfMic(bean.showLove.mvp+"")>4){
                view = gridRight.getChildAt(findSelfMic(bean.showLove.mvp+"") - 5);
            }else if (findSelfMic(bean.showLove.mvp+"")>0&&findSelfMic(bean.showLove.mvp+"")<5){
                view = gridLeft.getChildAt(findSelfMic(bean.showLove.mvp+"") - 1);
            }else {
                return;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            mvpCap.setX(rect.left);
            mvpCap.setY(rect.top - SizeUtils.dp2px(20));
            if (group.indexOfChild(mvpCap) == -1) {
                group.addView(mvpCap);
            }
        } else {
            ((AnimationDrawable) mvpCap.getDrawable()).stop();
            if (group.indexOfChild(mvpCap) != -1) {
                group.removeViewAt(group.indexOfChild(mvpCap));
            }
        }
        if (bean.showLove.svp != 0) {
            ((AnimationDrawable) svpCap.getDrawable()).start();
            View view=null;
            if (findSelfMic(bean.showLove.svp+"")>4){
                view = gridRight.getChildAt(findSelfMic(bean.showLove.svp+"") - 5);
            }else if (findSelfMic(bean.showLove.svp+"")>0&&findSelfMic(bean.showLove.svp+"")<5){
                view = gridLeft.getChildAt(findSelfMic(bean.showLove.svp+"") - 1);
            }else {
                return;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            svpCap.setX(rect.left);
            svpCap.setY(rect.top - SizeUtils.dp2px(20));
            if (group.indexOfChild(svpCap) == -1) {
                group.addView(svpCap);
            }
        } else {
            if (group.indexOfChild(svpCap) != -1) {
                group.removeViewAt(group.indexOfChild(svpCap));
            }
        }
    }

    @BindView(R.id.tv_step)
    TextView tvStep;

    /**
     * Love mode clears the fight decorations, removes the seat offset and applies the current step
     * through setLoveStep. Fight mode shows the score panel, pushes the seats down by 84 dp, sets
     * display type 5 on both grids and restarts the countdown from showLove.count_down.
     */
    private void setRoomType(String type) {
        if (type.equals("1")) {
            roomBackground.setImageResource(R.mipmap.bgmarry_1);
            tvChengfa.setVisibility(View.GONE);
            layoutType.setBackgroundResource(0);
            tuanzhanCenter.setVisibility(View.GONE);
            xiangqinCenter.setVisibility(View.VISIBLE);
            tuanzhanContent.setVisibility(View.GONE);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            seatLayout.setLayoutParams(params1);

            setLoveStep(bean.showLove.step);
        } else {
            roomBackground.setImageResource(R.mipmap.bgfight_1);
            tvChengfa.setVisibility(View.VISIBLE);
            layoutType.setBackgroundResource(R.mipmap.tz_bj);
            tuanzhanCenter.setVisibility(View.VISIBLE);
            xiangqinCenter.setVisibility(View.GONE);
            tuanzhanContent.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, SizeUtils.dp2px(84), 0, 0);
            seatLayout.setLayoutParams(params1);
            leftSeatAdapter.setSHOW_TYPE(5);
            rightSeatAdapter.setSHOW_TYPE(5);
            tvScoreRed.setText(bean.showLove.red_total + "");
            tvScoreBlue.setText(bean.showLove.blues_total + "");
            refreshFightTimer();
        }
    }

    /**
     * Timer state. timerDispos is replaced on each subscription and disposed before the next one
     * and in onDestroy.
     */
    Observable<Integer> countDownObservable;
    Disposable timerDispos;

    /**
     * Restarts the countdown from bean.showLove.count_down. Each tick writes the remaining seconds
     * back into bean, so a later restart, such as one from setRoomType, continues from the current
     * value.
     */
    private void refreshFightTimer() {
        if (timerDispos != null && !timerDispos.isDisposed()) {
            timerDispos.dispose();
        }
        countDownObservable = RxCountDown.countdown(bean.showLove.count_down);
        countDownObservable.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDispos = d;
            }

            @Override
            public void onNext(Integer o) {
                bean.showLove.count_down = o;
                tvTimer.setText(format(o));
                // When 5 seconds are left, the final-seconds animation plays once.
                if (o == 5) {
                    FightAnimHelper.counDownAnim(mActivity);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            // When the timer reaches zero, only the host's client sends end_team_fight, and only
            // if the fight is still at step 1.
            @Override
            public void onComplete() {
                LogUtils.iTag("团战倒计时--", "onComplete");
                timerDispos.dispose();
                //倒计时00:00的时候，主持结束团战
                if (LoginUtils.getUid().equals(bean.preside) && bean.showLove.step == 1) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("end_team_fight", new RoomIdBean(bean.room_id)));
                }
            }
        });
    }

    /**
     * Formats seconds as mm:ss; for example, 125 → 125/60 = 2 → "02" and 125%60 = 5 → "05", giving
     * "02:05".
     */
    private String format(Integer o) {
        DecimalFormat decimalFormat1 = new DecimalFormat("00");//格式化对象
        DecimalFormat decimalFormat2 = new DecimalFormat("00");//格式化对象
        String p1 = decimalFormat1.format(o / 60);//将1转为01
        String p2 = decimalFormat2.format(o % 60);//同上
        return p1 + ":" + p2;
    }

    /**
     * Each weapon level has its own range. The bar shows the total minus the level's minimum out
     * of the level's max; for example, level 2 with a total of 800 shows 301 of 1500. A level
     * outside 0-6 leaves both min and max at 0.
     */
    private void setProgress(RoundCornerProgressBar progressBar, int currentProgress, int weaponLevel) {
        int min = 0;
        int max = 0;
        switch (weaponLevel) {
            case 0:
                min = 0;
                max = 99;
                break;
            case 1:
                min = 99;
                max = 400;
                break;
            case 2:
                min = 499;
                max = 1500;
                break;
            case 3:
                min = 1999;
                max = 8000;
                break;
            case 4:
                min = 9999;
                max = 40000;
                break;
            case 5:
                min = 49999;
                max = 50000;
                break;
            case 6:
                min = 100000;
                max = 200000;
                break;
        }
        progressBar.setProgress(currentProgress - min);
        progressBar.setMax(max);
    }

    /**
     * Weapon overlay for each global seat index 0-7. The view's tag keeps the resource id it was
     * built with.
     */
    Map<Integer, ImageView> wuqiViews = new HashMap<>();

    /**
     * Step 0 removes every overlay. Otherwise each of the 8 seats gets its team's weapon, red for
     * indices 0-3 and blue for 4-7, chosen by weapon level and total. A seat with no member loses
     * its overlay.
     */
    private synchronized void setWuqi() {
        ViewGroup group = findViewById(android.R.id.content);
        if (bean.showLove.step == 0) {
            Iterator<Map.Entry<Integer, ImageView>> iterator = wuqiViews.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<Integer, ImageView> entry = iterator.next();
                if (entry.getValue() != null && group.indexOfChild(entry.getValue()) != -1) {
                    group.removeView(entry.getValue());
                    iterator.remove();
                }
            }
            return;
        }
        ImageView wuqiView;
        MemberInfo memberInfo;
        View avatarView;
        int resId = 0;
        for (int i = 0; i < 8; i++) {
            resId = 0;
            wuqiView = wuqiViews.get(i);
            if (i < 4) {
                avatarView = gridLeft.getChildAt(i);
                memberInfo = leftSeatAdapter.getItem(i);
                if (bean.showLove.red_weapon == 0 && bean.showLove.red_total < 0) {
                    resId = R.drawable.wuqi_left6_anim;
                } else if (bean.showLove.red_weapon == 1) {
                    resId = R.drawable.wuqi_left2_anim;
                } else if (bean.showLove.red_weapon == 2) {
                    resId = R.drawable.wuqi_left1_anim;
                } else if (bean.showLove.red_weapon == 3) {
                    resId = R.drawable.wuqi_left3_anim;
                } else if (bean.showLove.red_weapon == 4) {
                    resId = R.drawable.wuqi_left4_anim;
                } else if (bean.showLove.red_weapon == 5) {
                    resId = R.drawable.wuqi_left5_anim;
                }
            } else {
                avatarView = gridRight.getChildAt(i - 4);
                memberInfo = rightSeatAdapter.getItem(i);
                if (bean.showLove.blues_weapon == 0 && bean.showLove.blues_total < 0) {
                    resId = R.drawable.wuqi_right6_anim;
                } else if (bean.showLove.blues_weapon == 1) {
                    resId = R.drawable.wuqi_right2_anim;
                } else if (bean.showLove.blues_weapon == 2) {
                    resId = R.drawable.wuqi_right1_anim;
                } else if (bean.showLove.blues_weapon == 3) {
                    resId = R.drawable.wuqi_right3_anim;
                } else if (bean.showLove.blues_weapon == 4) {
                    resId = R.drawable.wuqi_right4_anim;
                } else if (bean.showLove.blues_weapon == 5) {
                    resId = R.drawable.wuqi_right5_anim;
                }
            }
            if (memberInfo != null) {
                addWuqi(group, avatarView, i, resId);
            } else if (wuqiView != null && group.indexOfChild(wuqiView) != -1) {
                group.removeView(wuqiView);
                wuqiViews.remove(i);
            }
        }
    }

    /**
     * A resource of 0 removes the seat's overlay. A missing overlay is built at the seat cell's
     * global rect, shifted 20 dp inward toward the centre (right for the left grid, left for the
     * right grid). When the stored tag differs from the new resource, the old view is removed and
     * rebuilt through this method.
     */
    private void addWuqi(ViewGroup viewGroup, View avatarView, int position, int resId) {
        if (resId == 0) {
            if (wuqiViews.get(position) != null && viewGroup.indexOfChild(wuqiViews.get(position)) != -1) {
                viewGroup.removeView(wuqiViews.get(position));
                wuqiViews.remove(position);
            }
        } else {
            if (wuqiViews.get(position) == null) {
                ImageView wuqiView = new ImageView(mActivity);
                wuqiView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(70), SizeUtils.dp2px(60)));
                Rect wuqiRect = new Rect();
                avatarView.getGlobalVisibleRect(wuqiRect);
                if (position < 4) {
                    wuqiView.setX(wuqiRect.left + SizeUtils.dp2px(20));
                } else {
                    wuqiView.setX(wuqiRect.left - SizeUtils.dp2px(20));
                }
                wuqiView.setY(wuqiRect.top);
                wuqiView.setImageResource(resId);
                ((AnimationDrawable) wuqiView.getDrawable()).start();
                wuqiView.setTag("" + resId);
                wuqiViews.put(position, wuqiView);
                viewGroup.addView(wuqiView);
            } else {
                if (!wuqiViews.get(position).getTag().toString().equals("" + resId)) {
                    viewGroup.removeView(wuqiViews.get(position));
                    wuqiViews.remove(position);
                    addWuqi(viewGroup, avatarView, position, resId);
                    return;
                }
            }
        }
    }

    /**
     * Opens the week-star dialog with the loaded data.
     */
    @Override
    public void weekStarSuccess(List<WeekStarRedPeopleBean> weekStarRedPeopleBeans) {
        WeekStarRedPeopleShopDialog.createWeekStarBuilder(mContext).setWeekStarData(weekStarRedPeopleBeans).show();
    }

    @Override
    public void weekStarFail() {

    }

    /**
     * Hides the banner when the list is empty. A banner URL containing "goldegg" opens the
     * break-egg dialog, and one containing "zhouxing" loads the week-star list. Any other
     * non-empty URL opens in HtmlActivity, with a logged-in user's token added using "&" when the
     * URL already has "?" and "?" otherwise.
     */
    @Override
    public void bannerSuccess(final List<BannerBean> list) {
        if (list == null || list.size() == 0) {
            bannerAd.setVisibility(View.GONE);
        } else {
            bannerAd.setVisibility(View.VISIBLE);
            BannerViewHolder bannerViewHolder = new BannerViewHolder(mContext);
            bannerViewHolder.setOnItemClickListener(new BannerViewHolder.ItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    if (list.get(position).getUrl().contains("goldegg")) {
                        if (NoDoubleClickListener.isDoubleClick(view)) {
                            return;
                        }
                        if (breakEggDialog == null) {
                            breakEggDialog = BreakEggDialog.newInstance(bean.room_id);
                        }
                        breakEggDialog.show(getSupportFragmentManager());
                    } else if (list.get(position).getUrl().contains("zhouxing")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        roomBasePresenter.getWeekStar(map);
                    } else {
                        if (list.get(position).getUrl().equals("")) {
                            return;
                        }
                        String url;
                        if (LoginUtils.isLogin()) {
                            url = list.get(position).getUrl() + (list.get(position).getUrl().contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
                        } else {
                            url = list.get(position).getUrl();
                        }
                        Intent intent = new Intent(mContext, HtmlActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "活动");
                        startActivity(intent);
                    }
                }
            });
            bannerAd.setViewHolder(bannerViewHolder);
            bannerAd.addIndicator(indicatorView);
            bannerAd.setData(list);
            bannerAd.setAutoTurning(true);
        }
    }

    /**
     * A value of 1 hides the recharge button but keeps its space, because INVISIBLE is used rather
     * than GONE.
     */
    @Override
    public void recharageValue(int value) {
        if (value == 1) {
            ivRecharage.setVisibility(View.INVISIBLE);
        } else {
            ivRecharage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectFail(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marry_room;
    }

    /**
     * Every local mic on/off change goes through the shared room engine, not through a socket
     * request.
     */
    private void micSwitch(Boolean enable) {
        App.getInstance().roomEngine.changeMic(enable);
    }
}
