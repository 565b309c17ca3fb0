/*
 * Runs one voice chat room screen with a host seat, a grid of eight guest seats, a message list,
 * gifts, red packets, PK and a banner. Room state lives in one shared RoomBean, `bean`. It arrives
 * as an Intent extra, is drawn by joinRoomSuccess, and is then changed in place by the socket
 * callbacks of `roomHandler`. User clicks either send socket requests through WebSocketManage or
 * ask one of the two presenters for data. Presenter results come back through the view-contract
 * methods, such as giftSuccess, shangmaiCheckSuccess and onCheckRedPacket. EventBus subscribers
 * handle sharing, speaking volume, user taps in messages and room closing. onDestroy tears down
 * the animators and removes the socket handler registered in onCreate.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.chatroom.BannerViewHolder;
import com.callenix.peiwan.mvp.chatroom.ChatRoomCloseHelper;
import com.callenix.peiwan.mvp.chatroom.ChatRoomShareEvent;
import com.callenix.peiwan.mvp.chatroom.EmojiAnimHelper;
import com.callenix.peiwan.mvp.chatroom.MountsAnim;
import com.callenix.peiwan.mvp.chatroom.OneChatTipEvent;
import com.callenix.peiwan.mvp.chatroom.PlaneAnimHelper;
import com.callenix.peiwan.mvp.chatroom.RoomRankManager;
import com.callenix.peiwan.mvp.chatroom.RoomUtil;
import com.callenix.peiwan.mvp.chatroom.SpeakerAnimHelper;
import com.callenix.peiwan.mvp.chatroom.adapter.RadioSeatAdapter;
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
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardPlaneBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKRoomInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateTimeBean;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.SocketRedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.SocketRedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserAllGuards;
import com.callenix.peiwan.mvp.chatroom.bean.UserUpGradeBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BaseRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BreakEggRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.EmojiRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GameRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GiftRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GuardRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.ImageRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.JoinRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.LuckyTurntableRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.MicUpDownRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.NoticeRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.PickRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketGoneRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketWornRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.SendRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TreasureBoxMsgBean;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomBaseContract;
import com.callenix.peiwan.mvp.chatroom.contract.RadioRoomContract;
import com.callenix.peiwan.mvp.chatroom.dialog.GuardBuyDialog;
import com.callenix.peiwan.mvp.chatroom.dialog.NoticeDialog;
import com.callenix.peiwan.mvp.chatroom.dialog.RedPacketHelper;
import com.callenix.peiwan.mvp.chatroom.floatwindow.FloatManager;
import com.callenix.peiwan.mvp.chatroom.gift.GiftCoverDecorator;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggDialog;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryDialog;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;
import com.callenix.peiwan.mvp.chatroom.presenter.RadioRoomPresenter;
import com.callenix.peiwan.mvp.chatroom.roompk.PKDialog;
import com.callenix.peiwan.mvp.chatroom.uiwrapper.ChatRoomUIWrapper;
import com.callenix.peiwan.mvp.chatroom.view.PopuQueue;
import com.callenix.peiwan.mvp.chatroom.view.RadioSeatChooseDialog;
import com.callenix.peiwan.mvp.chatroom.widget.CommentFooter;
import com.callenix.peiwan.mvp.chatroom.widget.HostMenuPopWindow;
import com.callenix.peiwan.mvp.chatroom.widget.TreasureBoxView;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.service.RoomCloseEvent;
import com.callenix.peiwan.socket.RadioRoomHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
import com.callenix.peiwan.socket.requestbean.GuardMsgBean;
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
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the view for two contracts. RadioRoomPresenter is reached through mPresenter and
 * handles guards, seat checks and red packets. ChatRoomBasePresenter is held in roomBasePresenter
 * and handles gifts, room config, member lookups, collecting, lotteries and shared gifts.
 */
public class RadioRoomActivity extends BaseMvpActivity<RadioRoomPresenter> implements RadioRoomContract.RadioRoomView, ChatRoomBaseContract.ChatRoomBaseView {
    /**
     * Request code passed to RoomRankListActivity. When that screen returns RESULT_OK,
     * onActivityResult opens the guard purchase dialog for the current host.
     */
    public final int REQUEST_GUARD_LIST = 33;
    ImageView avatarRoom;
    TextView tvCollect;
    TextView tvRoomId;
    TextView tvTitle;
    TextView tvNum;
    AvatarFrameView ivHost;
    TextView tvHost;
    ImageView ivHostJingyin;
    /**
     * Cell i of this grid shows guest seat number i + 1. Seat lookups throughout convert with that
     * offset, for example seat "4" is child 3.
     */
    GridViewNoScroll gridSeat;
    ImageView ivMic;
    LinearLayout layoutOffMic;
    LinearLayout layoutOnMic;
    TextView tvDownMic;
    LinearLayout layoutHostOnMic;
    TextView tvShangmai;
    /**
     * Anchor view for hostBadge, which shows the length of bean.shiyin_member to the host.
     */
    LinearLayout redHostNumber;
    /**
     * Anchor view for upBadge, which shows the length of bean.shiyin_member to a user who is in
     * that list.
     */
    LinearLayout redShangmai;
    RecyclerView recyclerMessage;
    RecyclerView recyclerRank;
    TextView tvFireValue;
    GifImageView imgGift;
    ImageView imgLottery;
    ImageView roomBackground;
    ImageView ivRecharage;
    RelativeLayout layoutBottom;
    BannerViewPager bannerAd;
    DotIndicator indicatorView;
    /**
     * Holds the most recently created queue popup. updateShiYinQueue refreshes it with new data
     * only while it is still showing.
     */
    PopuQueue shiyinPop;
    /**
     * Built at field initialisation with this activity as its view, so it exists before initData
     * uses it for the gift list, room config and member lookups.
     */
    private ChatRoomBasePresenter roomBasePresenter = new ChatRoomBasePresenter(this);
    /**
     * Created on the first loadLotterySuccess and reused afterwards. lotterySuccess and
     * lotteryFail call it directly, so they rely on a load having come first.
     */
    LotteryDialog lotteryDialog;
    private BreakEggDialog breakEggDialog;
    /**
     * Created once, on the first turntable click, from the room id, and shown again on later
     * clicks.
     */
    private LotteryTurntableDialog turntableDialog;
    /**
     * Draws and removes avatar cover effects on seats. It is given seatAdapter so it can find a
     * user's seat, and it is told about mic up and down events.
     */
    private GiftCoverDecorator coverDecorator;
    /**
     * Created in initData. joinRoomSuccess and the PK socket callbacks drive it, and onDestroy
     * calls destroyView on it.
     */
    private PKDialog pkDialog;
    /**
     * Set to null first in onDestroy. scrollToBottom and its posted runnable check for null, so
     * late scrolls after destruction do nothing.
     */
    private RoomMsgAdapter messageAdapter;
    private DoubleHitAnim doubleHitAnim;
    /**
     * Set to true when the last scroll event had a negative dy, meaning the user moved up toward
     * older messages. While it is true, scrollToBottom does not follow new messages, and the next
     * downward or zero-dy scroll clears it.
     */
    private boolean isScrollBottom = false;
    /**
     * The single shared room state. Socket callbacks mutate its fields in place, and
     * joinRoomSuccess replaces it wholesale after a reconnect refresh.
     */
    private RoomBean bean;
    /**
     * Filled by giftSuccess. The gift button only checks whether it is non-empty before opening
     * the gift dialog.
     */
    private List<GiftListBean.GiftEntity> listgift;
    /**
     * Last non-empty gift list response. It is passed as the "gift" extra to the gift and user
     * detail screens, and it stays null until giftSuccess delivers one.
     */
    private GiftListBean giftBean;
    private PlaneAnimHelper planeAnimHelper;
    private RadioSeatAdapter seatAdapter;
    private RoomRankManager roomRankManager;
    private Badge hostBadge;
    private Badge upBadge;
    /**
     * Plays custom speaking effects from a named resource when a member's speak value is set.
     * onMemberSpeaker uses it, and onDestroy drops it.
     */
    private SpeakerAnimManager speakerAnimManager;
    /**
     * Stays null until allGuardsSuccess arrives. Every chat request passes it to setGuard together
     * with the host uid, and guardMsg fetches it again after a guard purchase.
     */
    private List<UserAllGuards> allGuardsList;
    private ChatRoomUIWrapper uiWrapper;
    /**
     * Chat bubble style attached to every chat request. It stays 0 until onBubble supplies a
     * value.
     */
    private int bubble = 0;

