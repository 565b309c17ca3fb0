/*
 * Runs one voice call in the background, tying together the Agora worker thread, the websocket
 * call signalling and the app's EventBus. Each start intent carries an "action" extra: 0 or absent
 * starts a call, either as caller (type 1, joins its own room and rings out) or as callee (joins
 * the caller's room), and 1–5 open the floating window, hang up, accept, or flip the speaker and
 * mic flags. Joining a channel first fetches a token over Retrofit, and onJoinChannelSuccess then
 * signals the peer. Three interval subscriptions drive the call clock, a 30-second unanswered
 * timeout and a 6-second offline grace. onDestroy releases everything and rejoins any chat room
 * recorded in App.
 */
package com.callenix.peiwan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ReJoinChatRoomEvent;
import com.callenix.peiwan.mvp.chatroom.bean.AgoraTokenBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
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
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallService extends Service implements AGEventHandler {
    /**
     * 1 means this side dialled and any other value means an incoming call. It is read from the
     * "type" extra, defaulting to 1, and picks the ringtone, the message type and the websocket
     * command.
     */
    private int CALL_TYPE;
    /**
     * Uid of the other party, sent with every websocket call command and stored as the chat
     * record's peer.
     */
    private String UID;
    private Handler handler;
    /**
     * The call clock, the 30-second unanswered timeout and the 6-second peer-offline countdown, in
     * that order.
     */
    private Disposable timerDispos, missCall, offLineCall;
    /**
     * On both sides this is the caller's uid: the caller uses its own login uid and the callee
     * uses UID.
     */
    private String ROOM_ID;
    private final int WINDOW_ACTIVITY = 101;
    private final int WINDOW_FLOAT = 102;
    /**
     * Set to WINDOW_FLOAT while the floating view is shown, so that timer ticks also redraw it;
     * otherwise it is WINDOW_ACTIVITY.
     */
    private int WINDOW_TYPE;
    private View windowView;
    /**
     * Only toggled here and handed to CallActivity when the floating window is closed; nothing in
     * this class applies them to the engine.
     */
    private Boolean openMic = false, speaker = false;
    /**
     * Last value of the call clock in seconds. The clock's first tick is 0, so a hang-up during
     * the first second still counts as "cancelled".
     */
    private Long callTime = 0L;
    private String callTimeString;
    private MediaPlayer mediaPlayer;
    private final String TAG = "CallService";
    /**
     * Set first in onDestroy so that token failures arriving afterwards do not save a record or
     * send a close command.
     */
    private boolean destroyed = false;

    public CallService() {
        // The Handler binds to the constructing thread's looper and is used to move floating-view
        // updates off the io thread the timer runs on.
        handler = new Handler();
    }

    /***********WindowManager参数定义*************/
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    int statusBarHeight = -1;
    TextView window_timer;
    /**
     * Guards savePhoneMessage so each service instance writes at most one call record, however
     * many end paths fire.
     */
    Boolean isSave = false;
    /**
     * Touch-down point inside the floating view, used as the drag offset.
     */
    float x = 0;
    float y = 0;
    /**
     * Time of the last tap that did not reopen the activity, used for the double-tap check.
     */
    long clickTime;


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        WINDOW_TYPE = WINDOW_ACTIVITY;
        // Registers for Agora callbacks (join, offline, errors) through the shared event handler.
        event().addEventHandler(this);
        // A non-empty room id means a chat room holds the shared engine's channel, so it is left
        // before the call joins; onDestroy rejoins it.
        if(!App.getRoomId().equals("")){
            rtcEngine().leaveChannel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent only comes from a system restart; the service then stays stopped rather
        // than being restarted again.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        switch (intent.getIntExtra("action", 0)) {
            case 1: //小窗模式
                createToucher();
                EventBus.getDefault().post(new CallUpdateUIEvent(2));
                LogUtil.i("CallService","开启悬浮窗");
                break;
            case 2:
                //挂断
                savePhoneMessage(true);
                endCall();
                LogUtil.i("CallService","主动挂断电话");
                break;
            case 3:  //对方接通电话
                // Any running room engine is closed and the ringtone stopped before joining.
                // mediaPlayer is only created by the default branch, so this action assumes a call
                // was already started.
                if (App.getInstance().roomEngine.isRunning()) {
                    App.getInstance().roomEngine.close("");
                }
                mediaPlayer.stop();
                beginJoinRoom(ROOM_ID);
                EventBus.getDefault().post(new CallUpdateUIEvent(22));
                LogUtil.i("CallService","对方接通电话");
                break;
            case 4:
                // Only the flag changes; the value is passed on when CallActivity is reopened.
                speaker = !speaker;
                //扬声器
                break;
            case 5: //麦克风开关
                openMic = !openMic;
                break;
            default:
                // Reached for action 0, which is also the value when the extra is missing.
                CALL_TYPE = intent.getIntExtra("type", 1);
                UID = intent.getStringExtra("uid");
                LogUtil.i("touid", UID);
                //主动拨打电话者需进入自己房间等待，被拨打者加入房间就可以直接跳过这一步
                if (CALL_TYPE == 1) {
                    ROOM_ID = LoginUtils.getUid();
                    beginJoinRoom(ROOM_ID);
                    LogUtil.i("CallService","主动拨打电话");
                    // interval emits 0, 1, 2… starting at once, so aLong > 30 first holds at 31,
                    // about 31 s after dialling, unless callEvent type 1 disposed it first. The
                    // callbacks run on an io thread.
                    missCall = Observable.interval(0,1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (aLong > 30){
                                savePhoneMessage(true);
                                endCall();
                                missCall.dispose();
                                LogUtil.i("CallService","拨打电话超过30秒，主动挂断电话");
                            }
                        }
                    });

                }else {
                    ROOM_ID = UID;
                    LogUtil.i("CallService","对方拨打过来电话");
                }
                openAssetMusics(CALL_TYPE);
                break;
        }

        // Returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 进入频道获取token
     */
    private void beginJoinRoom(String roomId) {
        // Role "2" is requested for the token; the room id selects the channel the token is valid
        // for.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("device_id", DeviceUtils.getAndroidID());
        map.put("role", "2");
        map.put("room_id", roomId);
        RetrofitEngine.getInstence().API().getAgoraToken(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<AgoraTokenBean>() {
                    @Override
                    public void onSuccess(AgoraTokenBean bean) {
                        Log.e("CallService", "getAgoraToken: 获取token成功！");
                        // Joins using the numeric login uid, so that uid must parse as an int. The
                        // outcome arrives later through onJoinChannelSuccess or onError.
                        worker().joinChannel(bean.getToken(), roomId, "", Integer.parseInt(LoginUtils.getUid()));
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        Log.e("CallService", "getAgoraToken: 获取token超时" + e.getMessage());
                        // onDestroy reuses this method to rejoin the chat room, so a failure after
                        // destruction must not touch the finished call.
                        if (destroyed)
                            return;
                        savePhoneMessage(true);
                        endCall();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Log.e("CallService", "getAgoraToken: 获取token错误" + code + message);
                        if (destroyed)
                            return;
                        savePhoneMessage(true);
                        endCall();
                    }
                });

    }

    private void beginTimer() {
        // The clock starts at 0 when this is called: on the caller side when the peer accepts, and
        // on the callee side once its join succeeds.
        timerDispos = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        callTime = aLong;
                        // For example, 3725 s formats as "1:02:05" and 125 s as "02:05"; hours
                        // appear only from 3600 s.
                        if (aLong >= 3600) {
                            return String.format("%d:%02d:%02d", aLong / 3600, aLong % 3600 / 60, aLong % 60);
                        } else {
                            return String.format("%02d:%02d", aLong % 3600 / 60, aLong % 60);
                        }
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callTimeString = s;
                        // There is no observeOn here, so this runs on the io thread; updateTime
                        // posts the view work to the handler.
                        updateTime(s);
                    }
                });
    }

    private void updateTime(final String s) {

        // Type 1 events carry the formatted time to the call screen.
        CallUpdateUIEvent callUpdateUIEvent = new CallUpdateUIEvent(1);
        callUpdateUIEvent.content = s;
        EventBus.getDefault().post(callUpdateUIEvent);
        if (WINDOW_TYPE == WINDOW_FLOAT) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The window may have been closed between posting and running, leaving
                    // windowView null.
                    if (windowView == null)
                        return;
                    window_timer.setText(s);
                    windowManager.updateViewLayout(windowView, params);
                }
            });

        }
    }

    private void endCall() {
        // Tells the peer through the websocket that the call is closed; stopSelf then triggers
        // onDestroy for cleanup.
        WebSocketManage.getInstance(getApplicationContext()).sendCall("close_phone_chat", ROOM_ID, UID);
        stopSelf();
    }

    private void openAssetMusics(int calltype) {
        // The caller hears the outgoing ring and the callee the incoming one, both from the app's
        // assets.
        String url = calltype == 1 ? "voip_ring_call.mp3" : "voip_ring_called.mp3";
        AssetManager am = getAssets();
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = am.openFd(url);
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                // The descriptor is closed once setDataSource has read it, whether or not that
                // call threw.
                assetFileDescriptor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Loops until an accept stops it or onDestroy releases the player.
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("GsonUtils", "IOException" + e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEvent(CallEvent event) {
        if (event.type == 1) {//对方接受电话
            if (missCall != null){
                // The answer arrived in time, so the 30-second timeout must not end the call.
                missCall.dispose();
            }
            mediaPlayer.stop();
            beginTimer();
            EventBus.getDefault().post(new CallUpdateUIEvent(13));
            LogUtil.i("CallService","对方接受了电话");
        } else if (event.type == 2) {//对方挂断电话
            // A zero clock means the call never connected, so the record is stored unread and the
            // unread count is refreshed; otherwise it is stored as read.
            if (callTime == 0L){
                savePhoneMessage(false);
                EventBus.getDefault().post(new RefreshUnreadEvent());
            }else {
                savePhoneMessage(true);
            }
            ToastUtils.show("对方挂断了电话");
            LogUtil.i("CallService","对方挂断了电话");
            if (WINDOW_TYPE == WINDOW_FLOAT) {
                WINDOW_TYPE = WINDOW_ACTIVITY;
                // Clearing windowView here stops onDestroy from removing the same view a second
                // time.
                windowManager.removeView(windowView);
                windowView = null;
            }
            stopSelf();
        } else if (event.type == 4) {//对方忙线
            savePhoneMessage(true);
            // Shows the busy text that came with the event.
            ToastUtils.show(event.content);
            LogUtil.i("CallService","对方正忙");
            stopSelf();
        }
    }

    /**
     * The argument becomes the record's read flag, with true stored as 1.
     */
    private void savePhoneMessage(Boolean anBoolean) {
        if (isSave)
            return;
        CallEvent callMessageEvent = new CallEvent(3);

        // Outgoing calls are stored as message type 13 and incoming ones as type 3.
        if (CALL_TYPE == 1)
            callMessageEvent.phone_type = 13;
        else
            callMessageEvent.phone_type = 3;
        // For example, after 125 s the content is "聊天时长02:05"; with callTime still 0 it is "已取消".
        // callTimeString is stale by up to one tick.
        if (callTime == 0L)
            callMessageEvent.content = "已取消";
        else
            callMessageEvent.content = "聊天时长" + callTimeString;

        ChatBean chatBean = new ChatBean(callMessageEvent.content, UID, LoginUtils.getUid(), callMessageEvent.phone_type, System.currentTimeMillis());
        chatBean.isRead = anBoolean ? 1 : 0;
        chatBean.save();
        callMessageEvent.id = chatBean.id;
        // The saved record's id travels with the type 3 event so listeners can refer to the stored
        // row.
        EventBus.getDefault().post(callMessageEvent);
        isSave = true;
    }

    private void createToucher() {
        CallService.this.WINDOW_TYPE = WINDOW_FLOAT;
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // 设置type，系统提示型窗口，一般都在应用程序窗口之上
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        params.x = 0;
        params.y = 0;
        // 设置悬浮窗口长宽数据
        params.width = SizeUtils.dp2px(60);
        params.height = SizeUtils.dp2px(80);
        windowView = LayoutInflater.from(getApplication()).inflate(R.layout.window_call, null);
        Log.i("Window", "toucherlayout-->left:" + windowView.getLeft());
        Log.i("Window", "toucherlayout-->right:" + windowView.getRight());
        Log.i("Window", "toucherlayout-->top:" + windowView.getTop());
        Log.i("Window", "toucherlayout-->bottom:" + windowView.getBottom());

        //让windowView去测量它自己有多宽
        windowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        /************************获取状态栏高度**************************/
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // If the resource is missing, statusBarHeight keeps -1 and drags are offset by one pixel
        // the other way.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i("Window", "状态栏高度为:" + statusBarHeight);
        //控件初始化
        window_timer = (TextView) windowView.findViewById(R.id.tv_timer);
        // Shows the last clock text, which is null if the timer has not ticked yet.
        window_timer.setText(callTimeString);

        windowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.i("RawX", event.getRawX());
                        LogUtil.i("RawY", event.getRawY());
                        // Keeps the finger over the same point of the view. For example, raw (300,
                        // 500) with a touch-down offset of (20, 30) and a 60 px status bar places
                        // the window at (280, 410).
                        params.x = (int) event.getRawX() - (int) x;
                        params.y = (int) event.getRawY() - (int) y - statusBarHeight;
                        windowManager.updateViewLayout(windowView, params);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed, so taps still reach the click
                // listener below.
                return false;
            }
        });
        windowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.i("CallService","关闭悬浮窗，开启打电话Activity");
                // 1.5秒内第二次点击才切回通话界面
                if (System.currentTimeMillis() - clickTime > 1500) {
                    clickTime = System.currentTimeMillis();
                    return;
                }
                // The view is removed and nulled before leaving so that updateTime and onDestroy
                // skip it.
                WINDOW_TYPE = WINDOW_ACTIVITY;
                windowManager.removeView(windowView);
                windowView = null;
                // The extras hand the current call state to CallActivity; "calling" marks a call
                // already in progress.
                Intent intent = new Intent(getApplicationContext(), CallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", CALL_TYPE);
                intent.putExtra("uid", UID);
                intent.putExtra("speaker", speaker);
                intent.putExtra("openMic", openMic);
                intent.putExtra("timer", callTimeString);
                intent.putExtra("calling", true);
                startActivity(intent);


            }
        });
        // 显示myFloatView图像
        windowManager.addView(windowView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("CallService","onDestroy");
        // Set before anything else so token callbacks still in flight see it.
        destroyed = true;
        EventBus.getDefault().post(new CallUpdateUIEvent(2));
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        // Leaves the call channel on the shared engine; a chat room, if any, is rejoined below.
        worker().leaveChannel();
        event().removeEventHandler(this);
        if (timerDispos != null)
            timerDispos.dispose();
        if (missCall != null)
            missCall.dispose();
        if (offLineCall != null)
            offLineCall.dispose();
        if (windowView != null)
            windowManager.removeView(windowView);
        EventBus.getDefault().unregister(this);
        // Rejoins the chat room through the same token request. This service's handler was removed
        // above, so onJoinChannelSuccess here does not react to that join.
        if(!App.getRoomId().equals("")){
            beginJoinRoom(App.getRoomId());
            EventBus.getDefault().post(new ReJoinChatRoomEvent());
        }
    }


    protected RtcEngine rtcEngine() {
        // These accessors require the Application to be App and go through its single worker
        // thread.
        return ((App)getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final AgoraWorkerThread worker() {
        return ((App)getApplication()).getWorkerThread();
    }

    protected final MyEngineEventHandler event() {
        return ((App)getApplication()).getWorkerThread().eventHandler();
    }


    @Override
    public void onJoinChannelSuccess(String arg0, int arg1, int arg2) {
        // Joins as broadcaster so audio is sent, with the earpiece as the starting route.
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        rtcEngine().setEnableSpeakerphone(false);
        // The caller only now sends the "phone_chat" invite and waits for a CallEvent. The callee
        // starts its clock at once and sends "receive_phone_chat".
        if(CALL_TYPE == 1){
            WebSocketManage.getInstance(getApplicationContext()).sendCall("phone_chat", ROOM_ID, UID);
            EventBus.getDefault().post(new CallUpdateUIEvent(12));
        }else {
            beginTimer();
            EventBus.getDefault().post(new CallUpdateUIEvent(23));
            WebSocketManage.getInstance(getApplicationContext()).sendCall("receive_phone_chat", ROOM_ID, UID);
        }


    }

    @Override
    public void onUserJoined(int arg0, int arg1) {

        // The peer came back, so the pending offline countdown is cancelled.
        if(offLineCall != null){
            offLineCall.dispose();
        }
    }

    @Override
    public void onUserOffline(int arg0, int arg1) {
        // The call ends when aLong > 6, about 7 s after the peer drops, unless onUserJoined
        // cancels the countdown first.
        offLineCall = Observable.interval(0,1,TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (aLong > 6) {
                    savePhoneMessage(true);
                    endCall();
                    offLineCall.dispose();
                }
            }
        });
    }

    @Override
    public void onRoleChange(int arg0) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats arg0) {

    }

    @Override
    public void onExtraCallback(int arg0, Object... arg1) {

    }

    @Override
    public void onAudioRouteChanged(int arg0) {
        // Route 1 is reported as the earpiece; every other route is reported as the speaker.
        if (arg0 == 1) {
            ToastUtils.show("正在使用听筒");
        } else {
            ToastUtils.show("正在使用扬声器");
        }
    }

    @Override
    public void onAudioQuality(int arg0, int arg1, short arg2, short arg3) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] arg0, int arg1) {

    }

    @Override
    public void onWarning(int warningCode) {
        // Every warning code shows the same network toast and the call continues.
        ToastUtils.show("当前网络不稳定");
    }

    @Override
    public void onError(int errorCode) {
        // Any engine error saves the record and closes the call for both sides.
        ToastUtils.show("对话已关闭");
        savePhoneMessage(true);
        endCall();
    }

    @Override
    public void onConnectionBanned() {
        // Treated like an error: the record is saved and the call is closed.
        ToastUtils.show("对话已关闭");
        savePhoneMessage(true);
        endCall();
    }

}
