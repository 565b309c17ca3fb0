/*
 * Runs a live voice chat room screen. It renders a host seat, eight numbered guest seats, a
 * scrolling message list, a banner and a rank strip, all from the RoomBean passed in the intent.
 * Room pushes arrive through the PlayRoomHandler registered with WebSocketManage. Each push first
 * mutates the shared bean and then refreshes the views that derive from it. User actions go out
 * two ways: as BaseSocketRequest messages over the same socket, or as requests through mPresenter
 * and roomBasePresenter, whose answers return through the view-contract callbacks. The handler is
 * attached in onCreate and detached in onDestroy, and initData builds the adapters and helpers
 * that later callbacks use.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.LogUtils;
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
import com.callenix.peiwan.mvp.chatroom.PlaySeatAdapter;
import com.callenix.peiwan.mvp.chatroom.RoomRankManager;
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
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.SocketRedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.SocketRedPacketReceiveBean;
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
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.PickRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketGoneRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketWornRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.SendRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TreasureBoxMsgBean;
import com.callenix.peiwan.mvp.chatroom.contract.ChatRoomBaseContract;
import com.callenix.peiwan.mvp.chatroom.contract.PlayRoomContract;
import com.callenix.peiwan.mvp.chatroom.dialog.NoticeDialog;
import com.callenix.peiwan.mvp.chatroom.dialog.RedPacketHelper;
import com.callenix.peiwan.mvp.chatroom.dialog.RoomMemberWindow;
import com.callenix.peiwan.mvp.chatroom.floatwindow.FloatManager;
import com.callenix.peiwan.mvp.chatroom.gift.GiftCoverDecorator;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggDialog;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryDialog;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;
import com.callenix.peiwan.mvp.chatroom.presenter.PlayRoomPresenter;
import com.callenix.peiwan.mvp.chatroom.roompk.PKDialog;
import com.callenix.peiwan.mvp.chatroom.uiwrapper.ChatRoomUIWrapper;
import com.callenix.peiwan.mvp.chatroom.view.PlaySeatChooseDialog;
import com.callenix.peiwan.mvp.chatroom.view.PopuQueue;
import com.callenix.peiwan.mvp.chatroom.view.RichSeatDialog;
import com.callenix.peiwan.mvp.chatroom.widget.CommentFooter;
import com.callenix.peiwan.mvp.chatroom.widget.HostMenuPopWindow;
import com.callenix.peiwan.mvp.chatroom.widget.TreasureBoxView;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.service.RoomCloseEvent;
import com.callenix.peiwan.socket.PlayRoomHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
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
import com.callenix.peiwan.util.CollectionUtils;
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
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import butterknife.BindView;
import pl.droidsonroids.gif.GifImageView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements two view contracts. Results from mPresenter (red packets, PK team state) and from the
 * separately created roomBasePresenter (gifts, config, banners, lottery, favourites, shared
 * reward) both land in this class.
 */
