/*
 * Tests room PK between two radio rooms and the marry room's team fight, love rounds and mini-game
 * choice under Robolectric against the StandIn server. The app's user logs in and connects its
 * socket in logIn. Every other participant is a Device: a registered user with a raw WebSocket and
 * its own frame queue. Tests drive the app through its screens and dialogs, drive Devices by
 * sending JSON frames, and drive the server over HTTP for recharges and gifts. The server's
 * replies are checked both in the frames Devices hear and in what the app's views show. Devices
 * are kept in one list so closeSockets can close all of them; Device.next idles the main looper
 * while it waits, so the app's UI keeps updating during each wait.
 */
package com.callenix.peiwan.roomgames;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.openRoomScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.GameSettingActivity;
import com.callenix.peiwan.mvp.chatroom.ui.GiftDialogActivity;
import com.callenix.peiwan.mvp.chatroom.ui.GiftFragment;
import com.callenix.peiwan.mvp.chatroom.ui.MarryRoomActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/** Room PK and the marry room's team fight, love choosing and mini-games. */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every Device made by device(); closeSockets closes each one's socket after the test.
     */
    private final List<Device> devices = new ArrayList<>();
    /**
     * The opposing room's device in the PK tests; it is a field so the anonymous Callables can
     * read its uid.
     */
    private Device other;
    private String myUid;
    private String myToken;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void logIn() throws Exception {
        StandIn.freshApp();
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        myUid = me.getJSONObject("data").getString("ky_uid");
        myToken = me.getJSONObject("data").getString("token");
        // The register response is stored as the login as it stands, so the app's socket logs in
        // as this user.
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
    }

    @After
    public void closeSockets() {
        // The app's room is closed before the device sockets are closed with code 1000, the
        // WebSocket normal-closure code.
        StandIn.closeRoom();
        for (Device d : devices) {
            d.ws.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void aPkBetweenTwoRoomsIsScoredByTheGiftsInEitherRoomAndShowsTheResult() throws Exception {
        String mine = StandIn.server().openRoom(myUid, "我的电台" + myUid, "5", "3");
        // The other device gets its own room and joins it, so it hears that room's PK frames.
        other = device();
        String theirs = StandIn.server().openRoom(other.uid, "对面电台" + other.uid, "5", "3");
        other.join(theirs);
        final RadioRoomActivity room = hostRadioRoom(mine);

        // The PK is started on the server; the returned id is matched later against the end frame.
        String pkId = StandIn.server().startRoomPk(mine, theirs, 15);
        // Each room hears the match from its own side, so for the other room "self" is theirs and
        // "opposite" is mine.
        JSONObject start = other.next("accept_match_room_pk").getJSONObject("data");
        assertEquals(theirs, start.getString("self_room_id"));
        assertEquals(mine, start.getString("opposite_room_id"));
        final View pk = pkPanel(room);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel shows the opposing room's name only after the match data arrives, so
                // visibility alone is not enough.
                return pk.isShown() && ("对面电台" + other.uid).equals(text(pk, R.id.tv_right_nickname));
            }
        });
        assertEquals("我的电台" + myUid, text(pk, R.id.tv_left_nickname));

        // The host joins the room's team; both rooms hear the team.
        click(pk.findViewById(R.id.bt_join));
        // The join is broadcast to both rooms; the other device's frame carries this room's id and
        // the host as the first rank entry.
        JSONObject team = other.next("accept_update_pk_room_user").getJSONObject("data");
        assertEquals(mine, team.getString("room_id"));
        assertEquals(myUid, team.getJSONArray("rankList").getJSONObject(0).getString("uid"));
        // A second join tap only brings up the toast saying the user has already joined.
        click(pk.findViewById(R.id.bt_join));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你已加入战队".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A heart (52) sent in the other room moves that room's score, in both rooms.
        buyDiamonds(other.uid, other.token, "10");
        sendGift(other.token, myUid, "3", theirs);
        JSONObject score = other.next("accept_update_room_pk_score").getJSONObject("data");
        assertEquals(theirs, score.getString("room_id"));
        // The gift was sent in their room, so that room's total becomes 52 while this room stays
        // at 0.
        assertEquals(52, score.getLong("room_pk_total_score"));

        // Time is up: the host's screen ends the PK and shows it lost, 0 to 52.
        assertEquals(pkId, other.next("accept_end_room_pk", 30000).getJSONObject("data").getString("pk_id"));
        View result = dialogView(room, "pk_result");
        assertEquals("0", text(result, R.id.tv_left));
        assertEquals("52", text(result, R.id.tv_right));
        // imageOf compares the drawable's resource id, so the lose, win and draw pictures are told
        // apart without reading any text.
        assertEquals(R.mipmap.chatroom_pk_result_fail, imageOf(result, R.id.iv_left_text));
        // Ending the PK hides the panel.
        assertFalse(pk.isShown());
    }

    @Test
    public void theHostsTeamWinsAPkWithItsGiftsAndAPkWithoutGiftsIsADraw() throws Exception {
        String mine = StandIn.server().openRoom(myUid, "我的电台" + myUid, "5", "3");
        other = device();
        String theirs = StandIn.server().openRoom(other.uid, "对面电台" + other.uid, "5", "3");
        other.join(theirs);
        final RadioRoomActivity room = hostRadioRoom(mine);
        StandIn.server().startRoomPk(mine, theirs, 15);
        View pk = pkPanel(room);
        click(pk.findViewById(R.id.bt_join));
        // The join frame is waited for before the gift, so the host's team exists when the gift
        // scores.
        other.next("accept_update_pk_room_user");
        buyDiamonds(myUid, myToken, "10");
        // This time the host gives the heart in their own room, so the left score is 52 and the
        // right score is 0.
        sendGift(myToken, other.uid, "3", mine);
        assertEquals(mine, other.next("accept_update_room_pk_score").getJSONObject("data").getString("room_id"));

        other.next("accept_end_room_pk", 30000);
        View result = dialogView(room, "pk_result");
        assertEquals("52", text(result, R.id.tv_left));
        assertEquals(R.mipmap.chatroom_pk_result_win, imageOf(result, R.id.iv_left_text));
        // The result dialog is closed so the profile tap below reaches the panel.
        click(result.findViewById(R.id.bt_close));

        // The host's PK record and the fight-value rank count the win and the 52 diamonds given.
        click(pk.findViewById(R.id.bt_profile));
        View record = dialogView(room, "pk_personal_data");
        assertEquals("52", text(record, R.id.tv_total_pk_capacity));
        assertEquals("1", text(record, R.id.tv_win_num));
        // One PK fought and one won: 1 / 1 = 100%.
        assertEquals("100%", text(record, R.id.tv_win_rate));
        click(pk.findViewById(R.id.bt_rank_list));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The user's own row (the list's podium header holds views of the same ids).
                return hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pk_rank_user_info_num_tv, "52");
            }
        });
        // The rank dialog is dismissed so the next PK's result dialog is the one found by tag.
        ShadowDialog.getLatestDialog().dismiss();

        // A PK nobody gives in ends even.
        StandIn.server().startRoomPk(mine, theirs, 1);
        other.next("accept_end_room_pk");
        result = dialogView(room, "pk_result");
        // dialogView searches the tag again, so it returns the new result dialog.
        assertEquals(R.mipmap.chatroom_pk_result_equal, imageOf(result, R.id.iv_left_text));
    }

    @Test
    public void theHostRunsATeamFightScoredByTheGiftsToTheRedAndBlueSeats() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "团战" + myUid, "4", "2");
        // The room is switched to the team-fight kind of marry room before anyone joins.
        assertTrue(StandIn.server().switchMarryRoom(roomId, "2"));
        Device red = device();
        red.join(roomId);
        Device blue = device();
        blue.join(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        final MarryRoomActivity room = openRoomScreen(MarryRoomActivity.class);
        click(room.findViewById(R.id.iv_host));
        // tv_right confirms taking the host mic; red hears the emcee_mic broadcast once the server
        // has seated the host.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        red.next("emcee_mic");

        // The guests queue for the red and the blue team; the host seats them on their sides.
        red.send("add_audition", room(roomId, ",\"team\":\"red\""));
        red.next("update_audition_queue");
        blue.send("add_audition", room(roomId, ",\"team\":\"blues\""));
        // Each queue change is broadcast to everyone in the room; blue first skips the frame for
        // its own queueing, so the second frame it hears holds both queues.
        blue.next("update_audition_queue");
        JSONObject queues = blue.next("update_audition_queue").getJSONObject("data");
        assertEquals(blue.uid, queues.getJSONArray("blues_audition_member").getString(0));
        assertEquals(red.uid, queues.getJSONArray("red_audition_member").getString(0));
        // The host's app socket seats red on seat 1 (left grid) and blue on seat 5 (right grid),
        // as seat() maps them.
        WebSocketManage.getInstance(app).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(roomId, red.uid, "1")));
        WebSocketManage.getInstance(app).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(roomId, blue.uid, "5")));
        blue.next("admin_pw_mic");
        // Blue hears one admin_pw_mic frame for each seating; both are taken so later waits start
        // from a clean queue.
        blue.next("admin_pw_mic");

        // The host starts the fight from the host menu.
        gameSetting(room).findViewById(R.id.control_start_ll).performClick();
        // The fight starts with a 300 count_down.
        assertEquals(300, red.next("team_fight_success").getJSONObject("data").getInt("count_down"));

        // Gifts to the seated score for their team: a heart to red, a rose to blue.
        Device giver = device();
        buyDiamonds(giver.uid, giver.token, "10");
        // The giver is a third device, so neither seated guest scores by giving; the heart goes to
        // red's seat and the rose to blue's.
        sendGift(giver.token, red.uid, "3", roomId);
        sendGift(giver.token, blue.uid, "2", roomId);
        red.next("team_reset_room_score");
        // A score frame comes after each gift; the second one holds both totals, 52 for the heart
        // and 10 for the rose.
        JSONObject scores = red.next("team_reset_room_score").getJSONObject("data");
        assertEquals(52, scores.getInt("red_total"));
        assertEquals(10, scores.getInt("blues_total"));
        final TextView redScore = room.findViewById(R.id.tv_score_red);
        // The app's score views update from the same broadcast, so red's is polled and blue's is
        // read once red has updated.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return redScore.getText().toString().equals("52");
            }
        });
        assertEquals("10", ((TextView) room.findViewById(R.id.tv_score_blue)).getText().toString());

        // Overtime adds five minutes; the end names red the winner with its best scorer as MVP.
        gameSetting(room).findViewById(R.id.control_delayed_ll).performClick();
        // After overtime the count_down is higher than the 300 the fight started with.
        assertTrue(red.next("count_down").getJSONObject("data").getInt("count_down") > 300);
        gameSetting(room).findViewById(R.id.control_end_ll).performClick();
        JSONObject end = blue.next("end_team_fight").getJSONObject("data");
        assertEquals(52, end.getInt("red_total"));
        // The end frame names red's seated guest as mvp and blue's as svp.
        assertEquals(red.uid, end.getString("mvp"));
        assertEquals(blue.uid, end.getString("svp"));

        // Only the MVP spins the wheel of forfeits: the other team's spin is dropped.
        blue.send("user_defined", room(roomId, ",\"child_action\":\"wheel\""));
        // Blue's wheel frame is dropped, so the first user_defined frame blue hears comes from
        // red's spin, which carries result 2.
        red.send("user_defined", room(roomId, ",\"child_action\":\"wheel_start\",\"result\":2"));
        JSONObject spin = blue.next("user_defined").getJSONObject("data");
        assertEquals(red.uid, spin.getString("uid"));
        final TextView forfeit = room.findViewById(R.id.tv_chengfa);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The forfeit view shows the text for result 2.
                return forfeit.getText().toString().equals("讲个笑话");
            }
        });

        // The host picks the room's mini-game from the game list.
        final GameSettingActivity games = Robolectric.buildActivity(GameSettingActivity.class,
                new Intent(app, GameSettingActivity.class).putExtra("room_id", roomId)).setup().get();
        // The game list loads asynchronously; tv_sure is tapped only once it holds at least one
        // game.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = games.findViewById(R.id.recycler_view);
                return list.getAdapter().getItemCount() > 0;
            }
        });
        click(games.findViewById(R.id.tv_sure));
        // The choice is broadcast with the game id and the host's uid.
        JSONObject game = red.next("select_app_game").getJSONObject("data");
        assertEquals("1", game.getString("id"));
        assertEquals(myUid, game.getString("uid"));
    }

    @Test
    public void theHostMovesTheLoveRoundOnFromTheLoveSettingsStepByStep() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "相亲" + myUid, "4", "2");
        Device guest = device();
        guest.join(roomId);
        // An empty extra part queues the guest with no team.
        guest.send("add_audition", room(roomId, ""));
        guest.next("update_audition_queue");
        Device another = device();
        another.join(roomId);
        another.send("add_audition", room(roomId, ""));
        another.next("update_audition_queue");
        App.getInstance().roomEngine.joinRoom(roomId);
        final MarryRoomActivity room = openRoomScreen(MarryRoomActivity.class);
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        guest.next("emcee_mic");
        WebSocketManage.getInstance(app).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(roomId, guest.uid, "1")));
        WebSocketManage.getInstance(app).send(new BaseSocketRequest("admin_pw_mic", new AdminPwMicBean(roomId, another.uid, "5")));
        guest.next("admin_pw_mic");
        guest.next("admin_pw_mic");

        // The gift panel shows the host and both seats; 全麦 gives a rose to each guest, not to the giving host.
        buyDiamonds(myUid, myToken, "10");
        GiftDialogActivity panel = giftPanel(room);
        View mics = panel.findViewById(R.id.recycle_mai);
        // The panel's recipient row lists the host and both taken seats once the room data reaches
        // it.
        StandIn.awaitView(mics, "主持");
        StandIn.awaitView(mics, "1麦");
        StandIn.awaitView(mics, "5麦");
        click(giftRow(panel, "玫瑰"));
        click(panel.findViewById(R.id.layout_allmai));
        click(panel.findViewById(R.id.tv_ds));
        JSONObject gift;
        // Other user_defined frames may arrive first; they are skipped until one has child_action
        // "gift". optString gives "" when the key is absent, so such frames just loop.
        do {
            gift = another.next("user_defined").getJSONObject("data");
        } while (!gift.optString("child_action").equals("gift"));
        // The recipients are the two guests in seat order, 1 then 5, without the host who is
        // giving.
        assertEquals(guest.uid + "," + another.uid, gift.getString("recipient_uid"));

        // Each gameSetting call opens the menu again and returns the newest dialog, so every step
        // tap goes to a fresh dialog.
        click(gameSetting(room).findViewById(R.id.tv_love_step1));
        assertEquals(1, guest.next("show_love_success").getJSONObject("data").getInt("step"));
        final TextView step = room.findViewById(R.id.tv_step);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return step.getText().toString().equals("1.嘉宾交流");
            }
        });
        // Publishing before the choosing is refused.
        click(gameSetting(room).findViewById(R.id.tv_love_step3));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请按顺序进行".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("1.嘉宾交流", step.getText().toString());
    }

    @Test
    public void guestsQueueForTheSeatsChooseEachOtherAndTheHostPublishesTheChoices() throws Exception {
        // Here the host is a Device and the app's user is a guest, so the app's guest screens are
        // what get tested.
        Device host = device();
        String roomId = StandIn.server().openRoom(host.uid, "相亲" + host.uid, "4", "2");
        host.join(roomId);
        host.send("emcee_mic", room(roomId, ""));
        host.next("emcee_mic");
        Device third = device();
        third.join(roomId);
        Device fourth = device();
        fourth.join(roomId);
        // Only the host moves the round on, and only with two guests seated.
        third.send("show_love", room(roomId, ",\"step\":1"));
        assertEquals("只有主持可以操作", third.next("game_start_fail").getJSONObject("data").getString("message"));
        host.send("show_love", room(roomId, ",\"step\":1"));
        assertEquals("麦上嘉宾不足两人", host.next("game_start_fail").getJSONObject("data").getString("message"));
        App.getInstance().roomEngine.joinRoom(roomId);
        final MarryRoomActivity room = openRoomScreen(MarryRoomActivity.class);

        // The user queues from the screen; the host seats the queued guests.
        click(room.findViewById(R.id.iv_join_game));
        // The app's user queued first, so it is first in the queue the host hears.
        assertEquals(myUid, host.next("update_audition_queue").getJSONObject("data").getJSONArray("audition_member").getString(0));
        third.send("add_audition", room(roomId, ""));
        third.next("update_audition_queue");
        fourth.send("add_audition", room(roomId, ""));
        fourth.next("update_audition_queue");
        // The app's user takes seat 1, third takes 2 and fourth takes 5; seats 1 and 2 are both in
        // the left grid.
        host.send("admin_pw_mic", room(roomId, ",\"uid\":\"" + myUid + "\",\"location\":\"1\""));
        host.send("admin_pw_mic", room(roomId, ",\"uid\":\"" + third.uid + "\",\"location\":\"2\""));
        host.send("admin_pw_mic", room(roomId, ",\"uid\":\"" + fourth.uid + "\",\"location\":\"5\""));
        // The host moves the round on to choosing.
        host.send("show_love", room(roomId, ",\"step\":1"));
        // Step 1 is confirmed before step 2 is sent, because the server accepts steps only in
        // order.
        assertEquals(1, host.next("show_love_success").getJSONObject("data").getInt("step"));
        host.send("show_love", room(roomId, ",\"step\":2"));
        final TextView step = room.findViewById(R.id.tv_step);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return step.getText().toString().equals("2.选择心动");
            }
        });

        // The user picks the guest on seat 2, who picks the user back; the guest on 5 picks nobody.
        click(shownText(seat(room, 2), "心动"));
        JSONObject chosen = third.next("love_select_status").getJSONObject("data").getJSONObject("love_status");
        // love_status maps each guest uid to 1 when they have chosen someone and to 0 when they
        // have not.
        assertEquals(1, chosen.getInt(myUid));
        assertEquals(0, chosen.getInt(fourth.uid));
        third.send("select_beckoning", room(roomId, ",\"to_uid\":\"" + myUid + "\",\"select_type\":\"1\""));
        // Third chooses the app's user back, which makes the pair a couple when published.
        assertEquals(myUid, third.next("select_beckoning_success").getJSONObject("data").getString("to_uid"));

        // The host publishes: the user and seat 2 are a couple; seat 5 chose nobody.
        host.send("show_love", room(roomId, ",\"step\":3"));
        // Publishing the app's user's choice reports the couple flag "1" and maps the user to
        // third.
        host.send("publish_beckoning", room(roomId, ",\"to_uid\":\"" + myUid + "\""));
        JSONObject shown = third.next("love_public_select_status").getJSONObject("data");
        assertEquals("1", shown.getString("cp"));
        assertEquals(third.uid, shown.getJSONObject("public_status").getString(myUid));
        host.send("publish_beckoning", room(roomId, ",\"to_uid\":\"" + fourth.uid + "\""));
        // After fourth is published, the screen must show third's nickname on seat 1 and no choice
        // on seat 5.
        third.next("public_love_status");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownText(seat(room, 1), "心动：" + nickname(third)) != null
                        && shownText(seat(room, 5), "心动：无") != null;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Another user's device: registers and logs its socket in. */
    private Device device() throws Exception {
        // Only the "data" object of the register response is kept, since Device reads its keys
        // straight from it.
        JSONObject login = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        final Device d = new Device(login);
        d.ws = StandIn.openSocket(d.heard);
        devices.add(d);
        // A Device must log its socket in and hear login_succeed before sending any room frame.
        d.send("login", null);
        d.next("login_succeed");
        Map<String, String> form = new HashMap<>();
        form.put("token", d.token);
        // The nickname is set over HTTP to the form nickname(d) gives, so seat texts can be
        // predicted.
        form.put("nickname", nickname(d));
        assertEquals(1, StandIn.post("pw/app/api/v2/editInfo.json", form).getInt("code"));
        return d;
    }

    /** A user's socket, as another device would have it. */
    private static final class Device {
        final String uid;
        final String token;
        final String chatToken;
        final String nickname;
        /**
         * Each device has its own queue, so frames one device skips do not affect another.
         */
        final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        /**
         * Set by device() right after construction; send fails until it is set.
         */
        WebSocket ws;

        Device(JSONObject login) throws Exception {
            uid = login.getString("ky_uid");
            token = login.getString("token");
            chatToken = login.getString("chat_token");
            nickname = login.optString("nickname");
        }

        void send(String action, String data) {
            // The frame is built by string joining: data must already be JSON text and is inserted
            // as it is, and a null data leaves the data key out. For example join("7") sends data
            // {"room_id":"7"}.
            ws.send("{\"action\":\"" + action + "\",\"token\":\"" + chatToken
                    + "\",\"device_id\":\"d" + uid + "\",\"termtyp\":\"android\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        }

        void join(String roomId) throws InterruptedException {
            send("join_room", "{\"room_id\":\"" + roomId + "\"}");
            // Blocks until the server confirms the join, so frames sent after it come from a
            // member of the room.
            next("join_room_succeed");
        }

        /** The next frame this device hears with this action (others before it are skipped). */
        JSONObject next(String action) throws InterruptedException {
            // Default wait of 10 seconds.
            return next(action, 10000);
        }

        JSONObject next(String action, long millis) throws InterruptedException {
            // The loop measures wall-clock time, and each pass idles the main looper so the app's
            // callbacks run between polls.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // A 50 ms poll keeps the looper idling often; a frame with any other action is
                // taken from the queue and lost.
                JSONObject frame = heard.poll(50, TimeUnit.MILLISECONDS);
                if (frame != null && action.equals(frame.optString("action"))) {
                    return frame;
                }
            }
            // The message names the device's uid and the action it waited for.
            throw new AssertionError(uid + " did not hear " + action);
        }
    }

    /** Opens the host menu's game settings (love steps or team fight); the dialog shown. */
    private static Dialog gameSetting(MarryRoomActivity room) {
        click(room.findViewById(R.id.host_button));
        // The host menu is a popup window whose content holds a RecyclerView.
        RecyclerView menu = StandIn.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), RecyclerView.class);
        // The popup is not laid out under Robolectric, so the menu is measured at 720 by 1280 to
        // create its rows.
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 720, 1280);
        // The third menu row opens the game settings dialog, which is then the latest dialog.
        click(menu.getChildAt(2));
        return ShadowDialog.getLatestDialog();
    }

    private static String room(String roomId, String more) {
        // more must be empty or begin with a comma and hold JSON members. For example room("7",
        // ",\"step\":1") gives {"room_id":"7","step":1}.
        return "{\"room_id\":\"" + roomId + "\"" + more + "}";
    }

    /** The view of a marry room seat (1-8) as its grid draws it now. */
    private static View seat(MarryRoomActivity room, int number) {
        // Seats 1 to 4 are in the left grid and 5 to 8 in the right; seat 5 maps to position (5 −
        // 1) % 4 = 0 of the right grid.
        GridView grid = room.findViewById(number <= 4 ? R.id.grid_left : R.id.grid_right);
        // A null convertView makes the adapter build a new view from the seat's current data, so
        // each call shows the latest state.
        View view = grid.getAdapter().getView((number - 1) % 4, null, grid);
        // The view is detached, so visibility flags are checked in shownText instead of isShown.
        view.measure(0, 0);
        return view;
    }

    /** The first visible TextView in a seat view reading exactly this text, or null. */
    private static View shownText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing inside it counts.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The search goes depth-first and the first match wins; a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a view of this id inside the root reads exactly this text. */
    private static boolean hasText(View root, int id, String text) {
        // Visibility is not checked here, so a hidden view with the id and text still counts.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (hasText(((ViewGroup) root).getChildAt(i), id, text)) {
                return true;
            }
        }
        return false;
    }

    private static String nickname(Device d) {
        // The nickname device() sets, so seat texts can be built from the uid alone.
        return "嘉宾" + d.uid;
    }

    /** Enters the user's own radio room and takes the host mic. */
    private RadioRoomActivity hostRadioRoom(String roomId) {
        App.getInstance().roomEngine.joinRoom(roomId);
        RadioRoomActivity room = openRoomScreen(RadioRoomActivity.class);
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // The host mic is taken once the app's room data names this user as preside; polling waits
        // for the socket round trip.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myUid.equals(App.getInstance().roomEngine.roomBean.preside);
            }
        });
        return room;
    }

    /** The view of the dialog fragment the room screen shows under this tag, once shown. */
    private static View dialogView(final FragmentActivity room, final String tag) {
        final View[] view = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = room.getSupportFragmentManager().findFragmentByTag(tag);
                // The fragment can be added before its view exists, so both are checked on each
                // poll.
                view[0] = f == null ? null : f.getView();
                return view[0] != null;
            }
        });
        return view[0];
    }

    private static int imageOf(View root, int id) {
        // Gives the resource id the drawable was created from, which the tests compare with mipmap
        // ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The PK panel the room screen shows over its content, once it shows. */
    private static View pkPanel(final Activity room) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel is added after the PK starts, so the test polls for its join button.
                return room.findViewById(R.id.bt_join) != null;
            }
        });
        View view = room.findViewById(R.id.bt_join);
        // Walks up from the join button to the direct child of the activity's content frame, which
        // is the whole panel.
        while (view.getParent() != room.findViewById(android.R.id.content)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the room's gift button until the gift list has loaded; the panel it opens. */
    private static GiftDialogActivity giftPanel(final Activity room) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll taps again, because taps made before the gift list loads start no
                // activity.
                click(room.findViewById(R.id.img_gift));
                started[0] = shadowOf(room).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return Robolectric.buildActivity(GiftDialogActivity.class, started[0]).setup().get();
    }

    /** The row of the panel's gift list showing this gift, once the list shows it. */
    private static View giftRow(final GiftDialogActivity panel, String name) {
        final View[] list = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
                    // Only a gift fragment that already has a view is searched; the last such
                    // fragment found is the one used.
                    if (f instanceof GiftFragment && f.getView() != null) {
                        list[0] = StandIn.find(f.getView(), RecyclerView.class);
                    }
                }
                return list[0] != null;
            }
        });
        View row = StandIn.awaitView(list[0], name);
        // Walks up from the matching text to the list's direct child, so the click lands on the
        // row.
        while (row.getParent() != list[0]) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Same steps as the red packet tests' recharge but for any user: pay the yuan, then turn them
     * into diamonds, asserting code 1.
     */
    private static void buyDiamonds(String uid, String token, String yuan) throws Exception {
        StandIn.server().rechargePaid(uid, yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("price", yuan);
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form).getInt("code"));
    }

    /**
     * Sends one gift of the given id from the token's user to toUid in the room; a code other than
     * 1 fails the test here, before any score frame is awaited.
     */
    private static void sendGift(String token, String toUid, String giftId, String roomId) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("gift_id", giftId);
        form.put("pw_uid", toUid);
        form.put("number", "1");
        form.put("room_id", roomId);
        assertEquals(1, StandIn.post("pw/app/api/v3/send_gift.json", form).getInt("code"));
    }

}
