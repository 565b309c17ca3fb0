/*
 * Tests the Mine tab's screens against the StandIn server, opening each activity through the
 * shared Screens helper and driving it with clicks and typed text. Most flows follow the same
 * pattern. They first set server state directly: paid recharges, playmate settlement, reviews,
 * guild contracts and completed orders. They then click a row, take the intent the activity
 * started without launching it, open that intent as the next screen, and wait for the text, toasts
 * or icons produced by the server's answers. Results are cross-checked through API posts such as
 * wallet, userInfo and pickFreeOrderMoney. The @After method closes the screens opened through
 * Screens and clears the stored login, so each test begins without a session.
 */
package com.callenix.peiwan.mine;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.loggedIn;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameingActivity;
import com.callenix.peiwan.mvp.my.ui.CautionMoneyActivity;
import com.callenix.peiwan.mvp.my.ui.CautionMoneyPayActivity;
import com.callenix.peiwan.mvp.my.ui.DiscountFragment;
import com.callenix.peiwan.mvp.my.ui.EightFragment;
import com.callenix.peiwan.mvp.my.ui.IncomeRecordActivity;
import com.callenix.peiwan.mvp.my.ui.InviteSalaryActivity;
import com.callenix.peiwan.mvp.my.ui.JoinGuildActivity;
import com.callenix.peiwan.mvp.my.ui.MessageSettingActivity;
import com.callenix.peiwan.mvp.my.ui.MineFragment;
import com.callenix.peiwan.mvp.my.ui.NoticeActivity;
import com.callenix.peiwan.mvp.my.ui.NoticeDetaileActivity;
import com.callenix.peiwan.mvp.my.ui.PhoneRemindActivity;
import com.callenix.peiwan.mvp.my.ui.PhoneRemindPayActivity;
import com.callenix.peiwan.mvp.my.ui.PwManagerActivity;
import com.callenix.peiwan.mvp.my.ui.SalaryActivity;
import com.callenix.peiwan.mvp.my.ui.ZWExtensionActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.mvp.personinfo.ui.LevelExplainActivity;
import com.callenix.peiwan.mvp.personinfo.ui.LevelInfoActivity;
import com.callenix.peiwan.mvp.setting.ui.AuthInfoActivity;
import com.callenix.peiwan.mvp.setting.ui.SafeSettingActivity;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;

