/*
 * Runs one end-to-end scenario of the playmate's order assistant against the StandIn server. The
 * test first seeds the server through API calls and helpers: a settled playmate, a paying boss,
 * one paid order, one served and reviewed order, a gift, a visit, a hosted room on the mic and a
 * locally saved chat. It then logs the playmate in on the app, turns the assistant on from the
 * service manager, and walks the assistant's pages checking the figures each one shows. Every
 * screen is opened through open, which records its controller so closeScreens can destroy the
 * screens in reverse order after the test.
 */
package com.callenix.peiwan.assistant;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.token;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.main.assistant.AssistantActivity;
import com.callenix.peiwan.mvp.main.assistant.AssistantWindow;
import com.callenix.peiwan.mvp.my.ui.PwManagerActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.assistant.AssistantStatisticsView;
import com.callenix.peiwan.widget.floatwindow.FloatWindow;
import com.callenix.peiwan.widget.floatwindow.IFloatWindowImpl;
import com.shizhefei.view.viewpager.SViewPager;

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
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/** The playmate's order assistant: the float window and its pages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest {

    /**
     * JUnit makes a new instance for each test, so this is the Application of the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in the order opened; closeScreens walks it backwards so the newest screen is destroyed
     * first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void freshApp() {
        StandIn.freshApp();
        // Reports draw-over-other-apps permission as granted before any screen checks it, since
        // the assistant lives in a float window.
        ShadowSettings.setCanDrawOverlays(true);
        // Float windows of an earlier test's Application.
        AssistantWindow.getInstance().destroyAssistant();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Each controller goes through pause, stop and destroy in lifecycle order; a
            // controller already removed from the list is not destroyed twice.
            opened.get(i).pause().stop().destroy();
        }
        // Clearing the stored login makes the next test start logged out.
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void theAssistantWindowOpensThePlaymatesFiguresOrdersGiftsAndVisitors() throws Exception {
        String mobile = StandIn.newMobile();
        String pwUid = uid(StandIn.register(mobile, "secret123"));
        // The order type "7" here matches the order_type of both orders below. At 15.00 per unit,
        // each order of 2 costs 30.00, so the two orders give the "60" money figure and the weekly
        // income of 60.00.
        StandIn.server().settlePlaymate(pwUid, "7", "王者荣耀", "15.00", "局");
        JSONObject pw = StandIn.login(mobile, "secret123");
        JSONObject boss = StandIn.register(StandIn.newMobile(), "secret123");
        // The 100 recharged covers both orders, 30 each and 60 together.
        StandIn.server().rechargePaid(uid(boss), "100");
        JSONObject order = apiPost("v1/submitOrder.json", boss, "pw_uid", pwUid, "order_type", "7", "order_num", "2",
                "pay_type", "1", "coupons_id", "", "user_contact", "123", "mobile", "13900000000");
        // This first order is paid but never accepted, so it is the one the orders page later
        // offers to accept.
        assertEquals(order.toString(), 1, order.getInt("code"));
        // 3 roses at 10 each give the 30 diamonds the weekly report shows and the gift line on
        // page 3.
        StandIn.server().giftGiven(uid(boss), pwUid, 1, "玫瑰", 10, 3);
        // The boss's check of the playmate is what the visitors page later lists.
        apiPost("v2/checkId.json", boss, "mytoken", token(boss), "pw_uid", pwUid);
        // A second order, served and reviewed today.
        String served = apiPost("v1/submitOrder.json", boss, "pw_uid", pwUid, "order_type", "7", "order_num", "2",
                "pay_type", "1", "coupons_id", "", "user_contact", "123", "mobile", "13900000000")
                .getJSONObject("data").getString("order_id");
        // The playmate confirms, the boss confirms and then reviews, in that order; this makes the
        // served order count as today's review, the "1" in the today bar of the review chart.
        assertEquals(1, apiPost("v1/pw_confirm_order.json", pw, "order_id", served).getInt("code"));
        assertEquals(1, apiPost("v1/confirmOrder.json", boss, "order_id", served).getInt("code"));
        assertEquals(1, apiPost("v1/orderAppraise.json", boss, "order_id", served, "scoring", "5",
                "appraise_content", "很耐心").getInt("code"));
        // The playmate goes online, and onto the host mic of their own room (from another device).
        apiPost("v1/setStatus.json", pw, "login_status", "2");
        String roomName = "小屋" + pwUid;
        String roomId = StandIn.server().openRoom(pwUid, roomName, "2", "1");
        LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        // A separate socket plays the playmate's other device; awaitFrame blocks until emcee_mic
        // is heard back, so the mic session exists before the app reads its figures.
        WebSocket device = StandIn.openSocket(heard);
        StandIn.enterRoom(device, heard, token(pw), roomId);
        device.send(StandIn.frame(token(pw), "other", "emcee_mic", new JSONObject().put("room_id", roomId)));
        StandIn.awaitFrame(heard, "emcee_mic");
        // The login is stored before connectSocket, so the app's own socket is opened for the
        // playmate.
        LoginUtils.putLoginInfo(app, new LoginBean(pw));
        StandIn.connectSocket();
        // The operators' dispatch room, which the orders page's 去房间 joins.
        assertTrue(StandIn.server().markRoom(roomId, "dispatch"));
        // A chat with the boss held on this device.
        new ChatBean("晚上一起玩吗", uid(boss), pwUid, 0, System.currentTimeMillis()).save();

        // Main screen, then the service manager's switch turns the assistant on.
        MainActivity main = open(MainActivity.class, new Intent());
        PwManagerActivity manager = open(PwManagerActivity.class, new Intent());
        CheckBox on = manager.findViewById(R.id.cb_assistant);
        // performClick toggles the box and runs its listener, which is what turns the assistant
        // on.
        on.performClick();
        assertTrue(on.isChecked());
        assertTrue(AssistantWindow.getInstance().getSwitch());
        assertTrue(FloatWindow.get().isShowing());
        // The manager is taken out of opened and destroyed now, so main is on top again and is
        // resumed. closeScreens will not destroy the manager a second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        ActivityController<?> mainController = opened.get(opened.size() - 1);
        mainController.resume();

        // The float window's view is clicked directly; the resulting start is recorded on main,
        // the resumed screen.
        click(((IFloatWindowImpl) FloatWindow.get()).getView());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AssistantActivity.class.getName(), intent.getComponent().getClassName());
        AssistantActivity assistant = open(AssistantActivity.class, intent);
        View screen = assistant.getWindow().getDecorView();

        // Status: today's orders and their money, the best friend, hours online, the review, time on
        // mic (yesterday against today) and the room of it, going offline.
        TextView orders = assistant.findViewById(R.id.assistant_status_order_number);
        // The figures arrive asynchronously, so the test waits for the order count before reading
        // the other fields. "2" counts both of today's orders.
        await(() -> "2".equals(orders.getText().toString()));
        assertEquals("60", text(assistant.findViewById(R.id.assistant_status_money)));
        assertEquals(nickname(boss), text(assistant.findViewById(R.id.assistant_status_mvp_nickname)));
        assertEquals("1h", text(assistant.findViewById(R.id.assistant_status_time)));
        // Each bar chart shows yesterday then today; "0","1" means nothing yesterday and one
        // today.
        assertArrayEquals(new String[]{"0", "1"}, bars(assistant, R.id.assistant_status_order_evaluate_number));
        assertArrayEquals(new String[]{"0", "1"}, bars(assistant, R.id.assistant_status_tiaodan_number));
        // A chart is square, the smaller of the room it is given: 300 wide when 300 wide and up to 800 high.
        View chart = assistant.findViewById(R.id.assistant_status_tiaodan_number);
        // AT_MOST 800 with EXACTLY 300 wide must still give a square chart, so the chart takes the
        // smaller of the two, 300.
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(300, chart.getMeasuredHeight());
        assertEquals(roomName, text(assistant.findViewById(R.id.assistant_status_lucky_nickname)));
        // 1000 is the WebSocket normal-closure code; the other device leaves once the mic figures
        // have been checked.
        device.close(1000, null);
        TextView status = assistant.findViewById(R.id.assistant_status_confirm);
        assertEquals("立即下线", status.getText().toString());
        click(status);
        await(() -> "上线接单".equals(status.getText().toString()));
        // The server is asked directly, so the button's change is confirmed outside the app as
        // well.
        assertEquals(1, apiPost("v3/userInfo.json", pw).getJSONObject("data").getInt("login_status"));

        // Orders: the paid order waits; accepting it puts it under way.
        SViewPager pages = assistant.findViewById(R.id.moretab_viewPager);
        // Page indices as used here: 0 status, 1 chats, 2 orders, 3 gifts, 4 visitors.
        pages.setCurrentItem(2, false);
        await(() -> findText(screen, "确认接单") != null);
        assertEquals("2", text(assistant.findViewById(R.id.assistant_order_thisweek_number)));
        click(findText(screen, "确认接单"));
        // Accepting asks for confirmation in a dialog, and tv_right is the button in it that goes
        // ahead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Both conditions are awaited together, so the test passes only once the accept button is
        // gone and the order shows as under way.
        await(() -> findText(screen, "确认接单") == null && findText(screen, "进行中") != null);

        // Gifts received and who viewed the page.
        pages.setCurrentItem(3, false);
        await(() -> findText(screen, "送给你3个玫瑰") != null);
        pages.setCurrentItem(4, false);
        await(() -> findText(screen, "TA访问了你的聊天") != null);

        // Recent chats come from the local database.
        pages.setCurrentItem(1, false);
        await(() -> findText(screen, "晚上一起玩吗") != null);

        // The weekly report page, from this week's figures.
        pages.setCurrentItem(0, false);
        click(assistant.findViewById(R.id.assistant_status_weekly));
        Intent report = shadowOf(assistant).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), report.getComponent().getClassName());
        // HtmlActivity is not opened; the page at its url extra is fetched directly with OkHttp
        // and checked as HTML.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(report.getStringExtra("url")).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("本周接单 2") && html.contains("本周收入 60.00元") && html.contains("收到礼物 30钻石"));
        }

        // The orders page's 去房间 closes the assistant and joins the dispatch room.
        click(assistant.findViewById(R.id.assistant_order_go_room_confirm));
        // Joining happens in the background, so the test waits until the app's room engine reports
        // running before checking the room id.
        await(() -> App.getInstance().roomEngine.isRunning());
        assertEquals(roomId, App.getInstance().roomEngine.roomId);
        // The room is closed here so the room engine does not outlive this test.
        StandIn.closeRoom();
    }

    // ---------------------------------------------------------------- helpers

    /** The figures a yesterday/today bar chart draws over its bars. */
    private static String[] bars(Activity screen, int id) throws Exception {
        // Reads the private titles field by reflection; this throws NoSuchFieldException if the
        // field is renamed.
        java.lang.reflect.Field titles = AssistantStatisticsView.class.getDeclaredField("titles");
        titles.setAccessible(true);
        return (String[]) titles.get(screen.findViewById(id));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup brings the screen to resumed and visible; recording the controller lets
        // closeScreens tear it down later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
