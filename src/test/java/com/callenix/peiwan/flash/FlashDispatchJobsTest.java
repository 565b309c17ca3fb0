package com.callenix.peiwan.flash;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.blankj.utilcode.util.SPUtils;
import com.callenix.peiwan.mvp.chatroom.ui.OrderCenterActivity;
import com.callenix.peiwan.mvp.chatroom.ui.OrderPushSettingActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SingleDialogActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SingleRecordActivity;
import com.callenix.peiwan.mvp.clothing.activity.ChooseFriendsActivity;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.my.ui.FirstRecharageActivity;
import com.callenix.peiwan.mvp.home.LightningInviteActivity;
import com.callenix.peiwan.mvp.home.LightningInviteNewActivity;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.ui.CancelInviteOrderActivity;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentChild;
import com.callenix.peiwan.mvp.home.ui.SeekPlaymateActivity;
import com.callenix.peiwan.mvp.home.ui.SelectPlaymateActivity;
import com.callenix.peiwan.mvp.message.ui.FlashOrderMessageActivity;
import com.callenix.peiwan.mvp.my.ui.InviteSalaryActivity;
import com.callenix.peiwan.mvp.order.ui.BossChildFragment;
import com.callenix.peiwan.mvp.order.ui.PWChildFragment;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.wxapi.QQEntryActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Flash invite, fast dispatch, order dispatch, sharing, the first-recharge pack. */
@RunWith(RobolectricTestRunner.class)
public class FlashDispatchJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    private JSONObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedInAndConnected() throws Exception {
        StandIn.freshApp();
        me = StandIn.loggedInWithSocket();
    }

    @After
    public void close() {
        for (WebSocket ws : devices) {
            ws.close(1000, null);
        }
        screens.closeAll();
        StandIn.closeRoom();
        StandIn.clearLogin();
    }

    @Test
    public void theHomeOverlayTakesTheUserIntoTheDispatchRoom() throws Exception {
        JSONObject host = StandIn.register(StandIn.newMobile(), "secret123");
        String roomId = StandIn.server().openRoom(uid(host), "派单厅" + uid(host), "2", "1");
        assertTrue(StandIn.server().markRoom(roomId, "dispatch"));
        FragmentActivity screen = screens.open(FragmentActivity.class, null);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragmentChild()).commitNow();
        // The tabs show once the home data is in.
        await(() -> {
            ViewPager tabs = screen.findViewById(R.id.view_pager);
            return tabs != null && tabs.getAdapter() != null && tabs.getAdapter().getCount() > 1;
        });
        ViewPager pages = screen.findViewById(R.id.view_pager);

        // Going back and forth between the tabs (or loading more of a list) brings up the overlay.
        View overlay = screen.findViewById(R.id.rl_fast_dispatch);
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        pages.setCurrentItem(1);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        click(screen.findViewById(R.id.iv_joinRoom));
        await(() -> App.getInstance().roomEngine.isRunning());
        assertEquals(roomId, App.getInstance().roomEngine.roomId);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("click_guide_supernatant", StandIn.server().behaviour(uid(me)).get(0));
    }

    @Test
    public void aFlashInviteIsGrabbedByAPlaymateAndOrdered() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "10.00");
        StandIn.server().rechargePaid(uid(me), "50.00");
        SeekPlaymateActivity waiting = publish("带我上分");
        assertEquals("王者荣耀", text(waiting.findViewById(R.id.seek_playmate_order_name)));
        assertEquals("备注：带我上分", text(waiting.findViewById(R.id.seek_playmate_order_remarks)));
        // The playmates pushed requests of the class (other tests' too) are counted.
        assertTrue(Integer.parseInt(text(waiting.findViewById(R.id.seek_playmate_number))) >= 1);

        // The playmate grabs it from the flash-order messages; the waiting screen hears it.
        asUser(pw);
        FlashOrderMessageActivity grabs = screens.open(FlashOrderMessageActivity.class, null);
        awaitView(grabs, "带我上分");
        click(awaitView(grabs, "立即抢单"));
        awaitToast("抢单成功");
        awaitView(grabs, "已抢单");
        asUser(me);
        SelectPlaymateActivity select = screens.open(SelectPlaymateActivity.class, started(SelectPlaymateActivity.class));
        // A pick needs the request's details: once they are in, the countdown replaces "等待时间".
        await(() -> !"等待时间".equals(text(select.findViewById(R.id.select_playmate_time))));
        View row = rowOf(awaitView(select, nickname(pw)));
        assertEquals("10.00元", text(row.findViewById(R.id.play_mate_money_tv)));

        // The user picks the playmate and pays the order.
        click(row.findViewById(R.id.play_mate_info_rl));
        PlaceOrderActivity place = screens.open(PlaceOrderActivity.class, started(PlaceOrderActivity.class));
        // The form is filled once the screen's info is in (it brings the user's stored contact).
        awaitText(place.findViewById(R.id.tv_nick), nickname(pw));
        awaitText(place.findViewById(R.id.tv_money), "10.00");
        ((TextView) place.findViewById(R.id.et_qq)).setText("12345678");
        click(place.findViewById(R.id.tv_submit));
        click(StandIn.awaitDialog(R.id.ll_balance).findViewById(R.id.ll_balance));
        awaitToast("下单成功");
        // The pick ends the request: no one else can grab it.
        JSONObject late = playmate("1", "王者荣耀", "12.00");
        assertEquals("该邀约已结束", StandIn.apiPost("v3/robFlashOrder.json", late, "order_id", orderId).getString("msg"));

        // The playmate turns the order down: the user's orders show the invite cancelled, with its note and why.
        JSONObject placed = StandIn.apiPost("v3/myOrderLists.json", me, "order_status", "", "page", "1")
                .getJSONObject("data").getJSONArray("underway").getJSONObject(0);
        assertEquals(1, StandIn.apiPost("v3/pw_refuse_order.json", pw, "order_id", placed.getString("order_id"),
                "reason", "没空").getInt("code"));
        View cancelled = rowOf(awaitView(orderList(new BossChildFragment()), "闪电邀约-已取消"));
        assertEquals("带我上分", text(cancelled.findViewById(R.id.order_remark_invite_tv)));
        assertEquals("没空", text(cancelled.findViewById(R.id.order_cancel_invite_tv)));
    }

    @Test
    public void aFreeInviteIsPickedWithoutPayingOnceAUser() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "10.00");
        // As the login screens keep the login answer's free_seniority.
        SharedPreferencesUtils.getInstance(app).put("free_seniority", me.getJSONObject("data").getInt("free_seniority"));
        publish("免费试玩", R.id.new_invite_order_iv, LightningInviteNewActivity.class, R.id.new_seek_playmate_tv);
        assertEquals(1, StandIn.apiPost("v3/robFlashOrder.json", pw, "order_id", orderId).getInt("code"));
        SelectPlaymateActivity select = screens.open(SelectPlaymateActivity.class, started(SelectPlaymateActivity.class));
        // A pick needs the request's details: once they are in, the countdown replaces "等待时间".
        await(() -> !"等待时间".equals(text(select.findViewById(R.id.select_playmate_time))));
        View row = rowOf(awaitView(select, nickname(pw)));
        assertEquals("免费", text(row.findViewById(R.id.play_mate_money_tv)));

        click(row.findViewById(R.id.play_mate_info_rl));
        PlaceOrderActivity place = screens.open(PlaceOrderActivity.class, started(PlaceOrderActivity.class));
        awaitText(place.findViewById(R.id.tv_nick), nickname(pw));
        ((TextView) place.findViewById(R.id.et_qq)).setText("12345678");
        click(place.findViewById(R.id.tv_submit));
        awaitToast("下单成功");
        assertTrue(place.isFinishing());
        // The free invite is used: the free entry sends the user to the paid one.
        screens.open(LightningInviteNewActivity.class, null);
        started(LightningInviteActivity.class);

        // The free order waits for the playmate in the user's orders, and cannot be cancelled.
        View free = rowOf(awaitView(orderList(new BossChildFragment()), "免费"));
        assertEquals("待接单", text(free.findViewById(R.id.tv_status)));
        assertEquals(View.GONE, free.findViewById(R.id.button_black).getVisibility());
        // Served and confirmed, it brings the playmate the invite salary, frozen for its first twelve hours.
        String id = StandIn.apiPost("v3/pwOrderlists.json", pw, "order_status", "", "page", "1")
                .getJSONObject("data").getJSONArray("underway").getJSONObject(0).getString("order_id");
        assertEquals(1, StandIn.apiPost("v1/pw_confirm_order.json", pw, "order_id", id).getInt("code"));
        assertEquals(1, StandIn.apiPost("v1/confirmOrder.json", me, "order_id", id).getInt("code"));
        asUser(pw);
        click(awaitView(orderList(new PWChildFragment()), "已冻结"));
        started(InviteSalaryActivity.class);
    }

    @Test
    public void aCancelledFlashInviteCannotBeGrabbedAndAnUnansweredOneListsNobody() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "8.00");
        String note = "没人来" + uid(me);
        publish(note);
        SelectPlaymateActivity select = screens.open(SelectPlaymateActivity.class, null);
        awaitView(select, "暂无数据");

        CancelInviteOrderActivity cancel = screens.open(CancelInviteOrderActivity.class, new Intent().putExtra("orderid", orderId));
        RadioGroup reasons = cancel.findViewById(R.id.rg_refuse_reason);
        // No reason picked yet: 提交 is disabled.
        assertFalse(cancel.findViewById(R.id.bt_commit).isEnabled());
        reasons.getChildAt(2).performClick();
        click(cancel.findViewById(R.id.bt_commit));
        awaitToast("取消成功");
        assertTrue(cancel.isFinishing());

        assertEquals("该邀约已取消", StandIn.apiPost("v3/robFlashOrder.json", pw, "order_id", orderId).getString("msg"));
        asUser(pw);
        FlashOrderMessageActivity grabs = screens.open(FlashOrderMessageActivity.class, null);
        View row = rowOf(awaitView(grabs, note));
        assertEquals("已取消", text(row.findViewById(R.id.bt_commit)));
        // A playmate whose push was switched on after the request was made was never pushed it.
        asUser(playmate("1", "王者荣耀", "9.00"));
        awaitView(screens.open(FlashOrderMessageActivity.class, null), "暂无数据");
    }

    @Test
    public void theFirstRechargePackFromARoomEndsUnpaid() throws Exception {
        String good = "首充座驾" + uid(me);
        StandIn.server().publishGiftPack(0, "1.00", good, "座驾", 1, 7);
        StandIn.server().publishGiftPack(1, "9.00", "守护", "玫瑰", 99, 0);
        JSONObject owner = StandIn.register(StandIn.newMobile(), "secret123");
        App.getInstance().roomEngine.joinRoom(StandIn.server().openRoom(uid(owner), "电台" + uid(owner), "5", "3"));
        RadioRoomActivity room = screens.open(RadioRoomActivity.class, started(RadioRoomActivity.class));

        click(room.findViewById(R.id.iv_recharage));
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each good shows its picture: the rose the catalogue's.
        StandIn.awaitPicture(((View) awaitView(offer, good).getParent()).findViewById(R.id.rechaage_iv));
        StandIn.awaitPicture(((View) awaitView(offer, "99个").getParent()).findViewById(R.id.rechaage_iv));
        click(offer.findViewById(R.id.scdlb_bt));
        Intent buy = started(FirstRecharageActivity.class);
        assertEquals("1.00", buy.getStringExtra("one_price"));
        assertEquals("9.00", buy.getStringExtra("nine_price"));

        // Alipay's stand-in answers every order unpaid: the user cancelled it.
        FirstRecharageActivity screen = screens.open(FirstRecharageActivity.class, buy);
        click(screen.findViewById(R.id.first_recharage_one));
        click(screen.findViewById(R.id.zhifubao_rl));
        click(screen.findViewById(R.id.new_seek_playmate_tv));
        awaitToast("支付取消");
        assertEquals(View.GONE, screen.findViewById(R.id.recjharage_ll).getVisibility());
        // WeChat Pay has no client here.
        click(screen.findViewById(R.id.first_recharage_nine));
        click(screen.findViewById(R.id.weixin_rl));
        click(screen.findViewById(R.id.new_seek_playmate_tv));
        awaitToast("未安装微信或微信版本过低");
        assertEquals(View.GONE, screen.findViewById(R.id.recjharage_ll).getVisibility());
    }

    @Test
    public void aRoomIsSharedToAFriendInTheAppAndToQQ() throws Exception {
        // With no friend yet, the friend picker says it has none.
        awaitView(screens.open(ChooseFriendsActivity.class, new Intent()), "暂无数据");
        JSONObject friend = StandIn.register(StandIn.newMobile(), "secret123");
        String name = "好友" + uid(friend);
        StandIn.apiPost("v2/editInfo.json", friend, "nickname", name);
        StandIn.apiPost("v1/follow.json", me, "followuid", uid(friend));
        StandIn.apiPost("v1/follow.json", friend, "followuid", uid(me));
        LinkedBlockingQueue<JSONObject> heard = device(friend);
        String roomId = StandIn.server().openRoom(uid(friend), "电台" + uid(friend), "5", "3");
        App.getInstance().roomEngine.joinRoom(roomId);
        RadioRoomActivity room = screens.open(RadioRoomActivity.class, started(RadioRoomActivity.class));
        int qqShares = StandIn.server().shareCount("chat", "qq_friend");
        int friendShares = StandIn.server().shareCount("chat", "dj_friend");

        // To QQ: the request goes to the SDK, which has no client here.
        shareSheet(room).findViewById(R.id.ll_qq_friends).performClick();
        Intent qq = started(QQEntryActivity.class);
        assertTrue(qq.getStringExtra("targetUrl").startsWith(Api.SHARE_ROOM + "?"));
        assertTrue(qq.getStringExtra("targetUrl").contains("room_id=" + roomId));
        screens.open(QQEntryActivity.class, qq);
        awaitToast("分享失败！");
        await(() -> StandIn.server().shareCount("chat", "qq_friend") == qqShares + 1);

        // To WeChat and to Moments: the card's picture (the room's cover) is fetched, and the card
        // goes to the SDK (no client here).
        int[] entries = {R.id.ll_wechat_friends, R.id.ll_wechat_circle};
        String[] channels = {"wx_friend", "wx"};
        for (int i = 0; i < entries.length; i++) {
            String channel = channels[i];
            int shares = StandIn.server().shareCount("chat", channel);
            shareSheet(room).findViewById(entries[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
            assertTrue(!"图片链接无效，分享失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            await(() -> StandIn.server().shareCount("chat", channel) == shares + 1);
        }

        // To a friend in the app: a room card in the friend's conversation.
        shareSheet(room).findViewById(R.id.ll_callenix_pwfriends).performClick();
        await(() -> StandIn.server().shareCount("chat", "dj_friend") == friendShares + 1);
        ChooseFriendsActivity choose = screens.open(ChooseFriendsActivity.class, started(ChooseFriendsActivity.class));
        tap(rowOf(awaitView(choose, name)).findViewById(R.id.clickLayout));
        Dialog card = ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.room_share_et)).setText("来玩");
        click(card.findViewById(R.id.room_share_confirm));
        awaitToast("分享成功！");
        JSONObject chat = next(heard, "one_chat").getJSONObject("data");
        assertEquals(uid(me), chat.getString("userid"));
        assertEquals(roomId, new JSONObject(chat.getString("content")).getString("roomId"));
        assertEquals("来玩", next(heard, "one_chat").getJSONObject("data").getString("content"));
    }

    @Test
    public void aHostDispatchesAnOrderCardToThePlaymatesPushedForTheGame() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "10.00");
        // The playmate logs in on this phone, which hears the pushes to it.
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("username", pw.getString("mobile"));
        form.put("password", "secret123");
        form.put("registration_JGID", cn.jpush.android.api.JPushInterface.getRegistrationID(app));
        pw = StandIn.post("pw/app/api/v1/doLogin.json", form).put("nickname", nickname(pw));
        // The playmate switches the game's dispatch push on.
        asUser(pw);
        OrderPushSettingActivity settings = screens.open(OrderPushSettingActivity.class, null);
        tap(rowOf(awaitView(settings, "王者荣耀")).findViewById(R.id.sw_mute));
        awaitToast("已开启");
        LinkedBlockingQueue<JSONObject> heard = device(pw);

        asUser(me);
        String roomId = StandIn.server().openRoom(uid(me), "派单房" + uid(me), "2", "1");
        String note = "来个上分的" + uid(me);
        SingleDialogActivity dialog = dispatchDialog(roomId);
        ((EditText) dialog.findViewById(R.id.ed_content)).setText(note);
        click(dialog.findViewById(R.id.tv_submit));
        JSONObject card = next(heard, "send_orders_message").getJSONObject("data").getJSONObject("orders_info");
        assertEquals(roomId, card.getString("room_id"));
        assertTrue(dialog.isFinishing());
        // The playmate's phone shows the push that leads to the dispatch centre.
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        await(() -> {
            for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
                if (("房间" + roomId + "有新派单：" + note).equals(String.valueOf(shadowOf(n).getContentText()))) {
                    return true;
                }
            }
            return false;
        });

        // The dispatch log of the room lists it.
        SingleRecordActivity log = screens.open(SingleRecordActivity.class, new Intent().putExtra("roomInfo", roomId));
        awaitView(log, note);
        assertNotNull(StandIn.findText(log.findViewById(R.id.recyclerView), note));

        // The playmate's dispatch centre lists it, open to enter.
        asUser(pw);
        OrderCenterActivity centre = screens.open(OrderCenterActivity.class, null);
        View row = rowOf(awaitView(centre, "房间ID：" + roomId + "  " + note));
        assertEquals("进入房间", text(row.findViewById(R.id.tv_ordertype)));
    }

    @Test
    public void aTakenOrderCardIsOverForThePlaymatesAndANewOneCanBeSent() throws Exception {
        JSONObject pw = playmate("1", "王者荣耀", "10.00");
        StandIn.apiPost("v2/setSendOrder.json", pw, "class_id", "1");
        String roomId = StandIn.server().openRoom(uid(me), "派单房" + uid(me), "2", "1");
        String note = "已被接" + uid(me);
        SingleDialogActivity dialog = dispatchDialog(roomId);
        ((EditText) dialog.findViewById(R.id.ed_content)).setText(note);
        click(dialog.findViewById(R.id.tv_submit));
        await(dialog::isFinishing);

        // Opened again, the dialog shows the open card; the host marks it taken.
        SingleDialogActivity again = dispatchDialog(roomId);
        await(() -> again.findViewById(R.id.ll_olddetails).getVisibility() == View.VISIBLE);
        assertEquals(note, text(again.findViewById(R.id.ed_content)));
        click(again.findViewById(R.id.tv_ok));
        awaitToast("派单已完成");

        asUser(pw);
        OrderCenterActivity centre = screens.open(OrderCenterActivity.class, null);
        View row = rowOf(awaitView(centre, "房间ID：" + roomId + "  " + note));
        assertEquals("已结束", text(row.findViewById(R.id.tv_ordertype)));

        // With the card over, the host can send a new one.
        asUser(me);
        SingleDialogActivity next = dispatchDialog(roomId);
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_submit).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The host's dispatch dialog of the room (the order room's host menu opens it), with its game tabs in. */
    private SingleDialogActivity dispatchDialog(String roomId) {
        SingleDialogActivity dialog = screens.open(SingleDialogActivity.class, new Intent().putExtra("roomid", roomId));
        ViewPager tabs = dialog.findViewById(R.id.sviewpage);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0);
        return dialog;
    }

    private final List<WebSocket> devices = new ArrayList<>();

    /** The user's other device, logged in to the socket; what it hears. */
    private LinkedBlockingQueue<JSONObject> device(JSONObject who) throws Exception {
        final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        WebSocket ws = StandIn.openSocket(heard);
        devices.add(ws);
        ws.send("{\"action\":\"login\",\"token\":\"" + who.getJSONObject("data").getString("chat_token")
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"}");
        next(heard, "login_succeed");
        return heard;
    }

    /** The next frame heard with this action (others before it are skipped). */
    private static JSONObject next(LinkedBlockingQueue<JSONObject> heard, String action) throws InterruptedException {
        return StandIn.awaitFrame(heard, action);
    }

    /** The room's "more" menu, then its "分享": the share sheet. */
    private static Dialog shareSheet(Activity room) {
        click(room.findViewById(R.id.tv_more));
        click(StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享"));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view inside a list row, as a finger would (the list's touch listeners see it). */
    private static void tap(View view) {
        RecyclerView list = (RecyclerView) rowOf(view).getParent();
        android.graphics.Rect r = new android.graphics.Rect();
        view.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(view, r);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String orderId;

    /** From the home page's flash-invite entry, publishes a request for the first class; the waiting screen. */
    private SeekPlaymateActivity publish(String note) {
        return publish(note, R.id.sdyy_rl, LightningInviteActivity.class, R.id.seek_playmate_tv);
    }

    private SeekPlaymateActivity publish(String note, int entry, Class<? extends Activity> form, int submit) {
        SharedPreferencesUtils.getInstance(app).put("invite_create_time", "");
        // As the splash keeps app_start's switch.
        SPUtils.getInstance().put("flash_order_switch", 1);
        FragmentActivity host = screens.open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragmentChild()).commitNow();
        click(host.findViewById(entry));
        Activity invite = screens.open(form, started(form));
        await(() -> invite.findViewById(R.id.player_remarks_et) != null);
        awaitView(invite, "王者荣耀");
        ((EditText) invite.findViewById(R.id.player_remarks_et)).setText(note);
        click(invite.findViewById(submit));
        Intent seek = started(SeekPlaymateActivity.class);
        orderId = ((InviteOrderBean) seek.getSerializableExtra("mode")).getOrder_id();
        return screens.open(SeekPlaymateActivity.class, seek);
    }

    /** The order list of the "全部" tab, shown as its pager would; its root view. */
    private View orderList(android.support.v4.app.Fragment list) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("type", "");
        list.setArguments(args);
        FragmentActivity host = screens.open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list.getView();
    }

    /** A new online playmate offering one class, with its flash-order push switched on. */
    private static JSONObject playmate(String classId, String className, String price) throws Exception {
        String mobile = StandIn.newMobile();
        JSONObject pw = StandIn.register(mobile, "secret123");
        String name = "闪约" + StandIn.newMobile();
        StandIn.apiPost("v2/editInfo.json", pw, "nickname", name);
        StandIn.server().settlePlaymate(uid(pw), classId, className, price, "局");
        StandIn.apiPost("v1/setStatus.json", pw, "login_status", "2");
        assertEquals(1, StandIn.apiPost("v3/setFlashOrder.json", pw, "class_id", classId).getInt("code"));
        pw.put("nickname", name);
        pw.put("mobile", mobile);
        return pw;
    }

    private void asUser(JSONObject who) {
        LoginUtils.putLoginInfo(app, new LoginBean(who));
    }

    private static String nickname(JSONObject pw) throws Exception {
        return pw.getString("nickname");
    }

    /** Waits for the next started screen of this type (others started before it are skipped). */
    private Intent started(Class<?> type) {
        final Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View awaitView(Activity screen, String text) {
        return awaitView(screen.getWindow().getDecorView(), text);
    }

    /** Waits for a shown view with this text (rows are laid out as they arrive). */
    private static View awaitView(View root, String text) {
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return StandIn.findText(root, text) != null;
        });
        return StandIn.findText(root, text);
    }

}
