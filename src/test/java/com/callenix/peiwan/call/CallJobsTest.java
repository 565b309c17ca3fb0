/*
 * Exercises the one-to-one voice call in three tests: the app dialling from a chat, an incoming
 * call answered and then hung up by the caller, and calls that are refused, unreachable or busy.
 * The app is logged in with its own socket, and the other party is a second socket opened by
 * otherSocket. The test reads that socket's frames from a queue with next and sends call frames on
 * it with callFrame. Each scenario checks the call state the StandIn server records through
 * lastCall, the toasts shown, and the ChatBean records LitePal stores locally.
 */
package com.callenix.peiwan.call;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.loggedInWithSocket;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.manager.VoiceChatManager;
import com.callenix.peiwan.mvp.chatsocket.ui.CallActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.widget.SimpleAppsGridView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/** The one-to-one voice call; the other user is a socket of another device. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    /**
     * Set by otherSocket to the most recently opened other socket; callFrame sends on it and
     * closeScreens closes it.
     */
    private WebSocket otherDevice;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void freshApp() throws Exception {
        // The socket starts the incoming call screen from the Application it was made with: this test's.
        StandIn.freshSocketClient();
        // Points LitePal at this test's Application, so the ChatBean records of calls are saved
        // and queried there.
        LitePal.initialize(app);
        // Grants microphone permission to the app before any call screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void closeScreens() {
        // VoiceChatManager is reached through static isRunning and single(), so a call left
        // running would outlive this test unless it is cancelled here.
        if (VoiceChatManager.isRunning()) {
            VoiceChatManager.single().cancleCall();
        }
        screens.closeAll();
        if (otherDevice != null) {
            // Only the socket held in otherDevice is closed; the busy test closes its earlier
            // phone itself.
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void aCallFromTheChatIsAnsweredTalkedMinimisedAndHungUp() throws Exception {
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        LinkedBlockingQueue<JSONObject> heard = otherSocket(other);
        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));

        CallActivity call = dial(chat);
        // The first frame the other side hears after dialling must be the ring, which carries the
        // caller's uid as userid.
        JSONObject ring = next(heard);
        assertEquals("phone_chat", ring.getString("action"));
        assertEquals(uid(me), ring.getJSONObject("data").getString("userid"));
        awaitText(call.findViewById(R.id.tv_tip), "正在等待对方接受邀请...");
        // Until the other side answers, the server records the call as ringing.
        assertEquals("ringing 0", StandIn.server().lastCall(uid(me), uid(other)));

        // The other side accepts. room_id is the caller's uid, and here the caller is the app's
        // user, so both fields hold uid(me).
        callFrame("receive_phone_chat", uid(me), uid(me));
        final TextView timer = call.findViewById(R.id.tv_timer);
        // Waits until the timer is visible and has counted one second of talking.
        await(() -> timer.isShown() && "00:01".equals(timer.getText().toString()));
        assertTrue(StandIn.server().lastCall(uid(me), uid(other)).startsWith("talking"));

        // Minimised into the float window and back to the call screen.
        click(call.findViewById(R.id.iv_minimize));
        // Minimising finishes the call screen while the call itself carries on in the float
        // window.
        assertTrue(call.isFinishing());
        // The float window is the view most recently added to the WindowManager, so the last entry
        // of its views is taken.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        View window = windows.get(windows.size() - 1);
        await(() -> ((TextView) window.findViewById(R.id.tv_timer)).getText().toString().startsWith("00:"));
        click(window);
        // The float window is not an activity, so the call screen it reopens is started from the
        // Application, with calling set to true.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("calling", false));
        call = screens.open(CallActivity.class, back);

        click(call.findViewById(R.id.iv_cancel));
        JSONObject hangUp = next(heard);
        assertEquals("close_phone_chat", hangUp.getString("action"));
        // Hanging up makes the server record the call as ended.
        assertTrue(StandIn.server().lastCall(uid(me), uid(other)).startsWith("ended "));
        assertTrue(!VoiceChatManager.isRunning());
        // The local record's content is looked up by the other user's uid and must appear as a
        // text in the chat.
        View record = findText(chat.getWindow().getDecorView(), LitePal.where("touid = ?", uid(other))
                .findFirst(ChatBean.class).content);
        assertNotNull(record);
        // The check only requires "00:0", so it allows any talk time under ten seconds.
        assertTrue(((TextView) record).getText().toString().startsWith("聊天时长00:0"));
    }

    @Test
    public void anIncomingCallRingsIsAnsweredAndEndsWhenTheCallerHangsUp() throws Exception {
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        LinkedBlockingQueue<JSONObject> heard = otherSocket(other);

        // The other user calls the app's user. room_id is the caller's uid, as in the dialling
        // test.
        callFrame("phone_chat", uid(other), uid(me));
        // The incoming call screen is started from the Application by the socket, so the test
        // waits on the Application's queue rather than on any screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        // Type 2 marks the screen as an incoming call; 0 is only the default used when the extra
        // is absent.
        assertEquals(2, ringing.getIntExtra("type", 0));
        CallActivity call = screens.open(CallActivity.class, ringing);
        assertEquals("对方请求语音通话...", text(call.findViewById(R.id.tv_tip)));

        click(call.findViewById(R.id.iv_begin));
        // Answering sends receive_phone_chat to the caller's socket.
        assertEquals("receive_phone_chat", next(heard).getString("action"));
        await(() -> call.findViewById(R.id.tv_timer).isShown());
        assertTrue(StandIn.server().lastCall(uid(other), uid(me)).startsWith("talking"));

        // The caller hangs up while the call is being talked.
        callFrame("close_phone_chat", uid(other), uid(me));
        await(() -> !VoiceChatManager.isRunning());
        assertEquals("对方挂断了电话", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        // Exactly one record is saved for the whole call.
        assertEquals(1, LitePal.where("touid = ?", uid(other)).find(ChatBean.class).size());
    }

    @Test
    public void aRefusedCallACallToAnOfflineUserAndOneToABusyUserEndWithARecord() throws Exception {
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject offline = StandIn.register(StandIn.newMobile(), "secret123");
        LinkedBlockingQueue<JSONObject> heard = otherSocket(other);

        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        CallActivity call = dial(chat);
        assertEquals("phone_chat", next(heard).getString("action"));
        // The other side closes the call before answering it, which the server records as refused.
        callFrame("close_phone_chat", uid(me), uid(me));
        await(() -> !VoiceChatManager.isRunning());
        assertTrue(call.isFinishing());
        assertEquals("refused 0", StandIn.server().lastCall(uid(me), uid(other)));
        ChatBean refused = LitePal.where("touid = ?", uid(other)).findFirst(ChatBean.class);
        assertEquals("已取消", refused.content);
        // isRead 0 means the refusal record is saved as unread.
        assertEquals(0, refused.isRead);

        chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(offline)));
        // The offline user has no socket, so the call cannot reach anyone; the server records it
        // as unreachable and one record is still saved.
        call = dial(chat);
        await(() -> !VoiceChatManager.isRunning());
        assertEquals("对方暂时无法接通", ShadowToast.getTextOfLatestToast());
        assertEquals("unreachable 0", StandIn.server().lastCall(uid(me), uid(offline)));
        assertEquals(1, LitePal.where("touid = ?", uid(offline)).find(ChatBean.class).size());

        // A user talking with someone else is busy.
        WebSocket otherPhone = otherDevice;
        JSONObject third = StandIn.register(StandIn.newMobile(), "secret123");
        otherSocket(third);
        // This is now sent on third's socket: third calls the other user, who hears the ring on
        // the queue opened for them earlier.
        callFrame("phone_chat", uid(third), uid(other));
        assertEquals("phone_chat", next(heard).getString("action"));
        // The other user accepts third's call with the caller's uid as room_id, so the other user
        // is now talking and busy for the app's call.
        otherPhone.send(new JSONObject().put("action", "receive_phone_chat")
                .put("data", new JSONObject().put("room_id", uid(third)).put("to_uid", uid(third))).toString());
        await(() -> StandIn.server().lastCall(uid(third), uid(other)).startsWith("talking"));
        dial(screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other))));
        await(() -> !VoiceChatManager.isRunning());
        assertEquals("对方正在通话中", ShadowToast.getTextOfLatestToast());
        assertEquals("busy 0", StandIn.server().lastCall(uid(me), uid(other)));
        otherPhone.close(1000, null);
    }

    // ---------------------------------------------------------------- helpers

    /** The chat's "+" panel, its call item; the call screen it opens, dialling. */
    private CallActivity dial(ChattingActivity chat) {
        View screen = chat.getWindow().getDecorView();
        // "+" is found by its text and opens the chat's panel of extra functions.
        click(findText(screen, "+"));
        GridView apps = StandIn.find(StandIn.find(screen, SimpleAppsGridView.class), GridView.class);
        // Position 2, with id 2, is the call item; no item view is passed, so only the grid's
        // click listener runs.
        apps.performItemClick(null, 2, 2);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        return screens.open(CallActivity.class, intent);
    }

    private void callFrame(String action, String roomId, String toUid) throws Exception {
        JSONObject data = new JSONObject().put("room_id", roomId).put("to_uid", toUid);
        // The frame is sent on the socket most recently opened by otherSocket, as the user that
        // socket logged in.
        otherDevice.send(new JSONObject().put("action", action).put("data", data).toString());
    }

    /** The other user's phone: a socket logged in with their chat token. */
    private LinkedBlockingQueue<JSONObject> otherSocket(JSONObject other) throws Exception {
        final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        otherDevice = StandIn.openSocket(heard);
        // Logs the socket in as the other user with that user's token from the registration
        // response.
        otherDevice.send("{\"action\":\"login\",\"token\":\"" + other.getJSONObject("data").getString("token")
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"}");
        // Waiting for login_succeed also takes it off the queue, so the next frame next returns is
        // a call frame.
        assertEquals("login_succeed", next(heard).getString("action"));
        return heard;
    }

    private static JSONObject next(LinkedBlockingQueue<JSONObject> heard) throws InterruptedException {
        // At most 500 rounds of a 20 ms poll, about 10 s in all. Each round idles the main looper
        // first so the app can send its frames.
        for (int i = 0; i < 500; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            JSONObject frame = heard.poll(20, TimeUnit.MILLISECONDS);
            if (frame != null) {
                return frame;
            }
        }
        // Fails the test with a clear message instead of returning null to the caller.
        throw new AssertionError("nothing heard");
    }

}
