/*
 * Robolectric tests of the room owner's settings: renaming the room, setting its cover and
 * background, and adding and removing a host. Each result is checked on screen, through frames the
 * guest's WebSocket hears, and through server replies. Before each test, an owner and a guest are
 * registered, the owner is logged in, its socket is connected and a room owned by the owner is
 * opened. Screens are opened through the Screens helper, mostly from intents the app itself
 * started, which nextStarted waits for, so every step follows the app's own navigation. After each
 * test, FileProvider's static cache is cleared, every screen is closed, and the room, the guest
 * socket and the login are released.
 */
package com.callenix.peiwan.roomsettings;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatroom.ui.HostOperRecordActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RadioRoomActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RoomBgEntryActivity;
import com.callenix.peiwan.mvp.chatroom.ui.RoomSettingActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SetBgMapActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SetRoomNameActivity;
import com.callenix.peiwan.mvp.chatroom.ui.SettingHostActivity;
import com.callenix.peiwan.mvp.guide.SpashActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

/** The owner's room settings (name, hosts, the hosts' operation log), heard in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects the activities this test opens so that close can shut them all.
     */
    private final Screens screens = new Screens();
    /**
     * Frames heard by the guest device, read through next.
     */
    private final LinkedBlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
    private WebSocket otherDevice;
    private JSONObject me;
    private JSONObject other;
    private String roomId;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void ownerAndGuest() throws Exception {
        StandIn.freshApp();
        me = StandIn.register(StandIn.newMobile(), "secret123");
        other = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        StandIn.connectSocket();
        // The room belongs to the owner, so the settings screens are offered to the logged-in
        // user.
        roomId = StandIn.server().openRoom(uid(me), "电台" + uid(me), "5", "3");
    }

    @After
    public void close() throws Exception {
        // Cleared first so the next test's FileProvider roots are built anew.
        forgetFileProviderRoots();
        screens.closeAll();
        StandIn.closeRoom();
        if (otherDevice != null) {
            otherDevice.close(1000, null);
        }
        StandIn.clearLogin();
    }

    @Test
    public void theOwnerRenamesTheRoomFromItsSettingsAndTheRoomSeesIt() throws Exception {
        // The operators publish a pack of room backgrounds; the app fetches it when it starts.
        java.io.ByteArrayOutputStream pack = new java.io.ByteArrayOutputStream();
        // The zip holds one 8-by-8 PNG entry for the background picture that the app later unpacks
        // to picture.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(pack)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("gift/roomimg/bgmap_3.png"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        StandIn.server().publishResources("roomimg.zip", pack.toByteArray());
        File picture = new File(Constants.ZIP_FRAME_RESOURCES + "roomimg/bgmap_3.png");
        // Deleted beforehand so that await(picture::isFile) shows that this test's app start
        // fetched the pack, and no earlier run.
        picture.delete();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreferencesUtils.getInstance(app).put("is_first", false);
        SpashActivity splash = screens.open(SpashActivity.class, null);
        View skip = splash.findViewById(R.id.tv_skip);
        // The skip button only becomes visible some time after the splash opens.
        await(() -> skip.getVisibility() == View.VISIBLE);
        click(skip);
        // MainActivity is opened from the intent the splash started, after which the test waits
        // for the pack to be unpacked.
        screens.open(MainActivity.class, nextStarted(MainActivity.class));
        await(picture::isFile);

        otherEnters();
        App.getInstance().roomEngine.joinRoom(roomId);
        // The guest enters before the owner joins, so its device hears the owner's changes.
        RadioRoomActivity room = screens.open(RadioRoomActivity.class, nextStarted(RadioRoomActivity.class));

        // The room's "more" menu offers the settings to its owner.
        click(room.findViewById(R.id.tv_more));
        // The dialog's entry is found by its label in the decor view.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房间设置"));
        RoomSettingActivity settings = screens.open(RoomSettingActivity.class, nextStarted(RoomSettingActivity.class));
        click(settings.findViewById(R.id.layout_room_name));
        SetRoomNameActivity name = screens.open(SetRoomNameActivity.class, nextStarted(SetRoomNameActivity.class));
        ((EditText) name.findViewById(R.id.et_title)).setText("夜聊电台");
        click(name.findViewById(R.id.tv_btnok));

        // A rename reaches the room as a user_defined frame whose child_action names the change.
        JSONObject change = next("user_defined").getJSONObject("data");
        assertEquals("change_room_info", change.getString("child_action"));
        assertEquals("夜聊电台", change.getString("roomName"));
        await(() -> "夜聊电台".equals(((TextView) room.findViewById(R.id.tv_title)).getText().toString()));

        // The cover: a photo taken with the camera app is uploaded and becomes the room's picture.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // A made-up camera activity, so that Robolectric's package manager resolves
        // ACTION_IMAGE_CAPTURE and the app can launch it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Cleared again just before the photo path, following the helper's rule that each use gets
        // new roots.
        forgetFileProviderRoots();
        click(settings.findViewById(R.id.layout_room_pic));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        // The capture request the settings screen started for a result. receiveResult below
        // answers it.
        Intent capture = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A JPEG is written where the app expects the photo before RESULT_OK is delivered, since
        // the app reads that file and not the returned intent.
        try (FileOutputStream out = new FileOutputStream(RxGalleryFinalApi.fileImagePath)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(settings).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The room hears the cover where it is served.
        String cover = next("user_defined").getJSONObject("data").getString("roomHeadImg");
        // The cover URL from the frame is fetched over HTTP to prove the upload is served. The URL
        // doubles as the failure message.
        try (okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder().url(cover).build()).execute()) {
            assertTrue(cover, stored.isSuccessful());
        }

        // The background: one of the downloaded room pictures, chosen on its preview, shows in the room.
        click(settings.findViewById(R.id.layout_room_background));
        SetBgMapActivity backgrounds = screens.open(SetBgMapActivity.class, nextStarted(SetBgMapActivity.class));
        RecyclerView tiles = backgrounds.findViewById(R.id.recycle_view);
        // rows lays out the list so that a first tile exists to click.
        rows(tiles, R.id.img_bg);
        click(tiles.getChildAt(0));
        RoomBgEntryActivity preview = screens.open(RoomBgEntryActivity.class, nextStarted(RoomBgEntryActivity.class));
        click(preview.findViewById(R.id.tv_ok));
        JSONObject background = next("user_defined").getJSONObject("data");
        assertEquals("5", background.getString("changeRoomInfoType"));
        // The chosen background is "3", matching bgmap_3.png, the picture the room is then
        // expected to show.
        assertEquals("3", background.getString("roombgImg"));
        ImageView shown = room.findViewById(R.id.room_background);
        // Robolectric's shadow bitmap records the file path it was decoded from, which ties the
        // shown drawable to the downloaded picture.
        await(() -> picture.getPath().equals(shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromPath()));

        // Whoever comes in now gets the new name and cover.
        otherSays("join_room", new JSONObject().put("room_id", roomId));
        // A fresh join_room from the guest returns the room info the server now holds.
        JSONObject info = next("join_room_succeed").getJSONObject("data").getJSONObject("roomInfo");
        assertEquals("夜聊电台", info.getString("room_name"));
        // The guest rejoins on each poll until both the cover and the background are in the room
        // info, since they may be stored later than the name.
        await(() -> {
            otherSays("join_room", new JSONObject().put("room_id", roomId));
            JSONObject now = next("join_room_succeed").getJSONObject("data").getJSONObject("roomInfo");
            return cover.equals(now.getString("thumb")) && "3".equals(now.getString("room_backgroundimg"));
        });
    }

    /** The owner adds a host, who may then change the room, and removes them again; the log has it all. */
    @Test
    public void aHostAddedMayChangeTheRoomUntilRemovedAndTheLogShowsIt() throws Exception {
        // Opened directly, with the room id passed in the "roomInfo" extra.
        SettingHostActivity hosts = screens.open(SettingHostActivity.class,
                new Intent(app, SettingHostActivity.class).putExtra("roomInfo", roomId));
        click(findText(hosts.getWindow().getDecorView(), "添加"));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.tv_dialog_phone)).setText(uid(other));
        // The guest's uid is typed into the dialog's phone field to name the new host.
        click(add.findViewById(R.id.btn_dialog_ok));
        RecyclerView list = hosts.findViewById(R.id.sethost_rcy);
        // The list must hold exactly one row, the guest's nickname.
        await(() -> rows(list, R.id.sethost_item_name).toString().equals("[" + nickname(other) + "]"));

        // Now a host: the notice may be changed (as the host's device does).
        assertEquals(1, StandIn.apiPost("v2/editRoomInfo.json", other, "room_id", roomId, "notice", "今晚九点开播").getInt("code"));

        // Presses the operate button of the first row, the only host.
        click(rowView(list, R.id.sethost_item_cz));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertEquals("确定取消 " + nickname(other) + " 的权限么？", ((TextView) cancel.findViewById(R.id.tv_title)).getText().toString());
        click(cancel.findViewById(R.id.btn_dialog_ok));
        // A removed host's row stays in the list, its operate label showing 已取消.
        await(() -> rows(list, R.id.sethost_item_cz).toString().equals("[已取消]"));
        // Removed: no more changes.
        assertEquals(0, StandIn.apiPost("v2/editRoomInfo.json", other, "room_id", roomId, "notice", "改回来").getInt("code"));

        HostOperRecordActivity log = screens.open(HostOperRecordActivity.class,
                new Intent(app, HostOperRecordActivity.class).putExtra("roomInfo", roomId));
        RecyclerView entries = log.findViewById(R.id.recycler_view);
        // Waits until three log entries are laid out: add, the host's notice change, and removal.
        await(() -> rows(entries, R.id.oper_log_type_tv).size() == 3);
        // The log lists the newest entry first.
        assertEquals("[取消主持 " + nickname(other) + ", 修改房间公告, 添加主持 " + nickname(other) + "]",
                rows(entries, R.id.oper_log_type_tv).toString());
        // Each entry names the user who acted: the owner for add and removal, the guest for the
        // notice change.
        assertEquals("[" + nickname(me) + ", " + nickname(other) + ", " + nickname(me) + "]",
                rows(entries, R.id.oper_log_nickname_tv).toString());
    }

    // ---------------------------------------------------------------- helpers

    /** FileProvider keeps the folders of the first test that used it for the JVM's life; each test has new ones. */
    private static void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in the private static map sCache, reached by reflection and
        // emptied.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The texts of this view in the list's rows (the list is given room for them where its screen leaves too little). */
    private static List<String> rows(RecyclerView list, int id) {
        // A list shorter than 600 pixels is measured and laid out at exactly 600 by 600 so it has
        // child views. Rows beyond that area are still not returned.
        if (list.getHeight() < 600) {
            int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
            list.measure(spec, spec);
            list.layout(0, 0, 600, 600);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                // Views that are not TextViews count as "", so the size still equals the number of
                // rows holding the view, as with image tiles.
                texts.add(v instanceof TextView ? ((TextView) v).getText().toString() : "");
            }
        }
        return texts;
    }

    private static View rowView(RecyclerView list, int id) {
        // rows is called only to lay the list out. The view comes from the first row.
        rows(list, id);
        return list.getChildAt(0).findViewById(id);
    }

    private void otherEnters() throws Exception {
        otherDevice = StandIn.openSocket(heard);
        // The guest uses the chat token from its registration's data.
        StandIn.enterRoom(otherDevice, heard, other.getJSONObject("data").getString("chat_token"), roomId);
    }

    private void otherSays(String action, JSONObject data) throws Exception {
        otherDevice.send(StandIn.frame(other.getJSONObject("data").getString("chat_token"), "other", action, data));
    }

    /** The next frame the other device hears with this action, others skipped. */
    private JSONObject next(String action) throws InterruptedException {
        return StandIn.awaitFrame(heard, action);
    }

    private Intent nextStarted(Class<?> type) {
        final Intent[] started = new Intent[1];
        // Each poll takes one started intent off Robolectric's queue, so intents for other
        // activities that were started earlier are consumed and discarded until the wanted class
        // appears.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

}
