/*
 * Tests the golden egg game in a room under Robolectric against the StandIn server, for a user
 * logged in with a connected socket. Diamonds are bought over HTTP, the room is joined through the
 * app, and the egg dialog is opened from the room's banner. After that the dialog's buttons are
 * tapped and the results are checked both on screen and against the server's balance, backpack and
 * egg info endpoints. The first test also checks that another user's prize draw in a different
 * room shows up in this room. The helpers find the egg and result dialogs among the room
 * activity's fragments, and rely on the room field set by openEgg.
 */
package com.callenix.peiwan.roomfun;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggDialog;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggResultDialog;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Break the golden egg in a room for diamonds; the prizes drawn go to the backpack. */
@RunWith(RobolectricTestRunner.class)
public class RoomFunJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The whole login response; uid() and token() read from its "data" object.
     */
    private JSONObject me;
    /**
     * Set by openEgg and read by egg() and result(), so those helpers work only after openEgg has
     * run.
     */
    private ActivityController<RadioRoomActivity> room;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void login() throws Exception {
        StandIn.freshApp();
        // Logs in a fresh user and connects its socket, so every test starts with no diamonds and
        // an empty backpack.
        me = StandIn.loggedInWithSocket();
    }

    @After
    public void close() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        StandIn.closeRoom();
        StandIn.clearLogin();
    }

    @Test
    public void tenHammersCostTwoHundredDiamondsAndTheirPrizesGoToTheBackpack() throws Exception {
        // 30 yuan buys 300 diamonds, as the balance check below expects (10 diamonds a yuan).
        buyDiamonds("30");
        String roomId = StandIn.server().openRoom(uid(), "电台" + uid(), "5", "3");
        BreakEggDialog egg = openEgg(roomId);
        assertEquals("我的钻石余额：300", text(egg.getView().findViewById(R.id.tv_diamond)));
        // Ten hammers cost 200, ten times the 20 a single hammer costs as openEgg waits for.
        assertEquals("200", text(egg.getView().findViewById(R.id.tv_ten)));

        click(egg.getView().findViewById(R.id.bt_ten));
        click(egg.getView().findViewById(R.id.bt_break));
        // The result dialog is added as a fragment; its view appears only after the break request
        // returns.
        await(() -> result() != null && result().getView() != null);
        // 300 − 200 = 100 diamonds left after ten hammers.
        await(() -> "我的钻石余额：100".equals(text(egg.getView().findViewById(R.id.tv_diamond))));
        // Ten lucky points a hammer.
        assertEquals("100", text(egg.getView().findViewById(R.id.tv_lucky)));

        // The result grid shows ten prizes, and the backpack holds the same ones.
        RecyclerView grid = result().getView().findViewById(R.id.rv_egg);
        // Prize name to count as the result grid shows it, built to compare with the backpack's
        // name to num map.
        Map<String, Integer> shown = new HashMap<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            BreakEggPresenter.Prize p = (BreakEggPresenter.Prize) o;
            shown.put(p.getName(), p.getTotal_num());
        }
        Map<String, Integer> bag = new HashMap<>();
        JSONArray rows = bag().getJSONArray("data");
        int pieces = 0;
        for (int i = 0; i < rows.length(); i++) {
            bag.put(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getInt("num"));
            pieces += rows.getJSONObject(i).getInt("num");
        }
        // The counts across all backpack rows add up to one prize a hammer.
        assertEquals(10, pieces);
        assertEquals(bag, shown);
        // A prize row shows the gift's picture.
        StandIn.awaitPicture(grid.getChildAt(0).findViewById(R.id.iv_prize));

        // Ten more would take 200 of the 100 diamonds left: refused, nothing spent or won.
        result().dismiss();
        click(egg.getView().findViewById(R.id.bt_break));
        assertEquals("钻石不足，请充值！", ShadowToast.getTextOfLatestToast());
        // A refused break spends nothing: 100 diamonds remain.
        assertEquals(100, diamonds());
        // The backpack JSON is compared as text with the rows saved before, so any new prize or
        // changed count fails.
        assertEquals(rows.toString(), bag().getJSONArray("data").toString());

        // Another user's lucky egg in another room draws a dear prize: it flies over this room as a plane with its picture.
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // 200 yuan is paid and turned into diamonds for the other user, enough for the 100 hammers
        // below.
        StandIn.server().rechargePaid(StandIn.uid(other), "200");
        StandIn.apiPost("v1/rechargeDiamond.json", other, "price", "200");
        String far = StandIn.server().openRoom(StandIn.uid(other), "电台" + StandIn.uid(other), "5", "3");
        StandIn.apiPost("v2/smashGoldegg.json", other, "num", "100", "room_id", far);
        StandIn.apiPost("v2/smashLuckyGoldegg.json", other, "score", "1000", "room_id", far);
        // The plane is added to this room's view tree only when the far room's draw is broadcast,
        // so the test waits for iv_prize to exist before waiting on its picture.
        await(() -> room.get().findViewById(R.id.iv_prize) != null);
        StandIn.awaitPicture(room.get().findViewById(R.id.iv_prize));
    }

    /** With the luck for a lucky egg, a tap on its open button while a hammer is pending is refused, and no mark is spent. */
    @Test
    public void theLuckyEggDoesNotOpenWhileAHammerIsPending() throws Exception {
        // 220 yuan buys the diamonds for the hundred hammers below, plus some to spare.
        buyDiamonds("220");
        String roomId = StandIn.server().openRoom(uid(), "电台" + uid(), "5", "3");
        // A hundred hammers: 1000 luck, the first mark.
        assertEquals(1, StandIn.apiPost("v2/smashGoldegg.json", me, "num", "100", "room_id", roomId).getInt("code"));
        BreakEggDialog egg = openEgg(roomId);
        // bt_open turns enabled only once the dialog has loaded enough luck for a lucky egg.
        await(() -> egg.getView().findViewById(R.id.bt_open).isEnabled());

        click(egg.getView().findViewById(R.id.bt_break));
        // The open tap comes right after the break tap, while that break request is still pending,
        // which is what draws the refusal.
        click(egg.getView().findViewById(R.id.bt_open));
        assertEquals("正在砸金蛋，请稍后！", ShadowToast.getTextOfLatestToast());
        // The pending break still finishes with its own result dialog.
        await(() -> result() != null && result().getView() != null);
        // smash_lucky 0 means no lucky egg was opened, so the mark earned by the hundred hammers
        // was not spent.
        assertEquals(0, StandIn.apiPost("v2/userGoldeggInfo.json", me).getJSONObject("data").getInt("smash_lucky"));
    }

    /** Joins the room and opens the golden egg from the room's "goldegg" banner. */
    private BreakEggDialog openEgg(String roomId) throws Exception {
        // The banner is published before joinRoom, so the room loads it when it opens.
        StandIn.server().publishRoomBanner("banner/goldegg.png", "https://h5/goldegg");
        App.getInstance().roomEngine.joinRoom(roomId);
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        room = Robolectric.buildActivity(RadioRoomActivity.class, started[0]).setup();
        android.view.ViewGroup banner = room.get().findViewById(R.id.banner_ad);
        // The banner is clicked only once it is shown with at least one page, so there is a child
        // to click.
        await(() -> banner.isShown() && banner.getChildCount() > 0);
        click(banner.getChildAt(0));
        // egg() does not wait; the dialog fragment is expected right after the banner click.
        BreakEggDialog egg = egg();
        // The single-hammer price reading 20 shows the dialog has loaded its prices from the
        // server.
        await(() -> egg.getView() != null && "20".equals(text(egg.getView().findViewById(R.id.tv_one))));
        return egg;
    }

    private BreakEggDialog egg() {
        for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BreakEggDialog) {
                return (BreakEggDialog) f;
            }
        }
        // Fails the test at once when the egg dialog is not among the room's fragments.
        throw new AssertionError("no golden egg");
    }

    private BreakEggResultDialog result() {
        for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BreakEggResultDialog) {
                return (BreakEggResultDialog) f;
            }
        }
        // Returns null rather than failing, so callers can poll it inside await.
        return null;
    }

    private void buyDiamonds(String yuan) throws Exception {
        StandIn.server().rechargePaid(uid(), yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        form.put("price", yuan);
        // The recharge must answer code 1, or later balance checks would fail for the wrong
        // reason.
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form).getInt("code"));
    }

    private JSONObject bag() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        return StandIn.post("pw/app/api/v3/backpackGift.json", form);
    }

    private long diamonds() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        // Reads the diamond count as a long, unlike the money string the red packet tests read.
        return StandIn.post("pw/app/api/v3/getMoney.json", form).getJSONObject("data").getLong("diamond");
    }

    private String uid() throws Exception {
        return me.getJSONObject("data").getString("ky_uid");
    }

    private String token() throws Exception {
        return me.getJSONObject("data").getString("token");
    }
}
