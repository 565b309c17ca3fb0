/*
 * Robolectric tests that drive the home, class list, search, playmate home page and service page
 * screens against a server started once by StandIn.start, seeding users, gifts, rooms and orders
 * through StandIn.server() and apiPost before any screen opens. Each test builds its users with
 * playmate or loggedIn, opens screens through the shared Screens object or hosts a fragment in a
 * bare FragmentActivity, waits for rows by their exact text, clicks them and checks the class and
 * extras of the next started Intent. After each test the joined room, the open screens and the
 * login are all cleared, so no test inherits another's session. Text lookups measure and lay out
 * the whole window at 1080x1920 on every poll, so list rows exist and isShown reflects real
 * visibility.
 */
package com.callenix.peiwan.home;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.loggedIn;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.home.ui.AllServiceActivity;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentChild;
import com.callenix.peiwan.mvp.home.ui.PWListActivity;
import com.callenix.peiwan.mvp.home.ui.SearchActivity;
import com.callenix.peiwan.mvp.peiwan.ui.GiftWallActivity;
import com.callenix.peiwan.mvp.peiwan.ui.MedalWallActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.mvp.sale.SaleFragment;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.CrownDialog;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Home and playmate jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Runs once for the class, so every test shares one server and its data; each test therefore
     * makes fresh mobiles and nicknames with newMobile so its rows never collide with rows left by
     * earlier tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * JUnit builds a new test instance per test method, so each test gets its own Screens and
     * closeAll only closes what that test opened.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        // A room joined through the app-wide roomEngine outlives the screens, so it is closed here
        // as well, before the screens and the login go.
        StandIn.closeRoom();
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void homeShowsBannerClassesAndRecommendedPlaymates() throws Exception {
        JSONObject pw = playmate("4", "声优聊天", "20.00", "小时", "甜声" + StandIn.newMobile());
        // The slide points at the playmate's uid, which is why tapping the first slide below must
        // open PWHomeActivity with that same id.
        StandIn.server().publishSlide("/banner/1.png", "本周推荐", uid(pw));
        // A fan gives the playmate a rose in the playmate's room.
        JSONObject fan = playmate("2", "和平精英", "10.00", "局", "送礼" + StandIn.newMobile());
        String roomId = StandIn.server().openRoom(uid(pw), "电台" + uid(pw), "5", "3");
        // The paid recharge is recorded on the server first; rechargeDiamond with the same price
        // then credits the diamonds that send_gift spends, and code 1 is the success the asserts
        // expect.
        StandIn.server().rechargePaid(uid(fan), "1.00");
        assertEquals(1, apiPost("v1/rechargeDiamond.json", fan, "price", "1.00").getInt("code"));
        assertEquals(1, apiPost("v3/send_gift.json", fan, "gift_id", "2", "pw_uid", uid(pw), "number", "1",
                "room_id", roomId).getInt("code"));
        JSONObject me = loggedIn();
        View home = host(new HomeFragmentChild());

        // The class grid shows each class with its icon, then 全部分类.
        View grid = home.findViewById(R.id.recycler_classification);
        assertNotNull(awaitView(grid, "全部分类"));
        // The icon sits in the same grid item as its label, so the label's parent is searched for
        // it; its drawable loads asynchronously and is awaited.
        ImageView icon = ((View) awaitView(grid, "王者荣耀").getParent()).findViewById(R.id.iv_pic);
        await(() -> icon.getDrawable() != null);
        // The class tabs hold the classes alone.
        View tabs = home.findViewById(R.id.indicator_view);
        assertNotNull(awaitView(tabs, "王者荣耀"));
        assertNull(StandIn.findText(tabs, "全部分类"));
        View row = awaitView(home, nickname(pw));
        assertNotNull(awaitView(home, "20.00"));

        clickRowOf(row);
        // getNextStartedActivity pops Robolectric's queue of started intents, so each check
        // consumes exactly the intent from the click just before it.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PWHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid(pw), page.getStringExtra("id"));

        Banner banner = StandIn.find(home, Banner.class);
        ViewPager slides = StandIn.find(banner, ViewPager.class);
        await(() -> slides.getChildCount() > 0);
        click(slides.getChildAt(0));
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PWHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid(pw), page.getStringExtra("id"));

        // The gift ticker tells of the newest gift; its button goes to the room it was given in.
        StandIn.connectSocket();
        View gift = awaitView(home, nickname(fan) + " 送给 " + nickname(pw) + " 玫瑰x1");
        click(((View) gift.getParent()).findViewById(R.id.tv_go));
        // roomEngine lives on the App instance, so the roomId set by the click is read there and
        // the join is only complete once isRunning turns true.
        ChatRoomEngine roomEngine = App.getInstance().roomEngine;
        assertEquals(roomId, roomEngine.roomId);
        await(roomEngine::isRunning);
        assertEquals(RadioRoomActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Closing the room first keeps the later isRunning wait meaningful: otherwise it would
        // pass at once on the room joined by the ticker.
        StandIn.closeRoom();
        // The rank goes to one of the rooms whose gifts are worth the most.
        click(home.findViewById(R.id.layout_rank));
        // The rank does not say which room it joins, so the test checks that the joined roomId
        // appears, quoted, in room_rank_info from v3/index.json.
        assertTrue(apiPost("v3/index.json", me).getJSONObject("data").getJSONArray("room_rank_info").toString()
                .contains("\"" + roomEngine.roomId + "\""));
        await(roomEngine::isRunning);
        StandIn.closeRoom();

        // The 8-yuan zone lists the services of 8 yuan or less.
        JSONObject cheap = playmate("1", "王者荣耀", "8.00", "局", "八元" + StandIn.newMobile());
        // The 8.00 playmate must be listed and the 20.00 one from earlier in this test must not,
        // which is what the two checks after the click assert.
        View sale = host(new SaleFragment());
        clickRowOf(awaitView(sale, nickname(cheap)));
        // Rows show price, 元/ and unit as one text, so the exact-match lookup needs the whole
        // string 8.00元/局.
        assertNotNull(findText(sale, "8.00元/局"));
        assertNull(findText(sale, nickname(pw)));
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(uid(cheap), page.getStringExtra("id"));
    }

    @Test
    public void allClassesLeadToThePlaymatesOfOneClass() throws Exception {
        JSONObject pw = playmate("3", "英雄联盟", "25.00", "局", "峡谷" + StandIn.newMobile());
        JSONObject other = playmate("2", "和平精英", "30.00", "局", "海岛" + StandIn.newMobile());
        loggedIn();
        AllServiceActivity all = screens.open(AllServiceActivity.class, null);
        assertNotNull(awaitView(all.findViewById(R.id.recycler_play), "声优聊天"));
        View game = awaitView(all.findViewById(R.id.recycler_game), "英雄联盟");

        clickRowOf(game);
        Intent list = shadowOf(all).getNextStartedActivity();
        assertEquals(PWListActivity.class.getName(), list.getComponent().getClassName());
        // The class id travels as an int extra here, while the service page below receives
        // class_id as a String.
        assertEquals(3, list.getIntExtra("class_id", 0));

        PWListActivity screen = screens.open(PWListActivity.class, list);
        View row = awaitView(screen, nickname(pw));
        assertNotNull(awaitView(screen, "/局"));
        // The 和平精英 playmate belongs to class 2, so the class 3 list must not show it; the check
        // runs only after the wanted row has appeared.
        assertNull(findText(screen.getWindow().getDecorView(), nickname(other)));

        clickRowOf(row);
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals(PWServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(uid(pw), service.getStringExtra("uid"));
        assertEquals("3", service.getStringExtra("class_id"));
    }

    @Test
    public void searchFindsUsersByNicknameAndOpensTheirPage() throws Exception {
        String name = "搜索" + StandIn.newMobile();
        JSONObject user = StandIn.register(StandIn.newMobile(), "secret123");
        apiPost("v2/editInfo.json", user, "nickname", name);
        SearchActivity screen = screens.open(SearchActivity.class, null);
        TextView key = screen.findViewById(R.id.et_search);
        // The search key drops the two-character 搜索 prefix, so the search has to match a part of
        // the nickname rather than the whole of it.
        key.setText(name.substring(2));
        click(screen.findViewById(R.id.tv_button));

        View row = awaitView(screen, name);
        assertNotNull(findText(screen.getWindow().getDecorView(), "ID:" + uid(user)));
        clickRowOf(row);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PWHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid(user), page.getStringExtra("id"));

        // A key with no match must clear the earlier result, so the wait is for the old nickname
        // to disappear rather than for a new row.
        key.setText("无此人" + StandIn.newMobile());
        click(screen.findViewById(R.id.tv_button));
        await(() -> findText(screen.getWindow().getDecorView(), name) == null);
    }

    /** A like on a playmate's post that fails (the post is gone) leaves the like of the other posts working. */
    @Test
    public void aFailedLikeOnAPlaymatesPostLeavesTheOtherLikesWorking() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "15.00", "局", "国服" + StandIn.newMobile());
        apiPost("v3/pushSns.json", pw, "content", "留下" + uid(pw), "type", "3", "video_path", "/video/v.mp4");
        apiPost("v3/pushSns.json", pw, "content", "删掉" + uid(pw), "type", "3", "video_path", "/video/v.mp4");
        JSONObject fan = loggedIn();
        PWHomeActivity page = screens.open(PWHomeActivity.class, new Intent().putExtra("id", uid(pw)));
        click((View) awaitView(page, "动态").getParent());
        awaitView(page, "留下" + uid(pw));
        // Posts are read back as the playmate; the test relies on index 0 being the later 删掉 post,
        // which is why the like on that row is the one expected to fail.
        JSONArray posts = apiPost("v2/pw_sns_lists.json", pw, "uid", uid(pw), "page", "1").getJSONObject("data").getJSONArray("data");
        // Deleted on the server after the page has loaded, so the row is still on screen and only
        // the like request meets the missing post.
        apiPost("v1/delSns.json", pw, "id", posts.getJSONObject(0).getString("id"));

        click(rowOf(awaitView(page, "删掉" + uid(pw))).findViewById(R.id.iv_zan));
        awaitToast("动态不存在或已删除");
        click(rowOf(awaitView(page, "留下" + uid(pw))).findViewById(R.id.iv_zan));
        // Read back as the fan; once 删掉 is gone, index 0 is the 留下 post, and is_praise there shows
        // the second like reached the server.
        await(() -> apiPost("v2/pw_sns_lists.json", fan, "uid", uid(pw), "page", "1").getJSONObject("data")
                .getJSONArray("data").getJSONObject(0).getBoolean("is_praise"));
    }

    @Test
    public void playmateHomePageShowsInfoAndSkillsAndFollows() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "15.00", "局", "国服" + StandIn.newMobile());
        JSONObject fan = loggedIn();
        // What the page shows besides: gifts and a guard the fan gave, a medal (its picture in the file store), a post.
        StandIn.server().giftGiven(uid(fan), uid(pw), 1, "玫瑰", 10, 3);
        StandIn.server().giftGiven(uid(fan), uid(pw), 3, "守护", 100, 1);
        String medal = "medal" + uid(pw);
        // The medal picture must exist in the file store before it is published, or awaitPicture
        // on the medal rows would wait for an image that cannot load.
        StandIn.storePicture("/medal/m.png");
        StandIn.server().dress.publish("medal", medal, "勋章" + uid(pw), "/medal/m.png", "");
        StandIn.server().dress.give(uid(pw), medal, 7);
        apiPost("v3/pushSns.json", pw, "content", "今晚上分" + uid(pw), "type", "3", "video_path", "/video/v.mp4");
        Intent intent = new Intent().putExtra("id", uid(pw));
        PWHomeActivity page = screens.open(PWHomeActivity.class, intent);
        awaitText(page.findViewById(R.id.tv_naming_nick), nickname(pw));
        assertEquals("在线", text(page.findViewById(R.id.tv_login)));
        // Neither a crown nor a room yet.
        assertEquals(View.GONE, page.findViewById(R.id.tv_naming_name).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_chatroom_in).getVisibility());
        assertEquals("0", text(page.findViewById(R.id.tv_fans)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rank_layout).getVisibility());
        // The gift wall and medal rows, and their pages, show each picture.
        StandIn.awaitPicture(((View) awaitView(page, "X 3").getParent()).findViewById(R.id.data_giftwall_pictrue_iv));
        assertNull(StandIn.findText(page.getWindow().getDecorView(), "暂无礼物"));
        StandIn.awaitPicture(((View) awaitView(page, "勋章" + uid(pw)).getParent()).findViewById(R.id.data_medalwall_pictrue_iv));
        click(page.findViewById(R.id.pwhome_medal_rl));
        // The intent the page started is handed to screens.open, so the medal wall opens with
        // exactly the extras the page put on it.
        MedalWallActivity medals = screens.open(MedalWallActivity.class, shadowOf(page).getNextStartedActivity());
        StandIn.awaitPicture(((View) awaitView(medals, "勋章" + uid(pw)).getParent()).findViewById(R.id.medal_wall_item_iv));
        click(page.findViewById(R.id.pwhome_gift_rl));
        GiftWallActivity wall = screens.open(GiftWallActivity.class, shadowOf(page).getNextStartedActivity());
        StandIn.awaitPicture(((View) awaitView(wall, "x3").getParent()).findViewById(R.id.gift_wall_item_iv));
        assertEquals("1", text(wall.findViewById(R.id.gift_wall_my_num_tv)));
        click((View) awaitView(page, "动态").getParent());
        // The video post shows its cover, made as it was posted.
        StandIn.awaitPicture(((View) awaitView(page, "今晚上分" + uid(pw)).getParent()).findViewById(R.id.iv_vedio));
        // The skills tab loads when it is shown: the user picks it.
        click((View) awaitView(page, "技能").getParent());
        clickRowOf(awaitView(page, "王者荣耀"));
        Intent service = shadowOf(page).getNextStartedActivity();
        assertEquals(PWServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(uid(pw), service.getStringExtra("uid"));
        assertEquals("1", service.getStringExtra("class_id"));

        // The fan count goes from 0 to 1 as soon as the toast shows, without reopening the page.
        click(page.findViewById(R.id.atten_layout));
        awaitToast("关注成功");
        assertEquals("1", text(page.findViewById(R.id.tv_fans)));

        // The fan crowns the playmate from the gift dialog's 冠名 tab, naming the crown; the playmate goes into a room.
        StandIn.server().rechargePaid(uid(fan), "90.00");
        // 90.00 paid shows as 900 diamonds in the gift dialog; crownTab waits for that label so
        // the crown is picked only after the balance has loaded.
        assertEquals(1, apiPost("v1/rechargeDiamond.json", fan, "price", "90.00").getInt("code"));
        click(crownTab(page, "900").findViewById(R.id.tv_submit));
        ((TextView) crownDialog(page).findViewById(R.id.et_crown)).setText("王者之师");
        // CrownDialog is a fragment over the gift dialog; it is looked up afresh for each step, so
        // the name typed above is submitted from the same shown dialog.
        click(crownDialog(page).findViewById(R.id.tv_submit));
        awaitToast("冠名成功");
        // A second socket, logged in with the playmate's chat_token, enters the new room so the
        // playmate's page has a room to show.
        String roomId = StandIn.server().openRoom(uid(pw), "电台" + uid(pw), "5", "3");
        LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        WebSocket device = StandIn.openSocket(heard);
        // The pw JSON is the register reply, so chat_token is read from its data object.
        StandIn.enterRoom(device, heard, pw.getJSONObject("data").getString("chat_token"), roomId);

        // The follow is kept by the server: the page opened again shows it, and unfollows.
        PWHomeActivity again = screens.open(PWHomeActivity.class, intent);
        awaitText(again.findViewById(R.id.tv_fans), "1");
        click(again.findViewById(R.id.atten_layout));
        awaitToast("取消关注成功");
        assertEquals("0", text(again.findViewById(R.id.tv_fans)));
        assertEquals("王者之师", text(again.findViewById(R.id.tv_naming_name)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_naming_img).getVisibility());
        // The playmate's posts show it too.
        click((View) awaitView(again, "动态").getParent());
        assertNotNull(awaitView(again, "今晚上分" + uid(pw)));
        assertEquals("王者之师", text(again.findViewById(R.id.tv_king_name)));
        // 888 diamonds were spent; a further crown is reserved after the one held.
        click(crownTab(again, "12").findViewById(R.id.tv_submit));
        assertNotNull(findText(crownDialog(again), "预约冠名"));
        click(crownDialog(again).findViewById(R.id.tv_cancel));
        // The class's list of playmates shows the crown on the playmate's row.
        View listed = awaitView(screens.open(PWListActivity.class, new Intent().putExtra("class_id", 1)), nickname(pw));
        assertNotNull(findText((View) listed.getParent(), "王者之师"));
        // The room block shows the playmate's room; 进入房间 joins it.
        assertEquals("电台" + uid(pw), text(again.findViewById(R.id.tv_room)));
        assertTrue(again.findViewById(R.id.layout_in_room).isShown());
        StandIn.connectSocket();
        click(again.findViewById(R.id.layout_in_room));
        assertEquals(roomId, App.getInstance().roomEngine.roomId);
        await(App.getInstance().roomEngine::isRunning);
        // Code 1000 is the WebSocket normal closure; the playmate's device is closed here, while
        // the app's own room is left to closeScreens.
        device.close(1000, null);
    }

    @Test
    public void servicePageShowsPriceAndTheReviewsOfCompletedOrders() throws Exception {
        JSONObject pw = playmate("2", "和平精英", "18.00", "局", "吃鸡" + StandIn.newMobile());
        JSONObject boss = loggedIn();
        StandIn.server().rechargePaid(uid(boss), "50.00");
        // Paid from the balance recharged just above; the order must reach its completed state
        // before a review is accepted.
        String order = order(boss, pw);
        JSONObject early = apiPost("v1/orderAppraise.json", boss, "order_id", order, "pw_uid", uid(pw),
                "order_type", "2", "scoring", "5", "appraise_content", "太早了");
        // The server's message for a review before completion is checked word for word.
        assertEquals("订单未完成，不能评价", early.getString("msg"));
        // The playmate confirms and then the boss confirms; only after both does the second review
        // with score 4 succeed.
        assertEquals(1, apiPost("v1/pw_confirm_order.json", pw, "order_id", order).getInt("code"));
        assertEquals(1, apiPost("v1/confirmOrder.json", boss, "order_id", order).getInt("code"));
        assertEquals(1, apiPost("v1/orderAppraise.json", boss, "order_id", order, "pw_uid", uid(pw),
                "order_type", "2", "scoring", "4", "appraise_content", "带飞稳").getInt("code"));

        // The assertions below read this discount back as 订单满3小时享9折优惠, so 3 and 90 appear there as
        // 3 hours and 9折.
        StandIn.server().setDiscount(uid(pw), "2", 3, 90);

        PWServiceActivity screen = screens.open(PWServiceActivity.class, new Intent().putExtra("uid", uid(pw))
                .putExtra("class_id", "2").putExtra("status_msg", "在线"));
        // The page's content stands in for its loading view once the service arrives.
        await(() -> screen.findViewById(R.id.tv_game) != null);
        awaitText(screen.findViewById(R.id.tv_game), "和平精英");
        assertEquals(nickname(pw), text(screen.findViewById(R.id.tv_nick)));
        assertEquals("¥18.00", text(screen.findViewById(R.id.tv_price)));
        assertEquals("1局", text(screen.findViewById(R.id.tv_hours)));
        awaitText(screen.findViewById(R.id.tv_comment_num), "(1)");
        // One review scored 4 gives the 4.0分 shown next to the count of (1).
        assertEquals("4.0分", text(screen.findViewById(R.id.tv_rating)));
        assertNotNull(awaitView(screen, "带飞稳"));
        // The discount steps the order form applies.
        click(screen.findViewById(R.id.discount_layout));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单满3小时享9折优惠"));
        ShadowDialog.getLatestDialog().dismiss();

        click(screen.findViewById(R.id.tv_buy));
        Intent place = shadowOf(screen).getNextStartedActivity();
        // The order form is checked by its class name as a string.
        assertEquals("com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity", place.getComponent().getClassName());
        assertEquals("2", place.getStringExtra("class_id"));
    }

    // ---------------------------------------------------------------- helpers

    /** A new user with this nickname, settled as an online playmate of one class. */
    private static JSONObject playmate(String classId, String className, String price, String unit, String name)
            throws Exception {
        // Registers a new user, renames it, makes it a playmate of the given class and price on
        // the server, then sets login_status 2, which the page under test shows as 在线.
        JSONObject pw = StandIn.register(StandIn.newMobile(), "secret123");
        apiPost("v2/editInfo.json", pw, "nickname", name);
        StandIn.server().settlePlaymate(uid(pw), classId, className, price, unit);
        apiPost("v1/setStatus.json", pw, "login_status", "2");
        // The nickname is stored in the returned object so nickname() and the row lookups can read
        // it back later.
        pw.put("nickname", name);
        return pw;
    }

    private static String nickname(JSONObject pw) throws Exception {
        return pw.getString("nickname");
    }

    /** One unit of the playmate's first service, paid from the boss's balance (another device). */
    private static String order(JSONObject boss, JSONObject pw) throws Exception {
        // One unit of order_type 2 with pay_type 1 and no coupon; the boss's balance must already
        // have been recharged.
        JSONObject answer = apiPost("v1/submitOrder.json", boss, "pw_uid", uid(pw), "order_type", "2",
                "order_num", "1", "pay_type", "1", "coupons_id", "", "user_contact", "123", "mobile", "13900000000");
        // The whole answer is the failure message, so a refused order shows the server's reason.
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer.getJSONObject("data").getString("order_id");
    }

    private View host(Fragment fragment) {
        FragmentActivity activity = screens.open(FragmentActivity.class, null);
        // commitNow runs the transaction before returning, so the fragment's views are attached
        // when the caller starts searching.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The decor view is returned so lookups cover the whole window, not just the fragment.
        return activity.getWindow().getDecorView();
    }

    /** The page's gift dialog, once it shows the user's diamonds, switched to its 冠名 tab with the crown picked. */
    private static View crownTab(Activity page, String diamonds) {
        // tv_send opens the gift dialog; the latest dialog shown is taken to be that one.
        click(page.findViewById(R.id.tv_send));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> diamonds.equals(text(dialog.findViewById(R.id.tv_diamond))));
        click(dialog.findViewById(R.id.tv_crown));
        // 皇冠 sits in a list row, so the row is clicked rather than its text.
        clickRowOf(awaitView(dialog, "皇冠"));
        return dialog;
    }

    /** The view of the shown crown dialog (CrownDialog) over the screen. */
    private static View crownDialog(FragmentActivity screen) {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        final View[] found = new View[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A CrownDialog counts only once its view exists and its dialog is showing; if
                // several match, the last one in the manager's order is kept.
                if (f instanceof CrownDialog && f.getView() != null && ((CrownDialog) f).getDialog().isShowing()) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the list row (the RecyclerView's child) holding this view. */
    private static void clickRowOf(View view) {
        click(rowOf(view));
    }

    /**
     * Climbs from the view to the child whose parent is a RecyclerView; the view must sit inside a
     * RecyclerView row.
     */
    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View awaitView(Activity screen, String text) {
        return awaitView(screen.getWindow().getDecorView(), text);
    }

    /** Waits for a shown view with this text (rows are laid out as they arrive). */
    private static View awaitView(final View root, final String text) {
        return awaitView(root, text, true);
    }

    /** As above; an off-screen page of a pager (not shown) counts when shown is false. */
    private static View awaitView(final View root, final String text, final boolean shown) {
        await(() -> {
            // The whole window is measured and laid out on every poll, because rows that arrive
            // later are only added and sized by a layout pass.
            View top = root.getRootView();
            top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 1080, 1920);
            return findText(root, text, shown) != null;
        });
        // Searched once more after the wait so the caller gets the view itself, not just the
        // knowledge that it exists.
        return findText(root, text, shown);
    }

    private static View findText(View root, String text) {
        return findText(root, text, true);
    }

    private static View findText(View root, String text, boolean shown) {
        // The whole text must match exactly, so 20.00 does not match a row reading 20.00元/小时; with
        // shown true, a hidden view or one under a hidden parent is skipped.
        if (root instanceof TextView && (!shown || root.isShown()) && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first in child order, so the first match in drawing order is returned and
            // later duplicates are never seen.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
