/*
 * Drives the red packet flow end to end under Robolectric against the StandIn server. The app's
 * logged-in user and a second registered user share one room, and the second user exists only as a
 * raw WebSocket whose frames land in the heard queue. The first test sends through the app's send
 * screen, grabs through the HTTP pick endpoint, and checks balances and the grab list screen. The
 * second test lets the other user send, then grabs through the room's message list and its open
 * dialog. twoUsers must run before any room is joined, because it stores the login and connects
 * the app's socket.
 */
package com.callenix.peiwan.redpacket;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.ui.LedRedPacketActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SendRedPacketActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.util.LoginUtils;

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
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Send a red packet in a room, another user grabs a part, the grab list shows who took what. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Frames heard by otherDevice, in arrival order; next() takes from here and drops frames whose
     * action does not match, so the order of next calls must follow the order the server sends.
     */
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    /**
     * The "data" object of the register response (ky_uid, token, chat_token), not the whole
     * response.
     */
    private JSONObject me;
    private JSONObject other;
    private WebSocket otherDevice;
    private ActivityController<RadioRoomActivity> room;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        StandIn.freshApp();
        // Both users get a fresh random mobile, so each test run starts with zero balances.
        me = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        // LoginBean is given a response-shaped object with code 1 wrapping me, which is the shape
        // the register call returns.
        LoginUtils.putLoginInfo(app, new LoginBean(new JSONObject().put("code", 1).put("data", me)));
        // The app's own socket is connected only after the login is stored, so it logs in as me.
        StandIn.connectSocket();
    }

    @After
    public void close() {
        if (room != null) {
            // The room activity is destroyed before StandIn.closeRoom, so the activity is never
            // left running against a closed room.
            room.pause().stop().destroy();
        }
        StandIn.closeRoom();
        if (otherDevice != null) {
            // 1000 is the WebSocket normal-closure code.
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void aPacketSentInTheRoomIsGrabbedByTheOthersAndListedWithTheMoneyMoved() throws Exception {
        StandIn.server().rechargePaid(me.getString("ky_uid"), "50");
        // The room belongs to me; the other user enters it over its socket before the app joins,
        // so the other device hears the packet broadcast.
        String roomId = StandIn.server().openRoom(me.getString("ky_uid"), "电台" + me.getString("ky_uid"), "5", "3");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        // A one-slot array lets the lambda store the started Intent, since a lambda may capture
        // only effectively final locals.
        final Intent[] started = new Intent[1];
        // joinRoom starts RadioRoomActivity asynchronously, so the test polls until that start is
        // recorded.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        room = Robolectric.buildActivity(RadioRoomActivity.class, started[0]).setup();

        // The room's red packet button opens the send screen for this room.
        click(room.get().findViewById(R.id.img_money));
        // The click records the start synchronously, so the next started activity can be read
        // without waiting.
        Intent toSend = shadowOf(app).getNextStartedActivity();
        assertEquals(SendRedPacketActivity.class.getName(), toSend.getComponent().getClassName());
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, toSend).setup().get();
        // The balance is loaded from the server after setup; until it reads 50.00 the send screen
        // has no balance to check against.
        await(() -> "当前余额：50.00元".equals(text(send, R.id.tv_user_money)));
        ((EditText) send.findViewById(R.id.ed_red_num)).setText("2");
        ((EditText) send.findViewById(R.id.ed_red_money)).setText("10");
        // With 2 parts totalling 10, the screen expects 10.500 to be paid, so 10.50 leaves the
        // 50.00 balance.
        assertEquals("10.500", text(send, R.id.tv_pay_money));
        ((EditText) send.findViewById(R.id.ed_red_note)).setText("大家发财");
        click(send.findViewById(R.id.btn_send));
        // The send screen finishes itself only after the send succeeds, so the balance check below
        // sees the debit: 50.00 − 10.50 = 39.50.
        await(send::isFinishing);
        assertEquals("39.50", money(me));

        // The other user's device hears the packet with the sender and the order.
        JSONObject packet = next("send_red_packet").getJSONObject("data");
        assertEquals(me.getString("ky_uid"), packet.getString("userid"));
        assertEquals("大家发财", packet.getString("message"));
        String orderId = packet.getString("red_order_id");

        // The other user grabs one of the two parts (as their device's pick does).
        RedPacketPickBean grab = new RedPacketPickBean(pick(other, orderId, roomId).toString());
        assertTrue(grab.status);
        // redNum is the number of parts still left: 1 of 2 after this grab, 0 after the last.
        assertEquals("1", grab.redNum);
        String share = grab.data.pickRedMoney;
        // The other user started at zero, so their balance equals exactly the share they picked.
        assertEquals(share, money(other));

        // The grab list, as the room opens it with the pick's answer.
        LedRedPacketActivity list = Robolectric.buildActivity(LedRedPacketActivity.class,
                new Intent(app, LedRedPacketActivity.class).putExtra("pickBean", grab)).setup().get();
        // The scale follows the larger of the two operands, so a share of 3.27 gives a rest of
        // 6.73, written with two decimals.
        String rest = new BigDecimal("10.00").subtract(new BigDecimal(share)).toPlainString();
        assertEquals("已领取1/2个红包，共" + share + "/10.00元", text(list, R.id.tv_packet_detail));
        assertEquals("剩余" + rest + "元", text(list, R.id.tv_packet_surplus));
        assertEquals(share, text(list, R.id.tv_packet_pick_money));
        RecyclerView people = list.findViewById(R.id.recycle_people);
        // The grab list has one row per grab, and so far there is one grab.
        assertEquals(1, people.getAdapter().getItemCount());
        assertEquals(other.getString("ky_uid"), grab.data.pickLists.get(0).tUid);

        // The last part is all that is left; then the packet is gone and a second grab gets nothing.
        RedPacketPickBean last = new RedPacketPickBean(pick(me, orderId, roomId).toString());
        // The last part gets whatever is left, so the two shares add up to 10.00.
        assertEquals(rest, last.data.pickRedMoney);
        assertEquals("0", last.redNum);
        // me gets the last part back on top of the 39.50, e.g. 39.50 + 6.73 = 46.23.
        assertEquals(new BigDecimal("39.50").add(new BigDecimal(rest)).toPlainString(), money(me));
        JSONObject again = pick(other, orderId, roomId);
        // A pick on an emptied packet answers with code 0, and the other user's balance is left at
        // their first share.
        assertEquals(0, again.getInt("code"));
        assertEquals(share, money(other));
    }

    /** A packet the other user sends is tapped in the room, opened and grabbed; tapped again it shows the grab list. */
    @Test
    public void aPacketTappedInTheRoomIsGrabbedFromTheAppAndThenListed() throws Exception {
        // Only the other user is charged, so me starts at zero and any balance afterwards comes
        // from the grab.
        StandIn.server().rechargePaid(other.getString("ky_uid"), "20");
        String roomId = StandIn.server().openRoom(me.getString("ky_uid"), "电台" + me.getString("ky_uid"), "5", "3");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        room = Robolectric.buildActivity(RadioRoomActivity.class, started[0]).setup();
        // The order is created over HTTP as the other user; apiPost takes an object holding the
        // user under "data".
        JSONObject order = StandIn.apiPost("v2/pushRedPacket.json", new JSONObject().put("data", other), "money", "10",
                "red_num", "3", "note", "抢吧", "pay_type", "1", "room_id", roomId, "is_min", "0");
        String orderId = order.getJSONObject("data").getString("order_id");
        // The broadcast that puts the packet into the room's messages is sent by hand from the
        // other device, carrying the order id returned above.
        otherDevice.send(new JSONObject().put("action", "send_red_packet").put("token", other.getString("chat_token"))
                .put("data", new JSONObject().put("room_id", roomId).put("red_order_id", orderId)
                        .put("message", "抢吧").put("money", "10").put("is_min", "0")).toString());

        RecyclerView messages = room.get().findViewById(R.id.recycler_message);
        // The message list fills asynchronously; shownPacket is polled until a red packet row is
        // visible.
        await(() -> shownPacket(messages) != null);
        android.view.View packet = shownPacket(messages);
        click(packet);
        // The open dialog must be showing and hold the open button text before it can be tapped.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "開") != null);
        click(StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "開"));
        final Intent[] list = new Intent[1];
        await(() -> (list[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LedRedPacketActivity.class.getName(), list[0].getComponent().getClassName());
        // The grab list activity receives the pick result as a Serializable extra under
        // "pickBean".
        RedPacketPickBean grab = (RedPacketPickBean) list[0].getSerializableExtra("pickBean");
        assertEquals(grab.data.pickRedMoney, money(me));
        // Three parts were sent, so after this one grab two remain.
        assertEquals("2", grab.redNum);

        // Tapped again: this user already has a share, so the grab list opens and nothing more is paid.
        click(packet);
        await(() -> (list[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LedRedPacketActivity.class.getName(), list[0].getComponent().getClassName());
        // The balance is checked again after the second tap: it still equals the first share.
        assertEquals(grab.data.pickRedMoney, money(me));
    }

    /** The red packet row of the room's messages, once it shows (the list is given a height where the room leaves it none). */
    private static android.view.View shownPacket(RecyclerView messages) {
        // With height 0 the RecyclerView lays out no children, so it is forced to an exact 600 by
        // 600 once; later calls see the height and skip this.
        if (messages.getHeight() == 0) {
            int spec = android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY);
            messages.measure(spec, spec);
            messages.layout(0, 0, 600, 600);
        }
        for (int i = 0; i < messages.getChildCount(); i++) {
            // Each message row is searched for the red packet layout; rows of other message kinds
            // return null here.
            android.view.View v = messages.getChildAt(i).findViewById(R.id.layout_red_packet);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private void otherEnters(String roomId) throws Exception {
        // The socket is opened on the shared heard queue, so frames from entering the room are
        // queued there too.
        otherDevice = StandIn.openSocket(heard);
        StandIn.enterRoom(otherDevice, heard, other.getString("chat_token"), roomId);
    }

    private JSONObject next(String action) throws InterruptedException {
        // Waits for the next frame with this action, dropping any other frames before it.
        return StandIn.awaitFrame(heard, action);
    }

    private static JSONObject pick(JSONObject user, String orderId, String roomId) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", user.getString("token"));
        form.put("order_id", orderId);
        form.put("room_id", roomId);
        // Returns the whole response (code, data, redNum) so callers can check both success and
        // refusal.
        return StandIn.post("pw/app/api/v2/pickRedPacket.json", form);
    }

    private static String money(JSONObject user) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", user.getString("token"));
        // money is read as a string, so the assertions compare exact decimal text such as "39.50".
        return StandIn.post("pw/app/api/v3/getMoney.json", form).getJSONObject("data").getString("money");
    }

    private static String text(android.app.Activity a, int id) {
        // Assumes the view with this id is a TextView; any other type throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
