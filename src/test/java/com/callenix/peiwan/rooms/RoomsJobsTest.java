package com.callenix.peiwan.rooms;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.openRoomScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.adapter.ChatRoomListAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BaseRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.TextRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomListChildFragment;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomListFragment;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/** Browse rooms by tag, enter and leave a room, take the host mic and chat in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until otherEnters runs, and the first test never calls it, so closeSockets checks
     * for null.
     */
    private WebSocket otherDevice;
    /**
     * Frames heard by the other device. JUnit builds a new instance for each test, so every test
     * starts with an empty queue.
     */
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    private String myUid;
    private String otherUid;
    private String otherChatToken;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void twoUsers() throws Exception {
        StandIn.freshApp();
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        // Only the other user's "data" object is kept, while me keeps the whole response because
        // LoginBean is built from it.
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123").getJSONObject("data");
        myUid = me.getJSONObject("data").getString("ky_uid");
        otherUid = other.getString("ky_uid");
        otherChatToken = other.getString("chat_token");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
    }

    @After
    public void closeSockets() {
        StandIn.closeRoom();
        if (otherDevice != null) {
            // 1000 is the WebSocket normal-closure code.
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void theRoomsTabListsTheOpenRoomsAndTheRoomsOfATag() throws Exception {
        // The two rooms differ in name and in their last argument. The tag assertions below rely
        // on that difference to put party under the 交友 tag and leave radio out.
        String party = StandIn.server().openRoom(otherUid, "交友派对" + otherUid, "5", "2");
        String radio = StandIn.server().openRoom(otherUid, "深夜电台" + otherUid, "5", "3");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup bottomBar = main.get().findViewById(R.id.bottom_bar);
        // The bottom bar's third item opens the rooms tab that roomList searches.
        click(bottomBar.getChildAt(2));
        // The first server tag ("热门") opens with every open room.
        RecyclerView hot = roomList(main.get(), 1);
        assertTrue(roomIds(hot).contains(party));
        assertTrue(roomIds(hot).contains(radio));

        // The "交友" tag lists its rooms only.
        ScrollIndicatorView tags = roomsTab(main.get()).getView().findViewById(R.id.indicator_view);
        // The tag at index 2 is checked by its label before the click, so a reordered tag list
        // fails here instead of producing a wrong room list.
        assertEquals("交友", ((TextView) tags.getItemView(2).findViewById(R.id.tab_top_tv)).getText().toString());
        click((View) tags.getItemView(2).getParent());
        RecyclerView friends = roomList(main.get(), 2);
        assertTrue(roomIds(friends).contains(party));
        assertFalse(roomIds(friends).contains(radio));
        // Runs the activity through the rest of its lifecycle so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void aUserEntersAnotherUsersRoomAndLeavesIt() throws Exception {
        String roomId = StandIn.server().openRoom(otherUid, "电台" + otherUid, "5", "3");
        // The other user enters first so that its device is already in the room to hear the
        // guest_join_room frame for me.
        otherEnters(roomId);

        App.getInstance().roomEngine.joinRoom(roomId);
        // The engine joins before the screen opens, and openRoomScreen then brings up the room
        // activity.
        RadioRoomActivity room = openRoomScreen(RadioRoomActivity.class);
        assertEquals("电台" + otherUid, ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        // next passes over the frames from the other user's own entry and returns the join frame
        // announcing me.
        JSONObject joined = next("guest_join_room");
        assertEquals(myUid, joined.getJSONObject("data").getJSONObject("member_info").getString("uid"));
        // Both are in the room now.
        assertEquals("2", ((TextView) room.findViewById(R.id.tv_num)).getText().toString());

        click(room.findViewById(R.id.iv_close));
        assertEquals(myUid, next("guest_quit_room").getJSONObject("data").getString("uid"));
        assertTrue(room.isFinishing());
        // Closing the screen also stops the room engine, not just the activity.
        assertFalse(App.getInstance().roomEngine.isRunning());
    }

    @Test
    public void theOwnerTakesTheHostMicAndChatsWithTheRoom() throws Exception {
        String roomId = StandIn.server().openRoom(myUid, "我的电台" + myUid, "5", "3");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        final RadioRoomActivity room = openRoomScreen(RadioRoomActivity.class);
        next("guest_join_room");

        // The owner taps the empty host mic and confirms.
        click(room.findViewById(R.id.iv_host));
        // tv_right on the latest dialog is the confirm button of the host-mic prompt.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(myUid, next("emcee_mic").getJSONObject("data").getString("userid"));
        // preside changes only when the server's reply reaches the engine, so the test polls
        // instead of reading it once.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myUid.equals(App.getInstance().roomEngine.roomBean.preside);
            }
        });

        // The other user's message shows in the room.
        otherDevice.send("{\"action\":\"chat\",\"token\":\"" + otherChatToken + "\",\"data\":{\"room_id\":\""
                + roomId + "\",\"message\":\"晚上好\",\"type\":\"text\",\"bubble\":0}}");
        // The chat frame is built by hand with the other user's chat token, as its device would
        // send it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(room).contains("晚上好");
            }
        });

        // The owner answers through the chat bar; the other user gets it.
        click(room.findViewById(R.id.layout_comment));
        // Tapping the comment area shows the chat bar as a popup, not as a view inside the room
        // layout.
        View bar = latestPopup().getContentView();
        StandIn.find(bar, EditText.class).setText("欢迎");
        // The popup's third child is the send button, as the chat frame asserted below shows.
        click(((ViewGroup) bar).getChildAt(2));
        JSONObject chat = next("chat").getJSONObject("data");
        // The other device may first hear its own "晚上好" chat echoed back. If the first chat frame
        // comes from otherUid, the next one is read instead.
        if (chat.getString("uid").equals(otherUid)) {
            chat = next("chat").getJSONObject("data");
        }
        assertEquals("欢迎", chat.getString("message"));
        assertEquals(myUid, chat.getString("uid"));

        // Leaving the room leaves the mic.
        click(room.findViewById(R.id.iv_close));
        // Leaving the room with the mic held sends emcee_down_mic before guest_quit_room, and the
        // assertions depend on that order.
        assertEquals(myUid, next("emcee_down_mic").getJSONObject("data").getString("uid"));
        assertEquals(myUid, next("guest_quit_room").getJSONObject("data").getString("uid"));
    }

    /** The room's head count, kept for the room while its screen is away, follows a guest in and out. */
    @Test
    public void theRoomsHeadCountFollowsAGuestInAndOut() throws Exception {
        String roomId = StandIn.server().openRoom(otherUid, "电台" + otherUid, "5", "3");
        App.getInstance().roomEngine.joinRoom(roomId);
        // No room screen is opened here, so the test waits on the engine's roomBean directly.
        await(() -> App.getInstance().roomEngine.roomBean != null);
        int alone = App.getInstance().roomEngine.roomBean.room_number;

        otherEnters(roomId);
        // alone is the count with only me in the room. For example, if it is 1, the wait ends once
        // room_number reads 2.
        await(() -> App.getInstance().roomEngine.roomBean.room_number == alone + 1);
        otherDevice.send(StandIn.frame(otherChatToken, "other", "quit_room", new JSONObject().put("room_id", roomId)));
        // The test waits for the member to leave the map, then checks that the count has fallen
        // back to alone.
        await(() -> !App.getInstance().roomEngine.roomBean.member_list.containsKey(otherUid));
        assertEquals(alone, App.getInstance().roomEngine.roomBean.room_number);
    }

    /** Rules the room jobs rest on: only open rooms can be entered, only the owner takes the host mic. */
    @Test
    public void roomsRefuseAnUnknownRoomAndTheHostMicToOthersThanTheOwner() throws Exception {
        // No room was opened under this id, so the join is refused.
        App.getInstance().roomEngine.joinRoom("999999");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "房间不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused join leaves the engine stopped.
        assertFalse(App.getInstance().roomEngine.isRunning());

        String roomId = StandIn.server().openRoom(myUid, "我的电台" + myUid, "5", "3");
        otherEnters(roomId);
        App.getInstance().roomEngine.joinRoom(roomId);
        openRoomScreen(RadioRoomActivity.class);
        otherDevice.send("{\"action\":\"emcee_mic\",\"token\":\"" + otherChatToken
                + "\",\"data\":{\"room_id\":\"" + roomId + "\"}}");
        assertEquals("只有房间主持可以上麦", next("mic_operate_fail").getJSONObject("data").getString("message"));
        assertEquals("0", App.getInstance().roomEngine.roomBean.preside);
    }

    // ---------------------------------------------------------------- helpers

    /** The other user's device logs in and enters the room. */
    private void otherEnters(String roomId) throws Exception {
        // otherDevice is set before entering, so closeSockets still closes the socket if enterRoom
        // throws.
        otherDevice = StandIn.openSocket(heard);
        StandIn.enterRoom(otherDevice, heard, otherChatToken, roomId);
    }

    /** The next frame the other device hears with this action (others before it are skipped). */
    private JSONObject next(String action) throws InterruptedException {
        // Blocks the test thread while waiting, which is why InterruptedException is declared.
        return StandIn.awaitFrame(heard, action);
    }

    /**
     * Returns null until the rooms tab fragment has been added, and roomList treats that as "not
     * ready yet".
     */
    private static ChatRoomListFragment roomsTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomListFragment) {
                return (ChatRoomListFragment) f;
            }
        }
        return null;
    }

    /** The room list shown on this page of the rooms tab's pager, once it has rooms. */
    private static RecyclerView roomList(final MainActivity main, final int page) {
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals.
        final RecyclerView[] list = new RecyclerView[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reset on every poll so that a list found in an earlier attempt is not returned
                // once the page has changed.
                list[0] = null;
                ChatRoomListFragment rooms = roomsTab(main);
                if (rooms == null || rooms.getView() == null) {
                    return false;
                }
                ViewPager pager = rooms.getView().findViewById(R.id.view_pager);
                // The page must be current, otherwise the list of the previously shown tag could
                // match.
                if (pager.getCurrentItem() != page) {
                    return false;
                }
                // Child fragments carry their page as a string argument "position", so page 2
                // matches "2".
                for (Fragment f : rooms.getChildFragmentManager().getFragments()) {
                    if (f instanceof ChatRoomListChildFragment && f.getView() != null
                            && String.valueOf(page).equals(f.getArguments().getString("position"))) {
                        list[0] = StandIn.find(f.getView(), RecyclerView.class);
                    }
                }
                // The list must also have rooms. A page whose list stays empty never satisfies the
                // wait.
                return list[0] != null && list[0].getAdapter() != null
                        && !((ChatRoomListAdapter) list[0].getAdapter()).getData().isEmpty();
            }
        });
        return list[0];
    }

    private static List<String> roomIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (RoomListBean b : ((ChatRoomListAdapter) list.getAdapter()).getData()) {
            ids.add(b.getRoom_id());
        }
        return ids;
    }

    private static List<String> texts(RadioRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.recycler_message);
        List<String> texts = new ArrayList<>();
        // Only text messages are collected; other message kinds in the adapter are skipped.
        for (BaseRoomMsgBean m : ((RoomMsgAdapter) list.getAdapter()).getData()) {
            if (m instanceof TextRoomMsgBean) {
                texts.add(((TextRoomMsgBean) m).content);
            }
        }
        return texts;
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails with a message instead of returning null when no popup has been shown.
        assertNotNull("no popup shown", popup);
        return popup;
    }
}
