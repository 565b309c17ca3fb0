/*
 * Drives three profile flows through real screens under Robolectric against the StandIn server:
 * editing nickname, profession, interests, birthday and avatar on the personal-info screen;
 * recording, reviewing and deleting a video intro; and wearing and taking off an owned avatar
 * frame. Each test registers a fresh user and stores it through LoginUtils before opening any
 * screen, so the screens load that user from the shared login state. Screens are opened through
 * one Screens instance, and both the screens and the login are cleared after each test, while the
 * server starts once per class. Assertions check what the UI shows against what the server's API
 * returns for the same user, polling with await wherever a save or load runs asynchronously.
 */
package com.callenix.peiwan.profile;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.awaitView;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.nickname;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.my.ui.MineFragment;
import com.callenix.peiwan.mvp.my.ui.MyPersonalityActivity;
import com.callenix.peiwan.mvp.my.ui.PersonalityDressUpActivity;
import com.callenix.peiwan.mvp.other.CameraActivity;
import com.callenix.peiwan.mvp.other.VideoActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.personinfo.ui.InterestActivity;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.mvp.personinfo.ui.ProfessionalActivity;
import com.callenix.peiwan.mvp.personinfo.ui.UpdataInfoActivity;
import com.callenix.peiwan.util.LoginUtils;

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Editing my profile and personality dress-up against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Runs once before any test in the class, so every test shares one server and must use its own
     * freshly registered user.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private final Context app = RuntimeEnvironment.application;
    /**
     * Screens opened through this instance are closed by closeScreens after each test.
     */
    private final Screens screens = new Screens();

    /**
     * Clears screens and login after each test so the next test's fresh user sees none of this
     * test's state.
     */
    @After
    public void closeScreens() {
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void editedNicknameAndAvatarShowOnMineAndOnMyHomePage() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        // Making this user the stored login is what lets the profile screens load and save its
        // data.
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // Suffixing the uid keeps the nickname unique among users on the shared server, so the
        // later text matches can only hit this edit.
        String nickname = "新名" + uid(me);

        PersonInfoActivity info = screens.open(PersonInfoActivity.class, new Intent());
        // The info screen loads the current nickname before anything is edited; awaitText polls
        // until it appears.
        awaitText(info.findViewById(R.id.persion_name), nickname(me));
        click(info.findViewById(R.id.person_name_rl));
        // The edit screen is opened with the exact intent the info screen started, so it receives
        // whatever extras the row click passed.
        UpdataInfoActivity edit = screens.open(UpdataInfoActivity.class, shadowOf(info).getNextStartedActivity());
        // The edit field starts out holding the old nickname.
        assertEquals(nickname(me), text(edit.findViewById(R.id.updata_info_et)));
        ((TextView) edit.findViewById(R.id.updata_info_et)).setText(nickname);
        click(findText(edit.getWindow().getDecorView(), "保存"));
        awaitToast("修改成功");
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());

        // A profession and two interests, picked from the server's lists, and a birthday.
        click(info.findViewById(R.id.person_occupation_rl));
        // The profession list comes from the server; the row holding the text is found, and its
        // item_professional_rl child is the part that takes the click.
        ProfessionalActivity job = screens.open(ProfessionalActivity.class, shadowOf(info).getNextStartedActivity());
        click(rowOf(awaitView(job.getWindow().getDecorView(), "教师")).findViewById(R.id.item_professional_rl));
        click(findText(job.getWindow().getDecorView(), "保存"));
        // The save is asynchronous, so the test waits for the screen to finish instead of checking
        // at once.
        await(job::isFinishing);
        click(info.findViewById(R.id.person_interest_rl));
        InterestActivity interests = screens.open(InterestActivity.class, shadowOf(info).getNextStartedActivity());
        click(rowOf(awaitView(interests.getWindow().getDecorView(), "唱歌")));
        click(rowOf(awaitView(interests.getWindow().getDecorView(), "旅行")));
        // After two picks the interest counter reads "2".
        assertEquals("2", text(interests.findViewById(R.id.interest_tv)));
        click(findText(interests.getWindow().getDecorView(), "保存"));
        await(interests::isFinishing);
        click(info.findViewById(R.id.person_birthday_rl));
        // The birthday row opens a date dialog; confirming keeps its preset date.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Polls the server until the birthday is stored, since the dialog's save runs in the
        // background.
        await(() -> !apiPost("v3/previewInfo.json", me).getJSONObject("data").getString("birthday").isEmpty());
        // A newly opened info screen reloads from the server, proving the three choices were saved
        // rather than only shown.
        PersonInfoActivity again = screens.open(PersonInfoActivity.class, new Intent());
        awaitText(again.findViewById(R.id.persion_occupation), "教师");
        // The interests come back joined by a comma, in the order they were picked.
        assertEquals("唱歌,旅行", text(again.findViewById(R.id.persion_interest)));
        // The constellation is derived from the saved birthday; only its suffix is checked,
        // because the date is whatever the dialog offered.
        assertTrue(text(again.findViewById(R.id.persion_constellation)).endsWith("座"));

        // The gallery hands the cropped picture to the screen, which uploads it and saves it.
        File picture = new File(app.getCacheDir(), "avatar.png");
        // An 8 by 8 PNG written to the cache directory serves as the cropped picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls the gallery's crop callback directly, as the gallery would after cropping; the
        // listener set on it at that moment receives the path and uploads the file.
        RxGalleryListener.getInstance().getRadioImageCheckedListener().cropAfter(picture.getPath());
        await(() -> !apiPost("v3/previewInfo.json", me).getJSONObject("data").getString("avatar").isEmpty());
        String avatar = apiPost("v3/previewInfo.json", me).getJSONObject("data").getString("avatar");
        // The avatar URL points at the StandIn server's local address, showing the file was
        // uploaded there rather than kept as a local path.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:"));

        MineFragment tab = new MineFragment();
        // The tab is given an empty Bundle as its arguments.
        tab.setArguments(new android.os.Bundle());
        View mine = host(tab);
        awaitText(mine.findViewById(R.id.tv_nick), nickname);
        // The stored head picture in LoginUtils is updated to the same URL the server holds.
        assertEquals(avatar, LoginUtils.getHead());

        // The user's own home page is opened by passing its uid as "id".
        PWHomeActivity page = screens.open(PWHomeActivity.class, new Intent().putExtra("id", uid(me)));
        awaitText(page.findViewById(R.id.tv_naming_nick), nickname);
        awaitText(page.findViewById(R.id.tv_job), "教师");
    }

    /** The video intro, recorded on 编辑资料: it waits for the operators' review, then plays with its cover; 删除 removes it. */
    @Test
    public void aRecordedVideoIntroIsReviewedThenPlaysAndCanBeDeleted() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // All four permissions are granted up front so the recording path never stops at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonInfoActivity info = screens.open(PersonInfoActivity.class, new Intent());
        // videoSheet keeps tapping until the sheet offers "录像", since the entries depend on the
        // video state loaded meanwhile.
        click(findText(videoSheet(info, "录像"), "录像"));
        CameraActivity camera = screens.open(CameraActivity.class, shadowOf(info).getNextStartedActivity());
        File recorded = new File(app.getCacheDir(), "intro.mp4");
        // Four bytes are enough for the recorded file the camera screen returns.
        Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24});
        // Answers the camera screen's own started activity with RESULT_OK and the file's Uri, as a
        // recorder would, which makes the camera hand the video on for upload.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(recorded)));

        // Under review the video is kept, with no cover yet.
        click(findText(videoSheet(info, "播放视频"), "播放视频"));
        // Playing starts VideoActivity directly from the info screen.
        Intent play = shadowOf(info).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // An empty "pic" extra shows the video is kept but has no cover while under review.
        assertEquals("", play.getStringExtra("pic"));

        // The operators pass it: the screen shows its cover (a downloaded picture), and it plays with it.
        assertTrue(StandIn.server().reviewVideo(uid(me), true));
        PersonInfoActivity again = screens.open(PersonInfoActivity.class, new Intent());
        ImageView cover = again.findViewById(R.id.iv_vedio);
        // A drawable not created from a resource id reports -1, so this waits until the cover is a
        // downloaded picture instead of a placeholder resource.
        await(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
        click(findText(videoSheet(again, "播放视频"), "播放视频"));
        // The cover passed to the player is now a URL on the StandIn server.
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("pic").startsWith("http://127.0.0.1:"));

        click(findText(videoSheet(again, "删除"), "删除"));
        awaitToast("删除成功");
        // After deleting, the cover goes back to the shipin mipmap resource.
        assertEquals(R.mipmap.shipin, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // On the server the deleted video leaves an empty status under pw_audio.
        assertEquals("", apiPost("v1/userMediainfo.json", me).getJSONObject("data").getJSONObject("pw_audio").getString("status"));
    }

    @Test
    public void dressUpBrowsesItemsAndWearsAndTakesOffAnOwnedFrame() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(app, new LoginBean(me));
        // The alias is suffixed with the uid so the frames are unique to this test's user.
        String gold = "gold" + uid(me);
        // Two frames are published, with per-user names so the list checks below match only this
        // test's items; only the gold one is given to the user.
        StandIn.server().dress.publish("avatar_frame", gold, "金框" + uid(me), "/prop/" + gold + ".png", "金色头像框");
        StandIn.server().dress.publish("avatar_frame", "silver" + uid(me), "银框" + uid(me), "/prop/silver.png", "银色头像框");
        StandIn.server().dress.give(uid(me), gold, 7);

        PersonalityDressUpActivity shop = screens.open(PersonalityDressUpActivity.class,
                new Intent().putExtra("avatar", "").putExtra("avatar_frame", ""));
        awaitView(shop.getWindow().getDecorView(), "金框" + uid(me));
        awaitView(shop.getWindow().getDecorView(), "银框" + uid(me));

        click(shop.findViewById(R.id.personality_my));
        // My-items screen, opened from the shop's personality_my button, lists only what the user
        // owns.
        MyPersonalityActivity mine = screens.open(MyPersonalityActivity.class, shadowOf(shop).getNextStartedActivity());
        View decor = mine.getWindow().getDecorView();
        // itemOf climbs from the frame's name to the cell the adapter listens on, because tapping
        // the text itself does not select it.
        click(itemOf(awaitView(decor, "金框" + uid(me))));
        click(awaitView(decor, "立即装扮"));
        awaitToast("装扮成功");
        // Wearing stores the frame's published image path in the user's info on the server.
        assertEquals("/prop/" + gold + ".png", userInfo(me).getString("avatar_frame"));
        // Opened again, the shop shows the user in the frame worn.
        ViewGroup worn = screens.open(PersonalityDressUpActivity.class, new Intent()).findViewById(R.id.personality_dressup_fl);
        // The shop's frame container shows its second child once the user wears a frame.
        await(() -> worn.getChildAt(1).getVisibility() == View.VISIBLE);

        // The list reloads with the frame worn: its page offers to take it off.
        click(awaitView(decor, "取消装扮"));
        awaitToast("已取消装扮");
        assertEquals("", userInfo(me).getString("avatar_frame"));
        // Only owned items can be worn.
        assertEquals(0, apiPost("v3/set_prop.json", me, "prop_type", "avatar_frame", "prop_alias", "silver" + uid(me)).getInt("code"));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the video until its sheet offers this entry (the screen loads the video meanwhile); the sheet. */
    private static View videoSheet(Activity screen, String entry) {
        // A one-element array lets the lambda hand the found sheet back, since it cannot assign a
        // local variable.
        final View[] sheet = new View[1];
        await(() -> {
            // Each attempt taps the cover again and takes the newest dialog as the sheet.
            click(screen.findViewById(R.id.iv_vedio));
            sheet[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            if (findText(sheet[0], entry) == null) {
                // A sheet lacking the entry is dismissed so the next tap opens a fresh one built
                // from the latest loaded state.
                ShadowDialog.getLatestDialog().dismiss();
                return false;
            }
            return true;
        });
        return sheet[0];
    }

    private JSONObject userInfo(JSONObject who) throws Exception {
        // Returns only the "data" object of the server's user info for this login.
        return apiPost("v3/userInfo.json", who).getJSONObject("data");
    }

    /**
     * Hosts a fragment in a blank FragmentActivity opened through screens, so it is closed with
     * the others after the test.
     */
    private View host(Fragment fragment) {
        FragmentActivity activity = screens.open(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, so its views exist when the decor view is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.getWindow().getDecorView();
    }

    /** The list row (the RecyclerView's child) holding this view. */
    private static View rowOf(View view) {
        View row = view;
        // The view must lie inside a RecyclerView; otherwise the climb passes the root and the
        // cast or the next getParent call fails.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The grid cell (the view the adapter listens on) holding this view. */
    private static View itemOf(View view) {
        View row = view;
        // Climbs until the subtree holds an item_personality_rl, then returns that view, so it
        // works whether the given view sits inside the cell or beside it.
        while (row.findViewById(R.id.item_personality_rl) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_personality_rl);
    }
}