    @Override
    protected RadioRoomPresenter createPresenter() {
        // Supplies mPresenter. The base class is expected to call this; the activity does not call
        // it itself.
        return new RadioRoomPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and up, content is laid out behind a transparent status bar. setStatusBar is
        // left empty so nothing else restyles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Registered before super.onCreate, and the same roomHandler instance is removed in
        // onDestroy, so each registration has a matching removal.
        WebSocketManage.getInstance(mContext).addRoomHandler(roomHandler);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        LogUtils.iTag("RadioRoomActivity", "onDestroy: ");
        // Cleared before anything else so any scroll runnable already posted sees null and does
        // nothing.
        messageAdapter = null;
        // Drops the delayed entry-animation, cover and treasure-box runnables queued by
        // joinRoomSuccess, so none of them run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        doubleHitAnim.destroy();
        MountsAnim.clear();
        SpeakerAnimHelper.activityIsRunning = false;
        // Empties the queued gift and upgrade animations added through SerialExecutor.add.
        SerialExecutor.deleteAll();
        planeAnimHelper.destroy();
        // pkDialog is built in initData, so this call assumes initData has run.
        pkDialog.destroyView();
        speakerAnimManager = null;
        // Stops socket events from reaching this activity; the handler callbacks read `bean` and
        // the views.
        WebSocketManage.getInstance(mContext).removeRoomHandler(roomHandler);
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected Boolean isEventBus() {
        // Returning true makes this activity an EventBus subscriber. The @Subscribe methods below
        // depend on that to receive share, speaker, click and close events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_room;
    }


    @Override
    public void initData() {
        speakerAnimManager = new SpeakerAnimManager(this);
        // Plane animations are drawn in the window's content view, so they can overlay the whole
        // screen.
        planeAnimHelper = new PlaneAnimHelper(this.mContext, ((ViewGroup) findViewById(android.R.id.content)));
        listgift = new ArrayList<>();
        seatAdapter = new RadioSeatAdapter(this);
        gridSeat.setAdapter(seatAdapter);
        upBadge = new QBadgeView(mContext);
        // Both badges are pinned to the top-end corner of their anchors and nudged by -3 on each
        // axis.
        upBadge.bindTarget(redShangmai).setBadgeGravity(Gravity.TOP | Gravity.END)
                .setGravityOffset(-3, -3, true);
        hostBadge = new QBadgeView(mContext);
        hostBadge.bindTarget(redHostNumber).setBadgeGravity(Gravity.TOP | Gravity.END)
                .setGravityOffset(-3, -3, true);
        recyclerMessage.setLayoutManager(new LinearLayoutManager(mContext));
        List<BaseRoomMsgBean> msgBeans = new ArrayList<>();
        // Seeds the list with the messages already held by the App room engine's adapter, so
        // earlier chat is shown again. They are copied into a fresh list that belongs to this
        // adapter.
        if (App.getInstance().roomEngine.messageAdapter != null) {
            msgBeans.addAll(App.getInstance().roomEngine.messageAdapter.getData());
        }
        messageAdapter = new RoomMsgAdapter(msgBeans);
        recyclerMessage.setAdapter(messageAdapter);
        recyclerMessage.scrollToPosition(messageAdapter.getData().size() - 1);
        ((SimpleItemAnimator) recyclerMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerMessage.setItemViewCacheSize(20);
        recyclerMessage.setDrawingCacheEnabled(true);
        recyclerMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            //预留额外布局高度用于预加载（此布局管理器未设置到列表上）
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 20;
            }
        };
        // Only the sign of dy matters here. Scrolling up sets isScrollBottom, and any other scroll
        // clears it.
        recyclerMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    //向下滚动
                    isScrollBottom = true;
                } else {
                    isScrollBottom = false;
                }
            }
        });
        // The room must be passed as the "bean" extra. Almost every handler below dereferences
        // `bean` without a null check.
        bean = (RoomBean) getIntent().getSerializableExtra("bean");
        coverDecorator = new GiftCoverDecorator(this, bean, seatAdapter);
        // The dialog reports a manual PK end with a string. The end_room_pk request is sent only
        // when the current user is the host.
        pkDialog = new PKDialog(this, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                //主持手动结束PK
                if (LoginUtils.getUid().equals(bean.preside)) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("end_room_pk", new PKEndBean(bean.room_id, s)));
                }
            }
        });
        // Draws the room from the Intent state. The "first" extra, false by default, decides
        // whether the entry animation plays.
        joinRoomSuccess(bean, getIntent().getBooleanExtra("first", false));
        // One map is reused and grows as it goes. getGiftList receives token and g_type,
        // roomConfig also receives room_id, and userAllGuards also receives uid.
        Map<String, String> maps = new HashMap<>();
        maps.put("token", LoginUtils.getToken());
        maps.put("g_type", "3");
        roomBasePresenter.getGiftList(maps);
        maps.put("room_id", bean.room_id);
        roomBasePresenter.roomConfig(maps);
        maps.put("room_id", bean.room_id);
        maps.put("uid", LoginUtils.getUid());
        mPresenter.userAllGuards(maps);
        // Needs messageAdapter, so it must be created after the adapter above. It posts combo gift
        // messages into that adapter.
        doubleHitAnim = new DoubleHitAnim(this, roomBasePresenter, messageAdapter);
        doubleHitAnim.setRoomBean(bean);
        // When a combo gift message is published, the list scrolls down and the gift flies to the
        // recipient's seat through sendGiftSuccessCallBack. The count is passed as a string, for
        // example 10 becomes "10".
        doubleHitAnim.setProcessPublicMsgCallBack(new Consumer<GiftDoubleHitBean>() {
            @Override
            public void accept(GiftDoubleHitBean bean) {
                scrollToBottom();
                sendGiftSuccessCallBack(Arrays.asList(bean.getPw_uid()), bean.getGift_name(), bean.getG_alias(), bean.getNumber() + "");
            }
        });
        uiWrapper = new ChatRoomUIWrapper(this, roomBasePresenter, bean);
        uiWrapper.registerSettingButton();
        // A non-empty flag, written by getSharedGiftSuccess, means a shared gift is waiting. The
        // gift icon then shows the animated box until the gift button is tapped.
        String packflag = SharedPreferencesUtils.getInstance(this).get("chat_room_gift_pack_flag", "");
        if (!TextUtils.isEmpty(packflag)) {
            imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        }
    }


    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initListener() {
        // A tap on the host avatar covers three cases in order: no host, the host is the current
        // user, and anyone else. Only the first two may send socket requests.
        ivHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.判断当前是否有主持，2判断是否在麦序列表，判断是自己
                if (bean.preside.equals("0")) {
                    if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                        msgToast("您在上麦队列，请先取消");
                        return;
                    }
                    // findSelfMic returns a positive seat number only for a guest seat, so the
                    // host value of -1 does not trigger this.
                    if (findSelfMic(LoginUtils.getUid()) > 0) {
                        msgToast("您已在麦上");
                        return;
                    }
                    if (bean.self_preside) {
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("是否确定上麦？");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                //上麦
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("emcee_mic", new RoomIdBean(bean.room_id)));
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                        dialog.show();
                    } else {
                        msgToast("只有房间主持可以上麦");
                    }
                    return;
                }

                //主持就是自己的时候
                if (bean.preside.equals(LoginUtils.getUid())) {
                    //下麦？
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("是否下麦旁听？");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            //执行下麦
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                    dialog.show();
                    return;
                }
                // Someone else is host, so the host's profile screen opens with the room, the host
                // uid and the gift list.
                Intent in = new Intent(mContext, RoomUserDetailDialogActivity.class);
                in.putExtra("roomBean", bean);
                in.putExtra("uid", bean.preside);
                in.putExtra("gift", giftBean);
                startActivity(in);
                overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
            }
        });
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        //预览图片
                        ImagePreManage.with(mContext, view.findViewById(R.id.iv_pic))
                                .startImagePre(messageAdapter.getItem(position).content);
                        break;
                    case R.id.layout_red_packet:
                        // Item type 5 is handled as a SendRedPacketRoomMsgBean, and the cast
                        // relies on that pairing.
                        if (messageAdapter.getItem(position).getItemType() == 5) {
                            SendRedPacketRoomMsgBean msgBean = (SendRedPacketRoomMsgBean) adapter.getItem(position);
                            //判断是否能领取红包
                            Boolean canPick = false;
                            // A user counts as on the mic when they sit in any guest seat or are
                            // the host. Both tests are evaluated, and either one is enough.
                            if (bean.mic_member.containsValue(LoginUtils.getUid()) | bean.preside.equals(LoginUtils.getUid())) {
                                //在麦序上
                                canPick = true;
                            }
                            // An is_min value of "1" limits the packet to users on the mic, so
                            // other users only get a toast.
                            if (msgBean.messageBean.is_min.equals("1") && !canPick) {
                                msgToast("此红包只有在麦上用户可抢");
                                return;
                            }
                            Map<String, String> maps = new HashMap<>();
                            maps.put("token", LoginUtils.getToken());
                            maps.put("order_id", msgBean.messageBean.red_order_id);
                            // The sender's avatar comes from member_list, or is "" if the sender
                            // has left. checkIsPick answers through one of the onCheckRedPacket
                            // overloads.
                            mPresenter.checkIsPick(maps, bean.member_list.get(msgBean.messageBean.userid) != null ? bean.member_list.get(msgBean.messageBean.userid).avatar : "", msgBean.messageBean);
                        }
                        break;
                    case R.id.text_view:
                        // Type 8 is the "not all taken" notice of a packet. The same pick rules
                        // apply as for the packet layout above.
                        if (messageAdapter.getItem(position).getItemType() == 8) {
                            RedPacketWornRoomMsgBean msgBean = (RedPacketWornRoomMsgBean) adapter.getItem(position);
                            //判断是否能领取红包
                            Boolean canPick = false;
                            if (bean.mic_member.containsValue(LoginUtils.getUid()) | bean.preside.equals(LoginUtils.getUid())) {
                                //在麦序上
                                canPick = true;
                            }
                            if (msgBean.messageBean.is_min.equals("1") && !canPick) {
                                msgToast("此红包只有在麦上用户可抢");
                                return;
                            }
                            Map<String, String> maps = new HashMap<>();
                            maps.put("token", LoginUtils.getToken());
                            maps.put("order_id", msgBean.messageBean.red_order_id);
                            mPresenter.checkIsPick(maps, bean.member_list.get(msgBean.messageBean.userid) != null ? bean.member_list.get(msgBean.messageBean.userid).avatar : "", msgBean.messageBean);
                        }
                        break;
                }
            }
        });
        gridSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //0.主持是否存在 1.判断点击的是自己还是其他人 若是其他人，判断麦上是否有自己
                if (bean.preside.equals("0")) {
                    msgToast("当前暂无主持，暂无法上麦");
                    return;
                }
                final int position = i;
                // A null adapter item means an empty seat.
                if (seatAdapter.getItem(i) == null) {
                    //空麦位
                    if (bean.preside.equals(LoginUtils.getUid())) {
                        //主持点击麦位 管理
                        final PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("麦序管理");
                        // close_mic_location holds 1-based seat numbers as strings. Each entry
                        // minus one is compared with the zero-based cell, so "3" matches position
                        // 2, and a match offers reopening and returns.
                        if (bean.close_mic_location.size() > 0) {
                            for (int j = 0; j < bean.close_mic_location.size(); j++) {
                                if (Integer.parseInt(bean.close_mic_location.get(j)) - 1 == position) {
                                    dialog.setBtnText("打开闭麦位", "取消");
                                    dialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onRight() {
                                        }

                                        @Override
                                        public void onLeft() {
                                            //打开闭麦位
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, true, position + 1 + "")));
                                        }
                                    });
                                    dialog.show();
                                    return;
                                } else {
                                    dialog.setBtnText("设为闭麦位", "取消");
                                    dialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onRight() {
                                        }

                                        @Override
                                        public void onLeft() {
                                            //设置为闭麦
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, position + 1 + "")));
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        } else {
                            dialog.setBtnText("设为闭麦位", "取消");
                            dialog.setListener(new PWDialog.OnClickListener() {
                                @Override
                                public void onRight() {
                                }

                                @Override
                                public void onLeft() {
                                    //设置为闭麦
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location", new MicLocationOperation(bean.room_id, false, position + 1 + "")));
                                }
                            });
                            dialog.show();
                        }
                        return;
                    } else {
                        // A guest on an empty seat is refused when already in the shiyin_member
                        // list or already seated. The host case was handled above.
                        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                            ToastUtils.show("您已在队列");
                            return;
                        }
                        if (findSelfMic(LoginUtils.getUid()) != 0) {
                            ToastUtils.show("您已在麦上");
                            return;
                        }
                        PWDialog dialog = new PWDialog(mContext);
                        dialog.setContent("请选择您要进行的操作");
                        dialog.setBtnText("购买守护", "上麦");
                        dialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onLeft() {
                                //购买守护
                                final int p = position >= 2 ? 2 : position;
                                if (bean.preside.equals("") || bean.preside.equals("0")) {
                                    msgToast("当前没有主持在麦上");
                                    return;
                                }
                                // The host's MemberInfo is looked up asynchronously, and the guard
                                // dialog opens only when the lookup answers.
                                roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                                    @Override
                                    public void accept(MemberInfo memberInfo) throws Exception {
                                        GuardBuyDialog.newInstance(memberInfo, bean.room_id, p).show(getSupportFragmentManager());
                                    }
                                });

                            }

                            @Override
                            public void onRight() {
                                if (bean.preside.equals("0")) {
                                    msgToast("当前暂无主持，不能排麦哦！");
                                    return;
                                }
                                Map<String, String> maps = new HashMap<>();
                                maps.put("token", LoginUtils.getToken());
                                maps.put("pw_uid", bean.preside);
                                maps.put("uid", LoginUtils.getUid());
                                // The guard check answers through shangmaiCheckSuccess,
                                // shangmaiCheckNoData or shangmaiCheckFail. Success then asks the
                                // server to queue this user.
                                mPresenter.shangmaiCheck(maps);
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
                //麦位有人，判断是否是自己
                if (LoginUtils.getUid().equals(seatAdapter.getItem(i).uid)) {
                    //点击自己的麦位,弹出操作对话框
                    PWDialog dialog = new PWDialog(mContext);
                    dialog.setContent("请选择您要进行的操作?");
                    dialog.setBtnText("下麦旁听", "续费守护");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {
                            //下麦旁听
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                            // The local microphone is switched off right away instead of waiting
                            // for the pwDownMic event.
                            micSwitch(false);
                        }

                        @Override
                        public void onRight() {
                            //续费守护弹出购买守护对话框
                            final int p = position >= 2 ? 2 : position;
                            if (bean.preside.equals("") || bean.preside.equals("0")) {
                                msgToast("当前没有主持在麦上");
                                return;
                            }
                            roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                                @Override
                                public void accept(MemberInfo memberInfo) throws Exception {
                                    GuardBuyDialog.newInstance(memberInfo, bean.room_id, p).show(getSupportFragmentManager());
                                }
                            });
                        }
                    });
                    dialog.show();
                    return;
                }

                //查看麦上用户资料
                MemberInfo info = seatAdapter.getItem(i);
                Intent in = new Intent(mContext, RoomUserDetailDialogActivity.class);
                in.putExtra("roomBean", bean);
                in.putExtra("memberinfo", info);
                in.putExtra("gift", giftBean);
                in.putExtra("pos", i + 1);
                if (bean.close_mic_location.size() > 0) {
                    for (int j = 0; j < bean.close_mic_location.size(); j++) {
                        if (Integer.parseInt(bean.close_mic_location.get(j)) - 1 == i) {
                            in.putExtra("isclose", true);
                        }
                    }
                }
                startActivity(in);
            }
        });
        imgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift dialog opens only after giftSuccess has filled listgift. Otherwise the
                // gift list is requested again and the user taps later.
                if (listgift.size() > 0) {
                    Intent in = new Intent(mContext, GiftDialogActivity.class);
                    in.putExtra("gift", giftBean);
                    in.putExtra("roomBean", bean);
                    in.putExtra("IndicatorFlag", SharedPreferencesUtils.getInstance(App.getInstance()).get("chat_room_gift_pack_flag", ""));
                    startActivity(in);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                } else {
                    com.callenix.baselibrary.util.ToastUtils.show("礼物数据异常，请稍等");
                    Map<String, String> maps = new HashMap<>();
                    maps.put("token", LoginUtils.getToken());
                    maps.put("g_type", "3");
                    roomBasePresenter.getGiftList(maps);
                }
                // Any tap, whether the dialog opened or not, resets the icon and clears the
                // shared-gift flag that initData checks.
                imgGift.setBackgroundResource(R.mipmap.index_lw);
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "");
            }
        });
    }

    /**
     * Click dispatcher for the red packet, recharge, comment and queue buttons. Each case ends
     * with return, so only one action runs.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_money:
                Intent in = new Intent(mContext, SendRedPacketActivity.class);
                in.putExtra("roomId", bean.room_id);
                startActivity(in);
                overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                return;
            case R.id.iv_recharage:
                BaiduStat.onEvent(mContext, "firstGiftRight");
                FirstPunchBigGiftPackageDialog.createFirstPunchBuilder(mContext).show();
                return;
            case R.id.layout_comment:
                // Game options in the comment footer are enabled only while game_status is "1",
                // and only for the host or a seated guest. close_game events reset that status.
                Boolean canPick = false;
                if (bean.roomInfo.game_status.equals("1")) {
                    canPick = bean.preside.equals(LoginUtils.getUid()) | bean.mic_member.containsValue(LoginUtils.getUid());
                }
                CommentFooter footer = new CommentFooter(this, canPick);
                footer.build(this, footer);
                footer.setEventListener(new CommentFooter.CommentEventListener() {
                    @Override
                    public void onSendClick(CharSequence content) {
                        // Every chat request carries the room id, the text, the current bubble and
                        // the guard list, which may still be null before allGuardsSuccess.
                        RoomChatRequestBean requestBean = new RoomChatRequestBean(bean.room_id, content.toString(), bubble);
                        requestBean.setGuard(allGuardsList, bean.preside);
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", requestBean));
                    }

                    @Override
                    public void onEmojiClick(String type, String content) {
                        // Non-emoji types are sent with their own type name. In the emoji branch,
                        // the 摇号 item becomes a "shake" message with content "1", and every other
                        // emoji is sent as type "emoji".
                        if (!type.equals("emoji")) {
                            RoomChatRequestBean requestBean = new RoomChatRequestBean(bean.room_id, String.valueOf(content), type, bubble);
                            requestBean.setGuard(allGuardsList, bean.preside);
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", requestBean));
                        } else {
                            if (content.equals("摇号")) {
                                RoomChatRequestBean requestBean = new RoomChatRequestBean(bean.room_id, "1", "shake", bubble);
                                requestBean.setGuard(allGuardsList, bean.preside);
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", requestBean));
                            } else {
                                RoomChatRequestBean requestBean = new RoomChatRequestBean(bean.room_id, content, "emoji", bubble);
                                requestBean.setGuard(allGuardsList, bean.preside);
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat", requestBean));
                            }
                        }
                    }
                });
                return;
            case R.id.tv_shangmai:
                //1.判断当前是否已在麦上，是否有主持
                if (bean.preside.equals(LoginUtils.getUid())) {
                    //主持点击上麦按钮，弹出排麦列表
                    if (bean.shiyin_member.size() > 0) {
                        shiyinPop = new PopuQueue(RadioRoomActivity.this, findViewById(android.R.id.content), bean, 3, 2);
                        shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                            @Override
                            public void cancleClick() {
                            }

                            @Override
                            public void onItemChildClickListener(final MemberInfo info, int position) {
                                //检查对方是否有守护
                                Map<String, String> maps = new HashMap<>();
                                maps.put("token", LoginUtils.getToken());
                                maps.put("pw_uid", bean.preside);
                                maps.put("uid", info.uid);
                                mPresenter.hostCheck(maps, info);
                            }
                        });
                    }
                    return;
                }
                //在排麦列表中
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    shiyinPop = new PopuQueue(RadioRoomActivity.this, findViewById(android.R.id.content), bean, 2, 2);
                    shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                        @Override
                        public void cancleClick() {
                            //取消排麦
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition", new RoomIdBean(bean.room_id)));
                        }

                        @Override
                        public void onItemChildClickListener(MemberInfo info, int position) {

                        }
                    });
                    return;
                }
                if (bean.preside.equals("0")) {
                    msgToast("当前没有主持在麦上");
                    return;
                }
                //普通用户点击上麦按钮，检查是否有守护
                Map<String, String> maps = new HashMap<>();
                maps.put("token", LoginUtils.getToken());
                maps.put("pw_uid", bean.preside);
                maps.put("uid", LoginUtils.getUid());
                mPresenter.shangmaiCheck(maps);
                return;
        }
    }

    public void onViewClicked(View view) {
        // The token and room_id map is built for every click, though only the collect case passes
        // it on.
        Intent in = new Intent();
        Map<String, String> maps = new HashMap<>();
        maps.put("token", LoginUtils.getToken());
        maps.put("room_id", bean.room_id);
        switch (view.getId()) {
            case R.id.tv_notice:
                NoticeDialog noticeDialog = new NoticeDialog(mContext);
                noticeDialog.setContentText(bean.roomInfo.notice);
                noticeDialog.show();
                break;
            case R.id.tv_collect:
                roomBasePresenter.collectRoom(maps);
                break;
            case R.id.img_lottery:
                //点击了转盘
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    return;
                }
                if (turntableDialog == null) {
                    turntableDialog = LotteryTurntableDialog.newInstance(bean.room_id);
                }
                turntableDialog.show(getSupportFragmentManager());
                break;
            case R.id.rank_layout:
                //点击了房间榜单
                String uid = (TextUtils.isEmpty(bean.preside) || bean.preside.equals("0")) ? "" : bean.preside;
                RoomRankListActivity.startRankActivityForResult(this, bean.room_id, uid, REQUEST_GUARD_LIST);
                StatService.onEvent(getApplicationContext(), "rankClick", "电台厅榜单点击次数", 1);
                break;
        }
    }

    /**
     * Opens the host's seat menu. Item 0 toggles the local mic, 1 leaves the host mic after
     * confirmation, 2 opens the queue when anyone is waiting, and 3 sends clear_usercp. The popup
     * closes after any item.
     */
    private void openHostMenu() {
        HostMenuPopWindow popWindow = new HostMenuPopWindow(mActivity, bean, 3);
        popWindow.setListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        //闭麦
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
                                //下麦旁听
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                                micSwitch(false);
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        if (bean.shiyin_member.size() > 0) {
                            shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 3, 2);
                            shiyinPop.setClickListener(new PopuQueue.ClickListener() {

                                @Override
                                public void onItemChildClickListener(final MemberInfo info, int position) {
                                    //检查对方是否有守护
                                    Map<String, String> maps = new HashMap<>();
                                    maps.put("token", LoginUtils.getToken());
                                    maps.put("pw_uid", bean.preside);
                                    maps.put("uid", info.uid);
                                    mPresenter.hostCheck(maps, info);
                                }

                                @Override
                                public void cancleClick() {

                                }
                            });
                        }
                        break;
                    case 3:
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("clear_usercp", new RoomIdBean(bean.room_id)));
                        break;
                }
                popWindow.dismiss();
            }
        });
        popWindow.show();
    }

    /**
     * Click dispatcher for closing the room, the mic toggle, the host seat menu and leaving a
     * guest seat.
     */
    public void onMicClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                //退出房间
                finishActivityAndService("");
                break;
            case R.id.iv_mic:
                //监测用户是否被闭麦
                if (bean.close_mic_location.contains(String.valueOf(findSelfMic(LoginUtils.getUid())))) {
                    msgToast("您已被主持禁言");
                    return;
                }
                //闭麦
                if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                    ivMic.setImageResource(R.mipmap.laba);
                    micSwitch(true);
                } else {
                    ivMic.setImageResource(R.mipmap.laba_jingyin);
                    micSwitch(false);
                }
                break;
            case R.id.layout_host_on_mic:
                //开启一个弹窗，选择闭麦，下麦
                openHostMenu();
                break;
            case R.id.tv_down_mic:
                //确认后下麦并关闭麦克风
                PWDialog dialog = new PWDialog(mContext);
                dialog.setContent("是否下麦旁听?");
                dialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        //下麦旁听
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                        micSwitch(false);
                    }
                });
                dialog.show();
                break;
        }
    }

    public void back(View view) {
        // Both the back view and the system back key take the same path through
        // finishActivityAndShowFloatWindow.
        finishActivityAndShowFloatWindow();
    }

    @Override
    public void onBackPressed() {
        finishActivityAndShowFloatWindow();
    }

    private void finishActivityAndShowFloatWindow() {
        // Below API 23 no overlay permission check is made, and the room is closed instead of
        // minimised.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishActivityAndService("");
            return;
        }
        //检查一下有没有权限
        if (FloatManager.checkPermission(this)) {
            App.getInstance().roomEngine.showFloatWindow();
            finish();
        } else {
            //请求权限
            FloatManager.requestPermission(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivityAndService("");
                }
            });
        }
    }

    private void finishActivityAndService(String uid) {
        // The uid string is passed to ChatRoomCloseHelper as given. It is "" for a normal exit and
        // the kick text when the host removed the user.
        ChatRoomCloseHelper.closeChatRoom(this, uid);
    }

    /**
     * Follows new messages unless the adapter is gone or the user has scrolled up. The scroll is
     * posted so it runs after the layout pass that includes the newly added item.
     */
    private void scrollToBottom() {
        if (messageAdapter == null) {

            return;
        }
        if (isScrollBottom) {
            return;
        }
        recyclerMessage.requestLayout();
        recyclerMessage.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because onDestroy may null the adapter between
                // posting and running.
                if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                    recyclerMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Lets the host pick a seat for a queued member. The member's guard check results are passed
     * to the dialog.
     */
    private void showSeatChooseDialog(final MemberInfo memberInfo, final List<GuardCheckBean> beans) {
        final RadioSeatChooseDialog dialog = new RadioSeatChooseDialog(mContext, bean, memberInfo, beans);
        dialog.setOnSeatClickListener(new RadioSeatChooseDialog.OnSeatClickListener() {
            @Override
            public void onSeatNoMan(int position) {
                dialog.dismiss();
                //让某用户上麦 给某个人上麦
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(bean.room_id, memberInfo.uid, "" + position)));
            }

            @Override
            public void onSeatHasMan(int position) {
                //给出提示，座位已经有人
                ToastUtils.show("座位已经有人");
            }
        });
        dialog.show();
    }

    /**
     * Both "0" and "" count as no host, which gives the placeholder avatar, an empty frame and an
     * empty name. Otherwise the host's info is fetched asynchronously before the avatar is filled
     * in.
     */
    private void updateHostMic() {
        if (bean.preside.equals("0") || bean.preside.equals("")) {
            ivHost.setAvatar(R.mipmap.index_pt);
            ivHost.setFrame("");
            tvHost.setText("");
        } else {
            roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo member) throws Exception {
                    ivHost.setAvatar(member.avatar);
                    ivHost.setFrame(member.zuowei);
                    tvHost.setText(member.nickname);
                    // The host's mute overlay follows close_mic_member at the moment the lookup
                    // answers.
                    if (bean.close_mic_member.contains(bean.preside)) {
                        // 闭麦
                        ivHostJingyin.setVisibility(View.VISIBLE);
                    } else {
                        //开麦
                        ivHostJingyin.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Switches the bottom bar to the host layout. It sets the host's mute overlay and the user's
     * own mic icon from close_mic_member, and shows the queue size on hostBadge.
     */
    private void hostOnMic() {
        layoutHostOnMic.setVisibility(View.VISIBLE);
        layoutOnMic.setVisibility(View.GONE);
        layoutOffMic.setVisibility(View.GONE);

        if (bean.close_mic_member.contains(bean.preside)) {
            // 闭麦
            ivHostJingyin.setVisibility(View.VISIBLE);
        } else {
            //开麦
            ivHostJingyin.setVisibility(View.GONE);
        }

        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }


        tvShangmai.setText("队列");

        if (bean.shiyin_member.size() > 0) {
            hostBadge.setBadgeNumber(bean.shiyin_member.size());
        } else {
            // An empty queue hides the badge, and an animation is requested for the hide.
            if (hostBadge != null)
                hostBadge.hide(true);
        }
    }

    /**
     * Returns the user to the off-mic layout with the mic off and the muted icon. Waiting users
     * are now counted on upBadge instead.
     */
    private void hostOffMic() {
        layoutOnMic.setVisibility(View.GONE);
        layoutOffMic.setVisibility(View.VISIBLE);
        layoutHostOnMic.setVisibility(View.GONE);
        micSwitch(false);
        ivMic.setImageResource(R.mipmap.laba_jingyin);
        tvShangmai.setText("上麦");
        if (bean.shiyin_member.size() > 0) {
            upBadge.setBadgeNumber(bean.shiyin_member.size());
        } else {
            if (upBadge != null)
                upBadge.hide(true);
        }
    }

    /**
     * Returns the seat key as an int for a guest seat, -1 for the host and 0 otherwise. For
     * example, mic_member {"3":"u1"} gives 3 for "u1", and guest seats are checked before the
     * host.
     */
    private int findSelfMic(String uid) {
        //返回麦位号，主持返回-1，不在麦上返回0
        if (bean.mic_member.containsValue(uid)) {
            for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
                if (entry.getValue().equals(uid)) {
                    // Seat keys must parse as integers; keys from "1" to "8" are what notifyPwMic
                    // reads.
                    return Integer.parseInt(entry.getKey());
                }
            }
        } else if (bean.preside.equals(uid)) {
            return -1;
        } else
            return 0;
        return 0;
    }

    /**
     * The host gets the full host layout, while a seated guest just swaps the off-mic bar for the
     * on-mic bar.
     */
    private void onSeat() {
        if (bean.preside.equals(LoginUtils.getUid())) {
            hostOnMic();
        } else {
            layoutOnMic.setVisibility(View.VISIBLE);
            layoutOffMic.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both host and guests. The microphone is always switched off, but the badges stay as
     * they were.
     */
    private void offSeat() {
        layoutOnMic.setVisibility(View.GONE);
        layoutOffMic.setVisibility(View.VISIBLE);
        tvShangmai.setText("上麦");
        //不管是主持还是普通人，都下麦了
        micSwitch(false);
    }

    /**
     * Builds a seat map for keys "1" to "8". Each key maps its mic_member uid to a member_list
     * entry, and an empty or unknown seat gives a null entry. For example, {"2":"u7"} fills only
     * "2".
     */
    private void notifyPwMic() {
        Map<String, MemberInfo> memberInfoMap = new HashMap<>();
        for (int i = 1; i < 9; i++) {
            MemberInfo info = bean.member_list.get(bean.mic_member.get("" + i));
            memberInfoMap.put("" + i, info);
        }
        seatAdapter.notifyPwMic(memberInfoMap, 0);
        // Mute marks are applied after the seat data, so the mute state is shown on the new seat
        // contents.
        seatAdapter.setJingyinByUser(bean.close_mic_member);
    }

    private void notifyRoomBackground() {
        roomBackground.setImageBitmap(RoomUtil.roomBackground(bean.roomInfo.room_backgroundimg));
    }


    private void micSwitch(Boolean enable) {
        // Only toggles the local audio engine. The server learns about the change elsewhere.
        App.getInstance().roomEngine.changeMic(enable);
    }


    /**
     * Plays the gift-flying animation toward every recipient on a seat or on the host avatar. If
     * the gift's image file is missing, only GiftAnimHelper.checkRecharge runs and nothing is
     * animated.
     */
    private void sendGiftSuccessCallBack(List<String> pw, String giftName, final String g_alias, String num) {
        final FileManager fileManager = new FileManager(mContext);
        // Gift images are expected at ZIP_DOWNPATH plus "gift/img/", followed by the alias and
        // ".png".
        String filePath = Constants.ZIP_DOWNPATH + "gift/img/" + g_alias + ".png";
        File file = new File(filePath);
        if (!file.exists()) {
            GiftAnimHelper.checkRecharge(this);
            return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(fileManager.getAnimBitmap(filePath));
        //查询麦位
        List<View> seatViewList = new ArrayList<View>();
        // Scans all eight cells, and each cell is matched against every recipient uid. Grid child
        // i is used as the target, which assumes child order equals adapter position.
        for (int i = 0; i < 8; i++) {
            if (seatAdapter.getItem(i) != null) {
                for (int j = 0; j < pw.size(); j++) {
                    if (seatAdapter.getItem(i).uid.equals(pw.get(j))) {
                        View childAt = gridSeat.getChildAt(i);
                        seatViewList.add(childAt);
                    }
                }
            }
        }
        // The host avatar becomes an extra target when the host is among the recipients.
        for (int k = 0; k < pw.size(); k++) {
            if (bean.preside.equals(pw.get(k))) {
                seatViewList.add(findViewById(R.id.iv_host));
            }
        }
        // The animation is queued on SerialExecutor rather than started directly, and onDestroy
        // clears that queue.
        SerialExecutor.add(GiftAnimHelper.createInstance(mContext, drawable, findViewById(R.id.layout_bottom), (ViewGroup) findViewById(android.R.id.content), seatViewList, g_alias, num, 1));

    }

    /**
     * Draws the whole room from a RoomBean. It runs from initData and again from refreshSuccess
     * after a reconnect, replacing `bean`. The rank manager is recreated on every call.
     */
    protected void joinRoomSuccess(RoomBean room, Boolean isFirst) {
        this.bean = room;
        DFImage.getInstance().displayCircleImg(avatarRoom, bean.roomInfo.thumb);
        tvTitle.setText(bean.roomInfo.room_name);
        tvRoomId.setText(bean.roomInfo.id);
        tvNum.setText("" + bean.room_number);
        // A self_collect value of 1 means the room is already collected, so the collect button is
        // hidden. collectSuccess flips the value later.
        if (bean.self_collect == 1) {
            tvCollect.setVisibility(View.GONE);
        } else {
            tvCollect.setVisibility(View.VISIBLE);
        }
        // The turntable button is visible only when turntable is "1". closeAction("draw") hides it
        // later.
        if (bean.roomInfo.turntable.equals("1")) {
            imgLottery.setVisibility(View.VISIBLE);
        } else {
            imgLottery.setVisibility(View.GONE);
        }
        roomRankManager = new RoomRankManager(mContext, recyclerRank, bean);


        updateHostMic();
        seatAdapter.setJingyinByHost(bean.close_mic_location);
        seatAdapter.setJingyinByUser(bean.close_mic_member);
        // The host sees the count of waiting users right away. A queued guest sees the same count
        // on upBadge and the label change.
        if (bean.preside.equals(LoginUtils.getUid()) && bean.shiyin_member.size() > 0) {
            hostBadge.setBadgeNumber(bean.shiyin_member.size());
        }
        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
            tvShangmai.setText("队列");
            upBadge.setBadgeNumber(bean.shiyin_member.size());
        }
        // Being the host or holding any guest seat selects the on-mic layout. Everyone else gets
        // the off-mic layout, which also switches the microphone off.
        if (bean.preside.equals(LoginUtils.getUid()) | bean.mic_member.containsValue(LoginUtils.getUid())) {
            //在麦上
            onSeat();
        } else {
            offSeat();
        }
        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }
        notifyPwMic();
        notifyRoomBackground();
        // The entry animation runs 500 ms later on mHandler, after the member lookup returns.
        if (isFirst) {
            //开启进房间动画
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
        // Each stored avatar cover is drawn 800 ms later, through the same handler that onDestroy
        // clears.
        if (!bean.cover_avatar.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (String key : bean.cover_avatar.keySet()) {
                        AvatarGiftInfo info = bean.cover_avatar.get(key);
                        coverDecorator.showCover(info);
                    }
                }
            }, 800);
        }
        // PK status 1 reopens the matching dialog. Statuses 2 and 3 both resume the running PK
        // view from room_pk, and other values show nothing.
        if (bean.room_pk != null) {
            int status = bean.room_pk.getStatus();
            switch (status) {
                case 1:
                    //显示状态匹配正在匹配PK对象的弹窗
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
        // A box is shown only when its box_log_id is non-zero. The 500 ms delay lets gridSeat and
        // bannerAd finish layout, so their getBottom values give the box its vertical offset.
        if (bean.treasure_box != null && bean.treasure_box.getBox_log_id() != 0) {
            //显示宝箱
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new TreasureBoxView(mActivity, gridSeat.getBottom() + bannerAd.getBottom()).setBoxBeanInfo(bean.treasure_box);
                }
            }, 500);

        }
    }

    private void EntryAnim(MemberInfo info) {
        // gridSeat's bottom edge is passed as the vertical anchor for the entry animation.
        EntryAnimHelper.startEntryAnms(this.mActivity, gridSeat.getBottom(), info);
    }

    /**
     * Receives this room's socket events. Each callback updates the shared `bean` first, then the
     * views, the message list and the animations.
     */
    RadioRoomHandler roomHandler = new RadioRoomHandler() {
        @Override
        protected void onReconnectSuccess(String s) {
            // After a reconnect, refresh_room is sent for room s. The reply arrives in
            // refreshSuccess and redraws through joinRoomSuccess without the entry animation.
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("refresh_room", new RoomIdBean(s)));
        }

        @Override
        protected void refreshSuccess(RoomBean roomBean) {
            joinRoomSuccess(roomBean, false);
        }

        @Override
        protected void guestJoinRoom(MemberInfo info) {
            //加入room_member
            bean.member_list.put(info.uid, info);
            if (info != null) {
                JoinRoomMsgBean msg = new JoinRoomMsgBean("进入了房间", info);
                messageAdapter.addData(msg);
                scrollToBottom();
            }
            bean.room_number++;
            tvNum.setText("" + bean.room_number);
            //添加入场动画
            EntryAnim(info);
            // The rank manager is told about the join after member_list has been updated.
            roomRankManager.memberJoinRoom(bean, info);
        }

        @Override
        protected void guestQuitRoom(String uid) {
            //从room_member移除
            bean.member_list.remove(uid);
            // The local count simply goes down by one per quit event, with no lower bound.
            bean.room_number--;
            tvNum.setText("" + bean.room_number);
            roomRankManager.memberQuitRoom(bean, uid);
        }

        @Override
        protected void hostUp(String uid) {
            //主持上麦
            bean.preside = uid;
            if (LoginUtils.getUid().equals(uid)) {
                //自己
                hostOnMic();
                Map<String, String> maps = new HashMap<>();
                maps.put("token", LoginUtils.getToken());
                maps.put("room_id", bean.room_id);
                mPresenter.hostUpMicNotice(maps);
            }
            updateHostMic();
            if (bean.member_list.get(uid) != null) {
                MicUpDownRoomMsgBean msg = new MicUpDownRoomMsgBean("上了主持麦", bean.member_list.get(uid));
                messageAdapter.addData(msg);
                scrollToBottom();
            }
            coverDecorator.upMike(uid);
        }

        @Override
        protected void hostDown(String uid) {
            //主持下麦【或者离开房间】
            bean.preside = "0";
            if (LoginUtils.getUid().equals(uid)) {
                hostOffMic();
            }
            updateHostMic();
            // With the host gone, a queued user is removed from the queue and a seated user is
            // taken off the mic, each with a toast.
            if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                //自动取消排麦
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition", new RoomIdBean(bean.room_id)));
                msgToast("你守护的主持下麦了，帮你取消了排麦哦~");
            }
            if (bean.mic_member.containsValue(LoginUtils.getUid())) {
                //执行下麦
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic", new RoomIdBean(bean.room_id)));
                micSwitch(false);
                msgToast("你守护的主持下麦了，把你轻轻的抱下了座位哦~");
            }

            if (bean.member_list.get(uid) != null) {
                MicUpDownRoomMsgBean msg = new MicUpDownRoomMsgBean("下了主持麦", bean.member_list.get(uid));
                messageAdapter.addData(msg);
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        @Override
        protected void updateShiYinQueue(List<String> shiyin_member) {
            // Replaces the whole list. An open queue popup is refreshed, and the host or a queued
            // user gets the new size on their badge.
            bean.shiyin_member = shiyin_member;
            if (shiyinPop != null && shiyinPop.isPopShowing()) {
                shiyinPop.notifyData(bean);
            }
            if (LoginUtils.getUid().equals(bean.preside)) {
                //主持
                if (bean.shiyin_member.size() > 0) {
                    hostBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    if (hostBadge != null)
                        hostBadge.hide(true);
                }

            } else {
                //普通用户
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    //在麦序上
                    upBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    if (upBadge != null)
                        upBadge.hide(true);
                }
            }
        }

        @Override
        protected void shiyinUid(String uid) {
            //只处理自己
            if (!uid.equals(LoginUtils.getUid())) {
                return;
            }
            //加入排麦
            if (bean.shiyin_member.contains(uid)) {
                //在麦序上自动弹出麦序队列
                msgToast("您已开始排麦");
                tvShangmai.setText("排麦");
                // The popup is recreated in mode 2, and its cancel button sends cancel_audition
                // for this room.
                shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 2, 2);
                shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                    @Override
                    public void cancleClick() {
                        //取消排麦
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition", new RoomIdBean(bean.room_id)));
                    }

                    @Override
                    public void onItemChildClickListener(MemberInfo info, int position) {

                    }
                });
            } else {
                tvShangmai.setText("上麦");
            }
        }

        @Override
        protected void pwQueueUpdate(Map<String, String> mic_member) {
            // Replaces the seat map and redraws all eight cells from it.
            bean.mic_member = mic_member;
            notifyPwMic();
        }

        @Override
        protected void notifyRoomInfo(String s) {
            try {
                // changeRoomInfoType chooses the field: 1 name, 2 notice, 3 greeting, 4 thumbnail,
                // 5 background. Only 1 and 5 refresh a view, and a parse error is printed and
                // skipped.
                JSONObject object = new JSONObject(s);
                if (object.getInt("changeRoomInfoType") == 1) {
                    RoomNameBean bean1 = new Gson().fromJson(s, RoomNameBean.class);
                    bean.roomInfo.room_name = bean1.getRoomName();
                    tvTitle.setText(bean.roomInfo.room_name);
                } else if (object.getInt("changeRoomInfoType") == 2) {
                    RoomNoticBean bean1 = new Gson().fromJson(s, RoomNoticBean.class);
                    bean.roomInfo.notice = bean1.getRoomNotice();
                } else if (object.getInt("changeRoomInfoType") == 3) {
                    RoomWelcomeBean bean1 = new Gson().fromJson(s, RoomWelcomeBean.class);
                    bean.roomInfo.room_greeting = bean1.getWelcomeString();
                } else if (object.getInt("changeRoomInfoType") == 4) {
                    RoomHeadBean bean1 = new Gson().fromJson(s, RoomHeadBean.class);
                    bean.roomInfo.thumb = bean1.getRoomHeadImg();
                } else if (object.getInt("changeRoomInfoType") == 5) {
                    RoomBgBean bean1 = new Gson().fromJson(s, RoomBgBean.class);
                    bean.roomInfo.room_backgroundimg = bean1.getRoombgImg();
                    notifyRoomBackground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void kickRoomSelf() {
            // Shows the kick toast and then closes the room with the same text passed to
            // ChatRoomCloseHelper.
            msgToast("您被主持踢出房间");
            finishActivityAndService("您被主持踢出房间");
        }

        @Override
        protected void fightQueueUpdate(List<String> blue, List<String> red) {

        }

        @Override
        protected void receiveRoomChat(RoomChatBean chatBean) {
            // Each chat type becomes its own message bean. isHost is true when the sender is the
            // current host, and unknown types add nothing but still scroll.
            switch (chatBean.type) {
                case "text":
                    TextRoomMsgBean textRoomMsgBean = new TextRoomMsgBean(chatBean.message, chatBean.nickname, chatBean.userProperty);
                    textRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(textRoomMsgBean);
                    break;
                case "image":
                    ImageRoomMsgBean imageRoomMsgBean = new ImageRoomMsgBean(chatBean.message, chatBean.nickname, chatBean.userProperty);
                    imageRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(imageRoomMsgBean);
                    break;
                case "emoji":
                    EmojiRoomMsgBean emojiRoomMsgBean = new EmojiRoomMsgBean(chatBean.message, chatBean.nickname, chatBean.userProperty);
                    emojiRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean);
                    // Emoji also animate over the sender's seat: the host avatar for -1, or grid
                    // child seat minus one for a guest. For example, seat 4 uses child 3.
                    if (findSelfMic(chatBean.uid) == -1) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, ivHost, mActivity, chatBean.message);
                    }
                    if (findSelfMic(chatBean.uid) > 0) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, gridSeat.getChildAt(findSelfMic(chatBean.uid) - 1).findViewById(R.id.iv_seat), mActivity, chatBean.message);
                    }
                    break;
                // Dice, cyclesl and card share one game message bean, which keeps the type string.
                case "dice":
                case "cyclesl":
                case "card":
                    GameRoomMsgBean gameRoomMsgBean = new GameRoomMsgBean(chatBean.message, chatBean.nickname, chatBean.userProperty, chatBean.type);
                    gameRoomMsgBean.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(gameRoomMsgBean);
                    break;
                case "shake":
                    // Shake messages reuse the emoji bean with its extra flag set. The mike
                    // animation then plays over the sender's seat or the host avatar.
                    EmojiRoomMsgBean emojiRoomMsgBean2 = new EmojiRoomMsgBean(chatBean.message, chatBean.nickname, chatBean.userProperty, true);
                    emojiRoomMsgBean2.isHost = bean.preside.equals(chatBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean2);
                    int index = findSelfMic(chatBean.uid);
                    if (index > 0) {
                        //麦序
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, gridSeat.getChildAt(index - 1).findViewById(R.id.iv_seat), chatBean.message);
                    } else if (index == -1) {
                        //主持
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, ivHost, chatBean.message);
                    }
                    break;
            }
            scrollToBottom();
        }

        @Override
        protected void sendGiftCall(GiftCallBackBean callBackBean) {
            // Gifts from senders missing from member_list are dropped entirely.
            if (bean.member_list.get(callBackBean.userid) == null) {
                //送礼人不在房间无法显示
                return;
            }
            // With more than one recipient, one message per recipient is added once its info
            // loads. Each gets an equal share of the hot score, so 300 over 3 recipients is 100
            // each.
            if (callBackBean.pw_uid.length > 1) {
                roomBasePresenter.getMemberInfoArray(bean, callBackBean.pw_uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo info) throws Exception {
                        SendGiftSuccessBack sendGiftSuccessBack = new SendGiftSuccessBack(bean.room_id, "gift", callBackBean.gift_name, callBackBean.gift_path, info.nickname, "", callBackBean.gift_numbers, "", info.uid, callBackBean.g_alias);
                        sendGiftSuccessBack.is_free = callBackBean.is_free;
                        sendGiftSuccessBack.giftHotScore = callBackBean.giftHotScore / callBackBean.pw_uid.length;
                        MemberInfo memberInfo = bean.member_list.get(callBackBean.userid);
                        GiftRoomMsgBean msg = new GiftRoomMsgBean("", memberInfo, sendGiftSuccessBack);
                        messageAdapter.addData(msg);
                        scrollToBottom();
                    }
                });
                // The flying animation for multi-recipient gifts starts at once, without waiting
                // for the member lookups.
                sendGiftSuccessCallBack(Arrays.asList(callBackBean.pw_uid), callBackBean.gift_name, callBackBean.g_alias, callBackBean.gift_numbers);

            } else {
                // Single-recipient gifts go through the combo animator, except the user's own
                // gifts and events with comboFinish "1".
                if (callBackBean.userid.equals(LoginUtils.getUid())) {
                    //不显示自己连击的礼物
                    return;
                }
                if ("1".equals(callBackBean.comboFinish)) {
                    return;
                }
                GiftDoubleHitBean hitBean = GiftDoubleHitBean.parse(callBackBean);
                doubleHitAnim.add(hitBean);
            }


        }

        @Override
        protected void planeShow(PlaneShowBean showBean) {
            planeAnimHelper.add(showBean);
        }

        @Override
        protected void updateCloseMicUser(List<String> close_mic_member) {
            // Replaces the mute list, refreshes the seat marks, and updates both the host's mute
            // overlay and the user's own mic icon.
            bean.close_mic_member = close_mic_member;
            seatAdapter.setJingyinByUser(bean.close_mic_member);
            //判断主持uid是否在里面
            if (bean.close_mic_member.contains(bean.preside)) {
                // 闭麦
                ivHostJingyin.setVisibility(View.VISIBLE);
            } else {
                //开麦
                ivHostJingyin.setVisibility(View.GONE);
            }

            if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                //闭麦
                ivMic.setImageResource(R.mipmap.laba_jingyin);
            } else {
                //开麦
                ivMic.setImageResource(R.mipmap.laba);
            }

        }

        @Override
        protected void pwUpMic(String uid) {
            //判断自己是否上麦
            if (uid.equals(LoginUtils.getUid())) {
                // The seat number in the message comes from bean.mic_member as it stands now. If
                // the uid is not there, findSelfMic gives 0.
                onSeat();
            }
            if (bean.member_list.get(uid) != null) {
                MicUpDownRoomMsgBean msg = new MicUpDownRoomMsgBean("上了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid));
                messageAdapter.addData(msg);
                scrollToBottom();
            }
            coverDecorator.upMike(uid);
        }

        @Override
        protected void pwDownMic(String uid) {
            //判断下麦的人是不是自己
            if (uid.equals(LoginUtils.getUid())) {
                // Only the user who left switches layout. The message's seat number is read the
                // same way as for pwUpMic.
                offSeat();
            }
            if (bean.member_list.get(uid) != null) {
                MicUpDownRoomMsgBean msg = new MicUpDownRoomMsgBean("下了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid));
                messageAdapter.addData(msg);
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        @Override
        public void sendRedPacket(RedPacketMessageBean messageBean) {
            // Red packet messages are shown only when the sender is in member_list.
            if (bean.member_list.get(messageBean.userid) != null) {
                SendRedPacketRoomMsgBean msg = new SendRedPacketRoomMsgBean(bean.member_list.get(messageBean.userid), messageBean);
                messageAdapter.addData(msg);
                scrollToBottom();
            }
        }

        @Override
        public void receiveRedPacket(RedPacketReceiveBean receiveBean) {
            //收到领取红包的消息
            if (bean.member_list.get(receiveBean.userid) != null) {
                PickRedPacketRoomMsgBean msg = new PickRedPacketRoomMsgBean(receiveBean);
                messageAdapter.addData(msg);
                scrollToBottom();
            }
        }

        @Override
        public void redPacketGone(RedPacketGoneBean redPacketGoneBean) {
            //红包已领完
            if (bean.member_list.get(redPacketGoneBean.userid) != null) {
                RedPacketGoneRoomMsgBean msg = new RedPacketGoneRoomMsgBean(redPacketGoneBean);
                messageAdapter.addData(msg);
                scrollToBottom();
            }
        }


        @Override
        public void redPacketWarn(RedPacketMessageBean messageBean) {
            //领取红包提醒
            if (bean.member_list.get(messageBean.userid) != null) {
                RedPacketWornRoomMsgBean msg = new RedPacketWornRoomMsgBean(messageBean);
                messageAdapter.addData(msg);
                scrollToBottom();
            }
        }

        @Override
        public void guardMsg(GuardMsgBean messageBean) {
            //购买守护返回的提示
            MemberInfo memberInfo = bean.member_list.get(messageBean.getUid());
            if (memberInfo != null) {
                GuardRoomMsgBean msgBean = new GuardRoomMsgBean(memberInfo, messageBean);
                messageAdapter.addData(msgBean);
            }
            scrollToBottom();
            //重新获取守护列表
            Map<String, String> maps = new HashMap<>();
            maps.put("token", LoginUtils.getToken());
            maps.put("room_id", bean.room_id);
            maps.put("uid", LoginUtils.getUid());
            mPresenter.userAllGuards(maps);
        }

        @Override
        public void turntableResult(TurntableResult turntableResult) {
            // Award type "1" posts a chat message when the winner is in the room. Type "2" plays
            // the full-screen plane instead.
            if (turntableResult.awardType.equals("1")) {
                MemberInfo memberInfo = bean.member_list.get(turntableResult.uid);
                if (memberInfo == null) {
                    //触发人不在线，不发送系统消息
                    return;
                }
                LuckyTurntableRoomMsgBean msgBean = new LuckyTurntableRoomMsgBean("", memberInfo, turntableResult);
                messageAdapter.addData(msgBean);
                scrollToBottom();
            }
            if (turntableResult.awardType.equals("2")) {
                ChatRoomAnimHelper.turntablePlane(mActivity, turntableResult);
            }
        }

        @Override
        public void guardPlaneShow(GuardPlaneBean guardPlaneBean) {
            planeAnimHelper.add(new PlaneAnimHelper.PlaneSerialize(guardPlaneBean.getPlaneSpan(), 3, bean.room_id));
        }

        @Override
        protected void disableMicLocation(List<String> disableMicLocation) {
            //禁言麦位
            bean.close_mic_location = disableMicLocation;
            if (bean.close_mic_location.contains(findSelfMic(LoginUtils.getUid()) + "")) {
                //当前处于禁言状态，自动关闭麦克风
                micSwitch(false);
            }
            seatAdapter.setJingyinByHost(bean.close_mic_location);
        }

        @Override
        protected void enableMicLocation(List<String> disableMicLocation) {
            //解除禁言麦位
            bean.close_mic_location = disableMicLocation;
            seatAdapter.setJingyinByHost(bean.close_mic_location);
        }

        @Override
        protected void pleaseCivilized(String message) {
            //请文明用语
            msgToast(message);
        }

        @Override
        protected void micOperateFail(String message) {
            msgToast(message);
        }

        @Override
        protected void serviceNotice(String message) {
            //服务通知
            messageAdapter.addData(new NoticeRoomMsgBean(message, 20));
        }

        @Override
        protected void userUpGrade(UserUpGradeBean userUpGradeBean) {
            // A noble id below 8 shows the upgrade dialog and stops. For example, "5" shows the
            // dialog, while "9" or an unparsable id queues the upgrade animation and updates the
            // member.
            try {
                if (Integer.parseInt(userUpGradeBean.after_noble_id) < 8) {
                    UpGradeInfoBean upGradeInfoBean = new UpGradeInfoBean();
                    upGradeInfoBean.setUpdate_flag(2);
                    upGradeInfoBean.setAfter_noble(userUpGradeBean.after);
                    upGradeInfoBean.setAfter_noble_id(Integer.parseInt(userUpGradeBean.after_noble_id));
                    UpGradeDialog dialog = new UpGradeDialog(mContext, upGradeInfoBean);
                    dialog.show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SerialExecutor.add(new UpGradeAnimSerialize(mActivity, userUpGradeBean));
            MemberInfo member = bean.member_list.get(userUpGradeBean.donor_uid);
            if (member != null)
                member.noble_id = userUpGradeBean.after_noble_id;
        }

        @Override
        protected void hotScore(String hotScore) {
            //热度值
            updateFireValue(hotScore);
        }

        @Override
        protected void avatarGiftUpdate(AvatarGiftInfo info) {
            // The cover is stored in bean.cover_avatar first, so a later joinRoomSuccess can draw
            // it again.
            bean.cover_avatar.put(info.getUid(), info);
            coverDecorator.showCover(info);
        }

        @Override
        protected void pkMatching() {
            //正在匹配PK对手
            pkDialog.receivePKMatchingMsg(bean.room_id);
        }

        @Override
        protected void pkStart(PKRoomInfo pkRoomInfo) {
            //PK开始
            bean.room_pk = pkRoomInfo;
            pkDialog.receivePKStartMsg(pkRoomInfo);
        }

        @Override
        protected void pkUpdateScore(PKUpdateScoreBean pkRoomInfo) {
            //PK刷新积分
            pkDialog.receiveUpdateScoreMsg(pkRoomInfo);
        }

        @Override
        protected void pkUpdateTime(PKUpdateTimeBean pkUpdateTimeBean) {
            //PK更新时间
            pkDialog.receiveUpdateTimeMsg(pkUpdateTimeBean);
        }

        @Override
        protected void pkEnd(String s) {
            //PK结束
            pkDialog.receivePKEndMsg(s);
        }

        @Override
        protected void endPKMatching() {
            //取消匹配，关闭匹配弹窗
            pkDialog.dismiss();
        }

        @Override
        protected void recieveBox(TreasureBoxBean treasureBoxBean) {
            // Boxes from socket events appear immediately, using the same offset as the delayed
            // box in joinRoomSuccess.
            TreasureBoxView boxView = new TreasureBoxView(mActivity, gridSeat.getBottom() + bannerAd.getBottom());
            boxView.setBoxBeanInfo(treasureBoxBean);
        }

        @Override
        protected void recieveMsgBox(TreasureBoxResult treasureBoxResult) {
            TreasureBoxMsgBean boxMsgBean = new TreasureBoxMsgBean(treasureBoxResult);
            messageAdapter.addData(boxMsgBean);
        }

        @Override
        protected void receiveAppointedGiftPlane(AppointedGiftPlane appointedGiftPlane) {
            planeAnimHelper.dispatchAppointedGiftPlane(appointedGiftPlane);
        }

        @Override
        protected void receiveBreakEggResult(final TurntableResult result) {
            // The break-egg message is appended only after the member lookup for the winner
            // answers.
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
            ChatRoomAnimHelper.showBreakEggPlane(RadioRoomActivity.this, prize);
        }

        @Override
        protected void closeAction(String runType) {
            // "draw" switches the turntable off and hides its button, and "egg" requests the room
            // config again. "close_game" sets game_status to "0", which disables game options in
            // new comment footers.
            switch (runType) {
                case "draw":
                    // This local variable shadows the field but points to the same RoomBean, so
                    // the change sticks.
                    RoomBean bean = RadioRoomActivity.this.bean;
                    bean.roomInfo.turntable = "0";
                    if (bean.roomInfo.turntable.equals("1")) {
                        imgLottery.setVisibility(View.VISIBLE);
                    } else {
                        imgLottery.setVisibility(View.GONE);
                    }
                    break;
                case "egg":
                    //重新获取房间配置
                    HashMap<String, String> maps2 = new HashMap<>();
                    maps2.put("token", LoginUtils.getToken());
                    maps2.put("g_type", "3");
                    maps2.put("room_id", RadioRoomActivity.this.bean.room_id);
                    roomBasePresenter.roomConfig(maps2);
                    break;
                case "close_game":
                    RadioRoomActivity.this.bean.roomInfo.game_status = "0";
                    break;
            }
        }

        @Override
        protected void allUserDownMic() {

        }
    };

    @Override
    public void updateFireValue(String fireValue) {
        // The raw value is shortened by DfRegexUtils.longSimplifyThousand before display.
        tvFireValue.setText(DfRegexUtils.longSimplifyThousand(fireValue));
    }

    /**
     * Called when the user grabs a packet from the red packet window. Nothing is sent when
     * pickBean is null.
     */
    RedPacketHelper.OnPickRedPacketListener pickRedPacketListener = new RedPacketHelper.OnPickRedPacketListener() {
        @Override
        public void pickRedPacket(RedPacketPickBean pickBean, RedPacketMessageBean messageBean) {
            //点击领取红包
            SocketRedPacketReceiveBean receiveBean = new SocketRedPacketReceiveBean();
            receiveBean.room_id = messageBean.room_id;
            receiveBean.red_order_id = messageBean.red_order_id;
            receiveBean.f_uid = messageBean.userid;
            receiveBean.f_nickname = messageBean.nickname;
            receiveBean.t_uid = LoginUtils.getUid();
            receiveBean.t_nickname = LoginUtils.getName();
            receiveBean.data_msg = messageBean.message;
            receiveBean.money = messageBean.money;
            if (pickBean != null) {
                // A redNum of "0" sends red_packet_gone. Any other value sends receive_red_packet,
                // and either way the result screen opens with pickBean.
                if (pickBean.redNum.equals("0")) {
                    //说明红包已经领完
                    SocketRedPacketGoneBean goneBean = new SocketRedPacketGoneBean();
                    goneBean.f_uid = messageBean.userid;
                    goneBean.f_nickname = messageBean.nickname;
                    goneBean.data_msg = messageBean.message;
                    goneBean.red_order_id = messageBean.red_order_id;
                    goneBean.room_id = messageBean.room_id;
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("red_packet_gone", goneBean));
                } else {
                    //红包还有
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("receive_red_packet", receiveBean));
                }
                //打开展示红包页面
                startActivity(new Intent(mContext, LedRedPacketActivity.class).putExtra("pickBean", pickBean));
            }
        }
    };
    /**
     * This handler runs the delayed posts in joinRoomSuccess; onDestroy removes them.
     */
    private Handler mHandler = new Handler();

    @Override
    public void collectSuccess() {
        // Flips between 0 and 1 on each success, and the collect button is hidden while the value
        // is 1.
        bean.self_collect = (bean.self_collect == 0 ? 1 : 0);
        if (bean.self_collect == 1) {
            tvCollect.setVisibility(View.GONE);
        } else {
            tvCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectFail(String errorMsg) {

    }

    @Override
    public void giftSuccess(GiftListBean giftBean) {
        // Null or empty responses are ignored. Each successful response appends its entries to
        // listgift and replaces giftBean.
        if (giftBean != null && giftBean.getGift().size() > 0) {
            this.giftBean = giftBean;
            listgift.addAll(giftBean.getGift());
        }
    }

    @Override
    public void giftFail(String errorMsg) {

    }

    @Override
    public void hostFail(String errorMsg) {

    }

    @Override
    public void sendGiftSuccess(GiftSuccessBean successBean) {
    }

    @Override
    public void onCheckRedPacket(int isPick, String pickNum, RedPacketMessageBean messageBean) {
        // Prepares the shared RedPacketHelper window with the pick state and count, then shows it.
        // pickRedPacketListener handles the grab.
        RedPacketHelper.getHelper().initWindow(mContext, isPick, pickNum, messageBean, pickRedPacketListener);
        RedPacketHelper.getHelper().show();
    }

    @Override
    public void onCheckRedPacket(boolean receive, RedPacketPickBean pickBean, RedPacketMessageBean messageBean) {
        // A packet the user already received goes straight to the result screen. Otherwise the
        // pick window opens.
        if (receive) {
            startActivity(new Intent(mContext, LedRedPacketActivity.class).putExtra("pickBean", pickBean));
        } else {
            RedPacketHelper.getHelper().initWindow(mContext, pickBean, messageBean, pickRedPacketListener);
            RedPacketHelper.getHelper().show();
        }
    }

    @Override
    public void loadLotterySuccess(GiftListBean bean) {
        // The dialog and its request listener are created once. Later loads just hand it new data
        // before showing it again.
        if (lotteryDialog == null) {
            lotteryDialog = LotteryDialog.newInstance(bean);
            lotteryDialog.setOnLotteryRequestListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer num) throws Exception {
                    // Each draw request sends the chosen count as "num", a fixed "source" of "2"
                    // and the room id.
                    Map<String, String> maps = new HashMap<>();
                    maps.put("token", LoginUtils.getToken());
                    maps.put("num", "" + num);
                    maps.put("source", "2");
                    maps.put("room_id", RadioRoomActivity.this.bean.room_id);
                    roomBasePresenter.doLottery(maps);
                }
            });
        } else {
            lotteryDialog.setData(bean);
        }
        lotteryDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void loadLotteryFail(String error) {
        msgToast(error);
    }

    @Override
    public void lotterySuccess(final List<LotteryBean> list) {
        // A new end listener is set on every success and captures this result list, so only the
        // latest draw's prizes are broadcast.
        lotteryDialog.setOnLotteryEndListener(new Consumer<List<LotteryBean>>() {
            @Override
            public void accept(List<LotteryBean> lotteryBeans) throws Exception {
                //抽奖结束了
                for (LotteryBean entity : list) {
                    MemberInfo memberInfo = bean.member_list.get(LoginUtils.getUid());
                    // If the user is not in member_list, no prize is announced, including prizes
                    // not yet reached in the loop.
                    if (memberInfo == null) {
                        return;
                    }
                    // Prizes priced at 99 or more send a type "1" result, and those at 1314 or
                    // more also send type "2". For example, price 520 sends one message and 1314
                    // sends both.
                    if (entity.getPrice() >= 99) {
                        TurntableResult result = new TurntableResult("turntable_result", bean.room_id, "1", LoginUtils.getUid(), memberInfo.nickname, entity.getName(),entity.getPrice()+"", String.valueOf(entity.getNum()));
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", result));
                    }
                    if (entity.getPrice() >= 1314) {
                        TurntableResult result = new TurntableResult("turntable_result", bean.room_id, "2", LoginUtils.getUid(), memberInfo.nickname, entity.getName(), entity.getPrice()+"", String.valueOf(entity.getNum()));
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", result));
                    }
                }
            }
        });
        lotteryDialog.startLottery(list);
    }

    @Override
    public void lotteryFail(String error) {
        msgToast(error);
        // Stops the running animation on an existing dialog after showing the error.
        lotteryDialog.stopLottery();
    }

    @Override
    public void recharageValue(int isShow) {
        // A value of 1 hides the recharge icon but keeps its space, and any other value shows it.
        if (isShow == 1) {
            ivRecharage.setVisibility(View.INVISIBLE);
        } else {
            ivRecharage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void weekStarSuccess(final List<WeekStarRedPeopleBean> list) {
        WeekStarRedPeopleShopDialog.createWeekStarBuilder(mContext).setWeekStarData(list).show();
    }

    @Override
    public void weekStarFail() {
        msgToast("暂无周星榜");
    }

    @Override
    public void hostCheckSuccess(List<GuardCheckBean> beans, MemberInfo memberInfo) {
        // The guard check passed for the chosen queued member, so the host now picks a seat.
        showSeatChooseDialog(memberInfo, beans);
    }

    @Override
    public void hostCheckNoData() {
        msgToast("该用户没有守护");
    }

    @Override
    public void shangmaiCheckSuccess(List<GuardCheckBean> beans) {
        //加入麦序
        if (bean.mic_member.containsValue(LoginUtils.getUid())) {
            return;
        }
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("add_audition", new RoomIdBean(bean.room_id)));
    }

    @Override
    public void shangmaiCheckFail(String msg) {

    }

    @Override
    public void shangmaiCheckNoData() {
        // The no-guard toast shows first. If there is a host, the host's info is fetched and the
        // guard purchase dialog opens without a seat position.
        msgToast("你还没有购买守护");
        if (bean.preside.equals("0") || bean.preside.equals("")) {
            msgToast("当前没有主持在麦上");
            return;
        }
        roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
            @Override
            public void accept(MemberInfo memberInfo) throws Exception {
                GuardBuyDialog.newInstance(memberInfo, bean.room_id).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void bannerSuccess(List<BannerBean> list) {
        // A null or empty list hides the banner. Otherwise each item's URL decides its tap action.
        if (list == null || list.size() == 0) {
            bannerAd.setVisibility(View.GONE);
            return;
        }
        bannerAd.setVisibility(View.VISIBLE);
        BannerViewHolder viewHolder = new BannerViewHolder(mContext);
        viewHolder.setOnItemClickListener(new BannerViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // URLs containing "goldegg" open the break-egg dialog, which is created once. URLs
                // containing "zhouxing" request the week-star list.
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
                    // An empty URL does nothing when tapped.
                    if (list.get(position).getUrl().equals("")) {
                        return;
                    } else {
                        // When logged in, the token is appended to the banner URL as ?token=, or as
                        // &token= when the URL already has a query. An empty URL is ignored.
                        String url = LoginUtils.isLogin() ? list.get(position).getUrl() + (list.get(position).getUrl().contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken() : list.get(position).getUrl();
                        Intent in = new Intent(mContext, HtmlActivity.class);
                        in.putExtra("url", url);
                        in.putExtra("title", "活动");
                        startActivity(in);
                    }
                }
            }
        });
        bannerAd.setViewHolder(viewHolder);
        bannerAd.addIndicator(indicatorView);
        bannerAd.setData(list);
        bannerAd.setAutoTurning(true);
    }

    @Override
    public void allGuardsSuccess(List<UserAllGuards> allGuards) {
        // Replaces the cached list that every chat request hands to setGuard.
        allGuardsList = allGuards;
    }

    /**
     * A successful share asks the server for the shared gift, and the answer arrives in
     * getSharedGiftSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ChatRoomShareEvent event) {
        //获取服务器礼物
        roomBasePresenter.getSharedGif();
    }

    @Override
    public void getSharedGiftSuccess() {
        // Persists a non-empty flag, so the gift icon keeps its animated state even if the
        // activity is recreated, until the gift button clears it.
        SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "CLACK_FLAG_TO_PACK");
        // Flies the wind-chime drawable from the seat grid into the gift button over the content
        // view.
        AnimGiftIntoPack.createInstance(this, ContextCompat.getDrawable(this, R.drawable.icon_wind_chirm), gridSeat, (ViewGroup) findViewById(android.R.id.content), imgGift).start();
        imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        uiWrapper.settingButton.hideTVMoreBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDouleHintBegin(BeginDoubleHintEvent event) {
        // Starts the combo animation for the event on the shared DoubleHitAnim.
        doubleHitAnim.beginDoubleHit(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserClick(ClickableEvent event) {
        Intent in = new Intent(mContext, RoomUserDetailDialogActivity.class);
        in.putExtra("roomBean", bean);
        in.putExtra("uid", event.uid);
        in.putExtra("gift", giftBean);
        if (bean.close_mic_location.size() > 0) {
            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                if (bean.close_mic_location.get(i).equals(findSelfMic(event.uid) + "")) {
                    in.putExtra("isclose", true);
                }
            }
        }
        startActivity(in);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSpeaker(IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo) {
        // The code treats volume uid 0 as the local user and swaps in the logged-in uid.
        String speakerId = String.valueOf(audioVolumeInfo.uid);
        if (speakerId.equals("0")) {
            speakerId = LoginUtils.getUid();
        }
        MemberInfo memberInfo = bean.member_list.get(speakerId);
        // -2 marks a speaker not on a guest seat. A match stores the seat key minus one as the
        // grid index, so seat "5" gives child 4.
        int findIndex = -2;
        for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
            if (entry.getValue().equals(speakerId)) {
                findIndex = Integer.parseInt(entry.getKey()) - 1;
            }
        }
        // The host check comes first. A missing, empty or "1" speak value plays the default
        // ripple, and any other value loads a custom effect over the avatar.
        if (bean.preside.equals(speakerId)) {
            //主持说话
            if (memberInfo == null || StringUtils.isEmpty(memberInfo.speak) || "1".equals(memberInfo.speak)) {
                RippleView rippleView = ((RippleView) findViewById(R.id.ripple_host));
                rippleView.start2Second();
            } else {
                speakerAnimManager.loadBySdCard(memberInfo.speak, ivHost);
            }
        } else if (findIndex != -2) {
            //普通麦上用户说话
            if (memberInfo == null || StringUtils.isEmpty(memberInfo.speak) || "1".equals(memberInfo.speak)) {
                // Guest seats use the same rule, with the ripple or effect view taken from the
                // matching grid child.
                RippleView rippleView = ((RippleView) gridSeat.getChildAt(findIndex).findViewById(R.id.ripple_view));
                rippleView.start2Second();
            } else {
                speakerAnimManager.loadBySdCard(memberInfo.speak, gridSeat.getChildAt(findIndex).findViewById(R.id.iv_shouhu));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveOneChatMsg(OneChatTipEvent event) {
        msgToast(event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitRoomSuccess(RoomCloseEvent event) {
        // Finishes only this screen; the close logic that posted the event lives elsewhere.
        finish();
    }


    @Override
    public void onBubble(int bubble) {
        // Stores the bubble style sent with later chat requests.
        this.bubble = bubble;
    }

    @Override
    public void showPKTeamState(boolean isVisible) {
        //调起手动组队
        pkDialog.showJoinTeamState(isVisible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the rank screen's request code with RESULT_OK opens the guard dialog, and only when
        // a host is on the mic; otherwise a toast says there is none.
        super.onActivityResult(requestCode, resultCode, data);
        //榜单页返回后弹出购买守护对话框
        if (requestCode == REQUEST_GUARD_LIST) {
            if (resultCode == RESULT_OK) {
                if (!bean.preside.equals("") && !bean.preside.equals("0")) {
                    roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                        @Override
                        public void accept(MemberInfo memberInfo) throws Exception {
                            GuardBuyDialog.newInstance(memberInfo, bean.room_id).show(getSupportFragmentManager());
                        }
                    });
                } else {
                    msgToast("当前没有主持在麦上");
                }
            }
        }
    }
}
