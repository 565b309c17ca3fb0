/*
 * Drives the messages tab, the chat screen, the Mine tab and the follow and visitor lists through
 * real Robolectric screens, with a second WebSocket acting as the other user's phone. Each test
 * sets up accounts and relations through StandIn calls and then asserts on views, the local
 * LitePal chat table and server answers. The `otherSocket` helper must run before `say`, because
 * `say` writes through the `otherDevice` field that it sets. Screens opened through `screens`, the
 * other socket, the FileProvider root cache and the login are all torn down after each test, so no
 * state carries into the next test.
 */
package com.callenix.peiwan.chat;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.loggedInWithSocket;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.token;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingListFragment;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.my.ui.MineFragment;
import com.callenix.peiwan.mvp.my.ui.MyAttentionActivity;
import com.callenix.peiwan.mvp.my.ui.WhoWatchMeActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.SimpleAppsGridView;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/** Messages and own-profile jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Shared by the permission grants, the clipboard lookup and the package-manager shadow; the
     * popup lookup also reads it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen the tests open goes through this, so `closeAll` in the teardown can finish
     * them.
     */
    private final Screens screens = new Screens();
    /**
     * Set by `otherSocket` and closed in the teardown; it stays null in tests that never open a
     * second socket.
     */
    private WebSocket otherDevice;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; each test then only resets app state in `freshApp`.
        StandIn.start();
    }

    @Before
    public void freshApp() {
        StandIn.freshApp();
    }

    @After
    public void closeScreens() {
        // Screens close first, so no activity is still listening when the socket and login are
        // cleared below.
        screens.closeAll();
        if (otherDevice != null) {
            // Code 1000 is the WebSocket normal-closure status; a null reason sends no close text.
            otherDevice.close(1000, null);
        }
        // FileProvider keeps the roots it first read (this test's files dir) in a static: the
        // camera test of another class needs its own.
        try {
            // Reached by reflection because the field is private; if it cannot be found, the
            // AssertionError fails the teardown loudly instead of leaving a stale cache behind.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Wraps the reflection failure so it surfaces as a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
        // Runs after the FileProvider reset, so a failed reflection step stops the teardown before
        // the login is cleared.
        StandIn.clearLogin();
    }

    @Test
    public void messagesTabListsServerRowsAndChatsWithUnreadCounts() throws Exception {
        // Logs this device in and connects its socket, so pushed messages and notices reach the
        // app.
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // The follow creates the notice that the tab later shows on its "消息通知" row with a count of
        // 1.
        post("v1/follow.json", other, "followuid", uid(me));
        LinkedBlockingQueue<JSONObject> heard = otherSocket(other);
        say(other, uid(me), "在吗");
        say(other, uid(me), "来一局");
        // Each `next` waits up to 10 seconds for one frame, so the other socket is known to have
        // heard back for both sends before the local table is checked.
        next(heard);
        next(heard);
        // The two incoming messages are stored locally under the sender's uid as `touid`; the
        // tab's unread count of "2" is read from these rows.
        await(() -> LitePal.where("touid = ?", uid(other)).find(ChatBean.class).size() == 2);

        View tab = host(ChattingListFragment.getInstance());
        // `row` climbs from the name label to the RecyclerView item, so the unread badge is looked
        // up inside that conversation's row only.
        View chatRow = row(awaitView(tab, nickname(other)));
        assertEquals("2", text(chatRow.findViewById(R.id.tv_chat_unread)));
        View noticeRow = row(awaitView(tab, "消息通知"));
        assertEquals(nickname(other) + " 关注了你", text(noticeRow.findViewById(R.id.tv_chat_note)));
        assertEquals("1", text(noticeRow.findViewById(R.id.tv_chat_unread)));

        click(chatRow);
        // Clicking the row only records the start request under Robolectric; the test reads it and
        // then opens the activity itself.
        Intent chat = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(uid(other), chat.getStringExtra("touid"));

        // Reading the conversation clears its count on the tab.
        screens.open(ChattingActivity.class, chat);
        // `chatRowUnread` yields "?" while the row is missing and "" once the badge is hidden, so
        // the await passes only when the row is present and its count is gone.
        await(() -> chatRowUnread(tab, nickname(other)).equals(""));
    }

    @Test
    public void aChatSendsTextToTheOtherUserAndShowsTheAnswer() throws Exception {
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        LinkedBlockingQueue<JSONObject> heard = otherSocket(other);

        // The chat screen is opened directly with the other user's uid in the `touid` extra, the
        // same extra the tab passes.
        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        View screen = chat.getWindow().getDecorView();
        // Waiting for the other user's nickname shows the chat header has loaded before typing
        // starts.
        awaitView(screen, nickname(other));
        sj.keyboard.widget.XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ekBar);
        bar.getEtChat().setText("晚上开黑吗");
        click(bar.getBtnSend());

        // The first frame the other socket hears after the send is expected to be the relayed
        // text, carrying this user's uid as `userid`.
        JSONObject relayed = next(heard);
        assertEquals("one_chat", relayed.getString("action"));
        assertEquals("晚上开黑吗", relayed.getJSONObject("data").getString("content"));
        assertEquals(uid(me), relayed.getJSONObject("data").getString("userid"));
        // Once sent, the local copy of the message is expected to be stored with status 11.
        await(() -> LitePal.where("touid = ? and status = ?", uid(other), "11").find(ChatBean.class).size() == 1);

        say(other, uid(me), "好的，八点");
        awaitView(screen, "好的，八点");
        // With the conversation open, the incoming reply is stored as read, so no row for this
        // peer keeps `isRead` 0.
        await(() -> LitePal.where("touid = ? and isRead = ?", uid(other), "0").find(ChatBean.class).size() == 0);

        // Their message is reported (投诉) from its long-press menu; the system messages acknowledge it.
        awaitView(screen, "好的，八点").performLongClick();
        // The long-press opens a PopupWindow, found through the application shadow, and its report
        // entry opens a confirm dialog.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report));
        // `tv_right` is the confirm button of the latest dialog.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitToast("投诉成功");
        // A separate screen is opened to check that the report acknowledgement reached the system
        // messages.
        Activity system = screens.open(com.callenix.peiwan.mvp.message.ui.SystemMessageActivity.class, new Intent());
        awaitView(system.getWindow().getDecorView(), "你的举报（聊天消息）已收到，我们会尽快核实处理。");

        // Blocked, the other user's messages no longer arrive (one sent after the block is lifted does).
        post("v2/addBlock.json", me, "block_uid", uid(other));
        // Sent while the block is in place, this message must never show on the screen.
        say(other, uid(me), "拉黑了吗");
        // The block is lifted once the server has taken that message: its receipt, the second to this device.
        int receipts = 0;
        // Frames other than receipts are read and dropped here. Of the receipts, the first belongs
        // to the "好的，八点" reply sent earlier; the second is for the message just sent, so the
        // server has handled it before the unblock below.
        while (receipts < 2) {
            if ("return_receipt_status".equals(next(heard).optString("action"))) {
                receipts++;
            }
        }
        // Unblocking only after that receipt keeps the blocked message from arriving late and
        // passing through.
        post("v2/removeBlock.json", me, "block_uid", uid(other));
        say(other, uid(me), "解除了");
        awaitView(screen, "解除了");
        // The unblocked message is already on screen, so the absence of the earlier one is checked
        // only after later traffic has arrived.
        assertNull(findText(screen, "拉黑了吗"));

        // A photo: the camera app writes it, it is uploaded, and the other user gets a URL served here.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Registers a camera activity so the capture intent resolves; without a match the app
        // would have no camera to start.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        android.widget.GridView apps = StandIn.find(StandIn.find(screen, SimpleAppsGridView.class), android.widget.GridView.class);
        // Item position 1 of the apps grid is the entry that starts the image-capture intent.
        apps.performItemClick(null, 1, 1);
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        // An 8×8 black JPEG is written where the app expects the camera output, then the capture
        // result is sent back as RESULT_OK.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", RxGalleryFinalApi.fileImagePath);
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The upload and its answer run through the main looper.
        final String[] url = new String[1];
        // Frames that are not `one_chat` are dropped; the loop stops at the first relayed chat
        // frame and keeps its content, which is the uploaded image URL.
        await(() -> {
            JSONObject frame = heard.poll();
            if (frame != null && frame.getString("action").equals("one_chat")) {
                url[0] = frame.getJSONObject("data").getString("content");
            }
            return url[0] != null;
        });
        // Fetching the URL with a separate client checks that the file really is served: status
        // 200 and a non-empty body.
        try (okhttp3.Response got = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute()) {
            assertEquals(url[0], 200, got.code());
            assertTrue(got.body().bytes().length > 0);
        }
    }

    @Test
    public void mineShowsMyProfileAndSwitchesOnline() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        // Makes this user a playmate with one game, price and unit, so the Mine tab has a settled
        // profile to load.
        StandIn.server().settlePlaymate(uid(me), "7", "王者荣耀", "15.00", "局");
        JSONObject fan = StandIn.register(StandIn.newMobile(), "secret123");
        post("v1/follow.json", fan, "followuid", uid(me));
        // One granted coupon is what later shows as "1" in `tv_discount`.
        StandIn.server().grantCoupon(uid(me), "新人券", "5", "20", 7);
        StandIn.server().realNamePassed(uid(me), "张三", "zhangsan@example.com");
        // The login is stored before the tab is hosted, so the fragment reads it when it loads.
        LoginUtils.putLoginInfo(app, new LoginBean(me));

        // MainActivity hands the tab the app-start answer under "version" (none here).
        MineFragment tab = new MineFragment();
        // An empty Bundle stands for an app-start answer with no "version" entry.
        tab.setArguments(new android.os.Bundle());
        View mine = host(tab);
        // Waiting for the ID label shows that the profile request has finished before the other
        // fields are asserted.
        awaitText(mine.findViewById(R.id.tv_id), "ID: " + uid(me));
        assertEquals(nickname(me), text(mine.findViewById(R.id.tv_nick)));
        assertEquals("0", text(mine.findViewById(R.id.tv_atten_num)));
        // One fan comes from the follow made above; this user follows no one, hence "0" follows.
        assertEquals("1", text(mine.findViewById(R.id.tv_fans_num)));
        assertEquals("1", text(mine.findViewById(R.id.tv_discount)));
        // The settle-in gate reads the real-name state Mine stores.
        assertEquals(1, (int) com.callenix.peiwan.util.SharedPreferencesUtils.getInstance(app).get("sp_real_name_state", 0));
        assertEquals("状态: 离线", text(mine.findViewById(R.id.tv_login_status)));

        click(mine.findViewById(R.id.tv_receipt));
        // Tapping the receipt button switches the account online, and the button then offers going
        // offline.
        awaitText(mine.findViewById(R.id.tv_login_status), "状态: 在线");
        assertEquals("立即下线", text(mine.findViewById(R.id.tv_receipt)));
        // The server's own user info confirms the switch, as a `login_status` of 2.
        assertEquals(2, post("v3/userInfo.json", me).getJSONObject("data").getInt("login_status"));

        click(mine.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button places exactly the uid on the clipboard, without the "ID: " prefix the
        // label shows.
        assertEquals(uid(me), clipboard.getText().toString());
    }

    @Test
    public void mineWithAnExpiredSessionLogsOutToTheGuestState() throws Exception {
        String mobile = StandIn.newMobile();
        JSONObject me = StandIn.register(mobile, "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // The account logs in on another device: this device's token is no longer valid.
        StandIn.login(mobile, "secret123");

        MineFragment tab = new MineFragment();
        tab.setArguments(new android.os.Bundle());
        View mine = host(tab);
        // The tab's profile request fails with the stale token, and the app drops the login on its
        // own.
        await(() -> !LoginUtils.isLogin());
        // After logout the tab shows guest text and zero counts, not the old profile.
        assertEquals("请点击登录", text(mine.findViewById(R.id.tv_nick)));
        assertEquals("0", text(mine.findViewById(R.id.tv_fans_num)));
    }

    @Test
    public void myFollowsFansAndVisitorsAreListed() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject idol = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject fan = StandIn.register(StandIn.newMobile(), "secret123");
        post("v1/follow.json", me, "followuid", uid(idol));
        post("v1/follow.json", fan, "followuid", uid(me));
        // The fan opens a chat with me: the chat screen's card of me counts as a view of my page.
        post("v2/checkId.json", fan, "mytoken", token(fan), "pw_uid", uid(me));
        LoginUtils.putLoginInfo(app, new LoginBean(me));

        MyAttentionActivity follows = screens.open(MyAttentionActivity.class, new Intent());
        View idolRow = row(awaitView(follows.getWindow().getDecorView(), nickname(idol)));
        // The same `iv_atten` button toggles: the first click unfollows, and the server's follow
        // list then has 0 entries.
        click(idolRow.findViewById(R.id.iv_atten));
        awaitToast("取消关注成功");
        assertEquals(0, post("v1/follow_list.json", me, "page", "1").getJSONObject("data").getJSONArray("data").length());
        // The same button (of the redrawn row) follows again.
        idolRow = row(awaitView(follows.getWindow().getDecorView(), nickname(idol)));
        click(idolRow.findViewById(R.id.iv_atten));
        awaitToast("关注成功");
        assertEquals(1, post("v1/follow_list.json", me, "page", "1").getJSONObject("data").getJSONArray("data").length());

        // `index` 1 opens the same activity on its fans list rather than its follows.
        MyAttentionActivity fans = screens.open(MyAttentionActivity.class, new Intent().putExtra("index", 1));
        awaitView(fans.getWindow().getDecorView(), nickname(fan));

        // The idol opens my home page: that is a visit too.
        post("v2/item.json", idol, "pw_uid", uid(me));
        WhoWatchMeActivity visitors = screens.open(WhoWatchMeActivity.class, new Intent());
        awaitView(visitors.getWindow().getDecorView(), nickname(fan));
        awaitView(visitors.getWindow().getDecorView(), nickname(idol));
    }

    @Test
    public void aReceivedVoiceMessagePlaysWhenTapped() throws Exception {
        JSONObject me = loggedInWithSocket();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // The returned queue is not needed; the call is made so that `otherDevice` is logged in
        // for the send below.
        otherSocket(other);
        // The other phone uploads its recording to the voice service and sends its file id.
        String voiceUrl = System.getProperty("gcloud.voice.url").replaceAll("/+$", "") + "/upload";
        okhttp3.RequestBody file = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "a.dat", okhttp3.RequestBody.create(null, new byte[64])).build();
        String fileId = new OkHttpClient().newCall(new Request.Builder().url(voiceUrl).post(file).build())
                .execute().body().string().trim();
        // Built by hand instead of through `say`, because `msg_type` here is "voice" and the
        // content is the file id.
        JSONObject data = new JSONObject().put("to_uid", uid(me))
                .put("content", fileId).put("msg_type", "voice").put("msg_id", 1);
        otherDevice.send(new JSONObject().put("action", "one_chat").put("token", token(other)).put("data", data).toString());
        // The message counts as received only once its row has a non-empty `file`, meaning the
        // voice file was fetched to the device.
        await(() -> {
            List<ChatBean> got = LitePal.where("touid = ?", uid(other)).find(ChatBean.class);
            return got.size() == 1 && got.get(0).file != null && !got.get(0).file.isEmpty();
        });

        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        // The "播放" label's parent is the clickable bubble; `performClick` returns true only if a
        // click listener handled it.
        View bubble = (View) awaitView(chat.getWindow().getDecorView(), "播放").getParent();
        assertTrue(bubble.performClick());
        ImageView icon = row(bubble).findViewById(R.id.iv_voice);
        // Playback is detected through the voice icon's background animation running.
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
    }

    // ---------------------------------------------------------------- helpers

    /** The other user's phone: a socket logged in with their chat token. */
    private LinkedBlockingQueue<JSONObject> otherSocket(JSONObject other) throws Exception {
        // The socket pushes each incoming frame as JSON into this queue, where the tests read it
        // with `next` or `poll`.
        final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        otherDevice = StandIn.openSocket(heard);
        // The login frame is built as a raw JSON string holding the other user's chat token and a
        // fixed device id.
        otherDevice.send("{\"action\":\"login\",\"token\":\"" + token(other) + "\",\"device_id\":\"other\",\"termtyp\":\"android\"}");
        // The first frame must confirm the login; otherwise messages sent later would not count as
        // coming from this user.
        assertEquals("login_succeed", next(heard).getString("action"));
        return heard;
    }

    /**
     * Always sends through `otherDevice`, whatever `from` is, and uses `msg_id` 1 for every
     * message; `from` only supplies the token.
     */
    private void say(JSONObject from, String toUid, String content) throws Exception {
        JSONObject data = new JSONObject().put("to_uid", toUid).put("content", content).put("msg_type", "text").put("msg_id", 1);
        otherDevice.send(new JSONObject().put("action", "one_chat").put("token", token(from)).put("data", data).toString());
    }

    private static JSONObject next(LinkedBlockingQueue<JSONObject> heard) throws InterruptedException {
        // Waits at most 10 seconds, then fails the test with "nothing heard" instead of blocking
        // forever.
        JSONObject frame = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing heard", frame);
        return frame;
    }

    private static JSONObject post(String path, JSONObject who, String... pairs) throws Exception {
        // The answer text is the failure message, so an error code shows the whole server reply.
        JSONObject answer = StandIn.apiPost(path, who, pairs);
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer;
    }

    private View host(Fragment fragment) {
        // A plain FragmentActivity serves as host; `commitNow` makes the fragment's view exist
        // before `getView` is returned.
        FragmentActivity activity = screens.open(FragmentActivity.class, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The list row (direct child of a RecyclerView) holding this view. */
    private static View row(View view) {
        // Precondition: the view sits inside a RecyclerView; the loop climbs parents until the
        // next parent is that list.
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The unread count shown on a conversation's row ("" when none shows). */
    private static String chatRowUnread(View tab, String author) {
        // "?" for a missing row, so a caller comparing with "" keeps waiting until the row
        // appears.
        View name = findText(tab, author);
        if (name == null) {
            return "?";
        }
        TextView unread = row(name).findViewById(R.id.tv_chat_unread);
        // A hidden badge counts as no unread, even if its TextView still holds an old number.
        return unread.isShown() ? text(unread) : "";
    }

    private static View awaitView(final View root, final String text) {
        // The view is searched once more after the wait so the caller gets the view itself, not
        // just the result of the check.
        await(() -> findText(root, text) != null);
        return findText(root, text);
    }
}
