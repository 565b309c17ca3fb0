/*
 * Checks buying a guard for a radio room host and the room's guard rank page, running the app
 * under Robolectric against the StandIn server. Each test registers me and host and logs the app
 * in as me. Tests that need a live room call roomWithHost, which opens the host's WebSocket, logs
 * it in, joins and takes the host mic, then has the app join and opens the room it starts.
 * Purchases go through the room's seat grid, a choice dialog and the GuardBuyDialog's pages.
 * Results are checked through frames the host's device hears and through apiPost calls for
 * balance, guard list and guard record.
 */
package com.callenix.peiwan.guard;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BaseRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.dialog.GuardBuyDialog;
import com.callenix.peiwan.mvp.chatroom.dialog.GuardSuccessDialog;
import com.callenix.peiwan.mvp.chatroom.fragment.GuardShowFragment;
import com.callenix.peiwan.mvp.chatroom.fragment.RankListFragment;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RoomRankListActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Buy a guard for the host of a radio room, and the room's guard rank page. */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    /**
     * Null until roomWithHost runs; the rank test never opens it, which is why close checks for
     * null.
     */
    private WebSocket hostDevice;
    private JSONObject me;
    private JSONObject host;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        StandIn.freshApp();
        me = StandIn.register(StandIn.newMobile(), "secret123");
        host = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // No host socket is opened here, only the app's own.
        StandIn.connectSocket();
    }

    @After
    public void close() {
        screens.closeAll();
        StandIn.closeRoom();
        if (hostDevice != null) {
            hostDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void aGuardBoughtFromAnEmptySeatIsPaidWithDiamondsAndTheRoomHearsIt() throws Exception {
        // 30 yuan gives 300 diamonds, exactly the bronze price of 300, so the balance ends at 0.
        buyDiamonds(me, "30");
        RadioRoomActivity room = roomWithHost();

        GuardShowFragment bronze = guardPage(room);
        assertEquals("300钻石/30天  立即开通", text(bronze.getView().findViewById(R.id.tv_price)));
        click(bronze.getView().findViewById(R.id.tv_price));

        // The room's guard frame names the level bought (guard_id 1, from the bronze page) and the
        // buyer's uid.
        JSONObject guard = next("user_defined").getJSONObject("data");
        assertEquals("guard", guard.getString("child_action"));
        assertEquals("1", guard.getString("guard_id"));
        assertEquals(uid(me), guard.getString("uid"));
        // The success dialog is a fragment in the room's manager, so it is found there.
        await(() -> find(room.getSupportFragmentManager(), GuardSuccessDialog.class) != null);
        assertEquals(0, StandIn.apiPost("v3/getMoney.json", me).getJSONObject("data").getLong("diamond"));
        // The host's guard list holds one entry, me.
        JSONArray guards = StandIn.apiPost("v3/roomGuard.json", host, "pw_uid", uid(host)).getJSONArray("data");
        assertEquals(1, guards.length());
        assertEquals(nickname(me), guards.getJSONObject(0).getString("nickname"));
        // The host's guard record has it too.
        JSONObject received = StandIn.apiPost("v2/guardReceive.json", host, "page", "1");
        assertEquals(1, received.getJSONObject("data").getJSONArray("data").length());

        // What the new guard then says in the room shows the bronze guard badge.
        java.lang.reflect.Field held = RadioRoomActivity.class.getDeclaredField("allGuardsList");
        held.setAccessible(true);
        await(() -> held.get(room) != null && !((java.util.List<?>) held.get(room)).isEmpty());
        // The comment button opens a popup input bar; after the text is entered, its child at
        // index 2 is tapped.
        click(room.findViewById(R.id.layout_comment));
        View bar = shadowOf(app).getLatestPopupWindow().getContentView();
        StandIn.find(bar, EditText.class).setText("守护在此");
        click(((ViewGroup) bar).getChildAt(2));
        await(() -> badge(room, "守护在此") != null);
        assertEquals("/青铜守护/", badge(room, "守护在此"));
    }

    /** With too few diamonds the purchase offers the recharge and nothing is bought. */
    @Test
    public void aGuardWithTooFewDiamondsOffersTheRechargeAndBuysNothing() throws Exception {
        // 10 yuan gives 100 diamonds, short of the 300 bronze price.
        buyDiamonds(me, "10");
        RadioRoomActivity room = roomWithHost();
        click(guardPage(room).getView().findViewById(R.id.tv_price));

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足，是否前往充值？") != null);
        // The balance stays at 100 and the host has no guards.
        assertEquals(100, StandIn.apiPost("v3/getMoney.json", me).getJSONObject("data").getLong("diamond"));
        assertEquals(0, StandIn.apiPost("v3/roomGuard.json", host, "pw_uid", uid(host)).getJSONArray("data").length());
    }

    /** The rank page of a room with a host opens on the host's guards, the best level first. */
    @Test
    public void theGuardRankPageListsTheHostsGuardsBestFirst() throws Exception {
        // A third user, so the rank page has two guards to order.
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // me gets 300 diamonds for guard level 1 and other gets 1000 for level 2; buying through
        // the API needs no room screen.
        buyDiamonds(me, "30");
        buyDiamonds(other, "100");
        assertEquals(1, StandIn.apiPost("v2/guard.json", me, "pw_uid", uid(host), "guard_id", "1").getInt("code"));
        assertEquals(1, StandIn.apiPost("v2/guard.json", other, "pw_uid", uid(host), "guard_id", "2").getInt("code"));
        String roomId = StandIn.server().openRoom(uid(host), "电台" + uid(host), "5", "3");

        // The screen gets the room id and host id as extras, and the room is open only on the
        // server side.
        RoomRankListActivity screen = screens.open(RoomRankListActivity.class, new Intent(app, RoomRankListActivity.class)
                .putExtra("roomId", roomId).putExtra("extra_host_id", uid(host)));
        final RecyclerView[] list = new RecyclerView[1];
        // Returns on the first RankListFragment with a view, true once its list shows exactly two
        // rows.
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof RankListFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_list);
                    return list[0].getChildCount() == 2;
                }
            }
            return false;
        });
        // other's level-2 guard sorts above me's level-1 guard.
        assertEquals(nickname(other), text(list[0].getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals(nickname(me), text(list[0].getChildAt(1).findViewById(R.id.tv_name)));
        // me's 30-day guard, bought moments before, shows just under 30 days left.
        assertEquals("剩余29天23小时", text(list[0].getChildAt(1).findViewById(R.id.tv_surplus)));
    }

    // ---------------------------------------------------------------- helpers

    /** A radio room whose host is on the host mic, and this user in it. */
    private RadioRoomActivity roomWithHost() throws Exception {
        // The host's socket logs in, joins and takes the host mic, each step awaited, before the
        // app joins.
        String roomId = StandIn.server().openRoom(uid(host), "电台" + uid(host), "5", "3");
        hostDevice = StandIn.openSocket(heard);
        hostSays("login", null);
        next("login_succeed");
        hostSays("join_room", new JSONObject().put("room_id", roomId));
        next("join_room_succeed");
        hostSays("emcee_mic", new JSONObject().put("room_id", roomId));
        next("emcee_mic");
        App.getInstance().roomEngine.joinRoom(roomId);
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that matched.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(RadioRoomActivity.class.getName()));
        return screens.open(RadioRoomActivity.class, started[0]);
    }

    /** An empty seat's "购买守护" opens the guard sheet for the host; its bronze page once loaded. */
    private GuardShowFragment guardPage(RadioRoomActivity room) {
        GridView seats = room.findViewById(R.id.grid_seat);
        // Seat index 2 exists only once the adapter has more than two seats.
        await(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 2);
        seats.performItemClick(seats.getChildAt(2), 2, 2);
        // Tapping the seat opens the choice dialog read here.
        Dialog choose = ShadowDialog.getLatestDialog();
        click(findText(choose.getWindow().getDecorView(), "购买守护"));
        final GuardShowFragment[] page = new GuardShowFragment[1];
        await(() -> {
            GuardBuyDialog sheet = find(room.getSupportFragmentManager(), GuardBuyDialog.class);
            // The sheet must be added before its child fragment manager is read.
            if (sheet == null || !sheet.isAdded()) {
                return false;
            }
            for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
                // Takes the page the user sees whose price is shown.
                if (f instanceof GuardShowFragment && f.getView() != null && f.getUserVisibleHint()
                        && f.getView().findViewById(R.id.tv_price).isShown()) {
                    page[0] = (GuardShowFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The guard badge on this message in the room's list: the text its picture covers, or null. */
    private static String badge(RadioRoomActivity room, String message) {
        RecyclerView list = room.findViewById(R.id.recycler_message);
        // Scans the adapter's data rather than the views, so messages scrolled off screen still
        // count.
        for (BaseRoomMsgBean m : ((RoomMsgAdapter) list.getAdapter()).getData()) {
            if (m instanceof TextRoomMsgBean && message.equals(m.content)) {
                SpannableString text = m.getContentSpan();
                for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                    // The text an ImageSpan covers is returned if it contains 守护; the first match
                    // wins.
                    String covered = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
                    if (covered.contains("守护")) {
                        return covered;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first fragment of the type in this manager, or null.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private void hostSays(String action, JSONObject data) throws Exception {
        // Each frame carries the host's chat_token and the sender tag "host".
        hostDevice.send(StandIn.frame(host.getJSONObject("data").getString("chat_token"), "host", action, data));
    }

    /** The next frame the host's device hears with this action, others skipped. */
    private JSONObject next(String action) throws InterruptedException {
        return StandIn.awaitFrame(heard, action);
    }

    private static void buyDiamonds(JSONObject who, String yuan) throws Exception {
        StandIn.server().rechargePaid(uid(who), yuan);
        // The server marks the recharge paid, then rechargeDiamond changes it into diamonds (10 a
        // yuan) and must answer code 1.
        assertEquals(1, StandIn.apiPost("v1/rechargeDiamond.json", who, "price", yuan).getInt("code"));
    }

    private static String text(View view) {
        // A missing view fails as an assertion instead of a cast error.
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }
}
