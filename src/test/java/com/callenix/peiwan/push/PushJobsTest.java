/*
 * Checks push handling end to end: the StandIn server pushes to a logged-in device, the resulting
 * notification opens the splash with an "event" JSON, the splash passes that string to
 * MainActivity, and MainActivity starts the screen the event's type names. A custom message,
 * unlike a notification, only reaches the main screen's receiver, which logs it. Other push types
 * are checked without the server by opening MainActivity with a built event and finding the
 * activity it starts. Before each test the app is reset and marked as not first-run; after each,
 * the room, screens and login are cleared.
 */
package com.callenix.peiwan.push;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ui.OrderCenterActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.guide.SpashActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.ui.LoginActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.order.ui.MyOrderActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Push notifications: the backend's push reaches the app's receiver and opens what it points to. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void freshApp() {
        StandIn.freshApp();
        // With "is_first" false the splash goes on to the main screen instead of treating this as
        // a first launch.
        SharedPreferencesUtils.getInstance(app).put("is_first", false);
    }

    @After
    public void closeScreens() {
        // Leaves any room joined by a routed chat_room push before closing screens and clearing
        // login.
        StandIn.closeRoom();
        screens.closeAll();
        StandIn.clearLogin();
    }

    @Test
    public void aTappedPushOpensTheSplashAndThenWhatItPointsTo() throws Exception {
        String mobile = StandIn.newMobile();
        // The uid comes from the "data.ky_uid" field of the register response.
        String uid = StandIn.register(mobile, "secret123").getJSONObject("data").getString("ky_uid");
        // Before this device logs in, the server has nowhere to push to.
        assertTrue(!StandIn.server().push(uid, "你有一个新订单", "order", "1"));
        LoginActivity login = screens.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        // The agreement checkbox must be ticked before the login button works.
        click(login.findViewById(R.id.xieyi_rb));
        click(login.findViewById(R.id.tv_login));
        // Login runs asynchronously; polling isLogin waits for it to finish.
        await(() -> LoginUtils.isLogin());

        assertTrue(StandIn.server().push(uid, "你有一个新订单", "order", "1"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Exactly one notification is expected, so a second one would make this wait time out.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("你有一个新订单", shadowOf(shown).getContentText().toString());
        shown.contentIntent.send();
        // Sending the PendingIntent only queues the start; idling the main looper lets it happen
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();

        Intent splashIntent = started(app, SpashActivity.class);
        // The splash receives the push as a JSON string whose "type" is the pushed "order".
        assertEquals("order", new JSONObject(splashIntent.getStringExtra("event")).getString("type"));
        SpashActivity splash = screens.open(SpashActivity.class, splashIntent);
        View skip = splash.findViewById(R.id.tv_skip);
        // The skip button appears only once the splash has loaded, so tapping earlier would do
        // nothing.
        await(() -> skip.getVisibility() == View.VISIBLE);
        click(skip);
        Intent mainIntent = started(splash, MainActivity.class);
        // The splash forwards the event string unchanged to the main screen.
        assertEquals(splashIntent.getStringExtra("event"), mainIntent.getStringExtra("event"));
        MainActivity main = screens.open(MainActivity.class, mainIntent);
        // MainActivity handles the event after a delay, so 500 ms of looper time passes before
        // looking for the order screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        started(main, MyOrderActivity.class);

        // A custom message goes to the main screen's receiver, not to the notifications.
        ShadowLog.clear();
        assertTrue(StandIn.server().pushMessage(uid, "今晚活动开始", "activity", "https://example.com/"));
        await(() -> !ShadowLog.getLogsForTag("JIGUANG").isEmpty());
        // The custom message's text appears in the first entry under the push log tag.
        assertTrue(ShadowLog.getLogsForTag("JIGUANG").get(0).msg.contains("message : 今晚活动开始"));
        // The notification count stays at one: a custom message posts no notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // The user is logged in with its socket connected before any routing.
        StandIn.connectSocket();
        String other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data").getString("ky_uid");

        // A one_chat event opens the chat with the event's txt as "touid".
        assertEquals(other, route("one_chat", other, ChattingActivity.class).getStringExtra("touid"));
        assertEquals("https://example.com/a", route("activity", "https://example.com/a", HtmlActivity.class).getStringExtra("url"));
        assertEquals(other, route("item", other, PWHomeActivity.class).getStringExtra("id"));
        // For sweet and dispatch_notice the txt is empty; only the target screen is checked.
        route("sweet", "", SweetheartCatActivity.class);
        route("dispatch_notice", "", OrderCenterActivity.class);

        // A chat_room event carries a room id, so a real room is opened on the server first.
        String room = StandIn.server().openRoom(other, "电台" + other, "5", "3");
        screens.open(MainActivity.class, new Intent().putExtra("event", event("chat_room", room)));
        // Joining a room takes longer than the other routes, hence 1500 ms of looper time instead
        // of 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        started(app, RadioRoomActivity.class);
        // Routing to the room also joins it in the app's room engine.
        assertEquals(room, App.getInstance().roomEngine.roomId);
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity opened with a push's event: the screen its doEvent starts. */
    private Intent route(String type, String txt, Class<? extends Activity> target) throws Exception {
        MainActivity main = screens.open(MainActivity.class, new Intent().putExtra("event", event(type, txt)));
        // 500 ms of main-looper time lets MainActivity's delayed event handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return started(main, target);
    }

    private static String event(String type, String txt) throws Exception {
        // Builds the {"type", "txt"} JSON string, in the same shape the splash passes on in the
        // "event" extra.
        return new JSONObject().put("type", type).put("txt", txt).toString();
    }

    /** The next activity of this type started from the context (others started before it are passed over). */
    private static Intent started(android.content.Context from, Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        await(() -> {
            // Uses the activity's shadow when given an activity, otherwise the Application's; any
            // other context would fail the cast.
            Intent next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                    : shadowOf((Application) from).getNextStartedActivity();
            // Each call to getNextStartedActivity consumes that intent, so skipped intents,
            // including those with no component, are gone for later searches.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                        : shadowOf((Application) from).getNextStartedActivity();
            }
            found[0] = next;
            // Returns false while nothing matching has been started, so await keeps polling until
            // one appears.
            return next != null;
        });
        return found[0];
    }

}
