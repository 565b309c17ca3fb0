package com.callenix.peiwan.rooms;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.openRoomScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.ChatRoomListAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.LoveWallAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessListBean;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomLoveWallActivity;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomListChildFragment;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomListFragment;
import com.callenix.peiwan.mvp.chatroom.ui.RoomUserDetailDialogActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ui.MarryRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.OrderRoomActivity2;
import com.callenix.peiwan.mvp.chatroom.ui.PlayRoomActivity2;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
import com.callenix.peiwan.socket.requestbean.BaseRequestBean;
import com.callenix.peiwan.socket.requestbean.KickBean;
import com.callenix.peiwan.socket.requestbean.MicLocationOperation;
import com.callenix.peiwan.socket.requestbean.RoomChatRequestBean;
import com.callenix.peiwan.socket.requestbean.RoomIdBean;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** The four room types: the rooms tab rows, entering, seats, mic queues, host controls, the user card. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebSocket otherDevice;
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    private String myUid;
    private String otherUid;
    private String otherChatToken;
    private String otherToken;
    private String myNickname;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        StandIn.freshApp();
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        myUid = me.getJSONObject("data").getString("ky_uid");
        otherUid = other.getString("ky_uid");
        otherChatToken = other.getString("chat_token");
        otherToken = other.getString("token");
        myNickname = StandIn.nickname(me);
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
    }

    @After
    public void closeSockets() {
        StandIn.closeRoom();
        if (otherDevice != null) {
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void aRoomRowOfTheRoomsTabOpensItsRoom() throws Exception {
        final String roomId = StandIn.server().openRoom(otherUid, "娱乐厅" + otherUid, "3", "2");
        otherGives("2", roomId, "1");   // a rose, 10 diamonds
        // The operators label the room for the rooms tab; another room has no label.
        StandIn.storePicture("/label/new.png");
        assertTrue(StandIn.server().roomOptions(roomId, "新厅", "/label/new.png", true, 1000));
        final String plainId = StandIn.server().openRoom(myUid, "清唱厅" + myUid, "3", "2");
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup bottomBar = main.get().findViewById(R.id.bottom_bar);
        click(bottomBar.getChildAt(2));
        // The user scrolls the "热门" page to the rooms: the room without a label shows none.
        assertFalse(roomRow(main.get(), plainId).findViewById(R.id.room_list_recommend_tv).isShown());
        View item = roomRow(main.get(), roomId);
        // The row shows the room's kind and hot score from its state.
        assertEquals("娱乐", ((TextView) item.findViewById(R.id.room_type)).getText().toString());
        assertEquals("10", ((TextView) item.findViewById(R.id.room_hot_num)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.room_list_recommend_rl).getVisibility());
        assertEquals("新厅", ((TextView) item.findViewById(R.id.room_list_recommend_tv)).getText().toString());
        final ImageView labelIcon = item.findViewById(R.id.room_list_recommend_iv);
        await(() -> labelIcon.getDrawable() != null);
        // Its cover (the owner has none of its own) is a picture the row can load.
        RecyclerView list = (RecyclerView) item.getParent();
        RoomListBean shown = ((ChatRoomListAdapter) list.getAdapter()).getData().get(list.getChildAdapterPosition(item));
        try (okhttp3.Response cover = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(shown.getRoom_img()).build()).execute()) {
            assertEquals("image/png", cover.header("Content-Type"));
        }
        click(item);
        PlayRoomActivity2 room = openRoomScreen(PlayRoomActivity2.class);
        assertEquals("娱乐厅" + otherUid, ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        main.pause().stop().destroy();
    }

    @Test
    public void theLoveWallListsTheBigGiftsOfARoom() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "告白厅" + myUid, "3", "2");
        otherGives("5", roomId, "200");   // a sports car, 1314 diamonds
        // I give the other user two: our pair heads the wall.
        gives(myUid, LoginUtils.getToken(), otherUid, "5", roomId, "200");
        gives(myUid, LoginUtils.getToken(), otherUid, "5", roomId, "200");
        // Other tests' sends may head the wall: I give until our pair does.
        while (!headsTheLoveWall(roomId)) {
            gives(myUid, LoginUtils.getToken(), otherUid, "5", roomId, "200");
        }

        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(((ViewGroup) main.get().findViewById(R.id.bottom_bar)).getChildAt(2));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roomList(main.get()) != null;
            }
        });
        click(main.get().findViewById(R.id.room_love_zajz_rl));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRoomLoveWallActivity.class.getName(), started.getComponent().getClassName());
        final ChatRoomLoveWallActivity wall = Robolectric.buildActivity(ChatRoomLoveWallActivity.class, started).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = wall.findViewById(R.id.love_wall_rv);
                for (LoveWitnessListBean b : ((LoveWallAdapter) list.getAdapter()).getData()) {
                    if (b.getRoom_id().equals(roomId) && b.getTotal_num().equals("1314")
                            && b.getIcon_path().endsWith("/gift/sports_car.png")) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());

        // Heading the wall, I write my confession on it; whoever opens the wall reads it.
        View add = wall.findViewById(R.id.header_add_bb_tv);
        await(() -> add.getVisibility() == View.VISIBLE);
        click(add);
        android.app.Dialog confession = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) confession.findViewById(R.id.confession_et)).setText("一生一世");
        click(confession.findViewById(R.id.confession_confirm));
        awaitToast("已添加成功");
        ChatRoomLoveWallActivity again = Robolectric.buildActivity(ChatRoomLoveWallActivity.class, started).setup().get();
        awaitText(again.findViewById(R.id.header_bb_tv), myNickname + ":一生一世");
        main.pause().stop().destroy();
    }

    @Test
    public void eachRoomTypeEntersWithTheRoomsState() throws Exception {
        String[] types = {"2", "3", "4", "5"};
        List<Class<? extends Activity>> screens = java.util.Arrays.asList(OrderRoomActivity2.class,
                PlayRoomActivity2.class, MarryRoomActivity.class, RadioRoomActivity.class);
        for (int i = 0; i < types.length; i++) {
            String roomId = StandIn.server().openRoom(otherUid, "房间" + types[i] + otherUid, types[i], "2");
            otherEnters(roomId);
            // The other user queues for a seat before I come in.
            otherSends("add_audition", "{\"room_id\":\"" + roomId + "\"}");
            next("update_audition_queue");
            App.getInstance().roomEngine.joinRoom(roomId);
            Activity room = openRoomScreen(screens.get(i));
            assertEquals(myUid, next("guest_join_room").getJSONObject("data").getJSONObject("member_info").getString("uid"));
            RoomBean bean = App.getInstance().roomEngine.roomBean;
            assertEquals(types[i], bean.roomInfo.room_type);
            assertEquals(Collections.singletonList(otherUid), bean.shiyin_member);
            idle();
            assertNull(ShadowToast.getTextOfLatestToast());
            App.getInstance().roomEngine.close("");
            room.finish();
            next("guest_quit_room");
            otherDevice.close(1000, null);
        }
    }

    @Test
    public void aGuestQueuesIsSeatedMutedAndKickedInARadioRoom() throws Exception {
        final String roomId = StandIn.server().openRoom(otherUid, "电台" + otherUid, "5", "3");
        otherEnters(roomId);
        otherSends("emcee_mic", "{\"room_id\":\"" + roomId + "\"}");
        next("emcee_mic");
        // 上麦 in a radio room needs a guard over the host.
        StandIn.server().giftGiven(myUid, otherUid, 3, "守护", 100, 1);
        App.getInstance().roomEngine.joinRoom(roomId);
        RadioRoomActivity room = openRoomScreen(RadioRoomActivity.class);
        next("guest_join_room");
        click(room.findViewById(R.id.tv_shangmai));
        JSONObject queue = next("update_audition_queue").getJSONObject("data");
        assertEquals(myUid, queue.getJSONArray("audition_member").getString(0));

        // The host seats me on seat 1, closes seat 2 and mutes me; my room shows each.
        otherSends("admin_pw_mic", "{\"room_id\":\"" + roomId + "\",\"uid\":\"" + myUid + "\",\"location\":\"1\"}");
        otherSends("mic_location", "{\"room_id\":\"" + roomId + "\",\"open\":false,\"location\":\"2\"}");
        otherSends("disable_sendmsg", "{\"room_id\":\"" + roomId + "\",\"uid\":\"" + myUid + "\",\"type\":\"voice\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RoomBean bean = App.getInstance().roomEngine.roomBean;
                return myUid.equals(bean.mic_member.get("1")) && bean.shiyin_member.isEmpty()
                        && bean.close_mic_location.contains("2") && bean.close_mic_member.contains(myUid);
            }
        });

        // Kicked out, my room closes and the room sees me leave.
        otherSends("admin_kick", "{\"room_id\":\"" + roomId + "\",\"uid\":\"" + myUid + "\"}");
        assertEquals(myUid, next("pw_down_mic").getJSONObject("data").getString("uid"));
        assertEquals(myUid, next("guest_quit_room").getJSONObject("data").getString("uid"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !App.getInstance().roomEngine.isRunning();
            }
        });
    }

    @Test
    public void theHostFollowsAndKicksFromTheUserCard() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "我的厅" + myUid, "3", "2");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        PlayRoomActivity2 room = openRoomScreen(PlayRoomActivity2.class);
        next("guest_join_room");
        // The owner takes the host mic.
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        next("emcee_mic");

        Intent card = new Intent(app, RoomUserDetailDialogActivity.class);
        card.putExtra("roomBean", App.getInstance().roomEngine.roomBean);
        card.putExtra("uid", otherUid);
        final RoomUserDetailDialogActivity user = Robolectric.buildActivity(RoomUserDetailDialogActivity.class, card).setup().get();
        awaitText(user.findViewById(R.id.tv_numfens), "粉丝: 0");
        click(user.findViewById(R.id.tv_atten));
        awaitText(user.findViewById(R.id.tv_numfens), "粉丝: 1");
        click(user.findViewById(R.id.tv_outroom));
        assertEquals(otherUid, next("kick_room").getJSONObject("data").getString("uid"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !App.getInstance().roomEngine.roomBean.member_list.containsKey(otherUid);
            }
        });
    }

    @Test
    public void theHostSeatsAQueuedUserAndTakesItDownInAPlayRoom() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "娱乐" + myUid, "3", "2");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        PlayRoomActivity2 room = openRoomScreen(PlayRoomActivity2.class);
        next("guest_join_room");
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        next("emcee_mic");
        otherSends("add_audition", "{\"room_id\":\"" + roomId + "\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return App.getInstance().roomEngine.roomBean.shiyin_member.contains(otherUid);
            }
        });

        // 上麦 shows the host the queue; the host picks the user and seat 2.
        click(room.findViewById(R.id.tv_shangmai));
        View queue = shadowOf(app).getLatestPopupWindow().getContentView();
        queue.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 320, 470);
        RecyclerView members = queue.findViewById(R.id.recycle);
        click(members.getChildAt(0).findViewById(R.id.tv_queue_up));
        GridView seats = ShadowDialog.getLatestDialog().findViewById(R.id.grid_choose);
        seats.performItemClick(null, 1, 1);
        JSONObject seated = next("admin_pw_mic").getJSONObject("data");
        assertEquals(otherUid, seated.getString("pw_uid"));
        assertEquals(otherUid, seated.getJSONObject("pw_mic_member").getString("2"));
        assertEquals(0, seated.getJSONArray("audition_member").length());

        // The host takes the user down from the user card.
        Intent card = new Intent(app, RoomUserDetailDialogActivity.class);
        card.putExtra("roomBean", App.getInstance().roomEngine.roomBean);
        card.putExtra("uid", otherUid);
        card.putExtra("pos", 2);
        final RoomUserDetailDialogActivity user = Robolectric.buildActivity(RoomUserDetailDialogActivity.class, card).setup().get();
        awaitText(user.findViewById(R.id.tv_numfens), "粉丝: 0");
        click(user.findViewById(R.id.tv_setxiamai));
        JSONObject down = next("pw_down_mic").getJSONObject("data");
        assertEquals(otherUid, down.getString("uid"));
        assertEquals("", down.getJSONObject("pw_mic_member").getString("2"));
    }

    @Test
    public void aRoomGiftRaisesTheSeatsCharmAndTheHostClearsIt() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "魅力厅" + myUid, "3", "2");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        final PlayRoomActivity2 room = openRoomScreen(PlayRoomActivity2.class);
        next("guest_join_room");
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        next("emcee_mic");
        mySocket("admin_pw_mic", new AdminPwMicBean(roomId, otherUid, "1"));
        next("admin_pw_mic");

        // I give the seated user a rose (10 diamonds): the seat shows its charm.
        gives(myUid, LoginUtils.getToken(), otherUid, "2", roomId, "1");
        assertEquals(10, next("update_usercp").getJSONObject("data").getJSONObject("usercp").getInt(otherUid));
        final View grid = room.findViewById(R.id.grid_seat);
        StandIn.awaitView(grid, "10");
        // A guest may not clear it.
        otherSends("clear_usercp", "{\"room_id\":\"" + roomId + "\"}");
        assertEquals("没有操作权限", next("mic_operate_fail").getJSONObject("data").getString("message"));

        // The host's menu clears it.
        click(room.findViewById(R.id.layout_host_on_mic));
        View item = StandIn.awaitView(shadowOf(app).getLatestPopupWindow().getContentView(), "清空魅力值");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        assertEquals("魅力值已清空", next("clear_usercp_success").getJSONObject("data").getString("message"));
        awaitToast("魅力值已清空");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View top = grid.getRootView();
                top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                top.layout(0, 0, 1080, 1920);
                return StandIn.findText(grid, "10") == null;
            }
        });
    }

    /** In a play room where the operators show no charm and have no rich seat, the host's menu offers no clearing and the room no rich seat. */
    @Test
    public void aPlayRoomWithoutCharmOffersItsHostNoClearing() throws Exception {
        String plain = StandIn.server().openRoom(myUid, "清净厅" + myUid, "3", "2");
        assertTrue(StandIn.server().roomOptions(plain, "", "", false, 0));
        App.getInstance().roomEngine.joinRoom(plain);
        PlayRoomActivity2 room = openRoomScreen(PlayRoomActivity2.class);
        assertEquals(View.GONE, room.findViewById(R.id.layout_shenhao).getVisibility());
        click(room.findViewById(R.id.iv_host));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        await(() -> myUid.equals(App.getInstance().roomEngine.roomBean.preside));
        click(room.findViewById(R.id.layout_host_on_mic));
        View menu = StandIn.awaitView(shadowOf(app).getLatestPopupWindow().getContentView(), "上麦队列");
        assertNull(StandIn.findText(menu.getRootView(), "清空魅力值"));
    }

    /** The seat, queue, kick and chat-ban rules of the rooms, in an order room. */
    @Test
    public void theRoomRefusesWhatItsRulesDoNotAllow() throws Exception {
        final String roomId = StandIn.server().openRoom(otherUid, "点单厅" + otherUid, "2", "2");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        openRoomScreen(OrderRoomActivity2.class);
        next("guest_join_room");
        String room = "\"room_id\":\"" + roomId + "\"";

        // A guest closes no seat and kicks nobody.
        mySocket("mic_location", new MicLocationOperation(roomId, false, "1"));
        awaitToast("没有操作权限");
        mySocket("admin_kick", new KickBean(roomId, otherUid));
        awaitToast("不能踢出该用户");
        // One queue at a time.
        mySocket("add_diandan", new RoomIdBean(roomId));
        assertEquals(myUid, next("update_diandan_queue").getJSONObject("data").getJSONArray("diandan_member").getString(0));
        mySocket("add_audition", new RoomIdBean(roomId));
        awaitToast("您已在队列中");

        // Nobody is seated on a closed seat.
        otherSends("mic_location", "{" + room + ",\"open\":false,\"location\":\"3\"}");
        next("disable_mic_location");
        otherSends("admin_pw_mic", "{" + room + ",\"uid\":\"" + myUid + "\",\"location\":\"3\"}");
        assertEquals("该麦位已关闭", next("mic_operate_fail").getJSONObject("data").getString("message"));

        // The host seats me on the boss seat from the order queue; the seat is then taken.
        otherSends("admin_user_mic", "{" + room + ",\"uid\":\"" + myUid + "\"}");
        next("admin_user_mic");
        otherSends("admin_user_mic", "{" + room + ",\"uid\":\"" + otherUid + "\"}");
        assertEquals("老板位已有人", next("mic_operate_fail").getJSONObject("data").getString("message"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RoomBean bean = App.getInstance().roomEngine.roomBean;
                return myUid.equals(bean.laoban) && bean.diandan_member.isEmpty();
            }
        });

        // Barred from the chat, my messages reach nobody.
        otherSends("disable_sendmsg", "{" + room + ",\"uid\":\"" + myUid + "\",\"type\":\"text\"}");
        next("disable_sendmsg");
        mySocket("chat", new RoomChatRequestBean(roomId, "有人吗", 0));
        otherSends("chat", "{" + room + ",\"message\":\"在\",\"type\":\"text\"}");
        assertEquals(otherUid, next("chat").getJSONObject("data").getString("uid"));

        // Leaving the boss seat frees it.
        mySocket("self_down_mic", new RoomIdBean(roomId));
        assertEquals(myUid, next("laoban_down_mic").getJSONObject("data").getString("uid"));
    }

    // ---------------------------------------------------------------- helpers

    private void mySocket(String action, BaseRequestBean data) {
        WebSocketManage.getInstance(app).send(new BaseSocketRequest<>(action, data));
    }

    /** The rooms tab's row of this room, scrolled to. */
    private static View roomRow(final MainActivity main, final String roomId) {
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = roomList(main);
                if (list == null) {
                    return false;
                }
                List<RoomListBean> rooms = ((ChatRoomListAdapter) list.getAdapter()).getData();
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.get(i).getRoom_id().equals(roomId)) {
                        list.scrollToPosition(i);
                    }
                }
                row[0] = StandIn.findText(list, "ID:" + roomId);
                return row[0] != null;
            }
        });
        View item = row[0];
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The room list on the current page of the rooms tab, or null. */
    private static RecyclerView roomList(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatRoomListFragment && tab.getView() != null) {
                ViewPager pager = tab.getView().findViewById(R.id.view_pager);
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof ChatRoomListChildFragment && f.getView() != null
                            && String.valueOf(pager.getCurrentItem()).equals(f.getArguments().getString("position"))) {
                        return StandIn.find(f.getView(), RecyclerView.class);
                    }
                }
            }
        }
        return null;
    }

    /** The other user buys diamonds for yuan and gives me a gift in the room. */
    private void otherGives(String giftId, String roomId, String yuan) throws Exception {
        gives(otherUid, otherToken, myUid, giftId, roomId, yuan);
    }

    /** Whether my gifts to the other user in the room head the love wall. */
    private boolean headsTheLoveWall(String roomId) throws Exception {
        JSONObject top = StandIn.post("pw/app/api/v2/app_love_rank.json", form("page", "1")).getJSONObject("data")
                .optJSONObject("love");
        return top != null && top.getString("room_id").equals(roomId) && top.getString("uid").equals(myUid);
    }

    /** A user buys diamonds for yuan and gives another a gift in the room. */
    private static void gives(String uid, String token, String to, String giftId, String roomId, String yuan) throws Exception {
        StandIn.server().rechargePaid(uid, yuan);
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form("token", token, "price", yuan)).getInt("code"));
        assertEquals(1, StandIn.post("pw/app/api/v3/send_gift.json", form("token", token, "gift_id", giftId,
                "pw_uid", to, "number", "1", "room_id", roomId)).getInt("code"));
    }

    private static java.util.Map<String, String> form(String... pairs) {
        java.util.Map<String, String> form = new java.util.HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The other user's device logs in and enters the room. */
    private void otherEnters(String roomId) throws Exception {
        otherDevice = StandIn.openSocket(heard);
        StandIn.enterRoom(otherDevice, heard, otherChatToken, roomId);
    }

    private void otherSends(String action, String data) {
        otherDevice.send("{\"action\":\"" + action + "\",\"token\":\"" + otherChatToken
                + "\",\"device_id\":\"other\",\"termtyp\":\"android\"" + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    /** The next frame the other device hears with this action (others before it are skipped). */
    private JSONObject next(String action) throws InterruptedException {
        return StandIn.awaitFrame(heard, action);
    }

}
