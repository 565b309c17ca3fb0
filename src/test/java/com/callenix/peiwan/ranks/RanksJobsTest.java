/*
 * Tests a room's rank lists and its rich-seat and week-star features by having registered users
 * buy diamonds and send gifts through the server's API, then reading what the screens show. The
 * first test builds RoomRankListActivity directly with a Robolectric controller, torn down in
 * close, and reads the rows of whichever RankListFragment is visible. The second joins a room
 * through the app's room engine and inspects the room screen's rich seat and week-star banner. The
 * helpers post raw forms and assert code 1, so any rejected setup call fails the test at once.
 */
package com.callenix.peiwan.ranks;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.token;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.fragment.RankListFragment;
import com.callenix.peiwan.mvp.chatroom.ui.PlayRoomActivity2;
import com.callenix.peiwan.mvp.chatroom.ui.RoomRankListActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A room's rich and charm rank lists, counted from the gifts sent in the room. */
@RunWith(RobolectricTestRunner.class)
public class RanksJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Held in a field so close can pause, stop and destroy the screen after the test.
     */
    private ActivityController<RoomRankListActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @After
    public void close() {
        if (controller != null) {
            // Only the first test builds a controller; the second leaves it null.
            controller.pause().stop().destroy();
        }
        StandIn.closeRoom();
        StandIn.clearLogin();
    }

    @Test
    public void theRoomRanksListGiversAndReceiversByTheDiamondsOfTheirGifts() throws Exception {
        JSONObject host = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject small = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject big = StandIn.register(StandIn.newMobile(), "secret123");
        // A second room is opened so that a gift sent there can show the rank lists count only
        // this room.
        String roomId = StandIn.server().openRoom(uid(host), "电台" + uid(host), "5", "3");
        String otherRoom = StandIn.server().openRoom(uid(small), "电台" + uid(small), "5", "3");
        buyDiamonds(small, "10");
        buyDiamonds(big, "10");
        // Rich totals for this room: big 52 + 10 = 62 and small 10; charm totals: host 10 + 52 =
        // 62 and small 10.
        sendGift(small, host, "2", roomId);      // a rose, 10 diamonds
        sendGift(big, host, "3", roomId);        // a heart, 52
        sendGift(big, small, "2", roomId);       // a rose to a guest, 10
        sendGift(big, host, "2", otherRoom);     // another room does not count

        // The viewer is logged in as the smaller giver, whose own rank is not checked.
        LoginUtils.putLoginInfo(app, new LoginBean(small));
        controller = Robolectric.buildActivity(RoomRankListActivity.class,
                new Intent(app, RoomRankListActivity.class).putExtra("roomId", roomId)).setup();
        RoomRankListActivity screen = controller.get();

        // The rich list: the giver of 62 diamonds before the giver of 10, today and this week.
        await(() -> rows(screen).size() == 2);
        // Rows read "nickname total", highest total first.
        assertEquals("[" + nickname(big) + " 62, " + nickname(small) + " 10]", rows(screen).toString());
        // The week tab is found inside the fragment on show, and the same totals are expected
        // because all the gifts fall in the current week.
        click(tab(shown(screen).getView(), "周榜"));
        assertEquals("[" + nickname(big) + " 62, " + nickname(small) + " 10]", rows(screen).toString());

        // The charm list: the host got 62 diamonds, the guest 10.
        click(tab(screen.findViewById(R.id.stl_type), "魅力榜"));
        await(() -> rows(screen).size() == 2 && rows(screen).get(0).startsWith(nickname(host)));
        assertEquals("[" + nickname(host) + " 62, " + nickname(small) + " 10]", rows(screen).toString());
    }

    /** A send of the rich seat's diamonds takes it, shown to the room; the week-star banner shows the week's stars of its gift. */
    @Test
    public void aBigSendTakesTheRichSeatAndTheWeekStarShowsTheGiftsStars() throws Exception {
        // Resets app state before this test's own login and room join.
        StandIn.freshApp();
        JSONObject host = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject big = StandIn.register(StandIn.newMobile(), "secret123");
        String roomId = StandIn.server().openRoom(uid(host), "神豪厅" + uid(host), "3", "2");
        // Marks gift 6 as a week-star gift.
        StandIn.server().weekStarGifts("6");
        // The banner's link is unique to this room, so withdrawing it in finally removes only this
        // test's banner.
        String star = "https://h5.example/zhouxing/" + roomId;
        StandIn.server().publishRoomBanner("banner/star.png", star);
        try {
            StandIn.loggedInWithSocket();
            App.getInstance().roomEngine.joinRoom(roomId);
            PlayRoomActivity2 room = StandIn.openRoomScreen(PlayRoomActivity2.class);
            // The rich-seat view is already visible before any gift is sent.
            assertEquals(View.VISIBLE, room.findViewById(R.id.layout_shenhao).getVisibility());

            // A castle (5200 diamonds, over the room's 1000) to the host takes the rich seat.
            buyDiamonds(big, "520");
            // Per the comment above, gift 6 costs 5200 diamonds, bought with 520 yuan.
            sendGift(big, host, "6", roomId);
            View seat = room.findViewById(R.id.layout_shenhao);
            // Taps the seat until its dialog names the big giver, dismissing any dialog that does
            // not, since the room updates asynchronously.
            await(() -> {
                click(seat);
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                boolean shown = nickname(big).equals(StandIn.text(dialog.findViewById(R.id.tv_nick)));
                if (!shown) {
                    dialog.dismiss();
                }
                return shown;
            });
            // The seat dialog's first rule line is checked as the exact text shown.
            assertEquals("1.本房间送礼单次满1000钻石 且消费最高者 可享用神豪座位",
                    StandIn.text(ShadowDialog.getLatestDialog().findViewById(R.id.text_view1)));
            ShadowDialog.getLatestDialog().dismiss();

            // The week-star banner: the castle's stars of the week, the host first among the playmates.
            android.support.v4.view.ViewPager banner = room.findViewById(R.id.banner_ad);
            await(() -> banner.isShown() && banner.getAdapter() != null);
            // Jumps to the last banner page without animation, then searches the laid-out children
            // for the page showing an avatar, taking the last such child.
            banner.setCurrentItem(banner.getAdapter().getCount() - 1, false);
            View page = null;
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (banner.getChildAt(i).findViewById(R.id.avatar_view).getVisibility() == View.VISIBLE) {
                    page = banner.getChildAt(i);
                }
            }
            click(page);
            // awaitDialog waits for a dialog containing the star list's first-name view.
            View stars = StandIn.awaitDialog(R.id.red_people_shop_one_name);
            assertEquals(nickname(host), StandIn.text(stars.findViewById(R.id.red_people_shop_one_name)));
            // The host has one star from the single castle received.
            assertEquals("1", StandIn.text(stars.findViewById(R.id.red_people_shop_one_integral)));
        } finally {
            // Runs even when an assertion fails, so the banner never stays published for other
            // tests.
            StandIn.server().withdrawRoomBanner(star);
        }
    }

    /** The tab's list on show. */
    private static Fragment shown(RoomRankListActivity screen) {
        // Several fragments can exist at once; the one on show has a user-visible hint and a
        // created view.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankListFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f;
            }
        }
        // Null when no list is on show yet, for example while the screen is still loading.
        return null;
    }

    /** "name total" of the rows of the rank list on show. */
    private static List<String> rows(RoomRankListActivity screen) {
        List<String> rows = new ArrayList<>();
        Fragment f = shown(screen);
        if (f == null) {
            // An empty list lets await treat "no list yet" as "not ready" instead of failing.
            return rows;
        }
        RecyclerView list = f.getView().findViewById(R.id.rv_list);
        // Only children currently laid out by the RecyclerView are read, so rows scrolled off
        // screen are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            TextView total = list.getChildAt(i).findViewById(R.id.tv_num);
            // Children without both text views are skipped.
            if (name != null && total != null) {
                rows.add(name.getText() + " " + total.getText());
            }
        }
        return rows;
    }

    private static View tab(View root, String text) {
        // Depth-first search returning the first TextView, in child order, whose text equals the
        // given string exactly; null if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) ) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tab(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void buyDiamonds(JSONObject who, String yuan) throws Exception {
        // The server first records a paid recharge of this amount for the user, then the app's
        // recharge call turns it into diamonds.
        StandIn.server().rechargePaid(uid(who), yuan);
        Map<String, String> form = new HashMap<>();
        form.put("token", token(who));
        form.put("price", yuan);
        // A code of 1 marks a successful call; anything else stops the test here.
        assertEquals(1, StandIn.post("pw/app/api/v1/rechargeDiamond.json", form).getInt("code"));
    }

    private static void sendGift(JSONObject from, JSONObject to, String giftId, String roomId) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token(from));
        form.put("gift_id", giftId);
        form.put("pw_uid", uid(to));
        // Each call sends exactly one of the gift.
        form.put("number", "1");
        form.put("room_id", roomId);
        assertEquals(1, StandIn.post("pw/app/api/v3/send_gift.json", form).getInt("code"));
    }
}
