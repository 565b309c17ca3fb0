/*
 * Drives the messages tab and the notice screens end to end against the server that StandIn
 * starts. Each test first creates state through API calls and server helpers, then opens screens,
 * clicks list rows, and checks which activity is started next and how the server's unread counts
 * change. Every activity a test opens goes through screens, and closeScreens closes them and
 * clears the login after each test, so no session carries over. The helpers post, unread, myPost,
 * host and row are shared by both tests; post fails the test on any answer whose code is not 1.
 */
package com.callenix.peiwan.notices;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitView;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.loggedIn;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.accusation.ui.AccusationHomeActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingListFragment;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.home.LightningInviteNewActivity;
import com.callenix.peiwan.mvp.message.ui.FlashOrderMessageActivity;
import com.callenix.peiwan.mvp.message.ui.NoticeMessageActivity;
import com.callenix.peiwan.mvp.message.ui.PraiseMessageActivity;
import com.callenix.peiwan.mvp.message.ui.SystemMessageActivity;
import com.callenix.peiwan.mvp.order.ui.MyOrderActivity;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Notices and reports / blocks against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * JUnit 4 creates a new instance for each test, so each test gets its own Screens and the
     * activities it tracks.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void noticeRowsListTheFollowAndThePraiseAndOpeningMarksThemRead() throws Exception {
        // me is the session the app uses; other, a second registered account, performs every
        // action that should show up in my notices.
        JSONObject me = loggedIn();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        String postId = myPost(me);
        // The follow counts in the notice row, while the praise and the reply both count in the
        // praised row, which is why the checks below expect 1 and 2.
        post("v1/follow.json", other, "followuid", uid(me));
        post("v1/snsPraise.json", other, "id", postId);
        post("v1/snsReply.json", other, "id", postId, "reply_content", "拍得真好");
        // I offer a class with its flash push on: the other user's flash request for it is pushed to me.
        StandIn.server().settlePlaymate(uid(me), "1", "王者荣耀", "10.00", "局");
        post("v3/setFlashOrder.json", me, "class_id", "1");
        post("v3/submitFlashOrder.json", other, "order_type", "1", "order_num", "2", "sex", "0",
                "order_remark", "带我上分" + uid(me), "free", "0");
        // The other user pays an order with me (订单消息); the operators give me a coupon (系统消息).
        StandIn.server().rechargePaid(uid(other), "10.00");
        // rechargePaid credits other first so this order can be paid; its paid notice is what the
        // 订单消息 row lists later.
        post("v1/submitOrder.json", other, "pw_uid", uid(me), "order_type", "1", "order_num", "1", "pay_type", "1",
                "coupons_id", "", "user_contact", "123", "mobile", "13900000000");
        // The coupon and the room invite both end up in the 系统消息 list opened further down.
        StandIn.server().grantCoupon(uid(me), "新人专享", "5", "20", 7);
        // The operators invite me to the other user's room (系统消息).
        String roomId = StandIn.server().openRoom(uid(other), "邀请厅" + uid(other), "3", "2");
        assertTrue(StandIn.server().inviteToRoom(uid(me), roomId));

        // The fragment is hosted in a bare FragmentActivity, and its view's context is that
        // activity, so intents the tab starts are read back through shadowOf(host).
        View tab = host(ChattingListFragment.getInstance());
        Activity host = (Activity) tab.getContext();
        assertEquals("1", unread(me, "notice"));

        // row climbs from the label to the list item, so the click lands on the item itself rather
        // than on its text.
        click(row(awaitView(tab, "消息通知")));
        Intent notices = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeMessageActivity.class.getName(), notices.getComponent().getClassName());
        Activity list = screens.open(NoticeMessageActivity.class, notices);
        View follow = row(awaitView(list.getWindow().getDecorView(), nickname(other) + " 关注了你"));
        // Opening the list marks the notices read on the server; await retries until the count
        // reads 0 rather than checking it once.
        await(() -> "0".equals(unread(me, "notice")));
        click(follow.findViewById(R.id.tv_button));
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The follow row's button opens a chat with the follower, whose uid travels as the touid
        // extra.
        assertEquals(uid(other), chat.getStringExtra("touid"));

        assertEquals("2", unread(me, "praised"));
        click(row(awaitView(tab, "互动消息")));
        Intent praises = shadowOf(host).getNextStartedActivity();
        assertEquals(PraiseMessageActivity.class.getName(), praises.getComponent().getClassName());
        Activity praiseList = screens.open(PraiseMessageActivity.class, praises);
        // The reply's row quotes its content after the colon, while the praise row has no content.
        assertNotNull(awaitView(praiseList.getWindow().getDecorView(), nickname(other) + " 评论了你的动态：拍得真好"));
        View praise = row(awaitView(praiseList.getWindow().getDecorView(), nickname(other) + " 赞了你的动态"));
        await(() -> "0".equals(unread(me, "praised")));
        click(praise.findViewById(R.id.tv_button));
        Intent detail = shadowOf(praiseList).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("id"));

        View flash = row(awaitView(tab, "抢单中心"));
        // The flash row summarises the latest request: the class name from settlePlaymate, then
        // order_num 2 followed by the unit 局 given there, giving 2局.
        assertEquals(nickname(other) + " 发起了闪电邀约：王者荣耀 2局", text(flash.findViewById(R.id.tv_chat_note)));
        assertEquals("1", text(flash.findViewById(R.id.tv_chat_unread)));
        click(flash);
        Intent grabs = shadowOf(host).getNextStartedActivity();
        assertEquals(FlashOrderMessageActivity.class.getName(), grabs.getComponent().getClassName());
        Activity grabList = screens.open(FlashOrderMessageActivity.class, grabs);
        awaitView(grabList.getWindow().getDecorView(), "带我上分" + uid(me));
        await(() -> "0".equals(unread(me, "flash")));

        // The order row opens NoticeMessageActivity as the notice row does; the intent started
        // from host is opened as is, so its extras choose the list shown.
        click(row(awaitView(tab, "订单消息")));
        Activity orders = screens.open(NoticeMessageActivity.class, shadowOf(host).getNextStartedActivity());
        click(row(awaitView(orders.getWindow().getDecorView(), "王者荣耀订单已付款，请及时接单")).findViewById(R.id.tv_button));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        click(row(awaitView(tab, "系统消息")));
        Activity system = screens.open(NoticeMessageActivity.class, shadowOf(host).getNextStartedActivity());
        View screen = system.getWindow().getDecorView();
        click(row(awaitView(screen, "你获得了一张5元优惠券：新人专享")).findViewById(R.id.tv_button));
        assertEquals(CouponActivity.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
        // A new user: the newbie guide heads the list, its 闪电邀约 opens the free invite.
        click((View) findText(screen, "闪电邀约").getParent());
        assertEquals(LightningInviteNewActivity.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
        // The room invite's 查看详情 takes me into the room.
        StandIn.connectSocket();
        click(row(awaitView(screen, "邀请你进入房间：邀请厅" + uid(other))).findViewById(R.id.tv_button));
        assertEquals(roomId, App.getInstance().roomEngine.roomId);
        await(App.getInstance().roomEngine::isRunning);
        StandIn.closeRoom();
    }

    @Test
    public void reportingAUserBlocksThemAndAPostReportIsAcknowledgedInSystemMessages() throws Exception {
        JSONObject me = loggedIn();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        String theirPost = myPost(other);

        // The profile's "report" opens the block page with the user (PWHomeActivity's extras).
        Activity home = screens.open(AccusationHomeActivity.class, new Intent()
                .putExtra("uid", uid(other)).putExtra("nickname", nickname(other)));
        // block_info starts AccusationActivity; that started intent is opened as the next screen,
        // so the uid and nickname extras carry over.
        click(home.findViewById(R.id.block_info));
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        Activity accusation = screens.open(AccusationActivity.class, report);
        click(row(awaitView(accusation.getWindow().getDecorView(), "广告")));
        click(accusation.findViewById(R.id.tv_accusation));
        // Success is visible only as a toast, so await retries until the latest toast text
        // matches.
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(accusation.isFinishing());
        // The block list must now hold exactly one entry, for other, showing that the user report
        // also blocked the user.
        JSONArray blocked = post("v2/blockLists.json", me, "page", "1").getJSONObject("data").getJSONArray("data");
        assertEquals(1, blocked.length());
        assertEquals(uid(other), blocked.getJSONObject(0).getString("block_uid"));

        // A post is reported from its "more" menu (DynamicDetailActivity2's extras).
        ShadowToast.reset();
        // With type 3 and the post's id the same screen reports the post rather than a user.
        Activity postReport = screens.open(AccusationActivity.class, new Intent().putExtra("type", "3").putExtra("id", theirPost));
        click(row(awaitView(postReport.getWindow().getDecorView(), "色情")));
        click(postReport.findViewById(R.id.tv_accusation));
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity system = screens.open(SystemMessageActivity.class, new Intent());
        View screen = system.getWindow().getDecorView();
        // Each report is acknowledged in the system list with the reason chosen on its own screen.
        awaitView(screen, "你的举报（色情）已收到，我们会尽快核实处理。");
        awaitView(screen, "你的举报（广告）已收到，我们会尽快核实处理。");
        // After the system list has been opened its unread count reads 0.
        assertEquals("0", unread(me, "system"));
    }

    // ---------------------------------------------------------------- helpers

    /** The user posts a picture; the post's id. */
    private static String myPost(JSONObject who) throws Exception {
        // Publishes a post with one image entry; the image JSON gives a path plus width, height
        // and extension.
        post("v3/pushSns.json", who, "content", "今晚开黑", "type", "2",
                "imgs_path", "[{\"path\":\"/dynamic/a.jpg\",\"w\":600,\"h\":800,\"ext\":\"jpg\"}]");
        // The id is read back from the first entry of page 1 of snsLists, not from the pushSns
        // answer, and turned from an int into the String form that intent extras carry.
        JSONArray posts = post("v3/snsLists.json", who, "page", "1").getJSONObject("data").getJSONArray("data");
        return String.valueOf(posts.getJSONObject(0).getInt("id"));
    }

    /** The unread count of the user's messages tab row of this type. */
    private static String unread(JSONObject who, String type) throws Exception {
        // The answer holds one row per message type; the first row whose type matches gives its
        // unread as a String, and "none" comes back when no row matches, so a missing row fails an
        // equality check instead of throwing.
        JSONArray rows = post("v1/getfirstmsgwithmatchnum.json", who).getJSONObject("data").getJSONArray("msg");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("type").equals(type)) {
                return rows.getJSONObject(i).getString("unread");
            }
        }
        return "none";
    }

    private static JSONObject post(String path, JSONObject who, String... pairs) throws Exception {
        // The whole answer is the assertion message, so a failure shows what the server returned.
        JSONObject answer = StandIn.apiPost(path, who, pairs);
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer;
    }

    /**
     * The FragmentActivity is opened through screens so it is closed after the test; commitNow
     * runs the transaction synchronously before getView is read.
     */
    private View host(Fragment fragment) {
        FragmentActivity activity = screens.open(FragmentActivity.class, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The list row (direct child of a RecyclerView) holding this view. */
    private static View row(View view) {
        // There is no null check, so the view must sit inside a RecyclerView list; otherwise the
        // climb runs out of View parents and the cast fails.
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
