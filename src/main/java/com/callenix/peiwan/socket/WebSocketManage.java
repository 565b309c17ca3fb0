package com.callenix.peiwan.socket;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.mvp.chatroom.OneChatTipEvent;
import com.callenix.peiwan.mvp.chatroom.bean.RecieveOrderBean;
import com.callenix.peiwan.mvp.chatsocket.MessageSendFail;
import com.callenix.peiwan.mvp.chatsocket.MessageSendSuccess;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.event.CallEvent;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.event.StatusChangeEvent;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.mvp.main.bean.AssistantEvent;
import com.callenix.peiwan.mvp.sweet.bean.SweetTimerResultEvent;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.BaseRequestBean;
import com.callenix.peiwan.socket.wsmanager.WsManager;
import com.callenix.peiwan.socket.wsmanager.listener.WsStatusListener;
import com.callenix.peiwan.util.LoginUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's one chat socket, at {@link Api#SOCKET_IP}. Once open it logs in with the chat token
 * of {@link LoginUtils}, then sends a heartbeat every 30 s; a dropped connection is opened again
 * (see {@link WsManager}). Every incoming frame is handed, on the main thread, to the account
 * dispatcher (one-to-one chat, calls, notices) and to the room handlers registered here.
 * <p>
 * {@link #getConnectStatus()}: -1 not connected, 0 connecting or logging in, 1 logged in, 2 the
 * account logged in on another device.
 */
public class WebSocketManage {

    private static final String TAG = "WebSocketManage";
    private static final long HEARTBEAT_SECONDS = 30;

    public static final int STATUS_OFFLINE = -1;
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_LOGGED_IN = 1;
    public static final int STATUS_ELSEWHERE = 2;

    private static volatile WebSocketManage instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
            .build();
    private final AccountHandler accountHandler = new AccountHandler();

    private WsManager wsManager;
    private volatile int connectStatus = STATUS_OFFLINE;
    /** The chat token the open socket logged in with; "" before a login. */
    private String loginToken = "";
    private Disposable heartbeat;

    private BaseHandler chatRoomHandler;
    private BaseHandler roomHandler;
    private BaseHandler orderRoomHandler;
    private BaseHandler playRoomHandler;

    private GCloudManage gCloudManage;

    private WebSocketManage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WebSocketManage getInstance(Context context) {
        if (instance == null) {
            synchronized (WebSocketManage.class) {
                if (instance == null) {
                    instance = new WebSocketManage(context);
                }
            }
        }
        return instance;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * Connects when a user is logged in: opens the socket if it is not open, and logs in again
     * when the stored chat token is not the one the socket logged in with (another user).
     */
    public synchronized void reConnect() {
        if (!LoginUtils.isLogin()) {
            return;
        }
        if (wsManager == null) {
            wsManager = newManager();
        }
        if (wsManager.isWsConnected()) {
            if (connectStatus != STATUS_LOGGED_IN || !loginToken.equals(LoginUtils.getChatToken())) {
                login();
            }
            return;
        }
        setStatus(STATUS_CONNECTING);
        wsManager.startConnect();
    }

    /**
     * Drops the socket and builds a new one on the current {@link Api#SOCKET_IP} (after the
     * server named another address); connects it when a user is logged in.
     */
    public synchronized void resetClient() {
        stopHeartbeat();
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        loginToken = "";
        setStatus(STATUS_OFFLINE);
        reConnect();
    }

    /**
     * Sends a request as its JSON; it is dropped while the socket is not open.
     */
    public void send(BaseSocketRequest request) {
        WsManager manager = wsManager;
        if (manager == null || !manager.sendMessage(request.toString())) {
            LogUtils.iTag(TAG, "not connected, dropped " + request.getAction());
        }
    }

    /**
     * Sends a one-to-one message (a stored {@link ChatBean}: touid, content, itemType, id). The
     * server's receipt or a failure to send marks the stored row sent (11) or failed (12) and
     * posts {@link MessageSendSuccess} or {@link MessageSendFail} with the row's id.
     */
    public void send(ChatBean bean) {
        ChatMessage data = new ChatMessage(bean.touid, bean.content, msgType(bean.itemType), bean.id);
        WsManager manager = wsManager;
        boolean sent = connectStatus == STATUS_LOGGED_IN && manager != null
                && manager.sendMessage(new BaseSocketRequest<>(SocketAction.ACTION_CHAT, data).toString());
        if (!sent) {
            markSent(bean.id, false);
        }
    }

    /**
     * Sends a call action (phone_chat, receive_phone_chat, close_phone_chat) about the call
     * channel roomId to the other user.
     */
    public void sendCall(String action, String roomId, String uid) {
        send(new BaseSocketRequest<>(action, new CallData(roomId, uid)));
    }

    /** The handler of the room engine; it hears every frame. */
    public void addChatRoomHandler(BaseRoomHandler handler) {
        chatRoomHandler = handler;
    }

    /** The handler of the open room screen. */
    public void addRoomHandler(BaseHandler handler) {
        roomHandler = handler;
    }

    public void removeRoomHandler(BaseHandler handler) {
        if (roomHandler == handler) {
            roomHandler = null;
        }
    }

    public void addOrderRoomHander(BaseHandler handler) {
        orderRoomHandler = handler;
    }

    public void removeOrderRoomHandler() {
        orderRoomHandler = null;
    }

    public void addPlayRoomHandler(BaseHandler handler) {
        playRoomHandler = handler;
    }

    public void removePlayRoomHandler() {
        playRoomHandler = null;
    }

    /** Fetches a voice message by its file id. */
    public void download(String fileId, GCloudManage.OnDownloadComleteListener listener) {
        gCloud().download(fileId, listener);
    }

    /** Plays a downloaded voice file, animating the view; tag 2 is a received message. */
    public void play(String file, ImageView imageView, int tag) {
        gCloud().play(file, imageView, tag);
    }

    public void playEnd() {
        if (gCloudManage != null) {
            gCloudManage.end();
        }
    }

    // ------------------------------------------------------------------ connection

    private GCloudManage gCloud() {
        if (gCloudManage == null) {
            gCloudManage = new GCloudManage(context, LoginUtils.getUid());
        }
        return gCloudManage;
    }

    private WsManager newManager() {
        return new WsManager.Builder()
                .wsUrl(Api.SOCKET_IP)
                .client(client)
                .listener(new WsStatusListener() {
                    @Override
                    public void onOpen(Response response) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                login();
                            }
                        });
                    }

                    @Override
                    public void onMessage(final String text) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(text);
                            }
                        });
                    }

                    @Override
                    public void onReconnect() {
                        setStatus(STATUS_CONNECTING);
                    }

                    @Override
                    public void onClosed(int code, String reason) {
                        lost();
                    }

                    @Override
                    public void onFailure(Throwable t, Response response) {
                        LogUtils.iTag(TAG, "socket failed: " + t);
                        lost();
                    }
                })
                .build();
    }

    /** Logs the open socket in with the stored chat token, or closes it when there is none. */
    private synchronized void login() {
        if (wsManager == null) {
            return;
        }
        String token = LoginUtils.getChatToken();
        if (TextUtils.isEmpty(token)) {
            wsManager.stopConnect();
            setStatus(STATUS_OFFLINE);
            return;
        }
        loginToken = token;
        setStatus(STATUS_CONNECTING);
        send(new BaseSocketRequest<BaseRequestBean>(SocketAction.ACTION_LOGIN, null));
    }

    private synchronized void lost() {
        stopHeartbeat();
        loginToken = "";
        if (connectStatus != STATUS_ELSEWHERE) {
            setStatus(wsManager != null && wsManager.getCurrentStatus() == WsManager.RECONNECT
                    ? STATUS_CONNECTING : STATUS_OFFLINE);
        }
    }

    private synchronized void startHeartbeat() {
        stopHeartbeat();
        heartbeat = Observable.interval(HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        send(new BaseSocketRequest<BaseRequestBean>(SocketAction.ACTION_HEART_BEAT, null));
                    }
                });
    }

    private synchronized void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.dispose();
            heartbeat = null;
        }
    }

    private void setStatus(final int status) {
        if (connectStatus == status) {
            return;
        }
        connectStatus = status;
        EventBus.getDefault().post(new StatusChangeEvent(status));
    }

    /** Main thread: the account dispatcher first, then each room handler. */
    private void dispatch(String text) {
        deliver(accountHandler, text);
        BaseHandler[] handlers = {chatRoomHandler, roomHandler, orderRoomHandler, playRoomHandler};
        for (BaseHandler handler : handlers) {
            if (handler != null) {
                deliver(handler, text);
            }
        }
    }

    private void deliver(Object handler, String text) {
        try {
            if (handler instanceof BaseHandler) {
                ((BaseHandler) handler).onMessage(text);
            } else {
                ((SocketBaseHander) handler).onMessage(text);
            }
        } catch (RuntimeException e) {
            // One handler's failure on a frame must not keep the frame from the others.
            Log.e(TAG, "handler " + handler.getClass().getName() + " failed on " + text, e);
        }
    }

    private void markSent(int id, boolean sent) {
        ContentValues values = new ContentValues();
        values.put("status", sent ? 11 : 12);
        LitePal.update(ChatBean.class, values, id);
        if (sent) {
            EventBus.getDefault().post(new MessageSendSuccess(id));
        } else {
            EventBus.getDefault().post(new MessageSendFail(id));
        }
    }

    /** The msg_type of a message the user sends, by its list item type. */
    private static String msgType(int itemType) {
        if (itemType >= 100) {
            return "task";
        }
        switch (itemType) {
            case 11:
                return "image";
            case 12:
                return "voice";
            case 14:
                return "gift";
            case 15:
                return "admin_gift";
            case 16:
                return "chat_room";
            default:
                return "text";
        }
    }

    /** data of a one_chat frame; msg_id comes back in the server's receipt. */
    private static final class ChatMessage extends BaseRequestBean {
        final String to_uid;
        final String content;
        final String msg_type;
        final int msg_id;

        ChatMessage(String toUid, String content, String msgType, int msgId) {
            this.to_uid = toUid;
            this.content = content;
            this.msg_type = msgType;
            this.msg_id = msgId;
        }
    }

    /** data of the call actions: the call's channel and the other user. */
    private static final class CallData extends BaseRequestBean {
        final String room_id;
        final String to_uid;

        CallData(String roomId, String toUid) {
            this.room_id = roomId;
            this.to_uid = toUid;
        }
    }

    /** Account-level frames: socket login, one-to-one chat, calls, notices. */
    private final class AccountHandler extends SocketBaseHander {

        /** Seconds left of the sweet countdown, as last told. */
        private int sweetSecond;

        @Override
        protected void onSocketLoginSuccessed(String roomId) {
            setStatus(STATUS_LOGGED_IN);
            startHeartbeat();
        }

        @Override
        protected void onLoginFail(String errorMsg) {
            // The chat token is not (or no longer) valid: trying again would fail the same way.
            synchronized (WebSocketManage.this) {
                loginToken = "";
                if (wsManager != null) {
                    wsManager.stopConnect();
                }
            }
            stopHeartbeat();
            setStatus(STATUS_OFFLINE);
            LogUtils.iTag(TAG, "socket login failed: " + errorMsg);
        }

        @Override
        protected void onLoginElseWhere(String data) {
            synchronized (WebSocketManage.this) {
                loginToken = "";
                if (wsManager != null) {
                    wsManager.stopConnect();
                }
            }
            stopHeartbeat();
            setStatus(STATUS_ELSEWHERE);
            ToastUtils.show(TextUtils.isEmpty(data) ? "该帐号已经在其他设备登录" : data);
        }

        @Override
        protected void onReconnectSuccess(String roomId) {
            LogUtils.iTag(TAG, "reconnected, room " + roomId);
        }

        @Override
        protected void onOneChat(String data) {
            JSONObject message = object(data).optJSONObject("data");
            if (message == null) {
                return;
            }
            ChatBean bean = ChatBean.createBeanBySocket(message.toString());
            if (bean == null) {
                return;
            }
            bean.save();
            if (bean.itemType == 2 || bean.itemType == 12) {
                // Voice messages are fetched at once; GCloudManage stores the file's path.
                gCloud().download(bean.content);
            }
            EventBus.getDefault().post(bean);
            EventBus.getDefault().post(new RefreshUnreadEvent());
            EventBus.getDefault().post(new OneChatTipEvent(message.optString("nickname") + "给你发来一条消息"));
        }

        @Override
        protected void onChatSuccess(String data) {
            JSONObject receipt = object(data).optJSONObject("data");
            if (receipt == null) {
                return;
            }
            boolean sent = receipt.optInt("status") == 1;
            markSent(receipt.optInt("msg_id"), sent);
            if (!sent && !TextUtils.isEmpty(receipt.optString("message"))) {
                ToastUtils.show(receipt.optString("message"));
            }
        }

        @Override
        protected void onPhoneChat(String data) {
            // An incoming call: the call screen answers it in the caller's channel. The screen is
            // named, not referenced, as it builds only with the voice engine of the rooms.
            JSONObject call = object(data).optJSONObject("data");
            if (call == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(context, "com.callenix.peiwan.mvp.chatsocket.ui.CallActivity");
            intent.putExtra("type", 2);
            intent.putExtra("uid", call.optString("userid"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        protected void onReceivePhoneChat(String data) {
            EventBus.getDefault().post(new CallEvent(1));
        }

        @Override
        protected void onClosePhoneChat(String data) {
            EventBus.getDefault().post(new CallEvent(2));
        }

        @Override
        protected void onPhoneTalking(String data) {
            busy("对方正在通话中");
        }

        @Override
        protected void onOtherReceivePhone() {
            busy("对方在电话接听中");
        }

        @Override
        protected void invalidPhoneChat(String data) {
            busy("对方暂时无法接通");
        }

        private void busy(String text) {
            CallEvent event = new CallEvent(4);
            event.content = text;
            EventBus.getDefault().post(event);
        }

        @Override
        void recieveOrders(RecieveOrderBean bean) {
            EventBus.getDefault().post(bean);
        }

        @Override
        void heperNotice(String msg) {
            // The notice types are the assistant's event types (order, visit, follow ...).
            EventBus.getDefault().post(new AssistantEvent(msg));
        }

        @Override
        void receiveChatOrderMsg(String data) {
            EventBus.getDefault().post(new AssistantEvent(AssistantEvent.EVENT_ASSISTANT_CHAT));
        }

        @Override
        void sweetTimer(int time) {
            sweetSecond = time;
            SweetTimerResultEvent event = new SweetTimerResultEvent();
            event.second = time;
            EventBus.getDefault().post(event);
        }

        @Override
        void sweetResult(int winnerCode) {
            SweetTimerResultEvent event = new SweetTimerResultEvent();
            event.second = sweetSecond;
            event.result = winnerCode;
            EventBus.getDefault().post(event);
        }

        @Override
        void flashOrderList(RobBean bean) {
            EventBus.getDefault().post(bean);
        }

        private JSONObject object(String text) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
