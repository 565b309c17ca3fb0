/*
 * Drives the app under Robolectric against the StandIn server to check gift sending in a radio
 * room and in one-to-one chat, with a second user's WebSocket acting as the other device. Setup
 * registers two users, logs the app in as the first, connects the app's socket, then logs the
 * second socket in. Every frame that second socket hears goes into the heard queue, which next()
 * reads by action. Results are checked on screen and through server API posts for received gifts
 * and balances. Teardown closes screens, the room and the second socket before clearing the login.
 */
package com.callenix.peiwan.gifts;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.token;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.anim.DoubleHitAnim;
import com.callenix.peiwan.mvp.chatroom.dialog.RechargeDialog;
import com.callenix.peiwan.mvp.chatroom.ui.GiftDialogActivity;
import com.callenix.peiwan.mvp.chatroom.ui.GiftFragment;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.widget.GiftDoubleHitView;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Send a gift in a room from its gift panel, and outside rooms from the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class GiftsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the activities a test uses and closes them all in close(), so no screen outlives its
     * test.
     */
    private final Screens screens = new Screens();
    /**
     * Written to by the other device's socket; next() takes frames from it in order, so a test's
     * waits must follow the order in which frames arrive.
     */
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    private WebSocket otherDevice;
    /**
     * Register responses; other's data.chat_token signs the frames otherSays sends.
     */
    private JSONObject me;
    private JSONObject other;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once for the class, while twoUsers gives every test a fresh app and
        // two new users.
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        StandIn.freshApp();
        me = StandIn.register(StandIn.newMobile(), "secret123");
        other = StandIn.register(StandIn.newMobile(), "secret123");
        // The app acts as me; other acts only through otherDevice and API posts.
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
        otherDevice = StandIn.openSocket(heard);
        // Waiting for login_succeed makes sure the other device is accepted before any test sends
        // room actions.
        otherSays("login", null);
        next("login_succeed");
    }

    @After
    public void close() {
        screens.closeAll();
        StandIn.closeRoom();
        // 1000 is the WebSocket normal-closure code.
        otherDevice.close(1000, null);
        StandIn.clearLogin();
    }

    @Test
    public void aGiftFromTheRoomPanelGoesToTheHostAndTheRoomHearsIt() throws Exception {
        // 10 yuan gives 100 diamonds, and each rose costs 10: the balance reads 100, then 80 after
        // the panel send and the combo, then 70 after the second panel send, as the awaits below
        // check.
        buyDiamonds("10");
        String roomId = StandIn.server().openRoom(uid(other), "电台" + uid(other), "5", "3");
        // other joins and takes the host mic, so other is the gift's receiver (pw_uid).
        otherSays("join_room", new JSONObject().put("room_id", roomId));
        next("join_room_succeed");
        otherSays("emcee_mic", new JSONObject().put("room_id", roomId));
        next("emcee_mic");

        // Joining through the engine starts RadioRoomActivity itself; nextStarted picks up that
        // intent so screens can open it.
        App.getInstance().roomEngine.joinRoom(roomId);
        RadioRoomActivity room = screens.open(RadioRoomActivity.class, nextStarted(app, RadioRoomActivity.class));
        // Waiting for guest_join_room ensures the room has me before the gift is sent.
        next("guest_join_room");

        GiftDialogActivity panel = openPanel(room);
        awaitDiamonds(panel, "100");
        sendFromPanel(panel, "玫瑰");

        // Everyone in the room hears the gift to the host.
        JSONObject gift = next("user_defined", "gift").getJSONObject("data");
        assertEquals(uid(other), gift.getString("pw_uid"));
        assertEquals(uid(me), gift.getString("donor_uid"));
        assertEquals("玫瑰", gift.getString("gift_name"));
        // The combo button sends the same gift again while its ring runs.
        View combo = StandIn.find(room.getWindow().getDecorView(), GiftDoubleHitView.class);
        await(combo::isShown);
        click(combo);
        // Charm grows 10 per rose: 10 after the panel send, 20 after the combo tap, 30 after the
        // second panel send.
        await(() -> received(other).getJSONObject("data").getInt("charm") == 20);
        // Once the combo is over, the panel sends again.
        await(() -> !DoubleHitAnim.running);
        GiftDialogActivity again = openPanel(room);
        awaitDiamonds(again, "80");
        sendFromPanel(again, "玫瑰");
        await(() -> received(other).getJSONObject("data").getInt("charm") == 30);
        JSONObject record = received(other).getJSONObject("data");
        assertEquals("玫瑰", record.getJSONArray("data").getJSONObject(0).getString("gift_name"));
        assertEquals(nickname(me), record.getJSONArray("data").getJSONObject(0).getString("nickname"));
        // This third panel is opened only to read the final balance.
        awaitDiamonds(openPanel(room), "70");
    }

    /** Too few diamonds in the room: the panel closes and the room offers the recharge screen. */
    @Test
    public void aRoomGiftWithTooFewDiamondsOffersTheRechargeOnTheRoom() throws Exception {
        // With no recharge the balance is 0, so the 10-diamond rose cannot be paid.
        String roomId = StandIn.server().openRoom(uid(other), "电台" + uid(other), "5", "3");
        otherSays("join_room", new JSONObject().put("room_id", roomId));
        next("join_room_succeed");
        otherSays("emcee_mic", new JSONObject().put("room_id", roomId));
        next("emcee_mic");
        App.getInstance().roomEngine.joinRoom(roomId);
        RadioRoomActivity room = screens.open(RadioRoomActivity.class, nextStarted(app, RadioRoomActivity.class));

        GiftDialogActivity panel = openPanel(room);
        sendFromPanel(panel, "玫瑰");
        await(panel::isFinishing);
        // The panel finishes first; idling the main looper 500 ms runs delayed work so the
        // RechargeDialog is in the room's fragment manager before the scan.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.support.v4.app.DialogFragment prompt = null;
        // The loop keeps the last RechargeDialog found; assertNotNull fails the test if there is
        // none.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof RechargeDialog) {
                prompt = (RechargeDialog) f;
            }
        }
        assertNotNull(prompt);
        View shown = prompt.getDialog().getWindow().getDecorView();
        assertNotNull(findText(shown, "您的钻石不足，是否去充值？"));
        click(shown.findViewById(R.id.ib_ok));
        // The ok button starts DiamondActivity from the room, read off the room's own
        // started-activity queue.
        assertEquals(DiamondActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // An empty received list on other's side shows no gift was recorded.
        assertEquals(0, received(other).getJSONObject("data").getJSONArray("data").length());
    }

    @Test
    public void aGiftFromTheChatScreenIsPaidWithDiamondsAndShowsInTheChat() throws Exception {
        buyDiamonds("10");
        // The touid extra picks the chat partner; openGiftDialog waits until the screen shows that
        // partner's nickname.
        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        Dialog dialog = openGiftDialog(chat, nickname(other));
        await(() -> "100".equals(text(dialog.findViewById(R.id.tv_diamond))));
        click(row((RecyclerView) dialog.findViewById(R.id.recycler_view), "玫瑰"));
        assertEquals("支付10钻石", text(dialog.findViewById(R.id.tv_submit)));
        click(dialog.findViewById(R.id.tv_submit));
        // The tip shows the sent gift's picture, and nothing of the gift dialog.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic) != null);
        // The tip is a newer dialog than the gift dialog and must hold the picture view; a null
        // number_button shows it does not carry the gift dialog's layout.
        StandIn.awaitPicture(ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.number_button));

        // The chat message's content is itself a JSON string, hence the nested parse.
        JSONObject message = next("one_chat").getJSONObject("data");
        assertEquals(uid(me), message.getString("userid"));
        assertEquals("玫瑰", new JSONObject(message.getString("content")).getString("name"));
        JSONObject record = received(other).getJSONObject("data");
        assertEquals("玫瑰", record.getJSONArray("data").getJSONObject(0).getString("gift_name"));
        Dialog again = openGiftDialog(chat, nickname(other));
        // Reopening the dialog shows 100 − 10 = 90.
        await(() -> "90".equals(text(again.findViewById(R.id.tv_diamond))));
    }

    /** A gift the diamonds do not cover is refused with the recharge prompt, and nothing is given. */
    @Test
    public void aGiftWithTooFewDiamondsAsksForARechargeAndGivesNothing() throws Exception {
        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        Dialog dialog = openGiftDialog(chat, nickname(other));
        // No recharge in this test, so the dialog shows 0.
        await(() -> "0".equals(text(dialog.findViewById(R.id.tv_diamond))));
        click(row((RecyclerView) dialog.findViewById(R.id.recycler_view), "玫瑰"));
        click(dialog.findViewById(R.id.tv_submit));

        // The refusal must be a dialog newer than the gift dialog and actually showing.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钻石不足，请先充值"));
        assertEquals(0, received(other).getJSONObject("data").getJSONArray("data").length());
    }

    // ---------------------------------------------------------------- helpers

    /** A paid recharge of this many yuan, changed into diamonds (10 a yuan) as the wallet does. */
    private void buyDiamonds(String yuan) throws Exception {
        // The server marks the recharge paid first; the rechargeDiamond post then changes it into
        // diamonds and must answer code 1.
        StandIn.server().rechargePaid(uid(me), yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token(me));
        form.put("price", yuan);
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form).getInt("code"));
    }

    private static void sendFromPanel(GiftDialogActivity panel, String gift) {
        // The gift row is chosen before the send taps.
        click(giftRow(panel, gift));
        click(panel.findViewById(R.id.layout_allmai));
        click(panel.findViewById(R.id.tv_ds));
    }

    /**
     * Page 1 of who's received gifts; tests read data.charm and the record list data.data.
     */
    private static JSONObject received(JSONObject who) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token(who));
        form.put("page", "1");
        return StandIn.post("pw/app/api/v1/gift_received.json", form);
    }

    /** Taps the room's gift button until the gift list has loaded and the panel opens. */
    private GiftDialogActivity openPanel(RadioRoomActivity room) {
        // A one-slot array lets the lambda hand back the intent it found.
        final Intent[] started = new Intent[1];
        // The tap repeats on every poll because a tap before the gift list has loaded starts
        // nothing; each getNextStartedActivity call takes the intent off the room's queue.
        await(() -> {
            click(room.findViewById(R.id.img_gift));
            started[0] = shadowOf(room).getNextStartedActivity();
            return started[0] != null && GiftDialogActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        GiftDialogActivity panel = screens.open(GiftDialogActivity.class, started[0]);
        // Both the balance text and a GiftFragment with a view must be present, since giftRow
        // searches that fragment's view.
        await(() -> !text(panel.findViewById(R.id.tv_zsamount)).isEmpty() && giftFragment(panel) != null);
        return panel;
    }

    /** The panel's balance answer shows the diamonds (the gift list's answer may show its own first). */
    private static void awaitDiamonds(GiftDialogActivity panel, String diamonds) {
        await(() -> diamonds.equals(text(panel.findViewById(R.id.tv_zsamount))));
    }

    private static GiftFragment giftFragment(GiftDialogActivity panel) {
        // Only a fragment that has a view counts, because callers search its view.
        for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftFragment && f.getView() != null) {
                return (GiftFragment) f;
            }
        }
        return null;
    }

    private static View giftRow(GiftDialogActivity panel, String name) {
        return row(StandIn.find(giftFragment(panel).getView(), RecyclerView.class), name);
    }

    /** The chat's "+" panel, its fourth item (赠送礼物), once the chat knows its partner (the title names them). */
    private static Dialog openGiftDialog(ChattingActivity chat, String partner) {
        await(() -> findText(chat.getWindow().getDecorView(), partner) != null);
        sj.keyboard.widget.XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ekBar);
        GridView apps = StandIn.find(bar, GridView.class);
        // The "+" is tapped only when the grid is missing or hidden, so an open panel is not
        // tapped again.
        if (apps == null || !apps.isShown()) {
            click(findText(bar, "+"));
            apps = StandIn.find(bar, GridView.class);
        }
        // Comparing the latest dialog before and after the item click proves a new dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        apps.performItemClick(null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotSame(before, dialog);
        return dialog;
    }

    /** The list row (child of the RecyclerView) showing this text, once it shows. */
    private static View row(RecyclerView list, String text) {
        // The wait only proves the text exists; the view is looked up again because the lambda
        // returns a boolean.
        await(() -> findText(list, text) != null);
        View v = findText(list, text);
        // Climbs from the text's view to the list's direct child, so the click lands on the whole
        // row; the text must lie inside the list.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        // Polls the application-wide queue; intents for other classes taken along the way are
        // dropped.
        final Intent[] started = new Intent[1];
        await(() -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().equals(type.getName());
        });
        return started[0];
    }

    private void otherSays(String action, JSONObject data) throws Exception {
        // Each frame carries other's chat_token and the sender tag "other".
        otherDevice.send(StandIn.frame(other.getJSONObject("data").getString("chat_token"), "other", action, data));
    }

    /** The next frame the other device hears with this action (and child_action), others skipped. */
    private JSONObject next(String action, String... childAction) throws InterruptedException {
        // With no childAction given, only the action is matched.
        return StandIn.awaitFrame(heard, action, childAction);
    }
}