public class PlayRoomActivity2 extends BaseMvpActivity<PlayRoomPresenter> implements PlayRoomContract.PlayRoomView,
        ChatRoomBaseContract.ChatRoomBaseView{


    /**
     * Holds the current room snapshot. joinRoomSuccess replaces it whole and the socket callbacks
     * mutate it in place. mic_member maps seat numbers "1".."8" to uids. preside holds the host
     * uid, or "0" (also treated as empty when "") when the host seat is free. member_list maps
     * uids to MemberInfo.
     */
    private RoomBean bean;
    /**
     * Holds the last non-empty gift list received. It is forwarded to the gift picker and the user
     * detail screen, and stays null until giftSuccess accepts a response.
     */
    private GiftListBean giftBean;
    /**
     * Accumulates gift entries, which are only ever appended. Its size decides whether the gift
     * button opens the picker or refetches.
     */
    private List<GiftListBean.GiftEntity> listgift;
    private GiftCoverDecorator coverDecorator;
    /**
     * True while the local user is in the seat queue (shiyin_member). It is set by joinRoomSuccess
     * and updateShiYinQueue, and the seat and host clicks check it so a queued user is not offered
     * a seat.
     */
    private Boolean upQueue = false;
    /**
     * Created in initData. It receives PK pushes from the socket handler and from joinRoomSuccess,
     * and onDestroy releases its views.
     */
    private PKDialog pkDialog;
    /**
     * Created on the first egg banner click and reused for later clicks.
     */
    private BreakEggDialog breakEggDialog;

    @Override
    protected PlayRoomPresenter createPresenter() {
        return new PlayRoomPresenter(this);
    }

    /**
     * Registers the socket handler before the base class runs. On API 21 and above the layout also
     * extends under a transparent status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the content draw behind the status bar, and the
        // transparent colour shows the room background there. setStatusBarColor exists only from
        // API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        WebSocketManage.getInstance(mContext).addPlayRoomHandler(roomHandler);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Boolean isEventBus() {
        // Returning true opts this screen into EventBus, which the @Subscribe methods below depend
        // on.
        return true;
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_room;
    }

    @Override
    public void initData() {
        speakerAnimManager = new SpeakerAnimManager(this);
        planeAnimHelper = new PlaneAnimHelper(mContext, findViewById(android.R.id.content));
        listgift = new ArrayList<>();
        seatAdapter = new PlaySeatAdapter(this);
        gridSeat.setAdapter(seatAdapter);

        // upBadge shows the queue length on the take-seat button for a queued guest. hostBadge
        // shows it on the host's queue entry. Both sit at the top-end corner of their anchor.
        upBadge = new QBadgeView(mContext);
        upBadge.bindTarget(redShangmai).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(-3, -3, true);

        hostBadge = new QBadgeView(mContext);
        hostBadge.bindTarget(redHostNumber).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(-3, -3, true);

        recyclerMessage.setLayoutManager(new LinearLayoutManager(mContext));
        List<BaseRoomMsgBean> list = new ArrayList<>();
        // Copies any messages held by the room engine's adapter into a fresh list. This way chat
        // received before this screen existed is shown again, and the engine's list itself is not
        // shared with the new adapter.
        if (App.getInstance().roomEngine.messageAdapter != null) {
            List<BaseRoomMsgBean> messageBeans = App.getInstance().roomEngine.messageAdapter.getData();
            list.addAll(messageBeans);
        }
        messageAdapter = new RoomMsgAdapter(list);
        recyclerMessage.setAdapter(messageAdapter);
        // Starts the list at the newest message.
        recyclerMessage.scrollToPosition(messageAdapter.getData().size() - 1);
        ((SimpleItemAnimator) recyclerMessage.getItemAnimator()).setSupportsChangeAnimations(false);     // 关闭列表局部刷新时的闪烁现象
        // Keeps twenty off-screen item views cached and turns on high-quality drawing cache, which
        // cuts rebinding work when many chat lines arrive quickly.
        recyclerMessage.setItemViewCacheSize(20);
        recyclerMessage.setDrawingCacheEnabled(true);
        recyclerMessage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 20;
            }
        };
        //监听RecyclerView的滑动状态
        recyclerMessage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //在滑动过程中,会不断回调
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputes isScrollBottom on every scroll step. Any upward step (dy < 0) sets it
                // and any downward or zero step clears it. While it is set, scrollToBottom leaves
                // the list where the user put it.
                super.onScrolled(recyclerView, dx, dy);

                if (dy < 0) { // 向上滑动时暂停自动滚动到底部
                    isScrollBottom = true;
                } else {
                    isScrollBottom = false;
                }
            }
        });

        // The intent must carry a RoomBean under "bean". Without it the next line dereferences
        // null.
        bean = (RoomBean) getIntent().getSerializableExtra("bean");
        roomId = bean.room_id;
        // The decorator draws avatar-gift covers on seats. It is handed the seat adapter so it can
        // find a uid's seat view.
        coverDecorator = new GiftCoverDecorator(this, bean, seatAdapter);

        // The dialog reports a PK id string. It is forwarded as end_room_pk only when the local
        // user is the host. The check reads the field bean at call time, so it sees the snapshot
        // as replaced by later refreshes.
        pkDialog = new PKDialog(this, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (LoginUtils.getUid().equals(bean.preside)) {
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest(
                            "end_room_pk", new PKEndBean(bean.room_id, s)));
                }
            }
        });
        // The boolean extra "first" decides whether the local user's entry animation plays after
        // the first render.
        joinRoomSuccess(bean, getIntent().getBooleanExtra("first", false));
        // The same map serves both requests. The gift list request gets token and g_type "3", and
        // room_id is added only after that request is issued, for the room config call.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", LoginUtils.getToken());
        paramsMap.put("g_type", "3");
        roomBasePresenter.getGiftList(paramsMap);

        paramsMap.put("room_id", bean.room_id);
        roomBasePresenter.roomConfig(paramsMap);

        // Combo gifts from other users are queued into doubleHitAnim by sendGiftCall. When a combo
        // is processed it calls back here, and the list scrolls and the gift image flies to the
        // receiver's seat with the combo count.
        doubleHitAnim = new DoubleHitAnim(this, roomBasePresenter, messageAdapter);
        doubleHitAnim.setRoomBean(bean);
        doubleHitAnim.setProcessPublicMsgCallBack(new Consumer<GiftDoubleHitBean>() {
            @Override
            public void accept(GiftDoubleHitBean bean) {
                scrollToBottom();
                sendGiftSuccessCallBack(Arrays.asList(bean.getPw_uid()), bean.getG_alias(), bean.getNumber() + "");
            }
        });

        // Wraps shared room UI around the same presenter and snapshot. Its settingButton is used
        // later to hide the More badge after a shared reward.
        uiWrapper = new ChatRoomUIWrapper(this, roomBasePresenter, bean);
        uiWrapper.registerSettingButton();
        // A non-empty chat_room_gift_pack_flag, written by getSharedGiftSuccess, means a reward is
        // waiting in the pack. The gift button keeps its animated icon until the next click clears
        // the flag.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance(this).get("chat_room_gift_pack_flag", ""))) {
            imgGift.setBackgroundResource(R.drawable.icon_gift_box_gif);
        }
    }


    @Override
    public void initListener() {
        // Grid positions are 0-based while seat numbers on the socket are 1-based. So
        // close_mic_location entries are matched as number - 1 == position, and outgoing requests
        // send position + 1. For example, a click on position 2 corresponds to seat "3".
        gridSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final MemberInfo userInfo = seatAdapter.getItem(position);
                if (userInfo == null) {         // 点击空麦位
                    if (LoginUtils.getUid().equals(bean.preside)) {     // 是否为主持人点击该位置
                        PWDialog pwDialog = new PWDialog(mContext);
                        pwDialog.setContent("麦序管理");
                        // For the host, each closed-seat entry is parsed as an integer and
                        // compared with the clicked seat. A match turns the dialog into a reopen
                        // prompt and returns. Non-matching entries set the close prompt. With no
                        // closed seats at all, only the close prompt is built.
                        if (bean.close_mic_location.size() > 0) {
                            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                                if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) { // 如果麦位被关闭
                                    pwDialog.setBtnText("打开闭麦位", "取消");
                                    pwDialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onRight() {

                                        }

                                        @Override
                                        public void onLeft() {
                                            // The left button carries the action here and the
                                            // right one cancels. true in MicLocationOperation asks
                                            // to reopen seat position + 1.
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location",
                                                    new MicLocationOperation(bean.room_id, true, "" + (position + 1))));
                                        }
                                    });
                                    pwDialog.show();
                                    return;
                                } else {
                                    pwDialog.setBtnText("设为闭麦位", "取消");
                                    pwDialog.setListener(new PWDialog.OnClickListener() {
                                        @Override
                                        public void onRight() {

                                        }

                                        @Override
                                        public void onLeft() {
                                            // false asks the server to close seat position + 1 to
                                            // speakers.
                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location",
                                                    new MicLocationOperation(bean.room_id, false, "" + (position + 1))));
                                        }
                                    });
                                    pwDialog.show();
                                }
                            }
                        } else {
                            pwDialog.setBtnText("设为闭麦位", "取消");
                            pwDialog.setListener(new PWDialog.OnClickListener() {
                                @Override
                                public void onRight() {

                                }

                                @Override
                                public void onLeft() {
                                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("mic_location",
                                            new MicLocationOperation(bean.room_id, false, "" + (position + 1))));
                                }
                            });
                            pwDialog.show();
                        }


                    } else {            // 点击该位置，且不是主持人
                        // A queued or already seated guest is stopped before any dialog.
                        // findSelfMic returns a seat number above 0 only for seated users, so a
                        // non-zero value here means seated. The host was handled in the branch
                        // above.
                        if (upQueue) {
                            ToastUtils.show("您已在队列");
                            return;
                        }

                        if (findSelfMic(LoginUtils.getUid()) != 0) {
                            ToastUtils.show("您已在麦上");
                            return;
                        }

                        // The button order is reversed here: left cancels and right confirms. The
                        // request is add_audition with only the room id, so the guest joins the
                        // seat queue rather than taking the clicked seat.
                        final PWDialog pwDialog = new PWDialog(mContext);
                        pwDialog.setContent("是否确定上麦");
                        pwDialog.setBtnText("取消", "上麦");
                        pwDialog.setListener(new PWDialog.OnClickListener() {
                            @Override
                            public void onRight() {
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("add_audition",
                                        new RoomIdBean(roomId)));
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                        pwDialog.show();
                    }
                    return;
                }

                // Clicking one's own seat offers to step down. self_down_mic is sent and the local
                // microphone is turned off immediately, without waiting for the pwDownMic push.
                if (LoginUtils.getUid().equals(seatAdapter.getItem(position).uid)) {    // 点击麦位是否为自己
                    PWDialog pwDialog = new PWDialog(mContext);
                    pwDialog.setContent("是否下麦旁听?");
                    pwDialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic",
                                    new RoomIdBean(roomId)));
                            micSwitch(false);
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                    pwDialog.show();
                } else {
                    // Any other occupied seat opens the detail screen. It receives the room, the
                    // member, the gift list and the 1-based seat number. isclose is added when
                    // that seat number appears in close_mic_location.
                    MemberInfo memberInfo = seatAdapter.getItem(position);
                    final Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("memberinfo", memberInfo);
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("pos", position + 1);
                    if (bean.close_mic_location.size() > 0) {       // 对麦下的人进行禁言
                        for (int i = 0; i < bean.close_mic_location.size(); i++) {
                            if (Integer.parseInt(bean.close_mic_location.get(i)) - 1 == position) {
                                intent.putExtra("isclose", true);
                            }
                        }
                    }
                    startActivity(intent);

                }
            }
        });

        imgGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gift picker only after a gift list has arrived. Otherwise it toasts
                // and refetches with the same parameters as initData. In both cases the click
                // resets the icon and clears the pack flag.
                if (listgift.size() > 0) {
                    Intent intent = new Intent(mContext, GiftDialogActivity.class);
                    intent.putExtra("gift", giftBean);
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("IndicatorFlag", SharedPreferencesUtils.getInstance(App.getInstance()).get
                            ("chat_room_gift_pack_flag", ""));
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                } else {
                    ToastUtils.show("礼物数据异常，请稍等");
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("token", LoginUtils.getToken());
                    paramsMap.put("g_type", "3");
                    roomBasePresenter.getGiftList(paramsMap);
                }
                imgGift.setBackgroundResource(R.mipmap.index_lw);
                SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "");
            }
        });

        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_red_packet:        // 点击红包
                        // Item type 5 is a sent-packet message and type 8 is a packet reminder.
                        // Both carry a RedPacketMessageBean and go through the same eligibility
                        // check.
                        if (messageAdapter.getItem(position).getItemType() == 5) {        // 对应红包
                            final SendRedPacketRoomMsgBean redBean = (SendRedPacketRoomMsgBean) adapter.getItem(position);
                            // inMic is true for seated users and the host. A packet whose is_min
                            // is "1" can only be opened by them. The non-short-circuit | evaluates
                            // both lookups.
                            Boolean inMic = bean.mic_member.containsValue(LoginUtils.getUid()) | bean.preside.equals(LoginUtils.getUid());
                            if (redBean.messageBean.is_min.equals("1") && !inMic) {
                                msgToast("此红包只有在麦上用户可抢");
                                return;
                            }
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("token", LoginUtils.getToken());
                            paramsMap.put("order_id", redBean.messageBean.red_order_id);
                            String url = "";
                            // Passes the sender's avatar when the sender is still in member_list,
                            // otherwise an empty url.
                            if (bean.member_list.get(redBean.messageBean.userid) != null) {
                                url = bean.member_list.get(redBean.messageBean.userid).avatar;
                            }
                            // checkIsPick asks the server whether this user already opened the
                            // packet. The answer comes back through one of the onCheckRedPacket
                            // overloads below.
                            mPresenter.checkIsPick(paramsMap, url, redBean.messageBean);
                        }
                        break;
                    case R.id.text_view:        // 点击红包
                        if (messageAdapter.getItem(position).getItemType() == 8) {        // 对应红包
                            final RedPacketWornRoomMsgBean redBean = (RedPacketWornRoomMsgBean) adapter.getItem(position);
                            Boolean inMic = bean.mic_member.containsValue(LoginUtils.getUid()) | bean.preside.equals(LoginUtils.getUid());
                            if (redBean.messageBean.is_min.equals("1") && !inMic) {
                                msgToast("此红包只有在麦上用户可抢");
                                return;
                            }
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("token", LoginUtils.getToken());
                            paramsMap.put("order_id", redBean.messageBean.red_order_id);
                            String url = "";
                            if (bean.member_list.get(redBean.messageBean.userid) != null) {
                                url = bean.member_list.get(redBean.messageBean.userid).avatar;
                            }
                            mPresenter.checkIsPick(paramsMap, url, redBean.messageBean);
                        }
                        break;
                    case R.id.iv_pic:
                        // Opens a full-screen preview of the message's image, using the clicked
                        // thumbnail as the anchor view.
                        ImagePreManage.with(mContext, view.findViewById(R.id.iv_pic)).startImagePre(
                                messageAdapter.getItem(position).content);
                        break;
                }

            }
        });
    }

    private void notifyRoomBackground() {
        // Redraws the room background from roomInfo.room_backgroundimg via RoomUtil. It is called
        // on every full render and when a type-5 room info change arrives.
        roomBackground.setImageBitmap(RoomUtil.roomBackground(bean.roomInfo.room_backgroundimg));
    }

    private void notifyPwMic() {
        // Rebuilds seats "1".."8" from mic_member and member_list. A seat with no uid, or with a
        // uid missing from member_list, maps to null. The grid click handler treats null as an
        // empty seat.
        Map<String, MemberInfo> map = new HashMap<>();
        for (int i = 1; i < 9; i++) {
            MemberInfo memberInfo = bean.member_list.get(bean.mic_member.get("" + i));
            map.put("" + i, memberInfo);
        }
        seatAdapter.notifyPwMic(map, 0);
    }


    /**
     * Maps a uid to a position. It returns the 1-based seat number when the uid is a value in
     * mic_member, -1 when the uid is the host, and 0 otherwise. For example, with mic_member
     * {"3":"42"}, uid "42" gives 3. Seats are checked before the host, so a uid in both reports
     * its seat. Keys must parse as integers.
     */
    private int findSelfMic(String uid) {
        if (bean.mic_member.containsValue(uid)) {
            for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
                if (entry.getValue().equals(uid)) {
                    return Integer.parseInt(entry.getKey());
                }
            }
        } else if (bean.preside.equals(uid)) {
            return -1;
        } else {
            return 0;
        }
        return 0;
    }

    private void hostMic() {
        // A preside of "0" or "" shows the default host avatar with no frame or name. Otherwise
        // the host's MemberInfo is fetched through roomBasePresenter. The callback sets avatar,
        // frame and name, and shows the mute icon when the host is in close_mic_member.
        if (bean.preside.equals("0") | bean.preside.equals("")) {
            ivHost.setAvatar(R.mipmap.index_pt);
            ivHost.setFrame("");
            tvHost.setText("");
        } else {
            roomBasePresenter.getMemberInfo(bean, bean.preside, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    ivHost.setAvatar(memberInfo.avatar);
                    ivHost.setFrame(memberInfo.zuowei);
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

    @Override
    public void collectSuccess() {
        bean.self_collect = bean.self_collect == 0 ? 1 : 0;
        if (bean.self_collect == 1) {
            tvCollect.setVisibility(View.GONE);
        } else {
            tvCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectFail(String msg) {

    }

    @Override
    public void giftSuccess(GiftListBean tBean) {
        if (tBean != null && tBean.getGift().size() > 0) {
            giftBean = tBean;
            listgift.addAll(tBean.getGift());
        }
    }

    @Override
    public void giftFail(String msg) {

    }

    @Override
    public void sendGiftSuccess(GiftSuccessBean tBean) {

    }

    @Override
    public void weekStarSuccess(List<WeekStarRedPeopleBean> list) {
        WeekStarRedPeopleShopDialog.createWeekStarBuilder(mContext).setWeekStarData(list).show();
    }

    @Override
    public void
    weekStarFail() {

    }

    @Override
    public void bannerSuccess(final List<BannerBean> list) {
        if (list != null && list.size() != 0) {
            bannerAd.setVisibility(View.VISIBLE);
        } else {
            bannerAd.setVisibility(View.GONE);
            return;
        }
        BannerViewHolder holder = new BannerViewHolder(mContext);
        holder.setOnItemClickListener(new BannerViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (list.get(position).getUrl().contains("goldegg")) {
                    // Ignores rapid repeat taps so the egg dialog is not shown twice.
                    if (NoDoubleClickListener.isDoubleClick(view)) {
                        return;
                    }

                    if (breakEggDialog == null) {
                        breakEggDialog = BreakEggDialog.newInstance(bean.room_id);
                    }
                    breakEggDialog.show(getSupportFragmentManager());
                } else if (list.get(position).getUrl().contains("zhouxing")) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("token", LoginUtils.getToken());
                    roomBasePresenter.getWeekStar(paramsMap);
                } else {
                    if (!list.get(position).getUrl().equals("")) {
                        String url = "";
                        if (LoginUtils.isLogin()) {
                            // Appends the login token with & when the URL already has a query and
                            // ? otherwise. For example, "page?a=1" becomes "page?a=1&token=T" and
                            // "page" becomes "page?token=T".
                            url = list.get(position).getUrl() + (list.get(position).getUrl().contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
                        } else {
                            url = list.get(position).getUrl();
                        }
                        Intent htmlIntent = new Intent(mContext, HtmlActivity.class);
                        htmlIntent.putExtra("url", url);
                        htmlIntent.putExtra("title", "活动");
                        startActivity(htmlIntent);
                    }
                }
            }
        });
        bannerAd.setViewHolder(holder);
        bannerAd.addIndicator(indicatorView);
        bannerAd.setData(list);
        bannerAd.setAutoTurning(true);// 开启自动轮播
    }

    @Override
    public void loadLotterySuccess(GiftListBean tBean) {
        if (lotteryDialog == null) {
            lotteryDialog = LotteryDialog.newInstance(tBean);
            lotteryDialog.setOnLotteryRequestListener(new Consumer<Integer>() {
                @Override
                public void accept(Integer num) throws Exception {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("token", LoginUtils.getToken());
                    paramsMap.put("num", num + "");
                    paramsMap.put("source", "2");
                    paramsMap.put("room_id", bean.room_id);
                    roomBasePresenter.doLottery(paramsMap);
                }
            });
        } else {
            lotteryDialog.setData(tBean);
        }
        lotteryDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void loadLotteryFail(String msg) {
        msgToast(msg);
    }

    @Override
    public void updateFireValue(String fireValue) {
        // Shows the room heat shortened by DfRegexUtils.longSimplifyThousand. hotScore pushes
        // reuse this method.
        tvFireValue.setText(DfRegexUtils.longSimplifyThousand(fireValue));
    }

    @Override
    public void recharageValue(int isRecharage) {
        // 1 hides the first-recharge icon with INVISIBLE, so it keeps its place in the layout. Any
        // other value shows it.
        if (isRecharage == 1) {
            ivRecharage.setVisibility(View.INVISIBLE);
        } else {
            ivRecharage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBubble(int bubble) {
        // Stores the chat bubble style. It is sent with every outgoing chat message from the
        // comment footer.
        this.bubble = bubble;
    }

    @Override
    public void lotterySuccess(final List<LotteryBean> list) {
        lotteryDialog.setOnLotteryEndListener(new Consumer<List<LotteryBean>>() {
            @Override
            public void accept(List<LotteryBean> resultList) throws Exception {
                MemberInfo memberInfo;
                for (LotteryBean bean : list) {
                    // PlayRoomActivity2.this.bean is needed because the loop variable bean shadows
                    // the room field inside this loop.
                    memberInfo = PlayRoomActivity2.this.bean.member_list.get(LoginUtils.getUid());
                    if (memberInfo == null) {
                        return;
                    }
                    if (bean.getPrice() >= 99) {         // 金币大于等于99的中奖信息广播
                        TurntableResult turntableResult = new TurntableResult("turntable_result",
                                PlayRoomActivity2.this.bean.room_id, "1", LoginUtils.getUid(), memberInfo.nickname,
                                bean.getName(), bean.getPrice() + "", String.valueOf(bean.getNum()));
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined",
                                turntableResult));
                    }
                    if (bean.getPrice() >= 1314) {        // 金币大于等于1314的中奖信息上飞机
                        TurntableResult turntableResult = new TurntableResult("turntable_result",
                                PlayRoomActivity2.this.bean.room_id, "2", LoginUtils.getUid(), memberInfo.nickname,
                                bean.getName(), bean.getPrice() + "", String.valueOf(bean.getNum()));
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined",
                                turntableResult));
                    }
                }
            }
        });
        lotteryDialog.startLottery(list);
    }

    @Override
    public void lotteryFail(String msg) {
        msgToast(msg);
        lotteryDialog.stopLottery();
    }

    @Override
    public void onCheckRedPacket(int isPick, String order_id, RedPacketMessageBean messageBean) {
        RedPacketHelper.getHelper().initWindow(mContext, isPick, order_id, messageBean, pickRedPacketListener);
        RedPacketHelper.getHelper().show();
    }

    @Override
    public void onCheckRedPacket(boolean isPick, RedPacketPickBean pickBean, RedPacketMessageBean messageBean) {
        // An already-opened packet goes straight to the receipt screen. Otherwise the packet
        // window opens and reports the pick through pickRedPacketListener.
        if (isPick) {       // 已领取该红包

            startActivity(new Intent(mContext, LedRedPacketActivity.class).putExtra("pickBean", pickBean));
        } else {
            RedPacketHelper.getHelper().initWindow(mContext, pickBean, messageBean, pickRedPacketListener);
            RedPacketHelper.getHelper().show();
        }
    }

    /**
     * Runs after the user opens a packet and does nothing when pickBean is null. The receive bean
     * names the sender (f_) and the taker (t_). A redNum of "0" after this pick means no shares
     * are left, so red_packet_gone is sent instead of receive_red_packet. Either way the receipt
     * screen opens.
     */
    RedPacketHelper.OnPickRedPacketListener pickRedPacketListener = new RedPacketHelper.OnPickRedPacketListener() {
        @Override
        public void pickRedPacket(RedPacketPickBean pickBean, RedPacketMessageBean messageBean) {
            SocketRedPacketReceiveBean socketRedPacketReceiveBean = new SocketRedPacketReceiveBean();
            socketRedPacketReceiveBean.room_id = messageBean.room_id;
            socketRedPacketReceiveBean.red_order_id = messageBean.red_order_id;

            socketRedPacketReceiveBean.f_uid = messageBean.userid; // 发送红包uid
            socketRedPacketReceiveBean.f_nickname = messageBean.nickname;

            socketRedPacketReceiveBean.t_uid = LoginUtils.getUid();
            socketRedPacketReceiveBean.t_nickname = LoginUtils.getName();

            socketRedPacketReceiveBean.data_msg = messageBean.message;
            socketRedPacketReceiveBean.money = messageBean.money;

            if (pickBean != null) {                                 // 广播抢红包
                if (pickBean.redNum.equals("0")) {// 发向服务器 告知红包结束
                    SocketRedPacketGoneBean goneBean = new SocketRedPacketGoneBean();
                    goneBean.f_uid = messageBean.userid;
                    goneBean.f_nickname = messageBean.nickname;
                    goneBean.data_msg = messageBean.message;
                    goneBean.red_order_id = messageBean.red_order_id;
                    goneBean.room_id = messageBean.room_id;

                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("red_packet_gone", goneBean));
                } else {                                 // socket通知服务器，用户已领取红包
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("receive_red_packet",
                            socketRedPacketReceiveBean));
                }
                startActivity(new Intent(mContext, LedRedPacketActivity.class).putExtra("pickBean", pickBean));
            }
        }
    };

    /**
     * Main-thread handler for delayed seat effects. onDestroy removes all its callbacks so none
     * run on a destroyed screen.
     */
    private Handler mHandler = new Handler();

    /**
     * Receives room pushes from WebSocketManage. Every callback updates bean first and then the
     * views built from it, so later clicks read the pushed state.
     */
    private PlayRoomHandler roomHandler = new PlayRoomHandler() {
        @Override
        protected void onReconnectSuccess(String room_id) {
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("refresh_room",
                    new RoomIdBean(room_id)));
        }

        @Override
        protected void refreshSuccess(RoomBean tBean) {
            tBean.topThree = bean.topThree;
            joinRoomSuccess(tBean, false);
        }

        @Override
        protected void guestJoinRoom(MemberInfo tBean) {
            if (tBean == null) {
                return;
            }
            bean.member_list.put(tBean.uid, tBean);
            messageAdapter.addData(new JoinRoomMsgBean("进入了房间", tBean));
            scrollToBottom();
            bean.room_number = bean.room_number + 1;
            tvNum.setText(bean.room_number + "");

            EntryAnim(tBean);

            roomRankManager.memberJoinRoom(bean, tBean);
        }

        @Override
        protected void guestQuitRoom(String uid) {
            bean.member_list.remove(uid);
            bean.room_number = bean.room_number - 1;
            tvNum.setText(bean.room_number + "");

            roomRankManager.memberQuitRoom(bean, uid);
        }

        @Override
        protected void hostUp(final String uid) {
            bean.preside = uid;

            if (bean.close_mic_member.contains(bean.preside)) {
                ivHostJingyin.setVisibility(View.VISIBLE);
            } else {
                ivHostJingyin.setVisibility(View.GONE);
            }

            if (LoginUtils.getUid().equals(uid)) {
                onSeat();
                if (bean.shiyin_member.size() > 0) {
                    hostBadge.setBadgeNumber(bean.shiyin_member.size());
                } else if (hostBadge != null) {
                    hostBadge.hide(true);
                }
            }
            hostMic();

            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了主持麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverDecorator.upMike(uid);
                }
            }, 350);
        }

        @Override
        protected void hostDown(String uid) {
            bean.preside = "0";
            ivHostJingyin.setVisibility(View.GONE);
            if (LoginUtils.getUid().equals(uid)) {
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
        protected void updateShiYinQueue(List<String> list) {
            bean.shiyin_member = list;
            if (shiyinPop != null && shiyinPop.isPopShowing()) {
                shiyinPop.notifyData(bean);
            }
            if (LoginUtils.getUid().equals(bean.preside)) {
                if (bean.shiyin_member.size() > 0) {
                    hostBadge.setBadgeNumber(bean.shiyin_member.size());
                } else if (hostBadge != null) {
                    hostBadge.hide(true);
                }
            } else {
                if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                    upQueue = true;
                    tvShangmai.setText("排麦");
                    upBadge.setBadgeNumber(bean.shiyin_member.size());
                } else {
                    upQueue = false;
                    tvShangmai.setText("上麦");
                    if (upBadge != null) {
                        upBadge.hide(true);
                    }
                }
            }
        }

        @Override
        protected void shiyinUid(String uid) {
            if (uid.equals(LoginUtils.getUid())) {
                if (bean.shiyin_member.contains(uid)) {
                    msgToast("您已开始排麦");
                    shiyinPop = new PopuQueue(mActivity, findViewById(android.R.id.content), bean, 2, 2);
                    shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                        @Override
                        public void cancleClick() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition",
                                    new RoomIdBean(roomId)));
                        }

                        @Override
                        public void onItemChildClickListener(MemberInfo memberInfo, int position) {

                        }
                    });
                }
            }
        }

        @Override
        protected void fightQueueUpdate(List<String> local, List<String> other) {

        }

        @Override
        protected void pwQueueUpdate(Map<String, String> maps) {
            bean.mic_member = maps;
            notifyPwMic();
        }

        @Override
        protected void notifyRoomInfo(String msg) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg);
                if (jsonObject.getInt("changeRoomInfoType") == 1) {
                    RoomNameBean roomNameBean = new Gson().fromJson(msg, RoomNameBean.class);
                    bean.roomInfo.room_name = roomNameBean.getRoomName();
                    tvTitle.setText(bean.roomInfo.room_name);
                } else if (jsonObject.getInt("changeRoomInfoType") == 2) {
                    RoomNoticBean roomNoticBean = new Gson().fromJson(msg, RoomNoticBean.class);
                    bean.roomInfo.notice = roomNoticBean.getRoomNotice();
                } else if (jsonObject.getInt("changeRoomInfoType") == 3) {
                    RoomWelcomeBean roomWelcomeBean = new Gson().fromJson(msg, RoomWelcomeBean.class);
                    bean.roomInfo.room_greeting = roomWelcomeBean.getWelcomeString();
                } else if (jsonObject.getInt("changeRoomInfoType") == 4) {
                    RoomHeadBean roomHeadBean = new Gson().fromJson(msg, RoomHeadBean.class);
                    bean.roomInfo.thumb = roomHeadBean.getRoomHeadImg();
                } else if (jsonObject.getInt("changeRoomInfoType") == 5) {
                    RoomBgBean roomBgBean = new Gson().fromJson(msg, RoomBgBean.class);
                    bean.roomInfo.room_backgroundimg = roomBgBean.getRoombgImg();
                    notifyRoomBackground();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void kickRoomSelf() {
            // The host kicked the local user, so a toast is shown and the room is closed with the
            // same text as the tip.
            msgToast("您被主持踢出房间");
            finishActivityAndService("您被主持踢出房间");
        }

        @Override
        protected void receiveRoomChat(RoomChatBean tBean) {
            switch (tBean.type) {
                case "text":
                    TextRoomMsgBean textRoomMsgBean = new TextRoomMsgBean(tBean.message, tBean.nickname, tBean.userProperty);
                    textRoomMsgBean.isHost = bean.preside.equals(tBean.uid);
                    messageAdapter.addData(textRoomMsgBean);
                    break;
                case "image":
                    ImageRoomMsgBean imageRoomMsgBean = new ImageRoomMsgBean(tBean.message, tBean.nickname, tBean.userProperty);
                    imageRoomMsgBean.isHost = bean.preside.equals(tBean.uid);
                    messageAdapter.addData(imageRoomMsgBean);
                    break;
                case "emoji":
                    EmojiRoomMsgBean emojiRoomMsgBean = new EmojiRoomMsgBean(tBean.message, tBean.nickname, tBean.userProperty);
                    emojiRoomMsgBean.isHost = bean.preside.equals(tBean.uid);
                    messageAdapter.addData(emojiRoomMsgBean);

                    if (findSelfMic(tBean.uid) == -1) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, ivHost, mActivity, tBean.message);
                    }
                    if (findSelfMic(tBean.uid) > 0) {
                        EmojiAnimHelper.createEmojiOnSeat(mContext, gridSeat.getChildAt(findSelfMic(tBean.uid) - 1).findViewById(R.id.iv_seat), mActivity, tBean.message);
                    }
                    break;
                case "dice":
                case "cyclesl":
                case "card":
                    GameRoomMsgBean gameRoomMsgBean = new GameRoomMsgBean(tBean.message, tBean.nickname, tBean.userProperty, tBean.type);
                    gameRoomMsgBean.isHost = bean.preside.equals(tBean.uid);
                    messageAdapter.addData(gameRoomMsgBean);
                    break;
                case "shake":
                    // A shake is shown as an emoji item flagged with true. The seat animation uses
                    // the message text as its argument.
                    EmojiRoomMsgBean shakeMsgBean = new EmojiRoomMsgBean(tBean.message, tBean.nickname, tBean.userProperty, true);
                    shakeMsgBean.isHost = bean.preside.equals(tBean.uid);
                    messageAdapter.addData(shakeMsgBean);

                    int location = findSelfMic(tBean.uid);
                    if (location > 0) { // 对麦上用户发出摇号
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, gridSeat.getChildAt(location - 1).findViewById(R.id.iv_seat),
                                tBean.message);
                    } else if (location == -1) {
                        MikeAnimHelper.startTakeMikeAnimation(mActivity, ivHost, tBean.message);
                    }
                    break;
            }
            scrollToBottom();
        }

        @Override
        protected void sendRedPacket(RedPacketMessageBean message) {
            // Red packet pushes are shown only while the sender is in member_list. The packet item
            // is later clickable through the type-5 branch in initListener.
            if (bean.member_list.get(message.userid) != null) {
                messageAdapter.addData(new SendRedPacketRoomMsgBean(bean.member_list.get(message.userid),
                        message));
                scrollToBottom();
            }
        }

        @Override
        protected void receiveRedPacket(RedPacketReceiveBean message) {
            // Adds the pick notice only when message.userid is in member_list.
            if (bean.member_list.get(message.userid) != null) {
                messageAdapter.addData(new PickRedPacketRoomMsgBean(message));
                scrollToBottom();
            }
        }

        @Override
        protected void redPacketGone(RedPacketGoneBean message) {
            // Adds the exhausted-packet notice only when message.userid is in member_list.
            if (bean.member_list.get(message.userid) != null) {
                messageAdapter.addData(new RedPacketGoneRoomMsgBean(message));
                scrollToBottom();
            }
        }

        @Override
        protected void redPacketWarn(RedPacketMessageBean message) {
            // The reminder item is type 8, which initListener treats as clickable for picking.
            if (bean.member_list.get(message.userid) != null) {
                messageAdapter.addData(new RedPacketWornRoomMsgBean(message));
                scrollToBottom();
            }
        }

        @Override
        protected void allUserDownMic() {

        }

        @Override
        protected void sendGiftCall(final GiftCallBackBean back) {
            if (bean.member_list.get(back.userid) == null) {
                return;
            }

            if (back.pw_uid.length > 1) {
                roomBasePresenter.getMemberInfoArray(bean, back.pw_uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo targetMember) throws Exception {
                        SendGiftSuccessBack giftSuccessBack = new SendGiftSuccessBack(bean.room_id, "gift",
                                back.gift_name, back.gift_path, targetMember.nickname, "", back.gift_numbers,
                                "", targetMember.uid, back.g_alias);
                        giftSuccessBack.is_free = back.is_free;
                        // The total hot score is divided by the receiver count. For example, 300
                        // across 3 receivers shows 100 on each line.
                        giftSuccessBack.giftHotScore = back.giftHotScore / back.pw_uid.length;

                        MemberInfo senderInfo = bean.member_list.get(back.userid);
                        messageAdapter.addData(new GiftRoomMsgBean("", senderInfo, giftSuccessBack));
                        scrollToBottom();
                    }
                });
                sendGiftSuccessCallBack(Arrays.asList(back.pw_uid), back.g_alias, back.gift_numbers);
            } else {
                if (back.userid.equals(LoginUtils.getUid())) { // 避免自己发出的礼物重复
                    return;
                }

                if ("1".equals(back.comboFinish)) { // 连击已结束
                    return;
                }
                GiftDoubleHitBean hitBean = GiftDoubleHitBean.parse(back);
                doubleHitAnim.add(hitBean);
            }
        }

        @Override
        protected void planeShow(PlaneShowBean planeShowBean) {
            // Queues the plane broadcast in planeAnimHelper.
            planeAnimHelper.add(planeShowBean);
        }

        @Override
        protected void richUp(RichUpBean tBean) {

        }

        @Override
        protected void richDown(RichUpBean tBean) {
            ivShenhao.setImageResource(0);
            if (richUpBean != null && richUpBean.getUid().equals(tBean.getUid())) {
                richUpBean = null;
            }
        }

        @Override
        protected void updateCloseMicUser(List<String> list) {
            bean.close_mic_member = list;
            seatAdapter.setJingyinByUser(bean.close_mic_member);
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
        }

        @Override
        protected void pwUpMic(final String uid) {
            if (uid.equals(LoginUtils.getUid())) {
                onSeat();
            }
            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("上了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverDecorator.upMike(uid);
                }
            }, 800);
        }

        @Override
        protected void pwDownMic(String uid) {
            if (uid.equals(LoginUtils.getUid())) {
                offSeat();
                micSwitch(false);
            }

            if (bean.member_list.get(uid) != null) {
                messageAdapter.addData(new MicUpDownRoomMsgBean("下了" + findSelfMic(uid) + "号麦", bean.member_list.get(uid)));
                scrollToBottom();
            }
            coverDecorator.downMike(uid);
        }

        @Override
        protected void disableMicLocation(List<String> list) {
            bean.close_mic_location = list;
            if (list.contains("" + findSelfMic(LoginUtils.getUid()))) { //判断禁言位置
                micSwitch(false);
            }
            seatAdapter.setJingyinByHost(list);
        }

        @Override
        protected void enableMicLocation(List<String> list) {
            // Replaces the closed-seat list and redraws the seat icons from it. The local
            // microphone is not touched here.
            bean.close_mic_location = list;
            seatAdapter.setJingyinByHost(bean.close_mic_location);
        }

        @Override
        protected void pleaseCivilized(String msg) {
            msgToast(msg);
        }

        @Override
        protected void micOperateFail(String msg) {
            msgToast(msg);
        }

        @Override
        protected void serviceNotice(String msg) {
            // Appends the service notice without scrolling the list.
            messageAdapter.addData(new NoticeRoomMsgBean(msg, 20));
        }

        @Override
        protected void userUpGrade(UserUpGradeBean upGradeBean) {
            try {
                int result = Integer.parseInt(upGradeBean.after_noble_id);
                if (result < 8) {
                    UpGradeInfoBean infoBean = new UpGradeInfoBean();
                    infoBean.setUpdate_flag(2);
                    infoBean.setAfter_noble(upGradeBean.after);
                    infoBean.setAfter_noble_id(Integer.parseInt(upGradeBean.after_noble_id));
                    new UpGradeDialog(mContext, infoBean).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            SerialExecutor.add(new UpGradeAnimSerialize(mActivity, upGradeBean));
            MemberInfo memberInfo = bean.member_list.get(upGradeBean.donor_uid);
            if (memberInfo != null) {
                memberInfo.noble_id = upGradeBean.after_noble_id;
            }
        }

        @Override
        protected void updateMeiliValue(Map<String, Integer> meiliValue) {
            // Pushes per-user charm values to the seat adapter.
            seatAdapter.setValue(meiliValue);
        }

        @Override
        protected void clearMeiliSuccess(String msg) {
            // Clearing charm values passes an empty map, which the seat adapter receives through
            // the same setValue call as updates.
            msgToast(msg);
            seatAdapter.setValue(new HashMap<String, Integer>());
        }

        @Override
        protected void recieveCountDown(String uid, int duration) {
            seatAdapter.addCountDown(uid, duration);
            long finishTimeStamp = System.currentTimeMillis() + duration * 1000;
            bean.countMap.put(uid, finishTimeStamp);
        }

        @Override
        protected void turntableResult(final TurntableResult result) {
            if (result.awardType.equals("1")) {         // 金币大于等于99的中奖信息广播
                roomBasePresenter.getMemberInfo(bean, result.uid, new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo memberInfo) throws Exception {
                        messageAdapter.addData(new LuckyTurntableRoomMsgBean("", memberInfo, result));
                        scrollToBottom();
                    }
                });
            }
            if (result.awardType.equals("2")) {        // 金币大于等于1314的中奖信息上飞机
                ChatRoomAnimHelper.turntablePlane(PlayRoomActivity2.this.mActivity, result);
            }
        }

        @Override
        protected void hotScore(String hotScore) {
            updateFireValue(hotScore);
        }

        @Override
        protected void avatarGiftUpdate(AvatarGiftInfo giftInfo) {
            // Stores the avatar gift in cover_avatar so a later full render can redraw it, then
            // shows it now.
            bean.cover_avatar.put(giftInfo.getUid(), giftInfo);
            coverDecorator.showCover(giftInfo);
        }

        @Override
        protected void pkMatching() {
            pkDialog.receivePKMatchingMsg(bean.room_id);
        }

        @Override
        protected void pkStart(PKRoomInfo pkRoomInfo) {
            bean.room_pk = pkRoomInfo;
            pkDialog.receivePKStartMsg(pkRoomInfo);
        }

        @Override
        protected void pkUpdateScore(PKUpdateScoreBean updateScoreBean) {
            pkDialog.receiveUpdateScoreMsg(updateScoreBean);
        }

        @Override
        protected void pkUpdateTime(PKUpdateTimeBean updateTimeBean) {
            pkDialog.receiveUpdateTimeMsg(updateTimeBean);
        }

        @Override
        protected void pkEnd(String pkId) {
            pkDialog.receivePKEndMsg(pkId);
        }

        @Override
        protected void endPKMatching() {
            pkDialog.dismiss();
        }

        @Override
        protected void recieveBox(TreasureBoxBean treasureBoxBean) {
            TreasureBoxView boxView = new TreasureBoxView(PlayRoomActivity2.this.mActivity, gridSeat.getBottom() + bannerAd.getBottom());
            boxView.setBoxBeanInfo(treasureBoxBean);
        }

        @Override
        protected void recieveMsgBox(TreasureBoxResult result) {
            messageAdapter.addData(new TreasureBoxMsgBean(result));
        }

        @Override
        protected void receiveAppointedGiftPlane(AppointedGiftPlane planeAnim) {
            planeAnimHelper.dispatchAppointedGiftPlane(planeAnim);
        }

        @Override
        protected void receiveBreakEggResult(final TurntableResult t) {
            roomBasePresenter.getMemberInfo(bean, t.uid, new Consumer<MemberInfo>() {
                @Override
                public void accept(MemberInfo memberInfo) throws Exception {
                    messageAdapter.addData(new BreakEggRoomMsgBean(t));
                    scrollToBottom();
                }
            });
        }

        @Override
        protected void receiveBreakEggPlane(BreakEggPresenter.Prize prize) {
            ChatRoomAnimHelper.showBreakEggPlane(PlayRoomActivity2.this, prize);
        }

        @Override
        protected void closeAction(String action) {
            switch (action) {
                case "close_game":
                    bean.roomInfo.game_status = "0";
                    break;
                case "egg":
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("token", LoginUtils.getToken());
                    paramsMap.put("g_type", "3");
                    paramsMap.put("room_id", bean.room_id);
                    roomBasePresenter.roomConfig(paramsMap);
                    break;
                case "draw":        // 当前转盘结束
                    bean.roomInfo.turntable = "0";
                    if (bean.roomInfo.turntable.equals("1")) {
                        imgLottery.setVisibility(View.VISIBLE);
                    } else {
                        imgLottery.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void showPKTeamState(boolean isJoin) {
        pkDialog.showJoinTeamState(isJoin);
    }

    /**
     * The most recently opened queue popup. updateShiYinQueue refreshes it while it is showing.
     */
    PopuQueue shiyinPop;
    private RoomMsgAdapter messageAdapter;
    /**
     * True while the user scrolls back through history, which makes scrollToBottom a no-op.
     */
    private boolean isScrollBottom = false;
    private Badge upBadge, hostBadge;
    private String roomId;
    private PlaySeatAdapter seatAdapter;
    /**
     * A second presenter alongside mPresenter. It handles the gift list, room config, member
     * lookups, lottery, banners, week star, favourites and the shared reward.
     */
    private ChatRoomBasePresenter roomBasePresenter = new ChatRoomBasePresenter(this);
    /**
     * Chat input panel, rebuilt on every comment click. onBackPressed dismisses it before leaving
     * the room.
     */
    private CommentFooter footer;
    /**
     * Created by loadLotterySuccess. lotterySuccess and lotteryFail use it afterwards.
     */
    LotteryDialog lotteryDialog;
    private int bubble = 0;
    private LotteryTurntableDialog turntableDialog;
    private PlaneAnimHelper planeAnimHelper;
    /**
     * The currently shown rich user. setRichUpBean and richDown compare against its uid.
     */
    private RichUpBean richUpBean;

    /**
     * Collects the uids of occupied seats, skipping empty values, and joins them with
     * CollectionUtils.listToString.
     */
    private String getUids() {
        List<String> list = new ArrayList<>();
        for (Object o : bean.mic_member.keySet()) {
            String key = o.toString();
            if (bean.mic_member.get(key) == null | bean.mic_member.get(key).equals("")) {
                continue;
            }
            list.add(bean.mic_member.get(key));
        }
        return CollectionUtils.listToString(list);
    }


    public void back(View view) {
        // Leaving through the back button behaves like the system back key when no input panel is
        // open.
        finishActivityAndShowFloatWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ChatRoomShareEvent tEvent) {
        roomBasePresenter.getSharedGif();
    }

    @Override
    public void getSharedGiftSuccess() {
        SharedPreferencesUtils.getInstance(App.getInstance()).put("chat_room_gift_pack_flag", "CLACK_FLAG_TO_PACK");
        AnimGiftIntoPack.createInstance(this,
                ContextCompat.getDrawable(this, R.drawable.icon_wind_chirm),
                gridSeat,
                findViewById(android.R.id.content),
                imgGift).start();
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
        if (bean.close_mic_location.size() > 0) {       // 对麦下的人进行禁言
            for (int i = 0; i < bean.close_mic_location.size(); i++) {
                if (bean.close_mic_location.get(i).equals("" + findSelfMic(event.uid))) {
                    intent.putExtra("isclose", true);
                }
            }
        }
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveOneChatMsg(OneChatTipEvent tOneChatTipEvent) {
        msgToast(tOneChatTipEvent.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitRoomSuccess(RoomCloseEvent tRoomCloseEvent) {
        // A room close event ends this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRichUpBean(RichUpBean tRichUpBean) {
        if (tRichUpBean.getUid().equals("0")) {
            return;
        }

        if (richUpBean != null && tRichUpBean.getUid().equals(richUpBean.getUid())) {
            return;
        }

        richUpBean = tRichUpBean;
        DFImage.getInstance().displayCircleImg(ivShenhao, tRichUpBean.getAvatar());
    }

    private SpeakerAnimManager speakerAnimManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberSpeaker(IRtcEngineEventHandler.AudioVolumeInfo speaker) {
        String targetUid = String.valueOf(speaker.uid);
        if (targetUid.equals("0")) {
            targetUid = LoginUtils.getUid();
        }
        MemberInfo memberInfo = bean.member_list.get(targetUid);
        int personPos = -2;
        for (Map.Entry<String, String> entry : bean.mic_member.entrySet()) {
            if (entry.getValue().equals(targetUid)) {
                personPos = Integer.parseInt(entry.getKey()) - 1;
            }
        }
        if (bean.preside.equals(targetUid)) {
            if (memberInfo != null && !StringUtils.isEmpty(memberInfo.speak) && !"1".equals(memberInfo.speak)) {
                speakerAnimManager.loadBySdCard(memberInfo.speak, ivHost);
            } else {
                RippleView rippleView = findViewById(R.id.ripple_host);
                rippleView.start2Second();
            }
        } else if (personPos != -2) {
            if (memberInfo != null && !StringUtils.isEmpty(memberInfo.speak) && !"1".equals(memberInfo.speak)) {
                speakerAnimManager.loadBySdCard(memberInfo.speak,
                        gridSeat.getChildAt(personPos).findViewById(R.id.iv_seat));
            } else {
                RippleView rippleView = gridSeat.getChildAt(personPos).findViewById(R.id.ripple_view);
                rippleView.start2Second();
            }
        }
    }

    /**
     * On an occupied host seat, the host is offered to step down and others open the host's detail
     * screen. On an empty host seat, queued or seated users are refused, and only users with
     * self_preside may take it through emcee_mic.
     */
    public void onHostClicked(View view) { // 点击主持坑位
        if (view.getId() == R.id.iv_host) {
            if (!bean.preside.equals("0")) {    // 房间有主持
                if (bean.preside.equals(LoginUtils.getUid())) {
                    PWDialog pwDialog = new PWDialog(mContext);
                    pwDialog.setContent("是否下麦旁听？");
                    pwDialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic",
                                    new RoomIdBean(roomId)));
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                    pwDialog.show();
                } else {
                    MemberInfo memberInfo = bean.member_list.get(bean.preside);
                    Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                    intent.putExtra("roomBean", bean);
                    intent.putExtra("memberinfo", memberInfo);
                    intent.putExtra("gift", giftBean);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                }
            } else {    // 房间无主持
                if (upQueue) {
                    msgToast("您在上麦队列，请先取消");
                    return;
                }

                if (findSelfMic(LoginUtils.getUid()) > 0) {
                    msgToast("您已在麦上");
                    return;
                }

                if (bean.self_preside) {
                    final PWDialog pwDialog = new PWDialog(mContext);
                    pwDialog.setContent("是否确定上麦？");
                    pwDialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onRight() {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("emcee_mic",
                                    new RoomIdBean(roomId)));
                        }

                        @Override
                        public void onLeft() {
                        }
                    });
                    pwDialog.show();
                } else {
                    msgToast("只有房间主持可以上麦");
                }
            }
        }
    }

    void showMemberListDialog() {
        // Copies every member from member_list into a list for the member window anchored on the
        // background view.
        List<MemberInfo> memberInfo = new ArrayList<>();
        Set keyset = bean.member_list.keySet();
        MemberInfo info;
        for (Object key : keyset) {
            info = bean.member_list.get(key);
            memberInfo.add(info);
        }
        RoomMemberWindow.createWindow(this, roomBackground, memberInfo);
    }

    /**
     * Lets the host seat a queued member. Picking an empty seat p sends admin_pw_mic with that
     * seat number and closes the dialog; an occupied seat only toasts.
     */
    private void showSeatChooseDialog(final MemberInfo memberInfo, final int position) {
        final PlaySeatChooseDialog chooseDialog = new PlaySeatChooseDialog(mContext, bean, memberInfo);
        chooseDialog.setOnSeatClickListener(new PlaySeatChooseDialog.OnSeatClickListener() {
            @Override
            public void onSeatNoMan(int p) {
                chooseDialog.dismiss();
                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("admin_pw_mic",
                        new AdminPwMicBean(bean.room_id, memberInfo.uid, "" + p)));
            }

            @Override
            public void onSeatHasMan(int p) {
                ToastUtils.show("座位已经有人");
            }
        });
        chooseDialog.show();
    }

    private DoubleHitAnim doubleHitAnim;

    private Boolean isMic() {
        // True when the local uid occupies a numbered seat; the host seat does not count.
        return bean.mic_member.containsValue(LoginUtils.getUid());
    }

    /**
     * Needs the gift image at Constants.ZIP_DOWNPATH + "gift/img/" + alias + ".png". When the file
     * is missing it calls GiftAnimHelper.checkRecharge and plays nothing. Otherwise it gathers the
     * view of every receiver, from grid positions 0..7 plus the host avatar. It then queues one
     * animation from the bottom bar toward them on SerialExecutor, carrying the count.
     */
    private void sendGiftSuccessCallBack(List<String> uidList, String g_alias, String number) {

        FileManager fileUtil = new FileManager(mContext);
        String path = Constants.ZIP_DOWNPATH + "gift/img/" + g_alias + ".png";

        if (!new File(path).exists()) {
            GiftAnimHelper.checkRecharge(PlayRoomActivity2.this);
            return;
        }

        Bitmap bitmap = fileUtil.getAnimBitmap(path);
        Drawable drawable = new BitmapDrawable(bitmap);
        List<View> checkMikeViewList = new ArrayList<>();
        for (int p = 0; p < 8; p++) {
            if (seatAdapter.getItem(p) != null) {
                for (int i = 0; i < uidList.size(); i++) {
                    if (seatAdapter.getItem(p).uid.equals(uidList.get(i))) {
                        checkMikeViewList.add(gridSeat.getChildAt(p)); // 添加对应uid的麦
                    }
                }
            }
        }
        for (int i = 0; i < uidList.size(); i++) {  // 此处遍历判断是否有主持麦的用户收到礼物
            if (bean.preside.equals(uidList.get(i))) {
                checkMikeViewList.add(findViewById(R.id.iv_host));
            }
        }
        SerialExecutor.add(GiftAnimHelper.createInstance(mContext,
                drawable,
                findViewById(R.id.layout_bottom),
                findViewById(android.R.id.content),
                checkMikeViewList,
                g_alias, number, 1));
    }

    @Override
    public void onBackPressed() {
        if (footer != null && footer.isShowing()) {
            footer.dismiss();
            return;
        }
        finishActivityAndShowFloatWindow();
    }

    private void finishActivityAndShowFloatWindow() {
        // Below Android M the room closes outright. From M on, with overlay permission, the room
        // engine shows its floating window and only this screen finishes. Without permission, the
        // user is asked, and the dialog's button closes the room.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finishActivityAndService("");
            return;
        }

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

    @Override
    protected void setStatusBar() {
    }

    private void finishActivityAndService(String tip) {
        // Closing goes through ChatRoomCloseHelper with an optional tip, as used for the kick
        // message.
        ChatRoomCloseHelper.closeChatRoom(this, tip);
    }

    private RoomRankManager roomRankManager;
    private ChatRoomUIWrapper uiWrapper;

    @Override
    protected void onDestroy() {
        LogUtils.iTag("PlayRoomActivity", "onDestroy: ");

        messageAdapter = null;
        mHandler.removeCallbacksAndMessages(null);
        seatAdapter.onDestroy();

        MountsAnim.clear();
        SpeakerAnimHelper.activityIsRunning = false;
        SerialExecutor.deleteAll();
        planeAnimHelper.destroy();
        doubleHitAnim.destroy();
        pkDialog.destroyView();
        speakerAnimManager = null;

        WebSocketManage.getInstance(mContext).removePlayRoomHandler();
        super.onDestroy();
    }

    /**
     * 滚动消息列表到底部
     */
    private void scrollToBottom() {

        if (isScrollBottom) { // 用户上滑查看历史消息时不自动滚动
            return;
        }
        // requestLayout lets newly added items be measured first. The scroll is then posted and
        // rechecks that the activity and adapter still exist, since it can run after onDestroy.
        recyclerMessage.requestLayout();
        recyclerMessage.post(new Runnable() {   // 滑动到底部
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (messageAdapter == null) {
                    return;
                }
                if (messageAdapter.getItemCount() > 0) {
                    recyclerMessage.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Handles the top-bar buttons: notice, first recharge, turntable, favourite and rank. The
        // shared parameter map is used only by the favourite request.
        Intent intent = new Intent();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", LoginUtils.getToken());
        paramsMap.put("room_id", roomId);
        switch (view.getId()) {
            case R.id.tv_notice:
                NoticeDialog noticeDlg = new NoticeDialog(mContext);
                noticeDlg.setContentText(bean.roomInfo.notice);
                noticeDlg.show();
                break;
            case R.id.iv_recharage:
                BaiduStat.onEvent(mContext, "firstGiftRight");
                FirstPunchBigGiftPackageDialog.createFirstPunchBuilder(mContext).show();
                break;
            case R.id.img_lottery:
                // Ignores rapid repeat taps. The turntable dialog is created once per screen and
                // reused.
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    return;
                }
                if (turntableDialog == null) {
                    turntableDialog = LotteryTurntableDialog.newInstance(bean.room_id);
                }
                turntableDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_collect:
                roomBasePresenter.collectRoom(paramsMap);
                break;
            case R.id.rank_layout:
                RoomRankListActivity.startRankActivity(this, bean.room_id);
                break;
        }
    }

    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishActivityAndService("");
                break;
            case R.id.layout_comment:
                // Game options are offered only while game_status is "1" and the user is the host
                // or seated.
                Boolean isMic;
                if (bean.roomInfo.game_status.equals("1")) {
                    isMic = bean.preside.equals(LoginUtils.getUid()) | bean.mic_member.containsValue(LoginUtils.getUid());
                } else {
                    isMic = false;
                }
                footer = new CommentFooter(this, isMic);
                footer.build(this, footer);
                footer.setEventListener(new CommentFooter.CommentEventListener() {
                    @Override
                    public void onSendClick(CharSequence chatText) {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat",
                                new RoomChatRequestBean(roomId, chatText.toString(), bubble)));
                    }

                    @Override
                    public void onEmojiClick(String type, String emoji) {
                        // Types other than emoji are sent as-is with their type. The emoji 摇号
                        // becomes a shake whose message is "1". Any other emoji is sent as type
                        // emoji. Each message carries the stored bubble style.
                        if (!type.equals("emoji")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat",
                                    new RoomChatRequestBean(roomId, emoji, type, bubble)));
                        } else if (emoji.equals("摇号")) {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat",
                                    new RoomChatRequestBean(bean.room_id, "1", "shake", bubble)));
                        } else {
                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("chat",
                                    new RoomChatRequestBean(roomId, emoji, "emoji", bubble)));
                        }
                    }
                });
                break;
            case R.id.img_money:
                startActivity(new Intent(mContext, SendRedPacketActivity.class).putExtra("roomId", roomId));
                overridePendingTransition(R.anim.anim_pop_bottom_enter, R.anim.anim_pop_bottom_out);
                break;
            case R.id.layout_host_on_mic:
                HostMenuPopWindow hostMenuPopWindow = new HostMenuPopWindow(mActivity, bean, 0);
                hostMenuPopWindow.setListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Menu positions are 0 toggle microphone, 1 step down, 2 queue, 3 clear
                        // charm. The menu closes after any choice.
                        switch (position) {
                            case 2:     // 排麦队列
                                if (bean.shiyin_member.size() > 0) {
                                    shiyinPop = new PopuQueue(PlayRoomActivity2.this.mActivity, findViewById(android.R.id.content),
                                            bean, 3, 2);
                                    shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                                        @Override
                                        public void cancleClick() {
                                        }

                                        @Override
                                        public void onItemChildClickListener(MemberInfo memberInfo, int position) {
                                            showSeatChooseDialog(memberInfo, position);
                                        }
                                    });
                                }
                                break;
                            case 3:     // 清空魅力值
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("clear_usercp",
                                        new RoomIdBean(bean.room_id)));
                                break;
                            case 1:     // 下麦
                                PWDialog pwDialog = new PWDialog(mContext);
                                pwDialog.setContent("是否下麦旁听?");
                                pwDialog.setListener(new PWDialog.OnClickListener() {
                                    @Override
                                    public void onRight() {
                                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic",
                                                new RoomIdBean(roomId)));
                                        micSwitch(false);
                                    }

                                    @Override
                                    public void onLeft() {

                                    }
                                });
                                pwDialog.show();
                                break;
                            case 0:     // 开关麦克风
                                // The direction is decided from the server's close_mic_member
                                // list. The icon changes at once, but the list itself changes only
                                // when updateCloseMicUser arrives.
                                if (bean.close_mic_member.contains(LoginUtils.getUid())) {
                                    ivMic.setImageResource(R.mipmap.laba);
                                    micSwitch(true);
                                } else {
                                    ivMic.setImageResource(R.mipmap.laba_jingyin);
                                    micSwitch(false);
                                }
                                break;
                        }
                        hostMenuPopWindow.dismiss();
                    }
                });
                hostMenuPopWindow.show();
                break;
            case R.id.tv_shangmai:
                // For the host, this opens the queue with seat placement when anyone is waiting. A
                // seated guest gets nothing. A queued guest sees the queue with a cancel action.
                // Anyone else joins the queue with add_audition.
                if (bean.preside.equals(LoginUtils.getUid())) {
                    if (bean.shiyin_member.size() > 0) {
                        shiyinPop = new PopuQueue(this, findViewById(android.R.id.content), bean, 3, 2);
                        shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                            @Override
                            public void cancleClick() {

                            }

                            @Override
                            public void onItemChildClickListener(MemberInfo memberInfo, int position) {
                                showSeatChooseDialog(memberInfo, position);
                            }
                        });
                    }
                } else {
                    if (isMic()) {
                        return;
                    }
                    if (bean.shiyin_member.contains(LoginUtils.getUid())) {
                        shiyinPop = new PopuQueue(this,  findViewById(android.R.id.content), bean, 2, 2);
                        shiyinPop.setClickListener(new PopuQueue.ClickListener() {
                            @Override
                            public void cancleClick() {
                                WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("cancel_audition",
                                        new RoomIdBean(roomId)));
                            }

                            @Override
                            public void onItemChildClickListener(MemberInfo memberInfo, int position) {

                            }
                        });
                    } else {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("add_audition",
                                new RoomIdBean(roomId)));
                    }
                }
                break;
            case R.id.layout_shenhao:
                // Shows the current rich user with roomInfo.deity as the maximum diamond value.
                RichSeatDialog richSeatDialog = new RichSeatDialog(mContext, richUpBean);
                richSeatDialog.setMaxDiamond(bean.roomInfo.deity);
                richSeatDialog.show();
                break;
        }
    }

    public void onMicClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                // A user whose seat number is in close_mic_location cannot toggle the microphone.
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
            // Step-down from the guest bar sends self_down_mic and turns the microphone off
            // without waiting for pwDownMic.
            case R.id.tv_down_mic:
                PWDialog pwDialog = new PWDialog(mContext);
                pwDialog.setContent("是否下麦旁听?");
                pwDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onRight() {
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("self_down_mic",
                                new RoomIdBean(roomId)));
                        micSwitch(false);
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                pwDialog.show();
                break;
        }
    }

    // 开关本地麦克风
    private void micSwitch(Boolean turn) {
        // true opens and false closes the local microphone through the room engine. Every
        // step-down and closed-seat path passes false.
        App.getInstance().roomEngine.changeMic(turn);
    }

    /**
     * Resets the Boolean tag on ivMic to false. The host gets the host bar, with the seat button
     * labelled 队列; a seated guest gets the on-mic bar.
     */
    private void onSeat() {
        ivMic.setTag(Boolean.valueOf(false));
        if (bean.preside.equals(LoginUtils.getUid())) {
            layoutHostOnMic.setVisibility(View.VISIBLE);
            layoutOnMic.setVisibility(View.GONE);
            layoutOffMic.setVisibility(View.GONE);
            tvShangmai.setText("队列");
        } else {
            layoutHostOnMic.setVisibility(View.GONE);
            layoutOnMic.setVisibility(View.VISIBLE);
            layoutOffMic.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the listener bar and restores the seat button label to 上麦.
     */
    private void offSeat() {
        layoutHostOnMic.setVisibility(View.GONE);
        layoutOnMic.setVisibility(View.GONE);
        layoutOffMic.setVisibility(View.VISIBLE);
        tvShangmai.setText("上麦");
    }

    /**
     * Renders a full snapshot. It is called from initData and from every refresh, and rebuilds
     * RoomRankManager each time. It restores seats, mute states, queue badges, the bottom bar,
     * charm values, countdowns, covers, PK state and the treasure box from tBean. isShwoEntry
     * plays the local entry animation after 500 ms.
     */
    protected void joinRoomSuccess(RoomBean tBean, Boolean isShwoEntry) {
        bean = tBean;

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

        roomRankManager = new RoomRankManager(mContext, recyclerRank, tBean);
        hostMic();

        seatAdapter.setJingyinByHost(bean.close_mic_location);
        seatAdapter.setJingyinByUser(bean.close_mic_member);

        // The host badge is only set here, never hidden, so a refresh with an empty queue keeps
        // whatever badge hostBadge showed before.
        if (bean.preside.equals(LoginUtils.getUid()) && bean.shiyin_member.size() > 0) {
            hostBadge.setBadgeNumber(bean.shiyin_member.size());
        }

        if (bean.shiyin_member.contains(LoginUtils.getUid())) {
            upQueue = true;
            tvShangmai.setText("排麦");
            upBadge.setBadgeNumber(bean.shiyin_member.size());
        } else {
            upQueue = false;
            upBadge.hide(true);
        }

        if (bean.preside.equals(LoginUtils.getUid()) | bean.mic_member.containsValue(LoginUtils.getUid())) {
            onSeat();
        } else {
            offSeat();
        }

        if (bean.close_mic_member.contains(LoginUtils.getUid())) {
            ivMic.setImageResource(R.mipmap.laba_jingyin);
        } else {
            ivMic.setImageResource(R.mipmap.laba);
        }

        if (bean.roomInfo.deity.equals("0")) {
            layoutShenhao.setVisibility(View.GONE);
        } else {
            layoutShenhao.setVisibility(View.VISIBLE);
        }
        notifyPwMic();
        notifyRoomBackground();

        if (isShwoEntry) {
            new Handler().postDelayed(new Runnable() {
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

        if (bean.roomInfo.is_usercp.equals("1")) {
            seatAdapter.setValue(bean.usercp);
        }

        // Resumes countdowns from the absolute end times stored by recieveCountDown or sent in the
        // snapshot.
        if (bean.countMap.size() > 0) {
            seatAdapter.setCountDown(bean.countMap);
        }

        if (!bean.cover_avatar.isEmpty()) {
            // Cover effects wait 800 ms, giving the seat views time to be redrawn by notifyPwMic.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (String key : bean.cover_avatar.keySet()) {
                        coverDecorator.showCover(bean.cover_avatar.get(key));
                    }
                }
            }, 800);
        }

        // PK status 1 reopens matching. Statuses 2 and 3 rebuild the running PK view, and 0 does
        // nothing.
        if (bean.room_pk != null) { // 房间有pk
            int type = bean.room_pk.getStatus();
            switch (type) {
                case 0: // 无PK状态

                    break;
                case 1: // 找人PK状态
                    pkDialog.receivePKMatchingMsg(bean.room_id);
                    break;
                case 2: // 匹配成功
                case 3: // PK对战中
                    pkDialog.receivePKStartMsg(bean.room_pk);
                    break;
            }
        }

        // A box_log_id of 0 means there is no pending treasure box.
        if (bean.treasure_box != null && bean.treasure_box.getBox_log_id() != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TreasureBoxView treasureBoxView = new TreasureBoxView(PlayRoomActivity2.this.mActivity, gridSeat.getBottom() + bannerAd.getBottom());
                    treasureBoxView.setBoxBeanInfo(bean.treasure_box);
                }
            }, 500);
        }
    }

    private void EntryAnim(MemberInfo tBean) {
        // The entry banner is positioned at the bottom edge of the seat grid.
        EntryAnimHelper.startEntryAnms(mActivity, gridSeat.getBottom(), tBean); // 进出动画
    }

    /**
     * The fields below are views injected by ButterKnife from R.layout.activity_play_room. They
     * are null until binding has run.
     */
    @BindView(R.id.avatar_room)
    ImageView avatarRoom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_fire_value)
    TextView tvFireValue;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler_rank)
    RecyclerView recyclerRank;
    @BindView(R.id.background_layout)
    ImageView roomBackground;
    @BindView(R.id.iv_recharage)
    ImageView ivRecharage;
    @BindView(R.id.iv_host)
    AvatarFrameView ivHost;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.iv_shenhao)
    ImageView ivShenhao;
    @BindView(R.id.layout_shenhao)
    FrameLayout layoutShenhao;
    @BindView(R.id.iv_host_jingyin)
    ImageView ivHostJingyin;
    @BindView(R.id.red_host_number)
    LinearLayout redHostNumber;
    @BindView(R.id.layout_menu)
    LinearLayout layoutMenu;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.layout_on_mic)
    LinearLayout layoutOnMic;
    @BindView(R.id.red_shangmai)
    LinearLayout redShangmai;
    @BindView(R.id.tv_down_mic)
    TextView tvDownMic;
    @BindView(R.id.layout_off_mic)
    LinearLayout layoutOffMic;
    @BindView(R.id.tv_shangmai)
    TextView tvShangmai;
    @BindView(R.id.grid_seat)
    GridViewNoScroll gridSeat;
    @BindView(R.id.layout_host_on_mic)
    LinearLayout layoutHostOnMic;
    @BindView(R.id.img_gift)
    GifImageView imgGift;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.recycler_message)
    RecyclerView recyclerMessage;
    @BindView(R.id.banner_ad)
    BannerViewPager bannerAd;
    @BindView(R.id.indicator_view)
    DotIndicator indicatorView;
    @BindView(R.id.img_lottery)
    ImageView imgLottery;
    @BindView(R.id.img_money)
    ImageView imgMoney;
}
