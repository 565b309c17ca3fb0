/*
 * Checks the rules the login flows rest on, through the splash screen, the main screen and the
 * chat socket. The splash keeps a session the server still accepts and drops one it no longer
 * does, shows a published picture whose tap opens its target, and the main screen then shows a
 * published release. The chat socket logs in and relays messages both ways with a second socket
 * that stands for another device. Each test starts from StandIn.freshApp and ends by closing that
 * second socket and clearing the login. The start helper blanks the now_online_num preference and
 * then waits for it to be filled again, taking that as the sign the app-start answer was handled.
 */
package com.callenix.peiwan.mvp.login;

import static com.callenix.peiwan.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.guide.SpashActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/** The rules the login jobs rest on: an expired session, the chat socket's login and relay. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * The Robolectric application, used for storing login info, for preferences and for the socket
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened by connectOtherDevice in the socket test and closed after each test when set.
     */
    private WebSocket otherDevice;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedOut() {
        StandIn.freshApp();
    }

    @After
    public void closeSockets() {
        if (otherDevice != null) {
            // 1000 is the normal-closure code of the WebSocket standard.
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void theStartKeepsALiveSessionAndClearsAnExpiredOne() throws Exception {
        String mobile = StandIn.newMobile();
        JSONObject answer = StandIn.register(mobile, "secret123");
        // The register answer is stored directly as the login, so the app starts logged in without
        // passing any screen.
        LoginUtils.putLoginInfo(app, new LoginBean(answer));
        String token = LoginUtils.getToken();

        start();
        assertEquals(token, LoginUtils.getToken());

        // The account logs in on another device: this device's token is no longer valid.
        assertEquals(1, StandIn.login(mobile, "secret123").getInt("code"));
        // Built without the start helper, because the sign awaited here is the dropped login, not
        // now_online_num.
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LoginUtils.isLogin();
            }
        });
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        splash.pause().stop().destroy();
    }

    @Test
    public void theSplashShowsThePublishedSlideItsTapOpensTheTargetAndTheMainScreenOffersTheRelease() throws Exception {
        String pwUid = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data").getString("ky_uid");
        // Marks the app as opened before.
        SharedPreferencesUtils.getInstance(app).put("is_first", false);
        // The operators upload the picture to the file store and publish its path.
        StandIn.storePicture("/splash/ad.png");
        StandIn.server().publishSplash("/splash/ad.png", pwUid);
        StandIn.server().publishRelease(99, 0, "9.9", "修复了一些问题", "http://127.0.0.1/app.apk");
        try {
            // The splash is left open so its picture and its tap can be checked.
            start(false);
            final ImageView picture = splash.get().findViewById(R.id.iv_start);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return picture.getDrawable() != null;
                }
            });
            splash.get().findViewById(R.id.iv_start).performClick();
            // The target opens over the main screen: last started first.
            Intent target = shadowOf(splash.get()).getNextStartedActivity();
            Intent main = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(PWHomeActivity.class.getName(), target.getComponent().getClassName());
            // The target screen receives the published uid in its "id" extra.
            assertEquals(pwUid, target.getStringExtra("id"));
            splash.pause().stop().destroy();

            // The main screen is built with the Intent the splash started, as the app would open
            // it.
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
            home.pause().stop().destroy();
        } finally {
            // Reset in finally so later tests are never shown this splash or this release, even
            // when an assertion above fails.
            StandIn.server().publishSplash("", "");
            StandIn.server().publishRelease(0, 0, "", "", "");
        }
    }

    @Test
    public void theSocketLogsInAndRelaysOneToOneMessages() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        final String myUid = me.getJSONObject("data").getString("ky_uid");
        final String otherUid = other.getString("ky_uid");
        LoginUtils.putLoginInfo(app, new LoginBean(me));

        final WebSocketManage socket = WebSocketManage.getInstance(app);
        // The test waits until the manager reports STATUS_LOGGED_IN before the other device sends
        // anything.
        LoginUtils.connect();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return socket.getConnectStatus() == WebSocketManage.STATUS_LOGGED_IN;
            }
        });

        final LinkedBlockingQueue<JSONObject> heard = connectOtherDevice();
        // The other device logs in with its own chat_token, and its first frame back must be
        // login_succeed.
        otherDevice.send("{\"action\":\"login\",\"token\":\"" + other.getString("chat_token")
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"}");
        assertEquals("login_succeed", next(heard).getString("action"));

        // The other user writes to me: the app stores the message as one from them.
        otherDevice.send("{\"action\":\"one_chat\",\"token\":\"" + other.getString("chat_token")
                + "\",\"data\":{\"to_uid\":\"" + myUid + "\",\"content\":\"你好\",\"msg_type\":\"text\",\"msg_id\":7}}");
        assertEquals("return_receipt_status", next(heard).getString("action"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message is stored with touid set to the sender, which is how it is found
                // here.
                return !LitePal.where("touid = ?", otherUid).find(ChatBean.class).isEmpty();
            }
        });
        List<ChatBean> received = LitePal.where("touid = ?", otherUid).find(ChatBean.class);
        assertEquals("你好", received.get(0).content);
        assertEquals(myUid, received.get(0).uid);

        // I answer: the other device gets it from me, and my copy is marked sent.
        final ChatBean answer = new ChatBean("在的", otherUid, myUid, 10, System.currentTimeMillis());
        answer.save();
        socket.send(answer);
        JSONObject relayed = next(heard);
        assertEquals("one_chat", relayed.getString("action"));
        assertEquals("在的", relayed.getJSONObject("data").getString("content"));
        // The relayed frame names me as userid, so the other device sees it as coming from me.
        assertEquals(myUid, relayed.getJSONObject("data").getString("userid"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LitePal.find(ChatBean.class, answer.id).status == 11;
            }
        });
    }

    /**
     * Set by start and used by the splash test after start(false) has left the screen open.
     */
    private ActivityController<SpashActivity> splash;

    /** Runs the splash screen until its app-start answer has been handled. */
    private void start() {
        start(true);
    }

    private void start(boolean close) {
        // Blanked first so the wait below ends only on a value this splash run writes.
        SPUtils.getInstance().put("now_online_num", "");
        splash = Robolectric.buildActivity(SpashActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SPUtils.getInstance().getString("now_online_num").isEmpty();
            }
        });
        if (close) {
            splash.pause().stop().destroy();
        }
    }

    private LinkedBlockingQueue<JSONObject> connectOtherDevice() {
        final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        otherDevice = StandIn.openSocket(heard);
        return heard;
    }

    private static JSONObject next(LinkedBlockingQueue<JSONObject> heard) throws InterruptedException {
        // Waits at most 5 seconds for a frame; a null frame fails the test with "nothing heard".
        JSONObject frame = heard.poll(5, TimeUnit.SECONDS);
        assertTrue("nothing heard", frame != null);
        return frame;
    }
}