import com.bigkoo.pickerview.lib.WheelView;
import com.zhy.view.flowlayout.TagFlowLayout;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mine tab's jobs (levels, real-name verification, self-promotion, guild, invite salary) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Screens opened through this helper during a test are closed together in closeScreens.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    // ---------------------------------------------------------------- real-name verification

    @Test
    public void realNameWithIdPhotosAndCodeThenReviewOpensTheSalary() throws Exception {
        // The login answer supplies the mobile and uid used below.
        JSONObject me = loggedIn();
        String mobile = mobile(me);
        Intent next = salaryRow();
        assertEquals(AuthNameActivity.class.getName(), next.getComponent().getClassName());
        AuthNameActivity form = screens.open(AuthNameActivity.class, next);
        // The mobile is shown masked as the first three digits, four asterisks, then everything
        // from index 7 onward; for example 12345678901 becomes 123****8901.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(form.findViewById(R.id.tv_mobile)));
        fillRealName(form, "李四", "lisi@alipay.test");
        // The server's latest code for this number is taken first, so smsCode can wait for a newer
        // one after the click.
        String before = StandIn.server().smsCode(mobile);
        click(form.findViewById(R.id.tv_code));
        ((EditText) form.findViewById(R.id.et_code)).setText(StandIn.smsCode(mobile, before));
        click(form.findViewById(R.id.tv_submit));
        awaitToast("提交成功，请等待审核");
        // A successful submission closes the form.
        assertTrue(form.isFinishing());

        // Under review the wallet's salary row opens the waiting page; once passed, the salary.
        assertEquals(AuthNameingActivity.class.getName(), salaryRow().getComponent().getClassName());
        // reviewRealName returns true when a pending review is decided; this one approves it.
        assertTrue(StandIn.server().reviewRealName(uid(me), true));
        assertEquals(SalaryActivity.class.getName(), salaryRow().getComponent().getClassName());
        // Account security's 实名认证 row opens the form until the Mine tab has seen it passed, then the info.
        assertEquals(AuthNameActivity.class.getName(), identityRow().getComponent().getClassName());
        // The tab is hosted in a plain FragmentActivity with an empty argument bundle. Once its
        // nickname has loaded, it has fetched the profile carrying the passed status.
        MineFragment tab = new MineFragment();
        tab.setArguments(new android.os.Bundle());
        screens.open(FragmentActivity.class, null).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        awaitText(tab.getView().findViewById(R.id.tv_nick), StandIn.nickname(me));
        Intent identity = identityRow();
        assertEquals(AuthInfoActivity.class.getName(), identity.getComponent().getClassName());
        AuthInfoActivity info = screens.open(AuthInfoActivity.class, identity);
        // The info screen shows the name and account submitted in the form.
        awaitText(info.findViewById(R.id.tv_name), "李四");
        assertEquals("lisi@alipay.test", text(info.findViewById(R.id.tv_alipay)));
    }

    @Test
    public void aWrongCodeIsRefusedAndARefusedRealNameMayApplyAgain() throws Exception {
        JSONObject me = loggedIn();
        String mobile = mobile(me);
        // Opens the form directly with the mobile extra, without going through the wallet.
        AuthNameActivity form = screens.open(AuthNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthNameActivity.class).putExtra("mobile", mobile));
        fillRealName(form, "王五", "wangwu@alipay.test");
        String before = StandIn.server().smsCode(mobile);
        click(form.findViewById(R.id.tv_code));
        String code = StandIn.smsCode(mobile, before);
        ((EditText) form.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        click(form.findViewById(R.id.tv_submit));
        awaitToast("验证码错误");
        // A refused code keeps the form open and leaves the status at 0.
        assertFalse(form.isFinishing());
        assertEquals("0", realNameStatus(me));

        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        click(form.findViewById(R.id.tv_submit));
        awaitToast("提交成功，请等待审核");
        // After submission the wallet reports status 2, and after a refusal it reports 0 again.
        assertEquals("2", realNameStatus(me));
        // The first review refuses. A second review returns false because nothing is pending any
        // more, and the status stays 0.
        assertTrue(StandIn.server().reviewRealName(uid(me), false));
        assertFalse(StandIn.server().reviewRealName(uid(me), true));
        assertEquals("0", realNameStatus(me));
        // A refused user is sent back to the form from the wallet.
        assertEquals(AuthNameActivity.class.getName(), salaryRow().getComponent().getClassName());
    }

    /** The wallet's salary row, once the wallet has loaded: the screen it opens. */
    private Intent salaryRow() {
        WalletActivity wallet = screens.open(WalletActivity.class, null);
        // Waits for the balance, prefixed with the yuan sign, so the click acts on the loaded
        // wallet.
        await(() -> text(wallet.findViewById(R.id.tv_balance)).startsWith("￥"));
        click(wallet.findViewById(R.id.layout_salary));
        // The started intent is read from the shadow rather than launched, so the caller decides
        // whether to open it.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The 实名认证 row of account security: the screen it opens. */
    private Intent identityRow() {
        SafeSettingActivity safe = screens.open(SafeSettingActivity.class, null);
        click(safe.findViewById(R.id.rl_identity));
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Both ID photos picked in the gallery and uploaded, then the name, ID number and Alipay account. */
    private void fillRealName(AuthNameActivity form, String name, String alipay) throws Exception {
        // The third argument names both the cache file and the form's private field that receives
        // the uploaded URL.
        pickPhoto(form, R.id.idcard_positive, "posionFileUrl");
        pickPhoto(form, R.id.idcard_opposite, "oppositionFileUrl");
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_idcard)).setText("11010119900307123X");
        ((EditText) form.findViewById(R.id.et_alipay)).setText(alipay);
    }

    private void pickPhoto(Activity form, int id, String uploadedField) throws Exception {
        click(form.findViewById(id));
        // Writes a real 64 by 40 JPEG into the app cache using desktop ImageIO, so the upload has
        // a file that decodes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), uploadedField + ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The gallery is never shown; a picked-image event for that file is pushed straight into
        // the subscriber held by the gallery's current configuration.
        Observable.just(new ImageRadioResultEvent(new MediaBean(photo.getPath())))
                .subscribe(Configuration.current().getSubscriber());
        // The form keeps the uploaded URL for the submit; wait for the upload to finish.
        java.lang.reflect.Field field = form.getClass().getDeclaredField(uploadedField);
        // Reflection opens the private field so the await can poll it until the upload has set it.
        field.setAccessible(true);
        await(() -> field.get(form) != null);
    }


    // ---------------------------------------------------------------- self-promotion

    @Test
    public void promotionSettingsAreSavedAndShownAgain() throws Exception {
        JSONObject me = loggedIn();
        // Settling the user as a class 1 playmate makes the manager screens and the class 1
        // service page usable.
        StandIn.server().settlePlaymate(uid(me), "1", "王者荣耀", "10.00", "小时");
        // A published promotion link supplies the text in custom_tv that the first wait checks.
        StandIn.server().publishPromoteLink("推广活动", "http://127.0.0.1/promote");
        PwManagerActivity manager = screens.open(PwManagerActivity.class, null);
        awaitText(manager.findViewById(R.id.custom_tv), "推广活动");

        // Auto-reply: saved from the title bar, shown when the screen opens again.
        MessageSettingActivity reply = screens.open(MessageSettingActivity.class, row(manager, R.id.message_settings_rl));
        ((EditText) reply.findViewById(R.id.message_settings_et)).setText("你好，马上回复你");
        // Save sits in the title bar, so it is found by its text in the decor view.
        click(findText(reply.getWindow().getDecorView(), "保存"));
        awaitToast("保存成功");
        MessageSettingActivity again = screens.open(MessageSettingActivity.class, row(manager, R.id.message_settings_rl));
        awaitText(again.findViewById(R.id.message_settings_et), "你好，马上回复你");

        // Discount hours: the ones saved before show; changed to discounts one and three, which the
        // service page then shows.
        assertEquals(1, apiPost("v1/order_discount.json", me, "discount", "7,0,0").getInt("code"));
        DiscountFragment discount = screens.open(DiscountFragment.class, row(manager, R.id.order_discount_rl));
        awaitText(discount.findViewById(R.id.et_hour1), "7");
        // With 7,0,0 saved, the all checkbox reads checked.
        assertTrue(((CheckBox) discount.findViewById(R.id.cb_all)).isChecked());
        ((EditText) discount.findViewById(R.id.et_hour1)).setText("3");
        ((CheckBox) discount.findViewById(R.id.cb_discount3)).setChecked(true);
        ((EditText) discount.findViewById(R.id.et_hour3)).setText("8");
        // Saves the first step at 3 hours and the third step, now enabled, at 8 hours, leaving the
        // second step off.
        click(discount.findViewById(R.id.tv_submit));
        awaitToast("保存成功");
        DiscountFragment shown = screens.open(DiscountFragment.class, row(manager, R.id.order_discount_rl));
        awaitText(shown.findViewById(R.id.et_hour3), "8");
        assertEquals("3", text(shown.findViewById(R.id.et_hour1)));
        assertFalse(((CheckBox) shown.findViewById(R.id.cb_discount2)).isChecked());
        // The service page is opened for this user's uid in class 1 with an online status message.
        PWServiceActivity service = screens.open(PWServiceActivity.class, new Intent().putExtra("uid", uid(me))
                .putExtra("class_id", "1").putExtra("status_msg", "在线"));
        // discount_layout may not exist until the page has loaded, hence the null check before
        // reading its visibility.
        await(() -> service.findViewById(R.id.discount_layout) != null
                && service.findViewById(R.id.discount_layout).getVisibility() == View.VISIBLE);
        click(service.findViewById(R.id.discount_layout));
        View steps = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog lists each saved step with its rate: one step at 3 hours and one at 8.
        assertNotNull(findText(steps, "订单满3小时享9.5折优惠"));
        assertNotNull(findText(steps, "订单满8小时享8.5折优惠"));
        ShadowDialog.getLatestDialog().dismiss();

        // The 8-yuan trial: a game and a start time picked, then shown as booked.
        EightFragment eight = screens.open(EightFragment.class, row(manager, R.id.experience_settings_rl));
        // The flow layout shows one tag per offered game; this user offers only class 1.
        TagFlowLayout games = eight.findViewById(R.id.flowlayout);
        await(() -> games.getChildCount() == 1);
        click(games.getChildAt(0));
        click(eight.findViewById(R.id.tv_begin));
        // Sets a start time in the picker that the tv_begin click opened.
        pickLaterDay();
        click(eight.findViewById(R.id.tv_submit));
        awaitToast("报名成功");
        EightFragment booked = screens.open(EightFragment.class, row(manager, R.id.experience_settings_rl));
        // The booked page must show the same start time that the form displayed.
        awaitText(booked.findViewById(R.id.tv_begin_show), text(eight.findViewById(R.id.tv_begin)));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.ll_show).getVisibility());
        assertEquals("王者荣耀", text(((ViewGroup) booked.findViewById(R.id.flowlayout_show)).getChildAt(0)));

        // Off-site promotion switched on, and shown on.
        ZWExtensionActivity outside = screens.open(ZWExtensionActivity.class, row(manager, R.id.zw_extension_rl));
        // One click turns off-site promotion on; the reopened screen must show the on icon.
        click(outside.findViewById(R.id.cb_all));
        awaitToast("已开启站外推广");
        ZWExtensionActivity on = screens.open(ZWExtensionActivity.class, row(manager, R.id.zw_extension_rl));
        awaitIcon(on.findViewById(R.id.cb_all), R.mipmap.kaiqi_grzx);
    }

    @Test
    public void depositAndPhoneReminderArePaidFromTheBalanceOnly() throws Exception {
        JSONObject me = loggedIn();
        StandIn.server().settlePlaymate(uid(me), "1", "王者荣耀", "10.00", "小时");
        // A 150.00 balance covers the 100 deposit and the 10 reminder, but not a 200 deposit: 150
        // - 100 = 50, then 50 - 10 = 40.
        StandIn.server().rechargePaid(uid(me), "150.00");
        PwManagerActivity manager = screens.open(PwManagerActivity.class, null);

        // No deposit yet: the switch stays off.
        CautionMoneyActivity deposit = screens.open(CautionMoneyActivity.class, row(manager, R.id.caution_money_rl));
        // With a deposit of 0, the switch refuses to turn on below 100.
        awaitText(deposit.findViewById(R.id.caution_money_price), "0");
        click(deposit.findViewById(R.id.cb_all));
        awaitToast("保证金不足100元，请先缴纳保证金");
        click(deposit.findViewById(R.id.caution_money_tv));
        // The pay button starts the pay screen, whose intent is opened next.
        Intent payIntent = shadowOf(deposit).getNextStartedActivity();

        // 200 is more than the balance; Alipay ends unpaid; 100 from the balance goes through.
        CautionMoneyPayActivity pay = screens.open(CautionMoneyPayActivity.class, payIntent);
        // The default amount is 100.
        assertEquals("支付100元", text(pay.findViewById(R.id.tv_sure)));
        ((EditText) pay.findViewById(R.id.et_custom)).setText("200");
        click(pay.findViewById(R.id.tv_sure));
        // 200 is more than the 150 balance, so paying from the balance is refused.
        awaitToast("余额不足，请更换支付方式");
        // The other pay method ends with a toast that starts with the pay text, and the balance
        // stays at 150.00.
        click(pay.findViewById(R.id.ali_pay));
        click(pay.findViewById(R.id.tv_sure));
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付"));
        assertEquals("150.00", balance(me));
        // An amount typed and then deleted pays nothing.
        ((EditText) pay.findViewById(R.id.et_custom)).setText("5");
        ((EditText) pay.findViewById(R.id.et_custom)).setText("");
        // With the amount emptied, the balance payment is refused with the same message.
        click(pay.findViewById(R.id.balance_pay));
        click(pay.findViewById(R.id.tv_sure));
        awaitToast("余额不足，请更换支付方式");
        ((EditText) pay.findViewById(R.id.et_custom)).setText("100");
        click(pay.findViewById(R.id.tv_sure));
        awaitToast("缴纳成功");
        assertTrue(pay.isFinishing());
        assertEquals("50.00", balance(me));
        // Runs the main looper's pending tasks before the deposit screen is reopened.
        shadowOf(Looper.getMainLooper()).idle();
        deposit = screens.open(CautionMoneyActivity.class, row(manager, R.id.caution_money_rl));
        awaitText(deposit.findViewById(R.id.caution_money_price), "100");
        // The deposit now reads 100, and the switch keeps its off icon until it is clicked.
        awaitIcon(deposit.findViewById(R.id.cb_all), R.mipmap.guanbi_grzx);
        click(deposit.findViewById(R.id.cb_all));
        awaitToast("已开启");
        awaitIcon(deposit.findViewById(R.id.cb_all), R.mipmap.kaiqi_grzx);

        // The phone reminder: a month for 10 yuan, then auto renewal.
        PhoneRemindActivity remind = screens.open(PhoneRemindActivity.class, row(manager, R.id.phone_remind_rl));
        // With no reminder bought, the button offers to open one, and the auto-renew check is
        // refused.
        awaitText(remind.findViewById(R.id.phone_remind_tv), "开通电话提醒");
        click(remind.findViewById(R.id.remind_check_ll));
        awaitToast("请先开通电话提醒");
        click(remind.findViewById(R.id.phone_remind_tv));
        PhoneRemindPayActivity buy = screens.open(PhoneRemindPayActivity.class, shadowOf(remind).getNextStartedActivity());
        // One month costs 10, taking the balance from 50.00 to 40.00.
        assertEquals("支付10元", text(buy.findViewById(R.id.tv_sure)));
        click(buy.findViewById(R.id.tv_sure));
        awaitToast("开通成功");
        assertEquals("40.00", balance(me));
        remind = screens.open(PhoneRemindActivity.class, row(manager, R.id.phone_remind_rl));
        // The reopened page shows 30 days and offers renewal; clicking the check then swaps its
        // icon.
        awaitText(remind.findViewById(R.id.phone_remind_day_tv), "30");
        assertEquals("续费", text(remind.findViewById(R.id.phone_remind_tv)));
        awaitIcon(remind.findViewById(R.id.remind_check_iv), R.mipmap.checkbox);
        click(remind.findViewById(R.id.remind_check_ll));
        awaitIcon(remind.findViewById(R.id.remind_check_iv), R.mipmap.checkbox_hover);
    }

    /** The screen a row of the service manager's promotion tab opens. */
    private static Intent row(PwManagerActivity manager, int id) {
        // Clicks the row and returns the started intent without starting it; fails if the row
        // started nothing.
        click(manager.findViewById(id));
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** In the time picker shown, a later day (or month, or year) at the same time, confirmed. */
    private static void pickLaterDay() {
        // Works on whichever dialog was shown last, which must be the time picker.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        collect(picker, WheelView.class, wheels);
        // Tries the wheels at index 2, then 1, then 0, stopping at the first one that reads item 1
        // after being set. If none does, the picker is confirmed unchanged.
        for (int field = 2; field >= 0; field--) {
            wheels.get(field).setCurrentItem(1);
            if (wheels.get(field).getCurrentItem() == 1) {
                break;
            }
        }
        click(findText(picker, "确定"));
    }

    /**
     * Visits the root before its children, depth first, so out keeps the views in tree order.
     */
    private static <T extends View> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Compares the resource the current drawable was created from, so it waits until the icon has
     * switched to that resource.
     */
    private static void awaitIcon(View image, int resId) {
        await(() -> ((ImageView) image).getDrawable() != null
                && shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() == resId);
    }

    private static String balance(JSONObject who) throws Exception {
        // The balance comes back as the money string from userInfo, for example 150.00.
        return apiPost("v3/userInfo.json", who).getJSONObject("data").getString("money");
    }


    // ---------------------------------------------------------------- levels

    @Test
    public void aGiftRaisingTheLevelShowsTheUpgradeAndThePrivileges() throws Exception {
        JSONObject me = loggedIn();
        JSONObject other = StandIn.register(StandIn.newMobile(), "secret123");
        // LitePal is initialized on this test's Application.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        // The app hands its Application to the utils once a process; each test has a new one.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Ten yuan of diamonds pays for the roses.
        StandIn.server().rechargePaid(uid(me), "10");
        assertEquals(1, apiPost("v1/rechargeDiamond.json", me, "price", "10").getInt("code"));
        // Nine roses (90 points) sent elsewhere; the tenth from the chat makes level 2.
        assertEquals(1, apiPost("v1/send_gift.json", me, "pw_uid", uid(other), "gift_id", giftId(me, "玫瑰"),
                "number", "9").getInt("code"));
        // The chat is opened with the other user's uid as touid.
        ChattingActivity chat = screens.open(ChattingActivity.class, new Intent().putExtra("touid", uid(other)));
        sj.keyboard.widget.XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ekBar);
        click(findText(bar, "+"));
        // Clicks position 3 of the plus panel's grid by position alone, with a null view; the gift
        // dialog it shows is then taken as the latest dialog.
        StandIn.find(bar, GridView.class).performItemClick(null, 3, 3);
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView list = gifts.findViewById(R.id.recycler_view);
        await(() -> findText(list, "玫瑰") != null);
        View rose = findText(list, "玫瑰");
        // Climbs from the rose's text to the list's direct child, so the whole row is clicked.
        while (rose.getParent() != list) {
            rose = (View) rose.getParent();
        }
        click(rose);
        click(gifts.findViewById(R.id.tv_submit));
        await(() -> {
            // Each poll advances the looper by 500 ms so the send completes and the upgrade dialog
            // appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog().findViewById(R.id.tv_upgrade_noble) != null;
        });
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("Lv2", text(upgrade.findViewById(R.id.tv_upgrade_noble)));

        click(upgrade.findViewById(R.id.tv_upgrade_see_my_privilege));
        // The privilege button starts its activity through the application, so the intent is read
        // from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LevelInfoActivity.class.getName(), next.getComponent().getClassName());
        LevelInfoActivity level = screens.open(LevelInfoActivity.class, next);
        awaitText(level.findViewById(R.id.level_tv), "LV.2");
        assertEquals("200经验", text(level.findViewById(R.id.level_experience)));
        // The second title switches the page to the noble track, which has its own level,
        // experience and speed.
        click(level.findViewById(R.id.tv_gztitle));
        assertEquals("平民", text(level.findViewById(R.id.level_tv)));
        assertEquals("900经验", text(level.findViewById(R.id.level_experience)));
        assertEquals("10%", text(level.findViewById(R.id.level_speed)));

        click(level.findViewById(R.id.tv_explain));
        LevelExplainActivity explain = screens.open(LevelExplainActivity.class, shadowOf(level).getNextStartedActivity());
        android.webkit.WebView page = StandIn.find(explain.getWindow().getDecorView(), android.webkit.WebView.class);
        // The explain page loads the user-level URL constant. The noble page's URL is fetched
        // directly with OkHttp and checked for one table row, and try-with-resources closes the
        // response.
        assertEquals(Api.USER_G_EXPLAIN, shadowOf(page).getLastLoadedUrl());
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(Api.NOBLE_G_EXPLAIN).build()).execute()) {
            assertTrue(response.body().string().contains("<td>骑士</td><td>1000经验</td>"));
        }
    }

    /**
     * Looks up the gift id by exact name in the gift list, and fails the test if no gift has that
     * name.
     */
    private static String giftId(JSONObject who, String name) throws Exception {
        org.json.JSONArray gifts = apiPost("v1/gift.json", who).getJSONArray("data");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getString("name").equals(name)) {
                return gifts.getJSONObject(i).getString("id");
            }
        }
        throw new AssertionError("no gift " + name);
    }


    // ---------------------------------------------------------------- guild

    @Test
    public void aPlaymateSignsTheGuildContractWithTheCodeAndReadsItsNotices() throws Exception {
        // The guild owner is only registered; loggedIn then makes me the active user.
        JSONObject union = StandIn.register(StandIn.newMobile(), "secret123");
        JSONObject me = loggedIn();
        String mobile = mobile(me);
        // The 70 offered here is shown as the 70% profit share.
        StandIn.server().offerGuildContract(uid(union), uid(me), 70, 50);
        JoinGuildActivity join = screens.open(JoinGuildActivity.class, null);
        awaitText(join.findViewById(R.id.guild_name), union.getJSONObject("data").getString("nickname"));
        assertEquals("签约公会", text(join.findViewById(R.id.tv_title)));
        assertEquals("70%", text(join.findViewById(R.id.profit_tv)));

        // A wrong code is refused; the one sent to the phone signs.
        String before = StandIn.server().smsCode(mobile);
        click(join.findViewById(R.id.guild_code_tv));
        String code = StandIn.smsCode(mobile, before);
        ((EditText) join.findViewById(R.id.guild_et)).setText(code.equals("0000") ? "1111" : "0000");
        signContract(join);
        awaitToast("验证码错误");
        ((EditText) join.findViewById(R.id.guild_et)).setText(code);
        signContract(join);
        awaitToast("签约成功");
        // After signing, the title changes to the joined guild's heading.
        awaitText(join.findViewById(R.id.tv_title), "我的公会");

        // The guild's notice, listed and opened.
        StandIn.server().postGuildNotice(uid(union), "周末活动", "周六晚八点公会厅集合");
        // The title bar's right button opens the notice list.
        click(join.findViewById(R.id.tv_right));
        NoticeActivity notices = screens.open(NoticeActivity.class, shadowOf(join).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        await(() -> findText(list, "周末活动") != null);
        // Opens the notice just posted from the first row.
        click(list.getChildAt(0).findViewById(R.id.notice_ll));
        NoticeDetaileActivity detail = screens.open(NoticeDetaileActivity.class, shadowOf(notices).getNextStartedActivity());
        assertEquals("周六晚八点公会厅集合", text(detail.findViewById(R.id.notice_detaile_content)));
        assertEquals(union.getJSONObject("data").getString("nickname"), text(detail.findViewById(R.id.detaile_name)));

        // The guild raises the commission: the income records show it.
        assertTrue(StandIn.server().changeGuildRate(uid(union), uid(me), 80));
        click(join.findViewById(R.id.profit_iv));
        IncomeRecordActivity income = screens.open(IncomeRecordActivity.class, shadowOf(join).getNextStartedActivity());
        View records = income.findViewById(R.id.recycler_view);
        // The income records list a message naming the new 80% rate.
        await(() -> findText(records, "您好，您的订单抽成已由公会长调整为80%，请查收。") != null);
    }

    private static void signContract(JoinGuildActivity join) {
        click(join.findViewById(R.id.guild_signing_tv));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认签约"));
    }

    // ---------------------------------------------------------------- invite salary

    @Test
    public void freeOrderMoneyIsClaimedIntoTheBalanceOnceDue() throws Exception {
        JSONObject me = loggedIn();
        JSONObject boss = StandIn.register(StandIn.newMobile(), "secret123");
        InviteSalaryActivity empty = screens.open(InviteSalaryActivity.class, null);
        // With no records, the empty text shows.
        awaitText(empty.findViewById(R.id.empty_invite_salarty_tv), "暂无邀请薪资记录");

        // The server's order times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // One free order finished 60 seconds ago and one 13 hours ago; only the second is past the
        // 12-hour wait, so only it can be claimed.
        String waiting = StandIn.server().freeOrderCompleted(uid(me), uid(boss), "和平精英", 2, "局", "3.00", now - 60);
        StandIn.server().freeOrderCompleted(uid(me), uid(boss), "王者荣耀", 1, "小时", "5.00", now - 13 * 3600);
        InviteSalaryActivity salary = screens.open(InviteSalaryActivity.class, null);
        RecyclerView rows = salary.findViewById(R.id.invite_salary_rv);
        // The due record comes first; the waiting one comes second, with its time row visible.
        await(() -> rows.getChildCount() == 2);
        View due = rows.getChildAt(0);
        assertEquals("王者荣耀", text(due.findViewById(R.id.invite_salary_service)));
        assertEquals("领取", text(due.findViewById(R.id.invite_salary_tv)));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.invite_salary_time_rl).getVisibility());
        click(due.findViewById(R.id.invite_salary_rl));
        // Claiming credits 5.00, which becomes the whole balance.
        awaitToast("领取成功，余额增加5.00元");
        assertEquals("5.00", balance(me));
        await(() -> "已领取".equals(text(rows.getChildAt(0).findViewById(R.id.invite_salary_tv))));
        // Claiming the order that is 60 seconds old directly is refused by the server.
        assertEquals("订单完成12小时后才能领取",
                apiPost("v3/pickFreeOrderMoney.json", me, "order_id", waiting).getString("msg"));
    }

    // ---------------------------------------------------------------- helpers

    private static String realNameStatus(JSONObject who) throws Exception {
        // Reads realname_status as a string from the wallet answer.
        return apiPost("v1/wallet.json", who).getJSONObject("data").getString("realname_status");
    }

    private static String mobile(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("mobile");
    }

    private static void awaitToast(String text) {
        // Each poll advances the main looper by 100 ms so posted toasts appear, then compares only
        // the latest toast's text.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
