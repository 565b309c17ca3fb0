package com.callenix.peiwan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskManager;
import com.callenix.peiwan.server.StandInServer;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The backend stand-in shared by the tests, and what they need around it: another device's
 * requests, SMS codes, fresh phone numbers, and waiting for callbacks that come from the network.
 * Api reads the server's address once, so the server starts before Api is first used
 * (call {@link #start()} from @BeforeClass) and then serves every test.
 */
public final class StandIn {

    private static final long TIMEOUT_MS = 20000;
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static StandInServer server;
    private static String url;

    private StandIn() {
    }

    public static synchronized StandInServer start() throws IOException {
        if (server == null) {
            server = new StandInServer();
            url = server.start();
        }
        assertTrue("Api was loaded before the stand-in started: " + Api.BASE_URL, Api.BASE_URL.startsWith(url));
        return server;
    }

    public static StandInServer server() {
        return server;
    }

    /** ws://127.0.0.1:PORT/ */
    public static String socketUrl() {
        return url.replaceFirst("^http", "ws");
    }

    /** A phone number no test has used yet (the server allows one code a minute per number). */
    public static String newMobile() {
        return String.format("139%08d", NEXT_MOBILE.incrementAndGet() % 100000000);
    }

    /** The last code the server sent to this number, waiting for it to be sent. */
    public static String smsCode(final String mobile) {
        return smsCode(mobile, null);
    }

    /** The code the server sent to this number after the one given, waiting for it to be sent. */
    public static String smsCode(final String mobile, final String previous) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = server.smsCode(mobile);
                return code != null && !code.equals(previous);
            }
        });
        return server.smsCode(mobile);
    }

    /** A form POST to a path of the server, as another device would send it; the answer's JSON. */
    public static JSONObject post(String path, Map<String, String> form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url + path).post(body.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** A file put in the UpYun store at its path, as another device or the operators upload it. */
    public static void storeFile(String path, String type, byte[] bytes) throws Exception {
        String policy = java.util.Base64.getEncoder().encodeToString(("{\"save-key\":\"" + path + "\"}").getBytes("UTF-8"));
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("file", path.substring(path.lastIndexOf('/') + 1),
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse(type), bytes))
                .build();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url + "bucket").post(body).build()).execute()) {
            assertTrue(response.toString(), response.code() == 200);
        }
    }

    /** A small PNG picture put in the UpYun store at its path. */
    public static void storePicture(String path) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        storeFile(path, "image/png", png.toByteArray());
    }

    /** A form POST to an API path (under pw/app/api/) as this logged-in user, with name/value pairs. */
    public static JSONObject apiPost(String path, JSONObject who, String... pairs) throws Exception {
        Map<String, String> form = new java.util.HashMap<>();
        form.put("token", who.getJSONObject("data").getString("token"));
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return post("pw/app/api/" + path, form);
    }

    /** Registers a user with the register form's requests; the login answer (with "data"). */
    public static JSONObject register(String mobile, String password) throws Exception {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("mobile", mobile);
        post("api/v1.sms/reg_sms", form);
        form.put("password", password);
        form.put("message_code", smsCode(mobile));
        JSONObject answer = post("pw/app/api/v1/doRegister.json", form);
        assertTrue(answer.toString(), answer.optInt("code") == 1);
        return answer;
    }

    /** Logs in with phone and password, as another device; the login answer. */
    public static JSONObject login(String mobile, String password) throws Exception {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("username", mobile);
        form.put("password", password);
        return post("pw/app/api/v1/doLogin.json", form);
    }

    /** The user id in a login answer. */
    public static String uid(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("ky_uid");
    }

    /** The nickname in a login answer. */
    public static String nickname(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("nickname");
    }

    /** The session token in a login answer. */
    public static String token(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("token");
    }

    /** A fresh app for a test: no login left from another, the socket client reset, the database opened. */
    public static void freshApp() {
        clearLogin();
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /** Forgets the app's login and resets its socket client. */
    public static void clearLogin() {
        LoginUtils.clearLoginInfo();
        WebSocketManage.getInstance(RuntimeEnvironment.getApplication()).resetClient();
    }

    /**
     * Forgets the login and makes the app's socket client anew with this test's Application (the
     * one kept from an earlier test starts screens from that test's); the task flow keeps the
     * client in a field of its own, which gets the new one too.
     */
    public static void freshSocketClient() throws Exception {
        clearLogin();
        java.lang.reflect.Field instance = WebSocketManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecommendTaskManager.webSocketManage = WebSocketManage.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The room screens openRoomScreen opened, destroyed by closeRoom. */
    private static final List<ActivityController<?>> roomScreens = new ArrayList<>();

    /**
     * Destroys the room screens openRoomScreen opened, so they no longer hear the app's events,
     * and closes the room engine's room, if one is open.
     */
    public static void closeRoom() {
        for (ActivityController<?> controller : roomScreens) {
            controller.pause().stop().destroy();
        }
        roomScreens.clear();
        if (App.getInstance().roomEngine.isRunning()) {
            App.getInstance().roomEngine.close("");
        }
    }

    /** Registers a user with a fresh phone number and puts its login in the app; the login answer. */
    public static JSONObject loggedIn() throws Exception {
        return loggedIn(newMobile());
    }

    /** Registers a user with this phone number and puts its login in the app; the login answer. */
    public static JSONObject loggedIn(String mobile) throws Exception {
        JSONObject me = register(mobile, "secret123");
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
        return me;
    }

    /** Like {@link #loggedIn()}, and the app's socket connected too; the login answer. */
    public static JSONObject loggedInWithSocket() throws Exception {
        JSONObject me = loggedIn();
        connectSocket();
        return me;
    }

    /** Connects the app's socket for the user logged in, and waits until it is connected. */
    public static void connectSocket() {
        final WebSocketManage socket = WebSocketManage.getInstance(RuntimeEnvironment.getApplication());
        LoginUtils.connect();
        await(() -> socket.getConnectStatus() == WebSocketManage.STATUS_LOGGED_IN);
    }

    /** Whether the server takes this token as a live session. */
    public static boolean isLive(String token) throws Exception {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("token", token);
        return post("pw/app/api/v3/userInfo.json", form).getInt("code") == 1;
    }

    /** Another device's socket to the stand-in; every frame it hears is put in heard. */
    public static WebSocket openSocket(final BlockingQueue<JSONObject> heard) {
        return new OkHttpClient().newWebSocket(new Request.Builder().url(socketUrl()).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        try {
                            heard.add(new JSONObject(text));
                        } catch (Exception e) {
                            throw new AssertionError(text, e);
                        }
                    }
                });
    }

    /**
     * The next frame with this action (and, if given, this child_action in its data) that a device's
     * socket hears, passing over the others; waits up to 10 s, running the main looper meanwhile.
     */
    public static JSONObject awaitFrame(BlockingQueue<JSONObject> heard, String action, String... childAction)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject frame = heard.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null && action.equals(frame.optString("action")) && (childAction.length == 0
                    || childAction[0].equals(frame.optJSONObject("data").optString("child_action")))) {
                return frame;
            }
        }
        throw new AssertionError("the device did not hear " + action);
    }

    /** A socket frame as the app writes it, from this device of the user with this chat token; data may be null. */
    public static String frame(String chatToken, String device, String action, JSONObject data) throws Exception {
        JSONObject frame = new JSONObject().put("action", action).put("token", chatToken)
                .put("device_id", device).put("termtyp", "android");
        if (data != null) {
            frame.put("data", data);
        }
        return frame.toString();
    }

    /**
     * Logs another device's socket in as the user with this chat token and enters it into the room,
     * waiting for both answers.
     */
    public static void enterRoom(WebSocket device, BlockingQueue<JSONObject> heard, String chatToken, String roomId)
            throws Exception {
        device.send(frame(chatToken, "other", "login", null));
        awaitFrame(heard, "login_succeed");
        device.send(frame(chatToken, "other", "join_room", new JSONObject().put("room_id", roomId)));
        awaitFrame(heard, "join_room_succeed");
    }

    /** Waits for the room engine to start this room screen (passing over other starts), and opens it as Android would. */
    public static <T extends Activity> T openRoomScreen(final Class<T> screen) {
        final Intent[] started = new Intent[1];
        await(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && started[0].getComponent().getClassName().equals(screen.getName());
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, started[0]).setup();
        roomScreens.add(controller);
        return controller.get();
    }

    /** Waits for a shown dialog holding this view (progress dialogs come and go meanwhile). */
    public static View awaitDialog(final int id) {
        final View[] found = new View[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper and lets the network threads work until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + condition);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view and runs what the click posted (ButterKnife's debouncing re-enables clicks). */
    public static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for a TextView to show exactly this text. */
    public static void awaitText(final View view, final String text) {
        await(() -> text.equals(text(view)));
    }

    /** Waits for the latest toast to read exactly this text. */
    public static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown TextView reading exactly this text inside a view, laying its window out meanwhile; that view. */
    public static View awaitView(final View root, final String text) {
        await(() -> {
            View top = root.getRootView();
            top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        });
        return findText(root, text);
    }

    /** Waits for an ImageView to show a loaded picture, not the default one it shows while loading and on error. */
    public static void awaitPicture(final View image) {
        await(() -> ((ImageView) image).getDrawable() != null
                && shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() != R.drawable.preload_default);
    }

    /** The first shown TextView inside a view (itself included) reading exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type inside a view (itself included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
