/*
 * Runs one voice call through a lazily created singleton. single().setParam(...) has to come
 * first: it registers with EventBus and the Agora event handler and creates the ring manager.
 * After that, onVoiceChatAction dispatches UI actions. beginJoinRoom fetches a token and joins the
 * Agora channel. The Agora callbacks and EventBus CallEvents then move the call between ringing,
 * connected and ended. Three RxJava interval timers share the state: missCall for the ring
 * timeout, timerDispos for elapsed time and offLineCall for the peer-offline timeout. callTime and
 * callTimeString feed savePhoneMessage, which records at most one message per instance. cancleCall
 * tears everything down and clears the singleton.
 */
package com.callenix.peiwan.mvp.chatsocket.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.ReJoinChatRoomEvent;
import com.callenix.peiwan.mvp.chatroom.bean.AgoraTokenBean;
import com.callenix.peiwan.mvp.chatsocket.VoiceChatConstant;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.contract.VoiceChatControlInf;
import com.callenix.peiwan.mvp.chatsocket.event.CallEvent;
import com.callenix.peiwan.mvp.chatsocket.event.CallUpdateUIEvent;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.ui.CallActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.AGEventHandler;
import com.callenix.peiwan.socket.AgoraWorkerThread;
import com.callenix.peiwan.socket.MyEngineEventHandler;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 跳转到通话页面 和音频来电管理类
 */
public class VoiceChatManager implements VoiceChatControlInf, AGEventHandler {
    /**
     * This class only flips openMic and speaker and forwards them as CallActivity extras in
     * onWindowClick. It never applies them to the engine.
     */
    private Boolean openMic = false;
    private Boolean speaker = false;
    //当前是哪个页面
    private int pageType;
    //是前台显示  还是small_window显示
    private final int WINDOW_ACTIVITY = 101;
    /**
     * pageType decides whether updateTime and callEvent also update or close the floating window.
     */
    private final int WINDOW_FLOAT = 102;
    /**
     * A value of 1 takes the phone_chat branch in onJoinChannelSuccess and sets phone_type 13 in
     * VoiceChatMsgConstructor.
     */
    private int callType; //通话类型： 音频 视频
    private String UID;    //通话对方的uid
    /**
     * actionCall sets this to our own uid, and actionAnswer sets it to the peer's UID. It is used
     * for the token request and for every WebSocket call message.
     */
    private String currentRoomId; //用来记录当前房间id
    private VoiceChatWindowManager chatWindowManager;
    private VoiceChatRingManager ringManager; //音效管理器

    private String callTimeString; //记录通话字符串
    private Disposable timerDispos, offLineCall, missCall;
    /**
     * Holds the last tick of the call timer. interval emits 0 at once, so callTime is still 0 if
     * the call never connected or ended within its first second. Both callEvent and the saved
     * message text treat 0 as not connected.
     */
    private Long callTime = 0l;
    /**
     * Once true, further savePhoneMessage calls return early. Only a new instance starts it at
     * false again.
     */
    private Boolean isSave = false; //是否允许 保存 会话

    private static VoiceChatManager voiceChatManager;

    /**
     * Creates an instance on first use. cancleCall nulls the static, so the next call builds a
     * fresh manager with reset state.
     */
    public static VoiceChatManager single() {
        if (voiceChatManager == null) {
            voiceChatManager = new VoiceChatManager();
        }
        return voiceChatManager;
    }

    /**
     * True from the first single() until cancleCall clears the instance.
     */
    public static boolean isRunning() {
        return voiceChatManager != null;
    }

    /**
     * 设置通话参数 并注册回调
     */
    public VoiceChatManager setParam(int callType, String UID) {
        this.callType = callType;
        this.UID = UID;
        // EventBus throws if the same subscriber registers twice, so setParam must be called once
        // per instance.
        EventBus.getDefault().register(this);
        //设置默认页面
        pageType = WINDOW_ACTIVITY;
        event().addEventHandler(this);
        // If a chat room is active, its Agora channel is left so that the call can join its own
        // channel. cancleCall later rejoins the room recorded in roomEngine.roomId.
        if (!TextUtils.isEmpty(App.getRoomId())) {
            rtcEngine().leaveChannel();
        }
        // Every action that rings or stops ringing depends on this, so no action may run before
        // setParam.
        ringManager = new VoiceChatRingManager(App.getInstance());
        return this;
    }

