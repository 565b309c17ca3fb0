/*
 * Runs one chat-room session at a time, tying a websocket room protocol to an Agora voice channel
 * and a shared room state object. Joining is a chain of asynchronous steps: joinRoom sends
 * check_the_room, checkTheRoomData calls beginJoinRoom to fetch a voice token and join the
 * channel, onJoinChannelSuccess loads members through getRoomInfo, which sends join_room and arms
 * a five-second watchdog, and joinRoomSuccess builds roomBean and opens the screen for the room
 * type. After that the socket handler keeps roomBean and the message adapter current, and most of
 * its callbacks end the session when isRunning is false. close and clientCrowd tear the session
 * down, null roomBean and messageAdapter, and post RoomCloseEvent.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.AgoraTokenBean;
import com.callenix.peiwan.mvp.chatroom.bean.AvatarGiftInfo;
import com.callenix.peiwan.mvp.chatroom.bean.BestBean;
import com.callenix.peiwan.mvp.chatroom.bean.CapBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightResult;
import com.callenix.peiwan.mvp.chatroom.bean.FightScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightStartSuccess;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKRoomInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateTimeBean;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomAllUserBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserUpGradeBean;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BreakEggRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.EmojiRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GameRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.ImageRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.JoinRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.LuckyTurntableRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.NoticeRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.PickRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketGoneRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.RedPacketWornRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.SendRedPacketRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TreasureBoxMsgBean;
import com.callenix.peiwan.mvp.chatroom.floatwindow.FloatManager;
import com.callenix.peiwan.mvp.chatroom.gift.ChatRoomGiftHelper;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.ui.MarryRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.OrderRoomActivity2;
import com.callenix.peiwan.mvp.chatroom.ui.PlayRoomActivity2;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.view.ChatRoomLoadingDialog;
import com.callenix.peiwan.mvp.chatroom.view.RoomServerQuitDialog;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.pwtask.TaskLevel4Helper;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.service.RoomCloseEvent;
import com.callenix.peiwan.socket.AGEventHandler;
import com.callenix.peiwan.socket.AgoraWorkerThread;
import com.callenix.peiwan.socket.BaseRoomHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.CheckRoomBean;
import com.callenix.peiwan.socket.requestbean.CheckTheRoom;
import com.callenix.peiwan.socket.requestbean.JoinRoomBean;
import com.callenix.peiwan.socket.requestbean.RoomBgBean;
import com.callenix.peiwan.socket.requestbean.RoomHeadBean;
import com.callenix.peiwan.socket.requestbean.RoomIdBean;
import com.callenix.peiwan.socket.requestbean.RoomNameBean;
import com.callenix.peiwan.socket.requestbean.RoomNoticBean;
import com.callenix.peiwan.socket.requestbean.RoomWelcomeBean;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.socket.requestbean.TreasureBoxResult;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.google.gson.Gson;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description 聊天室从此展开
 */
public class ChatRoomEngine implements AGEventHandler {
    /**
     * Tag for the log lines written on close, join success and the audio callbacks below.
     */
    private String TAG = "ChatRoomEngine";
    ///////////////////////////////////////////全局只需要一个的变量

    private AgoraWorkerThread mWorkerThread;

    /**
     * State of the active room, set in joinRoomSuccess or refreshSuccess and nulled by close and
     * clientCrowd. The socket handlers mutate its fields in place, and it is half of the isRunning
     * test.
     */
    public RoomBean roomBean;
    /**
     * Chat and notice list for the active room; joinRoom creates a fresh one, the handlers append
     * to it, and close and clientCrowd drop it to null.
     */
    public RoomMsgAdapter messageAdapter;
    /**
     * Room being joined or shown; set by joinRoom, reset to "" by close, and used as the Agora
     * channel name and in every room request.
     */
    public String roomId;
    /**
     * Filled by getRoomInfo keyed by uid and then assigned as roomBean.member_list in
     * joinRoomSuccess, so guestJoinRoom and guestQuitRoom edit this same map object.
     */
    public Map<String, MemberInfo> member_list = new HashMap<>();
    /**
     * Last getRoomInfo result; joinRoomSuccess copies its countdown onto roomBean, so it must be
     * loaded before join_room is answered.
     */
    public RoomAllUserBean allUserBean;
    /**
     * Top-three list from getRoomInfo, copied onto roomBean on both a first join and a reconnect
     * refresh.
     */
    public List<String> topThree;

    /**
     * Five-second watchdog started once join_room is sent; cancelled by joinRoomSuccess and by
     * close.
     */
    private CountDownTimer joinTimer;
    /**
     * Application context, which is why every activity started from it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    /**
     * True from the moment joinRoom sends check_the_room until joinRoomSuccess or close; it makes
     * repeated joinRoom calls no-ops and tells the watchdog whether the join has finished.
     */
    private Boolean joining = false;
    /**
     * One-shot flag set by ReJoinChatRoomEvent; the next onJoinChannelSuccess consumes it and
     * skips the room-info reload.
     */
    Boolean reJoin = false;

