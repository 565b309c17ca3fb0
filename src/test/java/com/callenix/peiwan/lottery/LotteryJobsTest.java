/*
 * Runs the room turntable end to end against the StandIn server. A logged-in user with a socket
 * buys diamonds and opens a radio room through the app's room engine and the activity that engine
 * starts, then opens the wheel dialog from the room icon. The test draws ten and reads the prizes
 * from the result dialog's adapter. It compares them with the backpack the server reports, then
 * checks that both client and server refuse a draw the remaining balance cannot cover. The helpers
 * post server calls with the token from the login answer held in me, and find dialog views through
 * the room's fragment manager.
 */
package com.callenix.peiwan.lottery;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryResultDialog;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The lucky turntable in a room: draws paid with diamonds; the prizes go to the backpack. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    /**
     * The Robolectric application, whose shadow exposes the activity that the room engine starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject me;
    /**
     * Built only after the engine has started a room; close() skips the teardown while it is null.
     */
    private ActivityController<RadioRoomActivity> room;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void login() throws Exception {
        // Each test gets a fresh app and a new logged-in user, so balances and backpacks do not
        // carry over between tests.
        StandIn.freshApp();
        me = StandIn.loggedInWithSocket();
    }

    @After
    public void close() {
        if (room != null) {
            // The activity is torn down before the room is closed and the login cleared.
            room.pause().stop().destroy();
        }
        StandIn.closeRoom();
        StandIn.clearLogin();
    }

    @Test
    public void tenDrawsCostTheShownDiamondsAndThePrizesGoToTheBackpack() throws Exception {
        // 30 yuan becomes the 300 diamonds the wheel later shows, so ten draws at 200 leave 100.
        buyDiamonds("30");
        String roomId = StandIn.server().openRoom(uid(), "电台" + uid(), "5", "3");
        App.getInstance().roomEngine.joinRoom(roomId);
        // A one-slot array lets the lambda store the intent it sees, since locals captured by a
        // lambda must be effectively final.
        final Intent[] started = new Intent[1];
        // joinRoom starts the activity asynchronously, so the test polls the application's queue
        // of started activities and builds RadioRoomActivity from that exact intent.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        room = Robolectric.buildActivity(RadioRoomActivity.class, started[0]).setup();

        // The room's turntable icon opens the wheel.
        View icon = room.get().findViewById(R.id.img_lottery);
        await(() -> icon.getVisibility() == View.VISIBLE);
        click(icon);
        // The dialog counts as ready once its ten-draw button shows the price of 200 diamonds,
        // which the balance arithmetic below depends on.
        await(() -> view(LotteryTurntableDialog.class) != null
                && "抽10次\n200钻石".equals(text(view(LotteryTurntableDialog.class), R.id.tv_ten)));
        View wheel = view(LotteryTurntableDialog.class);
        assertEquals("300", text(wheel, R.id.tv_balance));

        // Choosing ten copies that label onto the pointer, so the next pointer click draws ten.
        click(wheel.findViewById(R.id.tv_ten));
        assertEquals("抽10次\n200钻石", text(wheel, R.id.tv_pointer));
        click(wheel.findViewById(R.id.ib_pointer));
        // The balance drops from 300 to 100 at once, before the spin has finished.
        assertEquals("100", text(wheel, R.id.tv_balance));
        // The wheel turns, then hands over to the result dialog.
        await(() -> {
            // Each poll advances the main looper by 500 ms so the spin animation can run to its
            // end and open the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return view(LotteryResultDialog.class) != null;
        });
        // The server agrees: 300 minus 200 leaves 100.
        assertEquals(100, diamonds());

        RecyclerView grid = view(LotteryResultDialog.class).findViewById(R.id.rv_lottery);
        Map<String, Integer> shown = new HashMap<>();
        int won = 0;
        // Prize names are used as keys. A name that appeared twice would keep only its last count,
        // while won still sums every row.
        for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            LotteryBean p = (LotteryBean) o;
            shown.put(p.getName(), p.getNum());
            won += p.getNum();
        }
        // Ten draws yield ten prizes in total across the rows.
        assertEquals(10, won);
        // A prize row shows the gift's picture.
        StandIn.awaitPicture(grid.getChildAt(0).findViewById(R.id.iv_prize));
        // The server's backpack, read as name to count, must equal exactly what the dialog showed,
        // since this user held no gifts before the draw.
        Map<String, Integer> bag = new HashMap<>();
        JSONArray rows = bag().getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            bag.put(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getInt("num"));
        }
        assertEquals(bag, shown);
        assertEquals("再抽10次", text(view(LotteryResultDialog.class), R.id.ib_repeat));

        // OK goes back to the wheel with the balance left; ten more would take 200 of 100: refused.
        click(view(LotteryResultDialog.class).findViewById(R.id.ib_ok));
        // Waits for the wheel to come back showing 100, the balance left after the draw.
        await(() -> view(LotteryTurntableDialog.class) != null
                && "100".equals(text(view(LotteryTurntableDialog.class), R.id.tv_balance)));
        click(view(LotteryTurntableDialog.class).findViewById(R.id.ib_pointer));
        assertEquals("钻石不足，请充值！", ShadowToast.getTextOfLatestToast());
        // The server refuses it too, spending and drawing nothing.
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        form.put("type", "1");
        form.put("room_id", roomId);
        form.put("num", "10");
        form.put("source", "2");
        JSONObject refused = StandIn.post("pw/app/api/v3/turntable.json", form);
        assertEquals("钻石不足，请充值！", refused.getString("msg"));
        // Both the balance and the backpack JSON still match their earlier values, so the refused
        // draw changed nothing.
        assertEquals(100, diamonds());
        assertEquals(rows.toString(), bag().getJSONArray("data").toString());
    }

    /** The view of the shown dialog of this class, or null. */
    private View view(Class<? extends Fragment> type) {
        // Returns the first fragment of that type that is added and has a view; one that has been
        // removed is skipped by isAdded.
        for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private void buyDiamonds(String yuan) throws Exception {
        // rechargePaid marks a payment of that many yuan on the server, and rechargeDiamond then
        // credits it; any code other than 1 fails the test.
        StandIn.server().rechargePaid(uid(), yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        form.put("price", yuan);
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
        // The diamond count is read as a long from data.diamond in the getMoney answer.
        return StandIn.post("pw/app/api/v3/getMoney.json", form).getJSONObject("data").getLong("diamond");
    }

    private String uid() throws Exception {
        return me.getJSONObject("data").getString("ky_uid");
    }

    private String token() throws Exception {
        return me.getJSONObject("data").getString("token");
    }

    private static String text(View root, int id) {
        // The id must name a TextView in that root; otherwise the cast or the call fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
