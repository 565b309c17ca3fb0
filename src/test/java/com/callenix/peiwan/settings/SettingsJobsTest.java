/*
 * Drives the settings hub and the account-security screens under Robolectric, clicking through
 * real activities and then checking each outcome both on screen and through direct calls to the
 * StandIn server's API. Screens are opened through one shared Screens instance, usually via
 * openFrom, which clicks a row, checks which activity that click started and opens it with the
 * captured Intent. The server is started once for the class. After each test every opened screen
 * is closed and the stored login is cleared, so no test can lean on another's screens or session.
 * Accounts are made from fresh StandIn.newMobile numbers in every test.
 */
package com.callenix.peiwan.settings;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.loggedIn;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.login.ui.BindTelActivity;
import com.callenix.peiwan.mvp.my.ui.AdviceActivity;
import com.callenix.peiwan.mvp.setting.ui.BlockListActivity;
import com.callenix.peiwan.mvp.setting.ui.ChangeMobileActivity;
import com.callenix.peiwan.mvp.setting.ui.MessageSettingActivity;
import com.callenix.peiwan.mvp.setting.ui.PrivacyActivity;
import com.callenix.peiwan.mvp.setting.ui.ResetLoginPwdActivity;
import com.callenix.peiwan.mvp.setting.ui.SafeSettingActivity;
import com.callenix.peiwan.mvp.setting.ui.SystemSettingActivity;
import com.callenix.peiwan.mvp.setting.ui.VersionActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Settings and account security, from the settings hub against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs once before any test, because every test calls the server's API or opens screens that
     * do.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        // Screens are closed before the login is cleared, and the clear stops a later test from
        // starting already logged in.
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void settingsSavePrivacyOnTheServerRemoveABlockAndLogOut() throws Exception {
        JSONObject me = loggedIn(StandIn.newMobile());
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // A code of 1 marks success in these API replies, and the login checks further down use 0
        // for a refusal. The block is made before any screen opens, so the list has exactly one
        // row to remove.
        assertEquals(1, apiPost("v2/addBlock.json", me, "block_uid", uid(other)).getInt("code"));
        SystemSettingActivity hub = screens.open(SystemSettingActivity.class, null);

        PrivacyActivity privacy = openFrom(hub, R.id.rl_privacy, PrivacyActivity.class);
        CompoundButton nearby = privacy.findViewById(R.id.switch_nearby);
        click(nearby);
        awaitToast("设置成功");
        // The saved option is read back from the server, so the toast alone cannot pass the test;
        // the switch's checked state is only awaited afterwards.
        assertEquals(1, apiPost("v3/get_hide_option.json", me).getJSONObject("data").getInt("hide_nearby"));
        await(nearby::isChecked);

        BlockListActivity blocks = openFrom(hub, R.id.rl_heimingdan, BlockListActivity.class);
        // The row is found by the label built from the blocked user's uid, then walked up to the
        // RecyclerView's child so the long press lands on the whole item.
        View row = rowOf(awaitText(blocks, "用户" + uid(other)));
        // The screen's long-press listener shows its dialog and consumes the press.
        row.performLongClick();
        // tv_right of the latest dialog is the confirming button here, since the removal toast
        // follows it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitToast("已移出黑名单");
        // Page 1 of the server's block list must now be empty, which proves the one block really
        // went.
        assertEquals(0, apiPost("v2/blockLists.json", me, "page", "1").getJSONObject("data").getJSONArray("data").length());

        click(hub.findViewById(R.id.tv_logout));
        assertFalse(LoginUtils.isLogin());
        // Logging out both drops the local login and finishes the hub.
        assertTrue(hub.isFinishing());
        // The server ends the session too.
        final String token = me.getJSONObject("data").getString("token");
        // The token comes from the login reply, and the check is polled because the session may
        // end only after the click has returned.
        await(() -> !StandIn.isLive(token));
    }

    @Test
    public void settingsKeepMessageOptionsClearTheCacheCheckTheVersionAndTakeFeedback() throws Exception {
        // Nobody logged in (an earlier test's login may still be held).
        StandIn.clearLogin();
        SystemSettingActivity hub = screens.open(SystemSettingActivity.class, null);
        // With no login the logout entry is hidden, so this test never logs out.
        assertEquals(View.GONE, hub.findViewById(R.id.tv_logout).getVisibility());

        MessageSettingActivity messages = openFrom(hub, R.id.rl_message, MessageSettingActivity.class);
        // Notifications are on, and the status row says so.
        assertEquals("开启", text(messages.findViewById(R.id.notificationStatus)));
        // A check box toggles itself; the screen listens to the change, not to clicks.
        messages.findViewById(R.id.cb_voice).performClick();
        // The default passed to get is true, so reading false shows that the change listener
        // stored the option and that the key is not simply missing.
        assertFalse(SharedPreferencesUtils.getInstance(messages).get("ringtone", true));

        // A file in the app's cache directory gives the clear action something visible to delete.
        File cached = new File(hub.getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());
        click(hub.findViewById(R.id.rl_clear));
        // Clearing happens only after the dialog is confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertFalse(cached.exists());

        VersionActivity version = openFrom(hub, R.id.rl_version, VersionActivity.class);
        click(version.findViewById(R.id.tv_update));
        // Before any newer release is published, the server answers that the app is current.
        awaitToast("已是最新版本");
        StandIn.server().publishRelease(99, 0, "9.9", "新版本", "http://127.0.0.1/app.apk");
        try {
            click(version.findViewById(R.id.tv_update));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到新版客户端，是否下载?") != null);
        } finally {
            // The release is reset to empty values in finally, so later tests do not see an update
            // even if the wait above fails.
            StandIn.server().publishRelease(0, 0, "", "", "");
        }

        AdviceActivity advice = openFrom(hub, R.id.rl_feedback, AdviceActivity.class);
        ((TextView) advice.findViewById(R.id.et_content)).setText("房间列表希望能按人数排序");
        ((TextView) advice.findViewById(R.id.et_contact)).setText("13900001111");
        click(advice.findViewById(R.id.tv_submit));
        awaitToast("感谢您的反馈");
        // A successful submit both shows the thanks toast and finishes the feedback screen.
        assertTrue(advice.isFinishing());
    }

    @Test
    public void accountSecurityChangesThePhoneAndResetsTheLoginPassword() throws Exception {
        String oldMobile = StandIn.newMobile();
        String newMobile = StandIn.newMobile();
        loggedIn(oldMobile);
        // The code sent at registration is captured before a new one is requested, so the lookup
        // after the tap can be given it along with the mobile.
        String registerCode = StandIn.server().smsCode(oldMobile);
        SystemSettingActivity hub = screens.open(SystemSettingActivity.class, null);
        SafeSettingActivity safe = openFrom(hub, R.id.rl_safe, SafeSettingActivity.class);
        // The mobile is masked as its first three digits, four asterisks, then everything from
        // index 7; for example, 13812345678 shows as 138****5678.
        assertEquals(oldMobile.substring(0, 3) + "****" + oldMobile.substring(7), text(safe.findViewById(R.id.tv_mobile)));

        ChangeMobileActivity verify = openFrom(safe, R.id.rl_mobile, ChangeMobileActivity.class);
        click(verify.findViewById(R.id.tv_code));
        ((TextView) verify.findViewById(R.id.et_code)).setText(StandIn.smsCode(oldMobile, registerCode));
        click(verify.findViewById(R.id.tv_next));
        // The verify step finishes itself and starts the bind step. That started Intent opens a
        // second ChangeMobileActivity.
        await(verify::isFinishing);
        ChangeMobileActivity bind = screens.open(ChangeMobileActivity.class, shadowOf(verify).getNextStartedActivity());
        ((TextView) bind.findViewById(R.id.et_phone)).setText(newMobile);
        click(bind.findViewById(R.id.tv_code));
        ((TextView) bind.findViewById(R.id.et_code)).setText(StandIn.smsCode(newMobile));
        click(bind.findViewById(R.id.tv_next));
        awaitToast("手机号更换成功");
        // The change is also written to the locally stored mobile.
        assertEquals(newMobile, LoginUtils.getMobile());

        ResetLoginPwdActivity reset = openFrom(safe, R.id.rl_login_pwd, ResetLoginPwdActivity.class);
        // The reset screen shows the new number unmasked.
        assertEquals(newMobile, text(reset.findViewById(R.id.tv_mobile)));
        String bindCode = StandIn.server().smsCode(newMobile);
        click(reset.findViewById(R.id.tv_code));
        ((TextView) reset.findViewById(R.id.et_code)).setText(StandIn.smsCode(newMobile, bindCode));
        ((TextView) reset.findViewById(R.id.et_password)).setText("newpass88");
        click(reset.findViewById(R.id.tv_next));
        awaitToast("密码修改成功");

        // The new password works for the new number. The old password is refused, and the old
        // number no longer logs in.
        assertEquals(1, StandIn.login(newMobile, "newpass88").getInt("code"));
        assertEquals(0, StandIn.login(newMobile, "secret123").getInt("code"));
        assertEquals(0, StandIn.login(oldMobile, "newpass88").getInt("code"));
    }

    @Test
    public void securityRulesTheOldPhoneIsVerifiedFirstAWrongCodeKeepsThePasswordAnUnboundUserBinds() throws Exception {
        String mobile = StandIn.newMobile();
        String newMobile = StandIn.newMobile();
        loggedIn(mobile);
        String registerCode = StandIn.server().smsCode(mobile);

        // The new-number step opened without verifying the bound phone does not bind.
        ChangeMobileActivity bind = screens.open(ChangeMobileActivity.class, new Intent().putExtra("type", "2"));
        ((TextView) bind.findViewById(R.id.et_phone)).setText(newMobile);
        click(bind.findViewById(R.id.tv_code));
        ((TextView) bind.findViewById(R.id.et_code)).setText(StandIn.smsCode(newMobile));
        click(bind.findViewById(R.id.tv_next));
        awaitToast("请先验证原手机号");
        // The refused bind leaves the stored mobile unchanged.
        assertEquals(mobile, LoginUtils.getMobile());

        ResetLoginPwdActivity reset = screens.open(ResetLoginPwdActivity.class, null);
        click(reset.findViewById(R.id.tv_code));
        // The typed code is made to differ from the real one: 0000, or 0001 when the real code is
        // 0000.
        String code = StandIn.smsCode(mobile, registerCode);
        ((TextView) reset.findViewById(R.id.et_code)).setText(code.equals("0000") ? "0001" : "0000");
        ((TextView) reset.findViewById(R.id.et_password)).setText("newpass88");
        click(reset.findViewById(R.id.tv_next));
        awaitToast("验证码错误");
        // A wrong code keeps the screen open, and the old password still logs in.
        assertFalse(reset.isFinishing());
        assertEquals(1, StandIn.login(mobile, "secret123").getInt("code"));

        // A user without a phone (signed in through WeChat or QQ) is sent to phone binding.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).put("mobile", "");
        // An empty stored mobile makes the security screen offer binding instead of showing a
        // masked number.
        SafeSettingActivity safe = screens.open(SafeSettingActivity.class, null);
        assertEquals("绑定", text(safe.findViewById(R.id.tv_mobile)));
        click(safe.findViewById(R.id.rl_mobile));
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(BindTelActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen receives the current login token as its "token" extra.
        assertEquals(LoginUtils.getToken(), next.getStringExtra("token"));
    }

    @Test
    public void theBlockListAddsItsSecondPageOnce() throws Exception {
        JSONObject me = loggedIn(StandIn.newMobile());
        // Eleven blocks are made, one more than the first page's ten rows, so exactly one row must
        // come from page two.
        for (int i = 0; i < 11; i++) {
            apiPost("v2/addBlock.json", me, "block_uid", uid(StandIn.register(StandIn.newMobile(), "secret123")));
        }
        BlockListActivity blocks = screens.open(BlockListActivity.class, null);
        android.support.v7.widget.RecyclerView rows = blocks.findViewById(R.id.recycler_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The first ten blocked users, then the eleventh from the second page, once.
        await(() -> {
            // Each poll scrolls to the last row to trigger loading the next page. Polling stops
            // once more than ten rows are held, and the assert after it fails if page two was
            // added twice.
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() > 10;
        });
        assertEquals(11, adapter.getData().size());
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks a row of a screen and opens the screen it starts, with the Intent it starts it with. */
    private <T extends Activity> T openFrom(Activity screen, int row, Class<T> type) {
        click(screen.findViewById(row));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Comparing the started class first makes a wrong row fail here, not later inside the
        // opened screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return screens.open(type, next);
    }

    /** Waits for a shown view with this text (rows are laid out as they arrive). */
    private static View awaitText(Activity screen, final String text) {
        final View root = screen.getWindow().getDecorView();
        await(() -> {
            // A fixed, exact 1080 by 1920 measure and layout runs on every poll, so rows that
            // arrived since the last poll get views that findText can reach.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        });
        // The search runs again because the polled condition only reports a boolean.
        return findText(root, text);
    }

    /** The row of a RecyclerView that holds this view. */
    private static View rowOf(View view) {
        View row = view;
        // The loop stops at the first ancestor whose parent is a RecyclerView. A view outside any
        // RecyclerView runs up past the window root and ends in an exception.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
