/*
 * Keeps one WebSocket to one address open over OkHttp and tracks its state under the object's
 * lock. startConnect opens a socket, and OkHttp's callbacks then move the state. An unexpected
 * close or failure schedules a delayed connect on a shared timer thread. stopConnect marks the
 * close as manual, cancels any pending timer task and closes the socket, so no reconnect follows.
 * Sends succeed only while the state is CONNECTED, and each socket's Callbacks drop events from a
 * socket that has since been replaced.
 */
package com.callenix.peiwan.socket.wsmanager;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.socket.wsmanager.listener.WsStatusListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One WebSocket to one address over OkHttp. After an unexpected close or failure it connects
 * again, waiting 1 s, 2 s, 4 s ... up to 30 s; {@link #stopConnect()} ends that. The listener
 * hears every event on OkHttp's threads.
 */
public class WsManager implements IWsManager {

    /** Connected. */
    public static final int CONNECTED = 1;
    /** A connection is being opened. */
    public static final int CONNECTING = 0;
    /** Waiting to connect again after a failure. */
    public static final int RECONNECT = 2;
    /** Not connected and not trying. */
    public static final int DISCONNECTED = -1;

    /**
     * This is the cap on the wait between reconnects; the doubling reaches 32 s on the sixth try,
     * and the cap cuts that to 30 s.
     */
    private static final long RECONNECT_MAX_MS = 30 * 1000;
    private static final int CLOSE_NORMAL = 1000;

    private static final String TAG = "WsManager";

    private final String wsUrl;
    private final OkHttpClient client;
    private final WsStatusListener listener;
    /** Shared by all managers; a daemon thread, so it never keeps the process alive. */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "WsManager-reconnect");
                    t.setDaemon(true);
                    return t;
                }
            });

    /**
     * It is volatile because current() reads it on OkHttp threads without the lock, in onMessage
     * and onClosing.
     */
    private volatile WebSocket webSocket;
    private int currentStatus = DISCONNECTED;
    /** Set by stopConnect: a close is then expected and not followed by a reconnect. */
    private boolean manualClose;
    /**
     * This counts the reconnects since the last successful open and picks the next delay; onOpen
     * resets it to 0.
     */
    private int reconnectCount;
    /**
     * Only one timer task is kept; scheduling or cancelling replaces it.
     */
    private ScheduledFuture<?> pendingReconnect;

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        client = builder.client;
        listener = builder.listener;
    }

    @Override
    public synchronized void startConnect() {
        // The flag is cleared even when the call returns early, so a later unexpected close on an
        // already open socket reconnects again.
        manualClose = false;
        if (currentStatus == CONNECTED || currentStatus == CONNECTING) {
            return;
        }
        // In RECONNECT this drops the waiting timer task and connects at once, instead of waiting
        // out the delay.
        cancelReconnect();
        connect();
    }

    @Override
    public synchronized void stopConnect() {
        manualClose = true;
        cancelReconnect();
        if (webSocket != null) {
            webSocket.close(CLOSE_NORMAL, "closed by the app");
            // Clearing the field before OkHttp reports the close makes that socket's onClosed
            // non-current, so it neither reconnects nor reaches the listener.
            webSocket = null;
        }
        currentStatus = DISCONNECTED;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return currentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public boolean sendMessage(String msg) {
        // The socket is taken under the lock but sent on outside it. In CONNECTING or RECONNECT
        // the result is false, and it is also false when OkHttp's send refuses the message, for
        // example because the socket is closing.
        WebSocket ws = connectedSocket();
        return ws != null && ws.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        WebSocket ws = connectedSocket();
        return ws != null && ws.send(byteString);
    }

    @Override
    public synchronized WebSocket getWebSocket() {
        return webSocket;
    }

    private synchronized WebSocket connectedSocket() {
        return currentStatus == CONNECTED ? webSocket : null;
    }

    /**
     * Callers must hold the lock, since this writes the state and the socket field.
     */
    private void connect() {
        currentStatus = CONNECTING;
        Request request;
        try {
            request = new Request.Builder().url(wsUrl).build();
        } catch (IllegalArgumentException e) {
            // Not a ws/wss/http(s) address: nothing to connect to.
            LogUtils.e(TAG, "bad socket address " + wsUrl, e);
            // A bad address ends the attempt here without scheduling a retry, so the manager stays
            // DISCONNECTED until startConnect runs again.
            currentStatus = DISCONNECTED;
            return;
        }
        // Each socket gets its own Callbacks instance, and current() compares against this field
        // to tell old sockets from the live one.
        webSocket = client.newWebSocket(request, new Callbacks());
    }

    private void scheduleReconnect() {
        if (manualClose) {
            currentStatus = DISCONNECTED;
            return;
        }
        currentStatus = RECONNECT;
        // For example, with reconnectCount at 0, 1, 2 and 5 the delay is 1000, 2000, 4000 and
        // 30000 ms. Capping the shift at 5 keeps the value from overflowing however many failures
        // pile up.
        long delay = Math.min(RECONNECT_MAX_MS, 1000L << Math.min(reconnectCount, 5));
        reconnectCount++;
        // A callback can schedule again before an earlier task has run, so the old task is
        // cancelled to keep a single pending connect.
        cancelReconnect();
        pendingReconnect = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (WsManager.this) {
                    pendingReconnect = null;
                    // cancel(false) does not stop a task that has already started, and
                    // startConnect may have connected meanwhile. This check keeps such a task from
                    // opening a second socket.
                    if (manualClose || currentStatus != RECONNECT) {
                        return;
                    }
                    connect();
                }
                // onReconnect is called only after a real connect attempt and outside the lock, so
                // the listener's code does not block other callers of the manager.
                listener.onReconnect();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void cancelReconnect() {
        if (pendingReconnect != null) {
            pendingReconnect.cancel(false);
            pendingReconnect = null;
        }
    }

    /** Events of the current socket; those of a socket already replaced are ignored. */
    private final class Callbacks extends WebSocketListener {

        private boolean current(WebSocket ws) {
            return ws == webSocket;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (WsManager.this) {
                if (!current(ws)) {
                    return;
                }
                currentStatus = CONNECTED;
                reconnectCount = 0;
            }
            listener.onOpen(response);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (current(ws)) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            if (current(ws)) {
                listener.onMessage(bytes);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // This answers the peer's close so the socket can reach onClosed. It is done for
            // replaced sockets too, so they also finish closing.
            ws.close(CLOSE_NORMAL, null);
            if (current(ws)) {
                listener.onClosing(code, reason);
            }
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (WsManager.this) {
                if (!current(ws)) {
                    return;
                }
                webSocket = null;
                // With manualClose set this only marks the manager DISCONNECTED. Otherwise the
                // state becomes RECONNECT and a timer task is queued.
                scheduleReconnect();
            }
            listener.onClosed(code, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            synchronized (WsManager.this) {
                if (!current(ws)) {
                    return;
                }
                // A failed socket is dropped at once, so sendMessage cannot use it while the
                // reconnect waits.
                webSocket = null;
                scheduleReconnect();
            }
            listener.onFailure(t, response);
        }
    }

    public static final class Builder {
        private String wsUrl;
        private OkHttpClient client;
        private WsStatusListener listener;

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder listener(WsStatusListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Without a client, each manager built this way gets its own new OkHttpClient. An empty
         * listener stands in when none is given, so the manager never has to check for null.
         */
        public WsManager build() {
            if (client == null) {
                client = new OkHttpClient();
            }
            if (listener == null) {
                listener = new WsStatusListener() {
                };
            }
            return new WsManager(this);
        }
    }
}