    public void onVoiceChatAction(VoiceChatConstant.Action action) {
        switch (action) {
            case ACTIONCALL:  //呼叫
                actionCall();
                break;
            case ACTIONANSWER: //接听
                actionAnswer();
                break;
            case ACTIONCONNECT: //连接
                actionConnect();
                break;
            case ACTIONWINDOWCHAT: //小窗口模式
                actionWindowChat();
                break;
            case ACTIONENDCALL: //结束本次通话
                actionEndCall();
                break;
            case ACTIONMUTE: //扬声器开关
                actionMute();
                break;
            case ACTIONMICSWITCH: //麦克风 开关
                actionMicSwitch();
                break;
        }
    }

    /**
     * 开始呼叫
     */
    private void actionCall() {
        //取自己的id 作为新的房间id
        currentRoomId = LoginUtils.getUid();
        //开始连接对方
        beginJoinRoom(currentRoomId, false);
        //开始计算 取消时间
        missCall = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Ticks start at 0, one per second. With a timeout of N, the check first
                        // passes at tick N+1, about N+1 seconds after dialling. Reaching it
                        // records the call and hangs up.
                        if (aLong > VoiceChatConstant.TIME_CALL_TIMEOUT) {
                            savePhoneMessage(true);
                            endCall();
                            missCall.dispose();
                        }
                    }
                });
        //启动 电话等待 音效
        ringManager.startRing(callType);
    }

    /**
     * 接听电话
     */
    private void actionAnswer() {
        // The caller uses its own uid as the room, so answering joins the room named by the
        // caller's uid, UID. The channel itself is joined later, on ACTIONCONNECT.
        currentRoomId = UID;

        //启动来电铃声
        ringManager.startRing(callType);
    }

    private void actionConnect() {
        //判断当前有没有进入房间
        if (App.getInstance().roomEngine.isRunning()) {
            // Leaves the chat room channel first, because the engine is then told to join the call
            // room.
            worker().leaveChannel();
        }
        //关闭系统铃声
        ringManager.stopRing();
        //开始连接 对方的 通道
        beginJoinRoom(currentRoomId, false);

        //语音聊天
        EventBus.getDefault().post(new CallUpdateUIEvent(22));
    }

    private void actionWindowChat() {
        //显示小窗口
        if (chatWindowManager == null) {
            // Created once and then reused. It receives this manager as its VoiceChatControlInf
            // callback.
            chatWindowManager = new VoiceChatWindowManager(this);
        }
        //改变当前页面类型
        pageType = WINDOW_FLOAT;
        // callTimeString is still null if the call timer has not ticked yet.
        chatWindowManager.showWindow(callTimeString);

        EventBus.getDefault().post(new CallUpdateUIEvent(2));
    }

    private void actionEndCall() {
        // savePhoneMessage runs before endCall, which goes on to cancleCall and nulls the
        // singleton. isSave stops any later callback from saving twice.
        savePhoneMessage(true);
        endCall();
    }

    private void actionMute() {
        speaker = !speaker;
    }

    private void actionMicSwitch() {
        openMic = !openMic;
    }

    /**
     * 取消当前页面  非窗口模式
     */
    public void cancleCall() {
        //销毁定时事件
        if (timerDispos != null) {
            timerDispos.dispose();
        }
        // Every timer is disposed so that none can fire endCall or updateTime after teardown.
        if (missCall != null) {
            missCall.dispose();
        }
        if (offLineCall != null) {
            offLineCall.dispose();
        }

        //如果在小窗模式的话 关闭小窗
        if (chatWindowManager != null) {
            chatWindowManager.cancleWindow();
        }
        EventBus.getDefault().post(new CallUpdateUIEvent(2));

        //停止系统铃声
        ringManager.clearRingMedia();

        //结束 声网通道
        worker().leaveChannel();
        //移除 音频回调
        event().removeEventHandler(this);

        //进来记录的 roombean
        String roomId = App.getInstance().roomEngine.roomId;
        // Rejoins the previous chat room with isChatRoom true, so a token failure there does not
        // record or end a call.
        if (!TextUtils.isEmpty(roomId)) {
            beginJoinRoom(roomId, true);
            EventBus.getDefault().post(new ReJoinChatRoomEvent());
        }

        // After this, EventBus and the Agora callbacks no longer reach this instance, and single()
        // will build a new one.
        EventBus.getDefault().unregister(this);
        //置空 当前对象
        voiceChatManager = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEvent(CallEvent event) {
        //建立通话
        if (event.type == 1) {
            // Connected: the ring-timeout timer is stopped so it cannot hang up a call that is now
            // live.
            if (missCall != null) {
                missCall.dispose();
            }
            //关闭电话等待铃声
            ringManager.stopRing();
            //启动定时事件
            beginTimer();

            //刷新 当前 页面
            EventBus.getDefault().post(new CallUpdateUIEvent(13));
        } else if (event.type == 2) {
            //通话结束  直接取消 通话
            cancleCall();

            //存储当前聊天信息
            //根据通话时长来判断 是否是未接通
            if (callTime == 0l) {
                // If callTime is 0, the call never connected, so the message is saved unread and
                // the unread count is refreshed. Otherwise it is saved as read.
                savePhoneMessage(false);
                ///如果当前未接听的话
                EventBus.getDefault().post(new RefreshUnreadEvent());
            } else {
                savePhoneMessage(true);
            }

            ToastUtils.show("对方挂断了电话");
            if (pageType == WINDOW_FLOAT) {
                chatWindowManager.cancleWindow();
            }
        } else if (event.type == 4) {
            // Busy signal from the peer. The call is torn down first, and the record is saved
            // afterwards using the state still held in the fields.
            ToastUtils.show("对方正忙");
            //直接干掉当前页面
            cancleCall();

            //根据通话时长来判断 是否是未接通
            savePhoneMessage(true);
            ToastUtils.show(event.content);
        }
    }

    /**
     * 开始计时
     */
    private void beginTimer() {
        //更新推流时间
        timerDispos = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    // There is no observeOn, so map and the consumer below both run on an io
                    // thread. updateTime therefore posts its EventBus events from that thread.
                    @Override
                    public String apply(Long aLong) throws Exception {
                        //将当前时间戳赋值给 记时对象
                        callTime = aLong;
                        String timerString;
                        // Example: a tick of 125 in the short branch gives 02:05, and a tick of
                        // 3725 in the hour branch gives 1:02:05.
                        if (aLong >= VoiceChatConstant.TAG_REX_HOUR) {   // 大于一小时
                            timerString = String.format("%d:%02d:%02d", aLong / 3600, (aLong % 3600) / 60, aLong % 60);
                        } else {                         // 小于一小时
                            timerString = String.format("%02d:%02d", (aLong % 3600) / 60, aLong % 60);
                        }
                        return timerString;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callTimeString = s;
                        updateTime(s);
                    }
                });
    }

    /**
     * 更新定时事件
     *
     * @param time
     */
    private void updateTime(String time) {
        //更新声网下面的时间
        CallUpdateUIEvent updateEvent = new CallUpdateUIEvent(1);
        updateEvent.content = time;
        EventBus.getDefault().post(updateEvent);
        // In window mode the floating window is refreshed as well, each tick.
        if (pageType == WINDOW_FLOAT) {
            //更新小窗时间
            chatWindowManager.refreshWindow(time);
        }
    }

    /**
     * 点击小窗的事件
     */
    @Override
    public void onWindowClick() {
        //跳转到 全窗页面
        pageType = WINDOW_ACTIVITY;
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from the application
        // context rather than an activity.
        Intent intent = new Intent(App.getInstance().getApplicationContext(), CallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", callType);
        intent.putExtra("uid", UID);

        // These extras let CallActivity restore the toggles, the elapsed time and the in-call
        // state.
        intent.putExtra("speaker", speaker);
        intent.putExtra("openMic", openMic);
        intent.putExtra("timer", callTimeString);
        intent.putExtra("calling", true);
        App.getInstance().startActivity(intent);
    }

    /**
     * 创建通话记录消息 存入数据库 并通知聊天界面
     */
    private void savePhoneMessage(Boolean isRead) {
        // Prevents several end paths from each writing a record, for example a timeout followed by
        // a hangup event.
        if (isSave) { //保证 每次通话保存一次 就可以了
            return;
        }
        //实体化event
        CallEvent event = VoiceChatMsgConstructor.constructorEvent(callType, callTime, callTimeString);
        //实体化bean
        ChatBean bean = VoiceChatMsgConstructor.constructorMsg(event, UID);
        //设置是否已读未读
        bean.isRead = (isRead) ? 1 : 0;
        //存储信息
        bean.save();
        //更新消息id
        event.id = bean.id;
        //显示到 聊天界面更新result 双方都要更新聊天数据
        EventBus.getDefault().post(event);
        // Set only after the save and post succeed. If either throws, a later call may still save.
        isSave = true;
    }

    /**
     * 连接通道 参数list
     */
    private void beginJoinRoom(final String mobile, final boolean isChatRoom) {
        Map<String, String> params = new HashMap<>(7);
        params.put("token", LoginUtils.getToken());
        params.put("device_id", DeviceUtils.getAndroidID());
        params.put("role", "2");
        // The mobile argument is sent as room_id and is later used as the channel name.
        params.put("room_id", mobile);

        RetrofitEngine.getInstence().API().getAgoraToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<AgoraTokenBean>() {
                    // Joins the channel as our own uid parsed to int. A non-numeric uid throws
                    // NumberFormatException here.
                    @Override
                    public void onSuccess(AgoraTokenBean agoraTokenBean) {
                        //表示第一次进入房间
                        worker().joinChannel(agoraTokenBean.getToken(),
                                mobile, "", Integer.parseInt(LoginUtils.getUid()));
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        // For a call room, a token failure records the call and hangs up. For a
                        // chat-room rejoin, failures are ignored.
                        if (!isChatRoom) {
                            savePhoneMessage(true);
                            endCall();
                        }
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        if (!isChatRoom) {
                            savePhoneMessage(true);
                            endCall();
                        }
                    }
                });
    }

    /**
     * 推拉通道 挂断
     */
    private void endCall() {
        // The peer is told over the WebSocket before the local teardown, while currentRoomId and
        // UID are still set.
        WebSocketManage.getInstance(App.getInstance()).sendCall("close_phone_chat", currentRoomId, UID);
        //结束 推拉通道连接
        cancleCall();
    }

    /**
     * rtcEngine, worker and event each read the engine, worker or handler from App on every call,
     * so this class caches none of them.
     */
    private RtcEngine rtcEngine() {
        return App.getInstance().getWorkerThread().getRtcEngine();
    }

    private AgoraWorkerThread worker() {
        return App.getInstance().getWorkerThread();
    }

    private MyEngineEventHandler event() {
        return App.getInstance().getWorkerThread().eventHandler();
    }

    /**
     * 进入房间 成功 设置成本地模式 之后就可以对话了
     *
     * @param channel
     * @param uid
     * @param elapsed
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        //设置成 正常的 主播模式
        rtcEngine().setClientRole(1);
        // The speakerphone is turned off, so audio starts on the earpiece. Route changes are
        // toasted in onAudioRouteChanged.
        rtcEngine().setEnableSpeakerphone(false);

        //判断是打出去的电话 还是接听的电话
        if (callType == 1) {
            // Outgoing case: the peer is invited only once our side is in the channel.
            WebSocketManage.getInstance(App.getInstance()).sendCall("phone_chat", currentRoomId, UID);

            //语音呼叫
            EventBus.getDefault().post(new CallUpdateUIEvent(12));
        } else {
            //建立成功
            beginTimer();

            // Answering side: the call is live as soon as it joins, so the timer starts here and
            // the peer is told the call was received.
            EventBus.getDefault().post(new CallUpdateUIEvent(23));
            WebSocketManage.getInstance(App.getInstance()).sendCall("receive_phone_chat", currentRoomId, UID);
        }
    }

    /**
     * 推拉声网 退出房间的事件
     *
     * @param stats
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // Leaving the channel stops the offline countdown so that it cannot end the next call.
        if (offLineCall != null) {
            offLineCall.dispose();
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        //1 为听筒
        if (routing == 1) {
            ToastUtils.show("正在使用听筒");
        } else {
            ToastUtils.show("正在使用扬声器");
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // Each offline event restarts the countdown. onUserJoined cancels it if the peer returns
        // before TIME_OFFLINE_TIMEOUT is passed.
        if (offLineCall != null) {
            offLineCall.dispose();
        }
        //定时事件
        offLineCall = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong > VoiceChatConstant.TIME_OFFLINE_TIMEOUT) {
                            savePhoneMessage(true);
                            endCall();
                            offLineCall.dispose();
                        }
                    }
                });
    }

    @Override
    public void onWarning(int warn) {
        // Every Agora warning, whatever its code, shows the same unstable-network toast.
        ToastUtils.show("当前网络不稳定");
    }

    @Override
    public void onRoleChange(int role) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (offLineCall != null) {
            offLineCall.dispose();
        }
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
    }

    @Override
    public void onError(int err) {
        // Any engine error, like a banned connection, records the call and hangs up.
        ToastUtils.show("对话已关闭");
        savePhoneMessage(true);
        endCall();
    }

    @Override
    public void onConnectionBanned() {
        ToastUtils.show("对话已关闭");
        savePhoneMessage(true);
        endCall();
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

}
