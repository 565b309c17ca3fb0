/*
 * Runs the playmate application and the service manager through real screens against the server
 * started by StandIn, with Robolectric shadows supplying the camera app, media durations, dialogs,
 * toasts and permissions. Each test caches a real-name state or settles a playmate on the server,
 * opens ChooseGameActivity or the manager, drives the form and its dialogs, and then checks both
 * the next started activity and the server's view through apiPost helpers such as myServices and
 * info. Review outcomes come from server helpers, passReview and refuseReview, so status changes
 * can be asserted directly. The view helpers at the end lay a screen out at a fixed size and
 * search it for shown text, which awaitRow repeats until the row appears.
 */
package com.callenix.peiwan.playmate;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.loggedIn;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.home.ui.PWListActivity;
import com.callenix.peiwan.mvp.my.ui.PwManagerActivity;
import com.callenix.peiwan.mvp.my.ui.SettledEditActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.mvp.settled.ui.ChooseGameActivity;
import com.callenix.peiwan.mvp.settled.ui.InReviewActivity;
import com.callenix.peiwan.mvp.settled.ui.RefuseActivity;
import com.callenix.peiwan.mvp.settled.ui.SettledActivity;
import com.callenix.peiwan.mvp.settled.ui.SubmitSuccessActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Becoming a playmate and the playmate's service manager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaymateJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        // Every activity a test opened is closed and the login cleared, so the next test starts
        // with no session and no screens.
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void applyWithProofImageAndVoiceClipThenReviewMakesAPlaymate() throws Exception {
        JSONObject me = loggedIn();
        // The real-name state is taken from the cache, not the server; 1 lets a game open the
        // application form, while 0 leaves the click starting nothing.
        realNameState(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the 拍照 option has an app to resolve
        // to.
        cameraApp();

        ChooseGameActivity choose = screens.open(ChooseGameActivity.class, null);
        Intent next = clickGame(choose, "王者荣耀");
        assertEquals(SettledActivity.class.getName(), next.getComponent().getClassName());
        SettledActivity form = screens.open(SettledActivity.class, next);
        // The form counts as ready once the level label shows its prompt and the iv_shili picture
        // has loaded.
        awaitText(form.findViewById(R.id.tv_name), "请选择段位");
        StandIn.awaitPicture(form.findViewById(R.id.iv_shili));

        // Proof image: "拍照", the camera app writes the photo, the result comes back.
        click(form.findViewById(R.id.iv_authentication));
        clickInDialog("拍照");
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8x8 JPEG is written where RxGalleryFinalApi.fileImagePath points, and RESULT_OK then
        // comes back with an empty intent, so the form has to take the photo from that path rather
        // than from the result data.
        try (FileOutputStream out = new FileOutputStream(RxGalleryFinalApi.fileImagePath)) {
            out.write(jpeg());
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // Voice clip: "录制语音", hold the button six seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        click(form.findViewById(R.id.tv_audio));
        clickInDialog("录制语音");
        View recorder = ShadowDialog.getLatestDialog().findViewById(R.id.iv_recorder);
        // ACTION_DOWN starts the recording; idling the main looper for six seconds runs its
        // timers, and ACTION_UP ends it.
        touch(recorder, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        touch(recorder, MotionEvent.ACTION_UP);
        assertEquals("6S", text(form.findViewById(R.id.tv_audio)));

        ((EditText) form.findViewById(R.id.et_self)).setText("五年打野，带你上分");
        // Each level picker is confirmed with its preselected entry, and with those defaults the
        // second level reads 青铜.
        click(form.findViewById(R.id.rl_level));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(form.findViewById(R.id.rl_level2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("青铜", text(form.findViewById(R.id.tv_level)));

        click(form.findViewById(R.id.tv_submit));
        // awaitStarted keeps draining started intents until SubmitSuccessActivity appears, instead
        // of reading the next intent once.
        Intent done = awaitStarted(form, SubmitSuccessActivity.class);
        assertEquals("80004", done.getStringExtra("qq"));

        // The application waits for review: the game now opens the in-review screen.
        ChooseGameActivity again = screens.open(ChooseGameActivity.class, null);
        assertEquals(InReviewActivity.class.getName(), clickGame(again, "王者荣耀").getComponent().getClassName());
        // While the application waits for review, pw_status is 0 and the service's status is 1;
        // passReview moves them to 1 and 3.
        assertEquals(0, info(me).getInt("pw_status"));
        JSONObject pending = myServices(me).getJSONObject(0);
        assertEquals("1", pending.getString("status"));

        assertTrue(StandIn.server().passReview(uid(me), "1"));
        assertEquals(1, info(me).getInt("pw_status"));
        assertEquals("3", myServices(me).getJSONObject(0).getString("status"));
        // The price is asked for by a second account; 20.00 for order_num 2 means 10.00 a unit.
        JSONObject price = apiPost("v1/computeOrderMoney.json", loggedInElsewhere(), "pw_uid", uid(me),
                "order_type", "1", "order_num", "2");
        assertEquals(price.toString(), "20.00", price.getJSONObject("data").getString("pay_money"));

        // The service page shows the intro and plays the voice clip of the application.
        PWServiceActivity service = screens.open(PWServiceActivity.class, new Intent().putExtra("uid", uid(me))
                .putExtra("class_id", "1").putExtra("status_msg", "在线"));
        // The intro view is awaited until it exists before awaitText reads it.
        await(() -> service.findViewById(R.id.tv_introduction) != null);
        awaitText(service.findViewById(R.id.tv_introduction), "五年打野，带你上分");
        awaitText(service.findViewById(R.id.tv_mp3), "6S");
        // The class list's row offers the clip too (online playmates head the list, newest first).
        apiPost("v2/editInfo.json", me, "nickname", "打野" + uid(me));
        assertEquals(1, apiPost("v1/setStatus.json", me, "login_status", "2").getInt("code"));
        // Here class_id is put as an int, while PWServiceActivity above was given it as a String.
        PWListActivity list = screens.open(PWListActivity.class, new Intent().putExtra("class_id", 1));
        View row = awaitRow(list.getWindow().getDecorView(), "打野" + uid(me));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_mp3).getVisibility());
    }

    /** Past a minute the recorder shows two-digit seconds ("01:05"); past two minutes the clip ends itself. */
    @Test
    public void aVoiceClipHeldPastTwoMinutesEndsByItself() throws Exception {
        // Only a session and a cached real-name state are needed; nothing from the server is
        // checked afterwards.
        loggedIn();
        realNameState(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ChooseGameActivity choose = screens.open(ChooseGameActivity.class, null);
        SettledActivity form = screens.open(SettledActivity.class, clickGame(choose, "王者荣耀"));
        awaitText(form.findViewById(R.id.tv_name), "请选择段位");
        // The provider reports 121000 ms, one second past two minutes, which is the length the
        // form later shows.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(121000, 0));
        click(form.findViewById(R.id.tv_audio));
        clickInDialog("录制语音");
        Dialog recording = ShadowDialog.getLatestDialog();
        touch(recording.findViewById(R.id.iv_recorder), MotionEvent.ACTION_DOWN);
        // 65 s into the recording the timer reads 01:0x; the regex accepts 01:00 through 01:09, so
        // the tick need not land exactly on 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(65, TimeUnit.SECONDS);
        assertTrue(text(recording.findViewById(R.id.tv_time)).matches("01:0\\d"));
        // A further 65 s passes 120 s in all, where the recorder ends the clip and closes its
        // dialog without an ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(65, TimeUnit.SECONDS);
        assertFalse(recording.isShowing());
        // The label comes from the media info, 121000 ms giving 121S, not from the 130 s the
        // looper was idled.
        assertEquals("121S", text(form.findViewById(R.id.tv_audio)));
    }

    @Test
    public void withoutRealNameAGameOpensTheRealNameDialogOnly() throws Exception {
        loggedIn();
        realNameState(0);
        ChooseGameActivity choose = screens.open(ChooseGameActivity.class, null);
        RecyclerView games = choose.findViewById(R.id.rv_game);
        View row = awaitRow(games, "王者荣耀");
        click(row);
        // The click must start no activity at all; the real-name dialog it opens instead is not
        // inspected.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void aRefusedApplicationOpensTheRefusalWithItsReason() throws Exception {
        JSONObject me = loggedIn();
        realNameState(1);
        // Both files are put in the store and registered through the API, so the application can
        // be sent straight to verify without the form.
        String image = upload(me, "/album/refused.jpg", "image/jpeg");
        String voice = upload(me, "/album/refused.mp3", "audio/mpeg");
        JSONObject applied = apiPost("v1/verify.json", me, "class_id", "2", "thumb_id", image, "media_id", voice,
                "intro", "稳定上分", "attribute", "201,211");
        assertEquals(applied.toString(), 1, applied.getInt("code"));
        // refuseReview stores the reason that RefuseActivity later quotes in refuse_note.
        assertTrue(StandIn.server().refuseReview(uid(me), "2", "资料图不清晰"));

        ChooseGameActivity choose = screens.open(ChooseGameActivity.class, null);
        Intent next = clickGame(choose, "和平精英");
        assertEquals(RefuseActivity.class.getName(), next.getComponent().getClassName());
        RefuseActivity refused = screens.open(RefuseActivity.class, next);
        assertEquals("对不起，您的服务申请因“资料图不清晰”暂未通过，请修改资料重新提交",
                text(refused.findViewById(R.id.refuse_note)));
        // A refused application can't be passed as it stands; passReview answers false until it is
        // submitted again.
        assertFalse(StandIn.server().passReview(uid(me), "2"));

        // 更新服务: the form holds the application; a new intro goes back to review.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        // updata_service starts SettledEditActivity, and that started intent is opened as is so
        // the application's data comes with it.
        click(refused.findViewById(R.id.updata_service));
        SettledEditActivity edit = screens.open(SettledEditActivity.class, shadowOf(refused).getNextStartedActivity());
        // The edit form refills the intro, the clip length (6S from the 6000 ms provider) and the
        // level from the stored application.
        awaitText(edit.findViewById(R.id.et_self), "稳定上分");
        awaitText(edit.findViewById(R.id.tv_audio), "6S");
        assertEquals("青铜", text(edit.findViewById(R.id.tv_level)));
        ((EditText) edit.findViewById(R.id.et_self)).setText("资料图已换");
        // The submit names the level from the level list, which comes on a request of its own.
        awaitAnswered();
        click(edit.findViewById(R.id.tv_submit));
        awaitStarted(edit, SubmitSuccessActivity.class);
        // Resubmitting sets the service back to status 1, and this time passReview accepts it.
        assertEquals("1", myServices(me).getJSONObject(0).getString("status"));
        assertTrue(StandIn.server().passReview(uid(me), "2"));
    }

    @Test
    public void managerSwitchesRepricesAndDeletesAService() throws Exception {
        JSONObject me = loggedIn();
        // settlePlaymate creates the playmate and a 10.00 service directly on the server, with no
        // application.
        StandIn.server().settlePlaymate(uid(me), "1", "王者荣耀", "10.00", "小时");
        PwManagerActivity manager = screens.open(PwManagerActivity.class, null);
        // The earnings label reading ￥0.00 shows the manager has loaded its data before its rows
        // are searched.
        awaitText(manager.findViewById(R.id.tv_atten_num), "￥0.00");
        View root = manager.getWindow().getDecorView();
        View row = awaitRow(root, "王者荣耀");
        // A settled service starts switched on and at the price it was given.
        assertTrue(((CheckBox) row.findViewById(R.id.manage_game_state_cb)).isChecked());
        assertEquals("10.00", text(row.findViewById(R.id.manage_game_price)));

        // Price: the steps open to a playmate with no orders yet; pick 15.
        click(row.findViewById(R.id.manage_game_set_price));
        // The dialog is awaited until it shows and holds its price list, not assumed to be there
        // right after the click.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.set_price_rv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView steps = dialog.findViewById(R.id.set_price_rv);
        // The dialog's window is laid out by hand because a RecyclerView only creates its item
        // views during layout, and findText needs them.
        layout(dialog.getWindow().getDecorView());
        View fifteen = findText(steps, "15");
        // For a playmate with no orders the 15 step is enabled and the 20 step is not.
        assertTrue(fifteen.isEnabled());
        assertFalse(findText(steps, "20").isEnabled());
        click(fifteen);
        click(dialog.findViewById(R.id.set_price_confirm));
        awaitToast("修改成功");
        assertEquals("15.00", myServices(me).getJSONObject(0).getString("price"));
        // A direct edit with price_id 5 answers code 0, so the server refuses that step as well as
        // the dialog.
        assertEquals(0, apiPost("v2/price/edit.json", me, "class_id", "1", "price_id", "5").getInt("code"));

        // Switch off: no orders can be placed any more.
        click(row.findViewById(R.id.manage_game_state_rl));
        awaitToast("已下架");
        // Each try lays the root out again and finds the row anew rather than reusing the earlier
        // row view, until its checkbox reads unchecked.
        await(() -> {
            layout(root);
            View r = row(findShown(root, "王者荣耀"));
            return r != null && !((CheckBox) r.findViewById(R.id.manage_game_state_cb)).isChecked();
        });
        // A switched-off service has status 2, and a price request for this playmate then answers
        // code 0.
        assertEquals("2", myServices(me).getJSONObject(0).getString("status"));
        assertEquals(0, apiPost("v1/computeOrderMoney.json", loggedInElsewhere(), "pw_uid", uid(me),
                "order_type", "1", "order_num", "1").getInt("code"));

        // Delete the switched-off service from the "more" panel.
        View offRow = awaitRow(root, "王者荣耀");
        // manage_game_more reveals the delete entry, and tv_right in the dialog that follows
        // confirms the delete.
        click(offRow.findViewById(R.id.manage_game_more));
        click(offRow.findViewById(R.id.manage_game_more_delete_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitToast("删除成功");
        // Done only when the server lists no service and the row is no longer shown.
        await(() -> myServices(me).length() == 0 && findShown(root, "王者荣耀") == null);
    }

    // ---------------------------------------------------------------- helpers

    /** Another user's session (another device), for placing orders. */
    private static JSONObject loggedInElsewhere() throws Exception {
        // A freshly registered account, whose answer JSON serves as the caller for apiPost.
        return StandIn.register(StandIn.newMobile(), "secret123");
    }

    /** The cached real-name state, as Mine stores it from the user's info. */
    private static void realNameState(int state) {
        // Stored under sp_real_name_state through SharedPreferencesUtils; the tests use 1 to let
        // the application open and 0 to block it.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).put("sp_real_name_state", state);
    }

    /** A camera app on the device, answering ACTION_IMAGE_CAPTURE. */
    private static void cameraApp() {
        // A package and a class name are enough for the shadow package manager to resolve the
        // capture intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    /**
     * An 8x8 RGB image encoded as JPEG by ImageIO gives valid image bytes for both the camera
     * photo and the uploaded files.
     */
    private static byte[] jpeg() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Waits for the game's row, clicks it and returns the next started intent, failing when the
     * click starts nothing.
     */
    private Intent clickGame(ChooseGameActivity screen, String name) {
        View row = awaitRow(screen.findViewById(R.id.rv_game), name);
        click(row);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Each try drains every started intent and keeps the last one whose component class is type;
     * an intent without a component compares as null and is skipped. The one-element array carries
     * the match out of the lambda.
     */
    private static Intent awaitStarted(Activity screen, Class<?> type) {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until every okhttputils request of the app is answered and its callback has run. */
    private static void awaitAnswered() {
        // Reads the dispatcher of the client OkHttpUtils holds; once no call is running or queued,
        // idling the main looper runs the callbacks posted there.
        okhttp3.Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(String label) {
        // Searches the latest dialog's window for a visible view showing label, and the assertion
        // message names the label that was not found.
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, button);
        click(button);
    }

    private static void touch(View view, int action) {
        // Builds a touch at (0,0) stamped with the current uptime, dispatches it, recycles it,
        // then idles the main looper so the work the touch posted runs.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file put in the UpYun store (another device) and registered; its file id. */
    private static String upload(JSONObject who, String path, String type) throws Exception {
        // The file is put in the store first; uploadFile then registers it with its path also as
        // its name and returns the id the server gives it.
        StandIn.storeFile(path, type, jpeg());
        return apiPost("v3/uploadFile.json", who, "path", path, "name", path, "mime_type", type, "size", "1")
                .getJSONObject("data").getString("id");
    }

    private static JSONArray myServices(JSONObject who) throws Exception {
        // The data array of myService lists the user's services, and the tests read index 0 as the
        // only one.
        return apiPost("v3/myService.json", who).getJSONArray("data");
    }

    private static JSONObject info(JSONObject who) throws Exception {
        // The data object of userInfo, where the tests read pw_status.
        return apiPost("v3/userInfo.json", who).getJSONObject("data");
    }

    /** The list row (a child of a RecyclerView) showing this text, once laid out. */
    private static View awaitRow(View root, String text) {
        // Each try lays the root out again, so a list that received data since the last try
        // creates its rows before the search.
        await(() -> {
            layout(root);
            return row(findShown(root, text)) != null;
        });
        // The row is searched once more after await, since the lambda only reports whether it was
        // found.
        return row(findShown(root, text));
    }

    private static View row(View view) {
        // Unlike the climb in NoticesJobsTest, this one returns null for a null view or one with
        // no RecyclerView ancestor, which awaitRow takes as not found yet.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static void layout(View root) {
        // Both dimensions are EXACTLY, so the whole tree is measured and laid out at a fixed
        // 1080x1920 whatever its layout params ask.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View findShown(View root, String text) {
        View v = findText(root, text);
        // A match that is not shown, because it or an ancestor is hidden, counts as absent.
        return v != null && v.isShown() ? v : null;
    }

    private static View findText(View root, String text) {
        // Only a VISIBLE TextView whose text equals the given text exactly matches; the search is
        // depth-first and the first match in child order wins.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
