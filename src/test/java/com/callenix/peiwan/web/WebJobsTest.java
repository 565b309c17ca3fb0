/*
 * Robolectric tests for the app's customer-service page and for the in-app web pages that call
 * back into the app through their script bridge, run against the StandIn server. Each test either
 * logs in a freshly registered user or stays a guest. It then opens screens through Screens and
 * reads the URL each WebView last loaded from its shadow. Instead of running page script, it calls
 * the bridge object's methods directly. Screens the app starts are checked one by one, by taking
 * the next started intent from the shadow of the host activity or the application.
 */
package com.callenix.peiwan.web;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.my.ui.MineFragment;
import com.callenix.peiwan.mvp.other.HSBridge;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.other.KFWebActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.mvp.setting.ui.PrivacyActivity;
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

/** Customer service, and the app's web pages calling the app through their bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    /**
     * Started once for the whole class, because registration, published pages and rooms all go
     * through this one server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedOut() {
        // Every test begins as a guest, so a session left over from another test cannot change
        // which page or screen opens.
        StandIn.clearLogin();
    }

    @After
    public void closeScreens() {
        // Screens are closed before the room and the login are cleared, so no open screen is left
        // holding a room or a session that is being torn down.
        screens.closeAll();
        StandIn.closeRoom();
        StandIn.clearLogin();
    }

    @Test
    public void customerServiceFromMineCarriesTheUserAndAGuestGetsThePlainPage() throws Exception {
        // The register answer is both the login data for LoginBean and, under "data", the source
        // of ky_uid and nickname for the URL check below.
        JSONObject answer = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(answer));
        JSONObject me = answer.getJSONObject("data");
        MineFragment tab = new MineFragment();
        tab.setArguments(new Bundle());
        FragmentActivity host = screens.open(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously; with a plain commit, getView below could
        // still be null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Mine opens nothing until the profile has come.
        final TextView id = tab.getView().findViewById(R.id.tv_id);
        await(() -> id.getText().toString().equals("ID: " + LoginUtils.getUid()));
        click(tab.getView().findViewById(R.id.layout_kefu));
        // Mine starts its intent from its host activity, so the intent is read from the host's
        // shadow rather than the application's.
        Intent toService = shadowOf(host).getNextStartedActivity();
        assertEquals(KFWebActivity.class.getName(), toService.getComponent().getClassName());

        KFWebActivity service = screens.open(KFWebActivity.class, toService);
        String page = loadedUrl(service);
        // For ky_uid 123 and nickname abc, the loaded URL must end in
        // "/userid/123/nickname/abc.html".
        assertTrue(page, page.endsWith("/userid/" + me.getString("ky_uid") + "/nickname/" + me.getString("nickname") + ".html"));
        click(service.findViewById(R.id.iv_back));
        assertTrue(service.isFinishing());

        LoginUtils.clearLoginInfo();
        // Once logged out, an intent with no extras must give the page without any user segments.
        String plain = loadedUrl(screens.open(KFWebActivity.class, new Intent()));
        assertFalse(plain, plain.contains("userid"));
    }

    @Test
    public void aPageOnTheAppsHostOpensWhatItsBridgeNames() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();

        // The privacy settings open the privacy policy, on the app's host, with the session.
        StandIn.server().publishPage("homology/app_ys/index.html", "<html><body>隐私政策：我们只收集必要的信息</body></html>");
        PrivacyActivity privacy = screens.open(PrivacyActivity.class, null);
        click(privacy.findViewById(R.id.layout_agreement_or_privacy));
        HtmlActivity page = screens.open(HtmlActivity.class, shadowOf(privacy).getNextStartedActivity());
        assertTrue(Api.USER_PRIVACY.startsWith(StandIn.socketUrl().replaceFirst("^ws", "http")));
        // The session goes along as a token query parameter, so the URL reads
        // USER_PRIVACY?token=<token>.
        assertEquals(Api.USER_PRIVACY + "?token=" + LoginUtils.getToken(), loadedUrl(page));
        assertTrue(fetch(loadedUrl(page)).contains("隐私政策：我们只收集必要的信息"));

        // isLogin answers as a string, "1" for logged in and "0" for a guest, which the guest test
        // checks.
        HSBridge bridge = bridge(page);
        assertEquals("1", bridge.isLogin());
        bridge.openPerson("100001");
        assertEquals("100001", started(PWHomeActivity.class).getStringExtra("id"));
        bridge.openChatting("100002");
        assertEquals("100002", started(ChattingActivity.class).getStringExtra("touid"));
        bridge.openLogin();
        started(MobileLoginActivity.class);
        bridge.placeOrder("100003");
        assertEquals("100003", started(PlaceOrderActivity.class).getStringExtra("uid"));
        bridge.openDynamicDetail("7");
        assertEquals("7", started(DynamicDetailActivity2.class).getStringExtra("id"));
        bridge.openSelfInfo();
        started(PersonInfoActivity.class);
        bridge.callTel("4006178520");
        // Dialing and QQ are started from the application context, so the intent is read from the
        // application's shadow.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4006178520"), dial.getData());
        bridge.openQQ("10001");
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("10001", qq.getData().getQueryParameter("uin"));

        bridge.share("{\"title\":\"来玩\",\"text\":\"一起开黑\",\"url\":\"" + Api.IP + "mobile/app/share\"}");
        // The share dialog appears asynchronously, so the test waits until one is showing before
        // checking for its WeChat-friends entry.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friends));
        ShadowDialog.getLatestDialog().dismiss();

        // A room named by the page is entered.
        JSONObject owner = StandIn.register(StandIn.newMobile(), "secret123");
        // A room owned by a second user is opened on the server, and the room id it returns is
        // what the page would name.
        String room = StandIn.server().openRoom(owner.getJSONObject("data").getString("ky_uid"), "电台", "5", "3");
        bridge.openChatRoom(room);
        // peek leaves the intent queued, so the wait can poll until entering the room has finished
        // its asynchronous steps.
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && RadioRoomActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aGuestOnTheLoginScreensAgreementIsSentToLoginToEnterARoom() throws Exception {
        StandIn.server().publishPage("mobile/app/agreement.html", "<html><body>用户协议：第一条 注册即同意</body></html>");
        MobileLoginActivity login = screens.open(MobileLoginActivity.class, null);
        click(login.findViewById(R.id.tv_xieyi));
        HtmlActivity page = screens.open(HtmlActivity.class, shadowOf(login).getNextStartedActivity());
        // A guest's agreement URL carries no token, so it must equal the bare constant.
        assertEquals(Api.USER_AGREEEMENT, loadedUrl(page));
        assertTrue(fetch(loadedUrl(page)).contains("用户协议：第一条 注册即同意"));

        HSBridge bridge = bridge(page);
        assertEquals("0", bridge.isLogin());
        bridge.openChatRoom("1");
        // The guest redirect is posted to the main looper; idling the looper runs it before the
        // started screen is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started(MobileLoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    private static String loadedUrl(Activity screen) {
        // Only the URL handed to the WebView is recorded; nothing is rendered. That is why fetch
        // checks the page content separately.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The page at this URL, as the web view gets it from the app's host. */
    private static String fetch(String url) throws Exception {
        // A real HTTP request confirms the server returns the published page; a status other than
        // 200 fails with the URL in the message.
        try (okhttp3.Response got = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, got.code());
            return got.body().string();
        }
    }

    /** The object the page's script reaches as window.android. */
    private static HSBridge bridge(HtmlActivity page) {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        assertNotNull("no bridge registered", bridge);
        return (HSBridge) bridge;
    }

    /** The screen the bridge started last, which must be of this type. */
    private Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check the
        // bridge's starts in the order they happened.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
