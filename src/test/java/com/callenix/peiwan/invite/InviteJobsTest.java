/*
 * Drives the nearby-playmates fragment in a Robolectric activity against the StandIn server. It
 * registers three playmates through the API and places two of them at known offsets north of a
 * fixed device position. It grants location permission and sets a last known network fix before
 * the fragment is added. It then lays out the whole window and reads each visible row's nickname
 * to check the order, the distance labels, the sponsor naming and a class-filtered tab. The opened
 * activity is kept in a field so the @After method can tear it down and clear the stored login.
 */
package com.callenix.peiwan.invite;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.home.fragment.PWNearbyClassFragment;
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

import java.util.ArrayList;
import java.util.List;

/** Nearby playmates from the "附近的人" tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /**
     * Starts the StandIn server once for the whole class, before any test posts to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Set only once the test builds its activity; it stays null if the test fails before that,
     * which closeScreens checks.
     */
    private ActivityController<FragmentActivity> opened;

    @After
    public void closeScreens() {
        if (opened != null) {
            // Takes the activity down through pause, stop and destroy so it does not outlive the
            // test.
            opened.pause().stop().destroy();
        }
        // Clears the stored LoginBean so the next test does not start with this user's session.
        LoginUtils.clearLoginInfo();
    }

    /** The device is in Shenzhen; playmates are listed nearest first with their distance, unlocated ones not at all. */
    @Test
    public void nearbyListsLocatedPlaymatesNearestFirst() throws Exception {
        // The fresh mobile number serves only as a unique suffix, so these nicknames cannot match
        // rows left by other tests on the same server.
        String tag = StandIn.newMobile();
        JSONObject far = playmate("远" + tag);
        JSONObject near = playmate("近" + tag);
        JSONObject unlocated = playmate("无" + tag);
        // One degree of latitude is about 111 km, so 0.045 degrees is about 5 km and 0.009 about 1
        // km. Longitude is unchanged, which puts both offsets due north; the labels checked below
        // are 5.0km and 1.0km.
        at(far, 22.5431 + 0.045, 114.0579);   // about 5 km north
        at(near, 22.5431 + 0.009, 114.0579);  // about 1 km north

        // Permissions, an enabled network provider and a last known fix are all set before the
        // fragment is added, so the position it reads is this one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        // The user crowns the far playmate, whose row then shows the naming.
        StandIn.server().rechargePaid(StandIn.uid(me), "90.00");
        apiPost("v1/rechargeDiamond.json", me, "price", "90.00");
        apiPost("v1/send_sponsor.json", me, "pw_uid", StandIn.uid(far), "sponsor_id", "7", "nickname", "远冠" + tag);
        // The login is stored before the fragment exists, so its requests carry this user's
        // session.
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
        // setup() brings the empty activity to resumed, and commitNow adds the fragment
        // synchronously so its views exist before find runs.
        opened = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PWNearbyClassFragment()).commitNow();
        View root = opened.get().getWindow().getDecorView();
        RecyclerView list = StandIn.find(root, RecyclerView.class);

        // Polls until the far playmate's row, the one expected last, is bound.
        await(() -> names(list).contains(name(far)));
        List<String> names = names(list);
        // near must be present and come before far; await has already ensured that far is listed.
        assertTrue(names.toString(), names.indexOf(name(near)) >= 0 && names.indexOf(name(near)) < names.indexOf(name(far)));
        assertTrue(names.toString(), !names.contains(name(unlocated)));
        // The expected label is the distance to one decimal, followed by the online state that
        // playmate set.
        assertEquals("1.0km • 在线", locationOf(list, name(near)));
        assertEquals("5.0km • 在线", locationOf(list, name(far)));
        // The naming sent with the sponsorship must appear as text somewhere in the list.
        assertNotNull(StandIn.findText(list, "远冠" + tag));

        // A class's tab lists only the playmates who offer that class.
        StandIn.server().settlePlaymate(StandIn.uid(near), "1", "王者荣耀", "10.00", "局");
        // replace swaps the fragment in the same container, so find on the same root now reaches
        // the class tab's list.
        opened.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PWNearbyClassFragment.newInstance(1)).commitNow();
        RecyclerView classList = StandIn.find(root, RecyclerView.class);
        await(() -> names(classList).contains(name(near)));
        // Only far's absence is asserted here, because await has already confirmed that near is
        // present.
        assertFalse(names(classList).contains(name(far)));
    }

    /**
     * Lays out the window first, because RecyclerView creates child rows only after a layout pass.
     * Only the attached children are read, so rows off screen are not returned.
     */
    private static List<String> names(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(nameIn(list.getChildAt(i)));
        }
        return out;
    }

    /**
     * Reads only attached rows, so it relies on an earlier names call having laid out the list.
     * Returns null when no row shows that name.
     */
    private static String locationOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(nameIn(row))) {
                return ((TextView) row.findViewById(R.id.tv_location)).getText().toString();
            }
        }
        return null;
    }

    /** The nickname shown in a row (the naming view's nickname text). */
    private static String nameIn(View row) {
        View naming = row.findViewById(R.id.tv_name);
        // A missing tv_name, or one that is not a ViewGroup, yields an empty string, which matches
        // no nickname.
        if (!(naming instanceof ViewGroup)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Joins only the direct TextView children, in child order; nested groups are skipped.
        for (int i = 0; i < ((ViewGroup) naming).getChildCount(); i++) {
            View child = ((ViewGroup) naming).getChildAt(i);
            if (child instanceof TextView) {
                text.append(((TextView) child).getText());
            }
        }
        return text.toString();
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920 pixels, so the list gets a
     * size and binds as many rows as fit.
     */
    private static void layout(View view) {
        View top = view.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
    }

    /** A new online playmate of one class with this nickname. */
    private static JSONObject playmate(String name) throws Exception {
        // Each playmate is a separate account with a fresh number and the same password.
        JSONObject pw = StandIn.register(StandIn.newMobile(), "secret123");
        apiPost("v2/editInfo.json", pw, "nickname", name);
        // Settles the account as a playmate of class 4 at 20.00 per unit, using the uid taken from
        // the registration answer's data object.
        StandIn.server().settlePlaymate(pw.getJSONObject("data").getString("ky_uid"), "4", "声优聊天", "20.00", "小时");
        apiPost("v1/setStatus.json", pw, "login_status", "2");
        // The nickname is stored on the JSON itself so that name() can read it back without
        // another request.
        pw.put("nickname", name);
        return pw;
    }

    /** The playmate's phone reports where it is. */
    private static void at(JSONObject pw, double lat, double lng) throws Exception {
        // Posts lat and long as decimal strings under the playmate's own session.
        JSONObject answer = apiPost("v3/setLocation.json", pw, "lat", String.valueOf(lat), "long", String.valueOf(lng));
        // Code 1 is the success value these tests check; on failure the whole answer becomes the
        // assertion message.
        assertEquals(answer.toString(), 1, answer.getInt("code"));
    }

    private static String name(JSONObject pw) throws Exception {
        return pw.getString("nickname");
    }

}
