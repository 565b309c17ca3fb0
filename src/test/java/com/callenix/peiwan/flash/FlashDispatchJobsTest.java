package com.callenix.peiwan.flash;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentChild;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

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

/** Jobs 17, 18, 35, 36, 37: flash invite, fast dispatch, order dispatch, sharing, the first-recharge pack. */
@RunWith(RobolectricTestRunner.class)
public class FlashDispatchJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private JSONObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedInAndConnected() throws Exception {
        LoginUtils.clearLoginInfo();
        WebSocketManage.getInstance(app).resetClient();
        LitePal.initialize(app);
        me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        final WebSocketManage socket = WebSocketManage.getInstance(app);
        LoginUtils.connect();
        await(() -> socket.getConnectStatus() == 1);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (App.getInstance().roomEngine.isRunning()) {
            App.getInstance().roomEngine.close("");
        }
        LoginUtils.clearLoginInfo();
        WebSocketManage.getInstance(app).resetClient();
    }

    @Test
    public void theHomeOverlayTakesTheUserIntoTheDispatchRoom() throws Exception {
        JSONObject host = StandIn.register(StandIn.newMobile(), "secret123");
        String roomId = StandIn.server().openRoom(uid(host), "派单厅" + uid(host), "2", "1");
        assertTrue(StandIn.server().markRoom(roomId, "dispatch"));
        FragmentActivity screen = open(FragmentActivity.class, null);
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

    // ---------------------------------------------------------------- helpers

    private static String uid(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("ky_uid");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
