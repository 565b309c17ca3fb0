/*
 * Drives the recommend-task flow end to end under Robolectric against the StandIn server. Before
 * each test it registers a playmate and a new boss. appAs then stores one of them as this device's
 * login and opens a second socket for the other, so every frame the app sends to that user can be
 * read back from otherHeard. The first two tests start a match from the messages tab and press the
 * stage button, then check the greeting, the stage recorded on the server and the gold-bean
 * balance. The third test plays the boss's side, starting from an invitation message. After each
 * test, close tears down in reverse order everything the test built: the activities, the second
 * socket, the stage countdowns and the login.
 */
package com.callenix.peiwan.tasks;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingListFragment;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskConfig;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskManager;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskRecord;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONArray;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/** Recommend tasks "遇见Ta": a playmate matched with a new boss goes through the stages. */
@RunWith(RobolectricTestRunner.class)
public class TasksJobsTest {

    /**
     * The Robolectric application, passed to LoginUtils when appAs stores the login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open, kept so close can destroy them newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null until appAs opens it, which is why close checks it before closing.
     */
    private WebSocket otherDevice;
    private JSONObject pw;
    private JSONObject boss;
    /**
     * Filled by the second socket with each frame it receives; appAs takes the login reply from
     * it, and nextChat drains it until a one_chat frame turns up.
     */
    private final LinkedBlockingQueue<JSONObject> otherHeard = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, before any @Before.
        StandIn.start();
    }

    @Before
    public void playmateAndNewBoss() throws Exception {
        // The app is reset before any account is made. The account is settled as a playmate before
        // logging in, so pw is the login answer of a playmate. The boss is only registered, and
        // its register answer already carries the token appAs sends.
        StandIn.freshApp();
        String mobile = StandIn.newMobile();
        String pwUid = uid(StandIn.register(mobile, "secret123"));
        StandIn.server().settlePlaymate(pwUid, "7", "王者荣耀", "15.00", "局");
        pw = StandIn.login(mobile, "secret123");
        boss = StandIn.register(StandIn.newMobile(), "secret123");
    }

    /** This device logged in as the user, its socket up; the other user's device, heard in otherHeard. */
    private void appAs(JSONObject me, JSONObject other) throws Exception {
        // The login is stored first, and only then is the app's own socket connected.
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
        otherDevice = StandIn.openSocket(otherHeard);
        // The other user's login frame is built by hand with its token and its own device_id. poll
        // returns null after 10 seconds with nothing heard, so a missing reply fails here rather
        // than later.
        otherDevice.send("{\"action\":\"login\",\"token\":\"" + other.getJSONObject("data").getString("token")
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"}");
        assertEquals("login_succeed", otherHeard.poll(10, TimeUnit.SECONDS).getString("action"));
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Each controller is walked down its lifecycle from resumed to destroyed.
            opened.get(i).pause().stop().destroy();
        }
        if (otherDevice != null) {
            // Close code 1000 is the WebSocket normal closure.
            otherDevice.close(1000, null);
        }
        // The stages' time limits outlive this test's database.
        for (io.reactivex.disposables.Disposable limit : RecommendTaskManager.levelCountDownMap.values()) {
            // Each countdown is disposed before the static map is cleared, so none fires into the
            // next test.
            limit.dispose();
        }
        RecommendTaskManager.levelCountDownMap.clear();
        StandIn.clearLogin();
    }

    @Test
    public void aMatchedBossIsGreetedAndTheFirstStagePaysGoldBeans() throws Exception {
        // This device is the playmate; the boss's side is only heard through otherHeard.
        appAs(pw, boss);
        ChattingActivity chat = matchFromTheMessagesTab();
        View screen = chat.getWindow().getDecorView();
        // The operate button shows once the stage has loaded; clicking it earlier would not start
        // the stage.
        await(() -> screen.findViewById(R.id.bt_operate) != null && screen.findViewById(R.id.bt_operate).isShown());
        // The stage's text shows the reward, the catalogue's 爱心, as a served picture; the last stage names its price.
        TextView intro = screen.findViewById(R.id.tv_level_introduce);
        // The first ImageSpan in the stage text carries the reward picture's URL as its source.
        ImageSpan reward = ((Spanned) intro.getText()).getSpans(0, intro.length(), ImageSpan.class)[0];
        assertTrue(reward.getSource().startsWith("http://127.0.0.1:") && reward.getSource().endsWith("/gift/heart.png"));
        // The stage-4 config's extra text must embed the same src, so the picture shown and the
        // catalogue entry agree.
        assertTrue(LitePal.where("progressLevel = ?", "4").findFirst(RecommendTaskConfig.class).getExtra()
                .contains("价值52钻石的<img src=\"" + reward.getSource() + "\"/>"));
        click(screen.findViewById(R.id.bt_operate));

        // The greeting arrives at the boss's socket with the playmate's nickname in its content
        // and the playmate as sender.
        JSONObject hello = nextChat();
        assertEquals("你好呀，我是" + nickname(pw) + "，一起玩吗？", hello.getJSONObject("data").getString("content"));
        assertEquals(uid(pw), hello.getJSONObject("data").getString("userid"));
        await(() -> findText(screen, "完成第一关任务，已获得10金豆") != null);
        // The server has moved the task on to level 2 and credited 10 gold beans.
        assertEquals("level 2", StandIn.server().recommendTask(uid(pw)));
        assertEquals(10, apiPost("v2/sweet/my.json", pw).getJSONObject("data").getInt("gold_bean"));
        // The next stage: follow each other.
        await(() -> findText(screen, "关注TA并邀请关注") != null);
    }

    @Test
    public void aGreetingAfterTheMinuteFailsTheStage() throws Exception {
        appAs(pw, boss);
        ChattingActivity chat = matchFromTheMessagesTab();
        View screen = chat.getWindow().getDecorView();
        await(() -> screen.findViewById(R.id.bt_operate) != null && screen.findViewById(R.id.bt_operate).isShown());
        // The first stage began more than a minute ago.
        RecommendTaskRecord record = LitePal.where("configId != ?", "6").findFirst(RecommendTaskRecord.class);
        record.setStartTime(System.currentTimeMillis() - 2 * 60 * 1000);
        // The row is written back by id so the app reads the earlier start when the button is
        // pressed.
        record.update(record.getId());
        click(screen.findViewById(R.id.bt_operate));

        await(() -> findText(screen, "超时未完成，任务失败") != null);
        // The server records the failure at stage 1, and no gold beans are paid.
        assertEquals("failed at 1", StandIn.server().recommendTask(uid(pw)));
        assertEquals(0, apiPost("v2/sweet/my.json", pw).getJSONObject("data").getInt("gold_bean"));
        // A boss reporting a later stage of the failed match gets nothing either.
        JSONObject late = apiPost("v1/taskresult.json", boss, "matchRecordId", matchId(), "progressLevel", "2", "doStatus", "2");
        assertEquals(false, late.getJSONObject("data").getBoolean("success"));
    }

    @Test
    public void theBossFollowsBackSendsAGiftAndTheRewardIsInTheBackpack() throws Exception {
        // The first stages are reached through the API as the playmate: match, stage 1 reported
        // done, then a follow of the boss. Only after that is this device logged in as the boss,
        // with the playmate heard on the other socket.
        String matchId = apiPost("v1/matchnewuser.json", pw).getJSONObject("data").getString("matchRecordId");
        apiPost("v1/taskresult.json", pw, "matchRecordId", matchId, "progressLevel", "1", "doStatus", "2");
        apiPost("v1/follow.json", pw, "followuid", uid(boss));
        appAs(boss, pw);
        // The playmate's invitation to follow, as a task message of the chat.
        JSONObject invite = new JSONObject().put("level", 2).put("uid", uid(pw)).put("nickname", nickname(pw))
                .put("avatar", "").put("sex", "1").put("start", System.currentTimeMillis() / 1000).put("matchRecordId", matchId);
        JSONObject data = new JSONObject().put("to_uid", uid(boss)).put("content", invite.toString()).put("msg_type", "task").put("msg_id", 1);
        otherDevice.send(new JSONObject().put("action", "one_chat").put("data", data).toString());

        // The chat is opened with the playmate as touid so the invitation shows in it.
        ChattingActivity chat = open(ChattingActivity.class, new Intent().putExtra("touid", uid(pw)));
        View screen = chat.getWindow().getDecorView();
        await(() -> findText(screen, "关注TA") != null);
        click(findText(screen, "关注TA"));

        // The boss's follow is answered by a task message that moves the task to level 3. The
        // balance then holds 30 gold beans, against the 10 paid after the first stage in the first
        // test.
        JSONObject done = nextChat().getJSONObject("data");
        assertEquals("task", done.getString("msg_type"));
        assertEquals(3, new JSONObject(done.getString("content")).getInt("level"));
        assertEquals("level 3", StandIn.server().recommendTask(uid(pw)));
        assertEquals(30, apiPost("v2/sweet/my.json", pw).getJSONObject("data").getInt("gold_bean"));

        // The boss comes into a room and sends a gift: the last stage puts the reward, one 爱心, in the playmate's backpack.
        apiPost("v1/taskresult.json", boss, "matchRecordId", matchId, "progressLevel", "3", "doStatus", "2");
        StandIn.server().rechargePaid(uid(boss), "1.00");
        apiPost("v1/rechargeDiamond.json", boss, "price", "1.00");
        apiPost("v1/send_gift.json", boss, "pw_uid", uid(pw), "gift_id", "1", "number", "1");
        apiPost("v1/taskresult.json", pw, "matchRecordId", matchId, "progressLevel", "4", "doStatus", "2");
        JSONArray bag = apiPost("v3/backpackGift.json", pw).getJSONArray("data");
        assertEquals(1, bag.length());
        assertEquals("爱心", bag.getJSONObject(0).getString("name"));
        assertEquals(1, bag.getJSONObject(0).getInt("num"));
    }

    // ---------------------------------------------------------------- helpers

    /** The messages tab's "遇见Ta" entry: a match, then the chat with the matched boss. */
    private ChattingActivity matchFromTheMessagesTab() throws Exception {
        // A plain FragmentActivity hosts the tab. commitNow makes getView non-null on the next
        // line.
        FragmentActivity host = open(FragmentActivity.class, null);
        ChattingListFragment tab = ChattingListFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView count = tab.getView().findViewById(R.id.tv_level);
        // Waits until the counter is shown with its starting text, so the tab's data is in before
        // ib_find is clicked.
        await(() -> count.isShown() && "(0/5)".equals(count.getText().toString()));
        click(tab.getView().findViewById(R.id.ib_find));
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array from inside the
        // lambda.
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ChattingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(uid(boss), started[0].getStringExtra("touid"));
        // Runs whatever the click posted to the main looper before the chat screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        return open(ChattingActivity.class, started[0]);
    }

    private String matchId() {
        // The id used for the match is the start time of the first record whose configId is 6, as
        // a string.
        return String.valueOf(LitePal.where("configId = ?", "6").findFirst(RecommendTaskRecord.class).getStartTime());
    }

    /** The next one-to-one message the other user's device hears. */
    private JSONObject nextChat() throws Exception {
        // At most 500 polls of 20 ms, about ten seconds. The main looper is idled on each pass so
        // sends the app has posted can run. Frames other than one_chat are dropped.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject frame = otherHeard.poll(20, TimeUnit.MILLISECONDS);
            if (frame != null && frame.getString("action").equals("one_chat")) {
                return frame;
            }
        }
        throw new AssertionError("the other device heard nothing");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. The controller is recorded so
        // close can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        assertNotNull(controller.get());
        return controller.get();
    }
}