    /**
     * Wires the engine to three sources: EventBus (for the reJoin subscriber), the Agora worker's
     * event handler list (for the AGEventHandler callbacks), and the websocket manager (for the
     * room handler). The floating window is initialised here and its listener reads roomBean when
     * clicked.
     */
    public ChatRoomEngine(App app) {
        mContext = app.getApplicationContext();
        mWorkerThread = app.getWorkerThread();
        EventBus.getDefault().register(this);
        App.getInstance().getWorkerThread().eventHandler().addEventHandler(this);
        // The handler field is an instance initializer, which Java runs before this constructor
        // body, so it is already set here even though it is declared further down.
        WebSocketManage.getInstance(mContext).addChatRoomHandler(handler);
        FloatManager.getManager().init(mContext);
        // A click reopens the room screen that matches roomBean.roomInfo.room_type with the stored
        // roomBean; unlike joinRoomSuccess it adds no "first" extra. Room types other than "2" to
        // "5" start nothing.
        FloatManager.getManager().setClickListener(new FloatManager.OnFloatWindowClickListener() {
            @Override
            public void onFloatWindowClick() {
                FloatManager.getManager().hideWindow();
                Intent intent = new Intent();
                switch (roomBean.roomInfo.room_type) {
                    case "2":
                        intent.setClass(mContext, OrderRoomActivity2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bean", roomBean);
                        mContext.startActivity(intent);
                        break;
                    case "3":
                        intent.setClass(mContext, PlayRoomActivity2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bean", roomBean);
                        mContext.startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(mContext, MarryRoomActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bean", roomBean);
                        mContext.startActivity(intent);
                        break;
                    case "5":
                        intent.setClass(mContext, RadioRoomActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bean", roomBean);
                        mContext.startActivity(intent);
                        break;
                }
            }

            @Override
            public void onCloseWindow() {
                // The window's close button ends the whole session silently, since an empty reason
                // shows no toast.
                close("");
            }
        });
    }

    /**
     * Entry point of the join chain; the rest continues asynchronously in handler.checkTheRoomData
     * once the server answers check_the_room.
     */
    public void joinRoom(String roomId) {
        // A second call while a join is pending is ignored rather than restarting it.
        if (joining) {
            return;
        }
        // An active session is closed first; close resets roomId and messageAdapter, so they are
        // assigned only afterwards.
        if (isRunning()) {
            close("");
        }
        // Without a login the login screen opens and nothing else happens; joining stays false.
        if (!LoginUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, MobileLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        // 1 表示已连接
        if (WebSocketManage.getInstance(mContext).getConnectStatus() != WebSocketManage.STATUS_LOGGED_IN) {
            Toast.makeText(mContext, "与服务器断开连接", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before the request goes out so that a second tap while waiting for the server
        // returns early above.
        joining = true;
        FloatManager.getManager().hideWindow();
        // A fresh adapter keeps messages of the previous room out; joinRoomSuccess reuses it and
        // only creates one if it was cleared meanwhile.
        messageAdapter = new RoomMsgAdapter(new ArrayList<>());
        this.roomId = roomId;
        ChatRoomLoadingDialog.progressShow();
        //检测房间状态
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("check_the_room", new CheckTheRoom()));
        StatService.onEvent(mContext, "joinChatRoom", "进入聊天室", 1);
    }

    /**
     * Switches both the Agora client role and the server's mic state for the current roomId: true
     * sets role 1 and sends open_user_mic, false sets role 2 and sends close_user_mic.
     */
    public void changeMic(Boolean open) {
        if (open) {
            // 主播
            mWorkerThread.getRtcEngine().setClientRole(1);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("open_user_mic", new RoomIdBean(roomId)));
        } else {
            // 观众
            mWorkerThread.getRtcEngine().setClientRole(2);
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("close_user_mic", new RoomIdBean(roomId)));
        }
    }

    /**
     * Without a room nothing is shown; otherwise the window shows the room name, type and
     * thumbnail taken from roomBean.roomInfo.
     */
    public void showFloatWindow() {
        if (roomBean == null) {
            return;
        }
        FloatManager.getManager().showWindow();
        FloatManager.getManager().updateText(roomBean.roomInfo.room_name, roomBean.roomInfo.room_type, roomBean.roomInfo.thumb);
    }

    /**
     * Both values must be set, so during a join (adapter created, roomBean still null) this stays
     * false until joinRoomSuccess runs.
     */
    public Boolean isRunning() {
        return (roomBean != null && messageAdapter != null);
    }


    /**
     * Ends the session. The reason decides the feedback: "" shows nothing, "server" shows no toast
     * but opens RoomServerQuitDialog after 500 ms, any other text is shown as a toast.
     */
    public void close(String reason) {
            // These exit hooks run on every close, including the early one in joinRoom and the
            // guard closes from the socket handlers.
            FreeGiftHelper.getInstance().exitRoom();
            TaskLevel4Helper.checkBossLevel4CompleteWhenExitRoom();

        // Clearing joining and cancelling joinTimer disarm a pending join watchdog.
        joining = false;
        if (joinTimer != null) {
            joinTimer.cancel();
        }
        LogUtils.iTag(TAG, "closeService,reason=" + reason);
        // The fight countdown writes into roomBean, so it is disposed before roomBean is nulled
        // further down.
        if (timerDispos != null) {
            // 如果已经订阅，先取消订阅
            if (!timerDispos.isDisposed()) {
                // isDispose()判断是否取消订阅了？
                timerDispos.dispose();
            }
        }
        // "server" is left out here because that path shows its own dialog below.
        if (!reason.equals("") && !reason.equals("server")) {
            ToastUtils.show(reason);
        }
        FloatManager.getManager().hideWindow();
        ChatRoomLoadingDialog.progressHide();
        // quit_room is sent before roomId is reset, so the request still names the room being
        // left.
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("quit_room", new RoomIdBean(roomId)));
        mWorkerThread.leaveChannel();
        roomBean = null;
        roomId = "";
        messageAdapter = null;
        // Posted after the state is cleared, so subscribers see isRunning already false.
        EventBus.getDefault().post(new RoomCloseEvent());
        // Waits 500 ms on the main thread and then shows the dialog on the top activity's fragment
        // manager; the cast needs that activity to be a FragmentActivity.
        if (reason.equals("server")) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            RoomServerQuitDialog roomServerQuitDialog = new RoomServerQuitDialog();
                            roomServerQuitDialog.show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
                        }
                    });

        }
    }

    /**
     * Teardown used by quitRoomWarn. Compared with close it sends no quit_room, keeps roomId, does
     * not touch joining, joinTimer or the loading dialog, and shows any non-empty reason as a
     * toast.
     */
    public void clientCrowd(String reason) {

        FreeGiftHelper.getInstance().exitRoom();
        TaskLevel4Helper.checkBossLevel4CompleteWhenExitRoom();

        com.blankj.utilcode.util.LogUtils.iTag(TAG, "被客户端挤下线");
        if (timerDispos != null) {
            // 如果已经订阅，先取消订阅
            if (!timerDispos.isDisposed()) {
                // isDispose()判断是否取消订阅了？
                timerDispos.dispose();
            }
        }
        if (!reason.equals("")) {
            ToastUtils.show(reason);
        }
        FloatManager.getManager().hideWindow();
        // Leaves the voice channel and then clears roomBean and messageAdapter, which makes
        // isRunning false for the handlers.
        mWorkerThread.leaveChannel();
        roomBean = null;
        messageAdapter = null;
        EventBus.getDefault().post(new RoomCloseEvent());
    }

    /**
     * Third join step, run after the Agora channel is joined. On success it stores the member
     * list, sends join_room and arms the watchdog; on any error it closes with the failure text,
     * which close shows as a toast.
     */
    private void getRoomInfo(Map<String, String> map) {
        RetrofitEngine.getInstence().API()
                .getRoomInfo(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<RoomAllUserBean>() {
                    @Override
                    public void onSuccess(final RoomAllUserBean bean) {
                        com.blankj.utilcode.util.LogUtils.iTag("聊天室资料获取成功---", bean.getUser_lists().size());
                        allUserBean = bean;
                        // Members are keyed by uid, so a uid listed twice keeps the later entry.
                        for (MemberInfo info : bean.getUser_lists()) {
                            member_list.put(info.uid, info);
                        }
                        topThree = bean.getTop_three();
                        // join_room is sent only after the member list and top three are stored,
                        // because joinRoomSuccess attaches them to the incoming roomBean.
                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("join_room", new JoinRoomBean(roomId)));
                        // Counts 5000 ms with 1000 ms ticks but only onFinish acts: if joining is
                        // still true then (neither joinRoomSuccess nor close ran), the session is
                        // closed with a no-response message.
                        joinTimer = new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                if (joining) {
                                    close("聊天室服务器无响应");
                                }
                            }
                        };

                        joinTimer.start();

                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        close("聊天室资料获取失败" + msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        close("聊天室资料获取失败" + e.getMessage());
                    }
                });
    }

    /**
     * Second join step: asks for an Agora token with the login token, the Android ID, role "2" and
     * the room id. A successful reply joins the channel; a code or network error closes the
     * session, showing the server message or a generic network text.
     */
    private void beginJoinRoom() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("device_id", DeviceUtils.getAndroidID());
        map.put("role", "2");
        map.put("room_id", roomId);
        RetrofitEngine.getInstence().API()
                .getAgoraToken(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<AgoraTokenBean>() {
                    @Override
                    public void onSuccess(AgoraTokenBean data) {
                        Log.e(TAG, "getAgoraToken: 获取token成功！");
                        // The login is checked again because the token reply arrives
                        // asynchronously and the user may have been logged out meanwhile.
                        if (LoginUtils.isLogin()) {
                            // The channel name is roomId, which onJoinChannelSuccess compares
                            // against; the uid string must parse as an int or parseInt throws.
                            mWorkerThread.joinChannel(data.getToken(), roomId, "", Integer.parseInt(LoginUtils.getUid()));
                        } else {
                            close("登录状态异常");
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        Log.e(TAG, "getAgoraToken: 获取token错误" + code + msg);

                        close(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        Log.e(TAG, "getAgoraToken: 获取token超时" + e.getMessage());

                        close("网络连接错误");

                    }
                });
    }

    /**
     * Runs on the main thread; only arms the flag, which onJoinChannelSuccess consumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reJoin(ReJoinChatRoomEvent event) {
        reJoin = true;
    }

    /**
     * After a normal join this triggers getRoomInfo. A rejoin of the voice channel consumes reJoin
     * and stops, so the room is not loaded again; a success for any channel other than the current
     * roomId is ignored.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.iTag(TAG,"JOIN SUCCESS,UID=" + uid);
        if (reJoin) {//重新加入声网频道，不处理
            reJoin = false;
            return;
        }
        if (channel.equals(roomId)) {
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            map.put("room_id", roomId);
            getRoomInfo(map);
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        com.blankj.utilcode.util.LogUtils.iTag(TAG, "onLeaveChannel---" + stats.toString());
    }

    @Override
    public void onRoleChange(int role) {
        com.blankj.utilcode.util.LogUtils.iTag(TAG, "onRoleChange---" + role);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    /**
     * Forwards each speaker whose volume is above 50 to EventBus; with volumes 30 and 80 only the
     * 80 entry is posted.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
        for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
            if (info.volume > 50) {
                EventBus.getDefault().post(info);
            }
        }
    }

    @Override
    public void onAudioRouteChanged(int route) {
        // 1 为听筒
        if (route == 1) {
            com.blankj.utilcode.util.LogUtils.iTag(TAG, "正在使用听筒");
        } else {
            com.blankj.utilcode.util.LogUtils.iTag(TAG, "正在使用扬声器");
        }
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
    }

    @Override
    public void onWarning(int warn) {
    }

    /**
     * Code 18 is ignored; 17 and every other code close the session with a generic message. close
     * is posted to the main looper because it shows toasts and changes windows while this callback
     * may arrive off the main thread.
     */
    @Override
    public void onError(final int errorCode) {
        switch (errorCode) {
            case 17:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        close("聊天室发生错误");
                    }
                });
                break;
            case 18:
                break;
            default:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        close("聊天室发生错误");
                    }
                });
                break;
        }
    }

    /**
     * Same main-thread hop as onError, closing with a disconnected message.
     */
    @Override
    public void onConnectionBanned() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                close("与聊天室断开连接");
            }
        });
    }

    ///////////////////////////////////////////handler



    private BaseRoomHandler handler = new BaseRoomHandler() {

        // Socket pushes for the active room. Most of them first check isRunning and, when no
        // session is active, call close("") and drop the push; the rest store server values on
        // roomBean or append a message to the adapter. This one stores the show-love step.
        @Override
        public void stepChange(int step) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.step = step;
        }

        @Override
        public void updateChooseStatus(Map<String, Integer> choose_status) {
            if (!isRunning()) {
                close("");
                return;
            }
            // The map replaces the previous choice status as a whole, not merged key by key.
            roomBean.showLove.love_status = choose_status;
        }

        @Override
        public void publicLove(int step, int leftScore, Map<String, String> chooseInfo) {
            if (!isRunning()) {
                close("");
                return;
            }
            // Only the choice map is stored; step and leftScore are not written anywhere.
            roomBean.showLove.public_love_status = chooseInfo;
        }

        @Override
        public void updatePublicStatus(Map<String, String> public_status) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.public_love_status = public_status;
        }

        @Override
        public void resetMeiliValue(Map<String, UserScoreBean> user_score) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.user_score = user_score;
        }

        @Override
        public void resetCap(CapBean cap) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.cap = cap;
        }

        // A mode switch stores the new type and puts every show-love score, status and step back
        // to its empty or zero value so the new mode starts clean.
        @Override
        public void switchSuccess(SwitchRoomBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            //成功转换房间模式(选人)
            roomBean.showLove.type = bean.type;
            //演示模式还原
            roomBean.showLove.user_score = new HashMap<>();
            roomBean.showLove.love_status = new HashMap<>();
            roomBean.showLove.public_love_status = new HashMap<>();
            roomBean.showLove.cap = null;
            roomBean.showLove.best = null;
            roomBean.showLove.red_weapon = 0;
            roomBean.showLove.blues_weapon = 0;
            roomBean.showLove.red_total = 0;
            roomBean.showLove.blues_total = 0;
            roomBean.showLove.mvp = 0;
            roomBean.showLove.svp = 0;
            roomBean.showLove.step = 0;
        }

        // Starts a fight: stores the server countdown, sets step 1, zeroes all scores and restarts
        // the local countdown from count_down. Step 1 is what lets the host's timer completion
        // send end_team_fight.
        @Override
        public void fightStart(FightStartSuccess bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.count_down = bean.count_down;
            roomBean.showLove.step = 1;
            roomBean.showLove.svp = 0;
            roomBean.showLove.mvp = 0;
            roomBean.showLove.red_total = 0;
            roomBean.showLove.blues_total = 0;
            roomBean.showLove.red_weapon = 0;
            roomBean.showLove.blues_weapon = 0;
            roomBean.showLove.user_score = new HashMap<>();
            refreshFightTimer();
        }

        // The delayed countdown replaces the old one and the local timer restarts from the new
        // value, so only the latest figure keeps counting.
        @Override
        public void delaySuccess(int count_down) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.count_down = count_down;
            refreshFightTimer();
        }

        // Step and count_down are set to 0 before the timer restart, so the new countdown starts
        // at 0 and, because step is no longer 1, its completion sends no end_team_fight. The final
        // totals, mvp, svp and weapons are then copied from the result.
        @Override
        public void fightEnd(FightResult result) {
            if (!isRunning()) {
                close("");
                return;
            }
            //倒计时判断结束
            roomBean.showLove.step = 0;
            roomBean.showLove.count_down = 0;
            refreshFightTimer();
            roomBean.showLove.red_total = result.red_total;
            roomBean.showLove.blues_total = result.blues_total;
            roomBean.showLove.mvp = result.mvp;
            roomBean.showLove.svp = result.svp;
            roomBean.showLove.red_weapon = result.red_weapon;
            roomBean.showLove.blues_weapon = result.blues_weapon;
        }

        // Per-user scores are replaced only when the push carries them; totals, weapons, mvp and
        // svp are always overwritten.
        @Override
        public void fightScoreReset(FightScoreBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            if (bean.user_score != null) {
                roomBean.showLove.user_score = bean.user_score;
            }
            roomBean.showLove.red_total = bean.red_total;
            roomBean.showLove.blues_total = bean.blues_total;
            roomBean.showLove.red_weapon = bean.red_weapon;
            roomBean.showLove.blues_weapon = bean.blues_weapon;
            roomBean.showLove.mvp = bean.mvp;
            roomBean.showLove.svp = bean.svp;
        }

        @Override
        public void bestUpdate(BestBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.showLove.best = bean;
        }

        // Unlike most handlers this one returns without closing when no session is active. Only
        // awardType "1" produces a message, and only for a uid present in member_list.
        @Override
        public void turntableResult(TurntableResult bean) {
            if (!isRunning()) {
                return;
            }
            if (bean.awardType.equals("1")) {
                MemberInfo info = roomBean.member_list.get(bean.uid);
                if (info == null) {
                    return;
                }
                messageAdapter.addData(new LuckyTurntableRoomMsgBean("", info, bean));
            }
        }

        // Reply to check_the_room. room_id "0" means the user is in no room and the join goes on.
        // Otherwise, if that other session's terminal type is "android" the current voice channel
        // is left and the join goes on at once; for any other terminal the user must confirm
        // before the join continues.
        @Override
        public void checkTheRoomData(CheckRoomBean bean) {
            if ("0".equals(bean.room_id)) {
                beginJoinRoom();
            } else {
                if (bean.room_termtyp.equals("android")) {
                    mWorkerThread.leaveChannel();
                    beginJoinRoom();
                } else {
                    // The loading dialog is hidden while the question is open and shown again if
                    // the user confirms.
                    ChatRoomLoadingDialog.progressHide();
                    PWDialog mPwDialog = new PWDialog(ActivityUtils.getTopActivity());
                    // The dialog cannot be dismissed without a choice, so the join either goes on
                    // or closes.
                    mPwDialog.setCancelable(false, false);
                    mPwDialog.setContent("您已经在其他设备进入聊天室，是否确认在此手机端进入，并将其他设备踢出？");
                    mPwDialog.setBtnText("取消", "确认");
                    mPwDialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {
                            close("");
                        }

                        @Override
                        public void onRight() {
                            ChatRoomLoadingDialog.progressShow();
                            beginJoinRoom();
                        }
                    });
                    mPwDialog.show();
                }
            }
        }

        // Replaces roomBean after a reconnect, keeping the top three loaded by getRoomInfo, and
        // forces this client back to the audience role.
        @Override
        public void refreshSuccess(RoomBean bean) {
            roomBean = bean;
            roomBean.topThree = topThree;
            // changeMic(false) also sends close_user_mic for the current roomId.
            changeMic(false);
            ToastUtils.show("聊天室重新连接，麦克风已关闭");
        }

        // Last join step: clears joining and the watchdog, attaches the member map, top three and
        // countdown loaded by getRoomInfo, adds the tips and greeting notices, and opens the
        // screen for room_type with "first" set. An unknown room type closes the session with a
        // message.
        @Override
        public void joinRoomSuccess(RoomBean bean) {
            FreeGiftHelper.getInstance().joinRoom(bean);
            joining = false;
            if (joinTimer != null) {
                joinTimer.cancel();
            }
            // The adapter may have been cleared by close or clientCrowd before this reply arrived,
            // so it is recreated when missing.
            if (messageAdapter == null) {
                messageAdapter = new RoomMsgAdapter(new ArrayList<>());
            }
            roomBean = bean;
            roomBean.member_list = member_list;
            roomBean.topThree = topThree;
            roomBean.countdown=allUserBean.getCountdown();
            // Tips go in at position 0 so they come before anything already listed; the greeting
            // is appended at the end.
            if (!bean.tips.equals("")) {
                messageAdapter.addData(0, new NoticeRoomMsgBean(bean.tips, 20));
            }
            messageAdapter.addData(new NoticeRoomMsgBean(bean.roomInfo.room_greeting, 4));
            ChatRoomLoadingDialog.progressHide();
            Intent intent = new Intent();
            switch (bean.roomInfo.room_type) {
                case "2":
                    intent.setClass(mContext, OrderRoomActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bean", bean);
                    intent.putExtra("first", true);
                    mContext.startActivity(intent);
                    break;
                case "3":
                    intent.setClass(mContext, PlayRoomActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bean", bean);
                    intent.putExtra("first", true);
                    mContext.startActivity(intent);
                    break;
                case "4":
                    intent.setClass(mContext, MarryRoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bean", bean);
                    intent.putExtra("first", true);
                    mContext.startActivity(intent);
                    break;
                case "5":
                    intent.setClass(mContext, RadioRoomActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bean", bean);
                    intent.putExtra("first", true);
                    mContext.startActivity(intent);
                    // Only the radio room type records an extra statistics event.
                    StatService.onEvent(mContext, "radioRoom", "进入电台厅", 1);
                    break;
                default:
                    close("暂无此类型聊天室");
                    break;
            }
        }

        @Override
        public void joinRoomFail(String reason) {
            // Join failures end the session and show the server's reason as a toast.
            close(reason);
        }

        @Override
        public void noEntry(String reason) {
            close(reason);
        }

        @Override
        public void quitRoomSelf(String reason) {

        }

        @Override
        public void quitRoomWarn(String reason) {
            // The server's warning ends this client's session through clientCrowd rather than
            // close.
            clientCrowd(reason);
        }

        @Override
        public void kickRoomSelf() {
            // Being kicked ends the session without a toast.
            close("");
        }

        // Adds the guest to the same map that member_list holds, raises the head count and shows a
        // joined notice.
        @Override
        public void guestJoinRoom(MemberInfo info) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.member_list.put(info.uid, info);
            roomBean.room_number++;
            messageAdapter.addData(new JoinRoomMsgBean("进入了房间", info));
        }

        @Override
        public void guestQuitRoom(String userId) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.member_list.remove(userId);
            // A join raises room_number and a quit lowers it.
            roomBean.room_number--;
        }

        // Stores the host uid; receiveRoomChat and findSelfMic compare sender uids against it.
        @Override
        public void hostUp(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.preside = uid;
        }

        @Override
        public void hostDown(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
            // Any host-down push resets preside to "0" whatever uid it carries.
            roomBean.preside = "0";
        }

        @Override
        protected void laoBanUpMic(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
            // Stores the laoban uid; the matching down push resets it to "0" regardless of the uid
            // passed.
            roomBean.laoban = uid;
        }

        @Override
        protected void laoBanDownMic(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.laoban = "0";
        }

        @Override
        protected void updateDianDanQueue(List<String> diandan_member) {
            if (!isRunning()) {
                close("");
                return;
            }
            // The queue list is replaced as a whole by the server's version.
            roomBean.diandan_member = diandan_member;
        }

        @Override
        public void updateShiYinQueue(List<String> shiyin_member) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.shiyin_member = shiyin_member;
        }

        @Override
        public void shiyinUid(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        @Override
        public void pwUpMic(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        @Override
        public void pwDownMic(String uid) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        @Override
        public void pwQueueUpdate(Map<String, String> mic_member) {
            if (!isRunning()) {
                close("");
                return;
            }
            // mic_member maps a seat key to a uid; findSelfMic parses those keys as ints.
            roomBean.mic_member = mic_member;
        }

        // changeRoomInfoType selects the field to update: 1 name, 2 notice, 3 greeting, 4
        // thumbnail, 5 background; other values change nothing. A parse error is printed and
        // swallowed, leaving roomInfo unchanged.
        @Override
        public void notifyRoomInfo(String json) {
            if (!isRunning()) {
                close("");
                return;
            }
            try {
                JSONObject dataJson = new JSONObject(json);
                if (dataJson.getInt("changeRoomInfoType") == 1) {
                    RoomNameBean bean = new Gson().fromJson(json, RoomNameBean.class);
                    roomBean.roomInfo.room_name = bean.getRoomName();
                } else if (dataJson.getInt("changeRoomInfoType") == 2) {
                    RoomNoticBean bean = new Gson().fromJson(json, RoomNoticBean.class);
                    roomBean.roomInfo.notice = bean.getRoomNotice();
                } else if (dataJson.getInt("changeRoomInfoType") == 3) {
                    RoomWelcomeBean bean = new Gson().fromJson(json, RoomWelcomeBean.class);
                    roomBean.roomInfo.room_greeting = bean.getWelcomeString();
                } else if (dataJson.getInt("changeRoomInfoType") == 4) {
                    RoomHeadBean bean = new Gson().fromJson(json, RoomHeadBean.class);
                    roomBean.roomInfo.thumb = bean.getRoomHeadImg();
                } else if (dataJson.getInt("changeRoomInfoType") == 5) {
                    RoomBgBean bean = new Gson().fromJson(json, RoomBgBean.class);
                    roomBean.roomInfo.room_backgroundimg = bean.getRoombgImg();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Builds a message row by chat type; dice, cyclesl and card share one game row that keeps
        // its type, shake is an emoji row with its flag set, and unknown types are dropped. isHost
        // is true only when the sender uid equals preside.
        @Override
        public void receiveRoomChat(RoomChatBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            switch (bean.type) {
                case "text":
                    TextRoomMsgBean textRoomMsgBean = new TextRoomMsgBean(bean.message, bean.nickname, bean.userProperty);
                    textRoomMsgBean.isHost = roomBean.preside.equals(bean.uid);
                    messageAdapter.addData(textRoomMsgBean);
                    break;
                case "image":
                    ImageRoomMsgBean imageRoomMsgBean = new ImageRoomMsgBean(bean.message, bean.nickname, bean.userProperty);
                    imageRoomMsgBean.isHost = roomBean.preside.equals(bean.uid);
                    messageAdapter.addData(imageRoomMsgBean);
                    break;
                case "emoji":
                    EmojiRoomMsgBean emojiRoomMsgBean = new EmojiRoomMsgBean(bean.message, bean.nickname, bean.userProperty);
                    emojiRoomMsgBean.isHost = roomBean.preside.equals(bean.uid);
                    messageAdapter.addData(emojiRoomMsgBean);
                    break;
                case "dice":
                case "cyclesl":
                case "card":
                    GameRoomMsgBean gameRoomMsgBean = new GameRoomMsgBean(bean.message, bean.nickname, bean.userProperty, bean.type);
                    gameRoomMsgBean.isHost = roomBean.preside.equals(bean.uid);
                    messageAdapter.addData(gameRoomMsgBean);
                    break;
                case "shake":
                    EmojiRoomMsgBean shakeRoomMsgBean = new EmojiRoomMsgBean(bean.message, bean.nickname, bean.userProperty, true);
                    shakeRoomMsgBean.isHost = roomBean.preside.equals(bean.uid);
                    messageAdapter.addData(shakeRoomMsgBean);
                    break;
            }
        }

        // Red-packet pushes, this and the three below, are shown only when the sender uid is in
        // member_list; this one passes that member's info into the row.
        @Override
        protected void sendRedPacket(RedPacketMessageBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            if (roomBean.member_list.get(bean.userid) != null) {
                messageAdapter.addData(new SendRedPacketRoomMsgBean(roomBean.member_list.get(bean.userid), bean));
            }
        }

        @Override
        protected void receiveRedPacket(RedPacketReceiveBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            if (roomBean.member_list.get(bean.userid) != null) {
                messageAdapter.addData(new PickRedPacketRoomMsgBean(bean));
            }
        }

        @Override
        protected void redPacketGone(RedPacketGoneBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            if (roomBean.member_list.get(bean.userid) != null) {
                messageAdapter.addData(new RedPacketGoneRoomMsgBean(bean));
            }
        }

        @Override
        protected void redPacketWarn(RedPacketMessageBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            if (roomBean.member_list.get(bean.userid) != null) {
                messageAdapter.addData(new RedPacketWornRoomMsgBean(bean));
            }
        }

        @Override
        protected void serviceNotice(String message) {

        }

        // Delegates to ChatRoomGiftHelper with the current roomBean and adapter as they are,
        // without the isRunning check the other handlers make.
        @Override
        public void sendGiftCall(GiftCallBackBean bean) {
            ChatRoomGiftHelper.receiveGiftMsg(bean, ChatRoomEngine.this, roomBean, messageAdapter);
        }

        @Override
        public void planeShow(PlaneShowBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        @Override
        protected void userUpGrade(UserUpGradeBean bean) {

        }

        // Re-posts the push to EventBus after a one-second timer, observed on the main thread.
        @Override
        protected void richUp(final RichUpBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            EventBus.getDefault().post(bean);
                        }
                    });

        }

        @Override
        protected void richDown(RichUpBean bean) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        // Stores an absolute end time per uid rather than the seconds left; e.g. 30 at time T
        // gives T + 30000 ms.
        @Override
        protected void recieveCountDown(String uid, int countDownTime) {
            if (!isRunning()) {
                close("");
                return;
            }
            long stopTimer = System.currentTimeMillis() + countDownTime * 1000;
            roomBean.countMap.put(uid, stopTimer);
        }

        @Override
        public void updateCloseMicUser(List<String> close_mic_member) {
            if (!isRunning()) {
                close("");
                return;
            }
            // The closed-mic user list is replaced as a whole.
            roomBean.close_mic_member = close_mic_member;
        }

        @Override
        public void pleaseCivilized(String reason) {
            if (!isRunning()) {
                close("");
                return;
            }
        }

        @Override
        public void micOperateFail(String reason) {
        }

        @Override
        protected void serverClose() {
            // Uses the "server" reason so close shows RoomServerQuitDialog instead of a toast.
            close("server");
        }

        @Override
        protected void allUserDownMic() {
        }

        @Override
        protected void endPKMatching() {
        }

        @Override
        public void fightQueueUpdate(List<String> red_audition_member, List<String> blues_audition_member) {
            // Both audition lists are replaced together from one push.
            roomBean.red_audition_member = red_audition_member;
            roomBean.blues_audition_member = blues_audition_member;
        }

        @Override
        protected void receiveAppointedGiftPlane(AppointedGiftPlane bean) {
        }

        @Override
        protected void avatarGiftUpdate(AvatarGiftInfo bean) {
            if (roomBean == null) {
                return;
            }
            // Keyed by uid, so a later update for the same user replaces the earlier one.
            roomBean.cover_avatar.put(bean.getUid(), bean);
        }

        @Override
        protected void receiveBreakEggPlane(BreakEggPresenter.Prize prize) {
        }

        @Override
        public void onReconnectSuccess(String reason) {

        }

        @Override
        protected void pkStart(PKRoomInfo bean) {
            if (roomBean == null) {
                return;
            }
            // Stores the PK room info; pkUpdateScore reads it and pkEnd clears it.
            roomBean.room_pk = bean;
        }

        // Score pushes are ignored with no room or no PK. The total and rank list go to the side
        // whose room id matches the push: the opposite room fills the right list, this room the
        // left one, and a push matching neither changes nothing.
        @Override
        protected void pkUpdateScore(PKUpdateScoreBean bean) {
            if(roomBean==null||roomBean.room_pk==null){
                return;
            }
            if (roomBean.room_pk.getOpposite_room_id().equals(bean.getRoom_id())) {
                //对面加分
                roomBean.room_pk.setOpposite_room_score(bean.getRoom_pk_total_score());
                roomBean.room_pk.rightRankList = bean.getRankList();
            }
            if (roomBean.room_pk.getSelf_room_id().equals(bean.getRoom_id())) {
                //己方加分
                roomBean.room_pk.setSelf_room_score(bean.getRoom_pk_total_score());
                roomBean.room_pk.leftRankList = bean.getRankList();
            }
        }

        @Override
        protected void pkMatching() {

        }

        @Override
        protected void pkEnd(String reason) {
            if (roomBean == null) {
                return;
            }
            roomBean.room_pk = null;
        }

        @Override
        protected void pkUpdateTime(PKUpdateTimeBean pkUpdateTimeBean) {

        }

        // Enabling and disabling both replace close_mic_location with the full list sent by the
        // server, so the list itself says which seats are closed.
        @Override
        public void disableMicLocation(List<String> close_mic_location) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.close_mic_location = close_mic_location;
        }

        @Override
        public void enableMicLocation(List<String> close_mic_location) {
            if (!isRunning()) {
                close("");
                return;
            }
            roomBean.close_mic_location = close_mic_location;
        }

        @Override
        protected void recieveBox(TreasureBoxBean bean) {

        }

        @Override
        protected void recieveMsgBox(TreasureBoxResult bean) {
            // Appends a treasure-box result row to the current adapter.
            messageAdapter.addData(new TreasureBoxMsgBean(bean));
        }

        @Override
        protected void receiveBreakEggResult(TurntableResult turntableResult) {
            // Appends a break-egg result row to the current adapter.
            messageAdapter.addData(new BreakEggRoomMsgBean(turntableResult));
        }

        // "draw" switches the turntable flag to "0" and "close_game" the game status to "0"; "egg"
        // and other names change nothing.
        @Override
        protected void closeAction(String name) {
            switch (name) {
                case "draw":
                    roomBean.roomInfo.turntable = "0";

                    break;
                case "egg":

                    break;
                case "close_game":
                    roomBean.roomInfo.game_status = "0";


                    break;
            }
        }

        @Override
        protected void hotScore(String hot) {


        }
    };

    /**
     * Current fight countdown stream and its subscription; refreshFightTimer replaces both, and
     * close and clientCrowd dispose the subscription.
     */
    Observable<Integer> countDownObservable;
    Disposable timerDispos;

    /**
     * 查找用户所在麦位，主持人返回 -1，不在麦上返回 0
     */
    private int findSelfMic(String uid) {
        // Looks up the seat whose value is uid and returns its key as an int; with mic_member
        // {"3":"1001"} and uid "1001" the result is 3. Seats are checked before the host test, so
        // a host who also holds a seat gets the seat number.
        if (roomBean.mic_member.containsValue(uid)) {
            for (Map.Entry<String, String> entry : roomBean.mic_member.entrySet()) {
                if (entry.getValue().equals(uid)) {
                    return Integer.parseInt(entry.getKey());
                }
            }
            return 0;
        }
        if (roomBean.preside.equals(uid)) {
            return -1;
        }
        return 0;
    }

    /**
     * 只关注最后更新的秒数
     */
    private void refreshFightTimer() {
        // Disposing first keeps a single stream writing count_down; e.g. a delaySuccess during a
        // running fight stops the old timer and starts again from the new value.
        if (timerDispos != null) {
            // 如果已经订阅，先取消订阅
            if (!timerDispos.isDisposed()) {
                // isDispose()判断是否取消订阅了？
                timerDispos.dispose();
            }
        }
        // Starts from the count_down just stored by fightStart, delaySuccess or fightEnd; each
        // tick then overwrites that field.
        countDownObservable = RxCountDown.countdown(roomBean.showLove.count_down);
        countDownObservable.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept so the next restart, close or clientCrowd can dispose
                // it.
                timerDispos = d;
            }

            @Override
            public void onNext(Integer tick) {
                roomBean.showLove.count_down = tick;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                //结束后通知服务器
                timerDispos.dispose();
                // Only the client whose uid equals preside sends end_team_fight, and only while
                // step is still 1; fightEnd sets step 0 first, so a fight the server already ended
                // is not reported again. The request uses roomBean.room_id rather than the roomId
                // field.
                if(LoginUtils.getUid().equals(roomBean.preside)&&roomBean.showLove.step==1){
                    //只有主持人通知服务器
                    WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("end_team_fight", new RoomIdBean(roomBean.room_id)));
                }
            }
        });
    }

}
