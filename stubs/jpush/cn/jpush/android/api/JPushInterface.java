// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), written from this app's calls: the push service is the backend stand-in, which the SDK asks for this device's pushes when the system property "jpush.url" names it.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class JPushInterface {

    /**
     * Only the received-message and opened-notification actions are defined here. JPush also
     * defines actions such as ACTION_NOTIFICATION_RECEIVED and ACTION_REGISTRATION_ID, and this
     * stub never broadcasts them.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String CHANNEL = "jpush";
    private static final long POLL_MS = 500;

    private static boolean debugMode;
    private static volatile Context appContext;
    private static volatile String registrationId;
    private static Thread connection;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Creates the registration id on first use and, when "jpush.url" is set, keeps asking the
     * push service for this device's pushes: a notification is shown (tapping it broadcasts
     * ACTION_NOTIFICATION_OPENED to the app), a custom message is broadcast as
     * ACTION_MESSAGE_RECEIVED, both with the push's extras (JSON) under EXTRA_EXTRA.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        registrationId = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
        // JPush's init connects to JPush's own servers. This stub gets pushes only by asking the
        // URL in the system property "jpush.url" every 500 ms, so without that property nothing
        // ever arrives.
        final String url = System.getProperty("jpush.url", "");
        synchronized (JPushInterface.class) {
            if (url.isEmpty() || connection != null) {
                return;
            }
            connection = new Thread("jpush") {
                @Override
                public void run() {
                    Handler main = new Handler(Looper.getMainLooper());
                    while (true) {
                        try {
                            Thread.sleep(POLL_MS);
                            final Context ctx = appContext;
                            final JSONArray pushes = new JSONArray(get(url + "?registration_id="
                                    + URLEncoder.encode(registrationId, "UTF-8")));
                            if (pushes.length() > 0) {
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        deliver(ctx, pushes);
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            return;
                        } catch (Exception e) {
                            if (debugMode) {
                                Log.d(TAG, "push service not reached: " + e);
                            }
                        }
                    }
                }
            };
            connection.setDaemon(true);
            connection.start();
        }
    }

    /**
     * The id is made once (19 hex digits) and kept in SharedPreferences, so it stays the same
     * across launches.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        // JPush gets the registration id from its servers after the device registers. Here it is
        // drawn at random on the device and returned at once, with no server involved.
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 19; i++) {
                sb.append(Character.forDigit(random.nextInt(16), 16));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    private static void deliver(Context context, JSONArray pushes) {
        String pkg = context.getPackageName();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (int i = 0; i < pushes.length(); i++) {
            JSONObject push = pushes.optJSONObject(i);
            boolean message = "message".equals(push.optString("kind"));
            Intent intent = new Intent(message ? ACTION_MESSAGE_RECEIVED : ACTION_NOTIFICATION_OPENED)
                    .setPackage(pkg).addCategory(pkg)
                    .putExtra(EXTRA_MESSAGE, push.optString("message"))
                    .putExtra(EXTRA_EXTRA, push.optString("extras"));
            if (message) {
                context.sendBroadcast(intent);
                continue;
            }
            int id = push.optInt("msg_id");
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(push.optString("title"))
                    .setContentText(push.optString("message"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(id, builder.build());
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(5000);
        http.setReadTimeout(5000);
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            http.disconnect();
        }
    }
}
