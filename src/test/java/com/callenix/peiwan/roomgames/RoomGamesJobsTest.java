package com.callenix.peiwan.roomgames;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.roompk.PKResultDialog;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.MarryRoomActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Jobs 31-32: room PK and the marry room's team fight, love choosing and mini-games. */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebSocket otherDevice;
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    private String myUid;
    private String otherUid;
    private String otherChatToken;
    private String otherToken;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        LoginUtils.clearLoginInfo();
        WebSocketManage.getInstance(app).resetClient();
        LitePal.initialize(app);
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        myUid = me.getJSONObject("data").getString("ky_uid");
        otherUid = other.getString("ky_uid");
        otherChatToken = other.getString("chat_token");
        otherToken = other.getString("token");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        final WebSocketManage socket = WebSocketManage.getInstance(app);
        LoginUtils.connect();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return socket.getConnectStatus() == 1;
            }
        });
    }

    @After
    public void closeSockets() {
        if (App.getInstance().roomEngine.isRunning()) {
            App.getInstance().roomEngine.close("");
        }
        if (otherDevice != null) {
            otherDevice.close(1000, null);
        }
        LoginUtils.clearLoginInfo();
        WebSocketManage.getInstance(app).resetClient();
    }

    @Test
    public void aPkBetweenTwoRoomsIsScoredByTheGiftsInEitherRoomAndShowsTheResult() throws Exception {
        String mine = StandIn.server().openRoom(myUid, "我的电台" + myUid, "5", "3");
        String theirs = StandIn.server().openRoom(otherUid, "对面电台" + otherUid, "5", "3");
        otherEnters(theirs);
        App.getInstance().roomEngine.joinRoom(mine);
        final RadioRoomActivity room = openRoomScreen(RadioRoomActivity.class);
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myUid.equals(App.getInstance().roomEngine.roomBean.preside);
            }
        });

        String pkId = StandIn.server().startRoomPk(mine, theirs, 8);
        JSONObject start = next("accept_match_room_pk").getJSONObject("data");
        assertEquals(theirs, start.getString("self_room_id"));
        assertEquals(mine, start.getString("opposite_room_id"));
        final View pk = pkPanel(room);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pk.isShown() && ("对面电台" + otherUid).equals(text(pk, R.id.tv_right_nickname));
            }
        });
        assertEquals("我的电台" + myUid, text(pk, R.id.tv_left_nickname));

        // The host joins the room's team; both rooms hear the team.
        click(pk.findViewById(R.id.bt_join));
        JSONObject team = next("accept_update_pk_room_user").getJSONObject("data");
        assertEquals(mine, team.getString("room_id"));
        assertEquals(myUid, team.getJSONArray("rankList").getJSONObject(0).getString("uid"));

        // A heart (52) sent in the other room moves that room's score, in both rooms.
        buyDiamonds(otherUid, otherToken, "10");
        sendGift(otherToken, myUid, "3", theirs);
        JSONObject score = next("accept_update_room_pk_score").getJSONObject("data");
        assertEquals(theirs, score.getString("room_id"));
        assertEquals(52, score.getLong("room_pk_total_score"));

        // Time is up: the host's screen ends the PK and shows it lost, 0 to 52.
        assertEquals(pkId, next("accept_end_room_pk").getJSONObject("data").getString("pk_id"));
        final PKResultDialog[] result = new PKResultDialog[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                result[0] = (PKResultDialog) room.getSupportFragmentManager().findFragmentByTag("pk_result");
                return result[0] != null && result[0].getView() != null;
            }
        });
        assertEquals("0", text(result[0].getView(), R.id.tv_left));
        assertEquals("52", text(result[0].getView(), R.id.tv_right));
        assertFalse(pk.isShown());
    }

    // ---------------------------------------------------------------- helpers

    /** The other user's device logs in and enters the room. */
    private void otherEnters(String roomId) throws Exception {
        otherDevice = new OkHttpClient().newWebSocket(new Request.Builder().url(StandIn.socketUrl()).build(),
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
        otherSends("login", null);
        next("login_succeed");
        otherSends("join_room", "{\"room_id\":\"" + roomId + "\"}");
        next("join_room_succeed");
    }

    /** The PK panel the room screen shows over its content. */
    private static View pkPanel(Activity room) {
        View view = room.findViewById(R.id.bt_join);
        while (view.getParent() != room.findViewById(android.R.id.content)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void buyDiamonds(String uid, String token, String yuan) throws Exception {
        StandIn.server().rechargePaid(uid, yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("price", yuan);
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form).getInt("code"));
    }

    private static void sendGift(String token, String toUid, String giftId, String roomId) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("gift_id", giftId);
        form.put("pw_uid", toUid);
        form.put("number", "1");
        form.put("room_id", roomId);
        assertEquals(1, StandIn.post("pw/app/api/v3/send_gift.json", form).getInt("code"));
    }

    private void otherSends(String action, String data) {
        otherDevice.send("{\"action\":\"" + action + "\",\"token\":\"" + otherChatToken
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"" + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    /** The next frame the other device hears with this action (others before it are skipped). */
    private JSONObject next(String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            JSONObject frame = heard.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null && action.equals(frame.optString("action"))) {
                return frame;
            }
        }
        throw new AssertionError("the other device did not hear " + action);
    }

    /** Waits for the room engine to start the room screen, and opens it as Android would. */
    private <T extends Activity> T openRoomScreen(final Class<T> type) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().equals(type.getName());
            }
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
