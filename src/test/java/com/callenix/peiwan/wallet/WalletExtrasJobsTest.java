/*
 * Walks through the wallet screens beyond the balance under Robolectric, against the StandIn
 * server. Each test registers a fresh user and stores its login, then seeds server state: gifts
 * received, coupon or red-packet codes, or a settled playmate with a real name and money paid in.
 * It opens the screens through Screens, drives them by clicks and typed text, and checks toasts,
 * dialogs and list rows. It also checks the balance read back from the server's userInfo. After
 * each test, every screen is closed and the login cleared.
 */
package com.callenix.peiwan.wallet;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitDialog;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.my.ui.CashDetailActivity;
import com.callenix.peiwan.mvp.my.ui.SalaryActivity;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;
import com.callenix.peiwan.mvp.wallet.ui.GoldBeanGiftActivity;
import com.callenix.peiwan.mvp.wallet.ui.MyGiftActivity;
import com.callenix.peiwan.mvp.wallet.ui.MyRedActivity;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The rest of the wallet: my gifts, coupons, exchange centre, salary. */
@RunWith(RobolectricTestRunner.class)
public class WalletExtrasJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Holds every activity the test opens, so closeScreens can close them all.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void receivedGiftsAreExchangedForMoneyAndStayInTheRecords() throws Exception {
        JSONObject me = loggedIn();
        JSONObject fan = StandIn.register(StandIn.newMobile(), "secret123");
        // The rose and naming gifts give 10 × 3 + 100 × 1 = 130 diamonds, exchanged for 6.50,
        // which is 0.05 per diamond. The gold-bean gift, 25 × 2 = 50, is counted separately on its
        // own tab.
        StandIn.server().giftGiven(uid(fan), uid(me), 1, "玫瑰", 10, 3);
        StandIn.server().giftGiven(uid(fan), uid(me), 2, "冠名", 100, 1);
        StandIn.server().giftGiven(uid(fan), uid(me), 4, "金豆花", 25, 2);

        MyGiftActivity screen = screens.open(MyGiftActivity.class, null);
        assertNotNull(awaitView(screen.getWindow().getDecorView(), "玫瑰"));
        // The exchange dialog shows the totals before anything is changed; the dialog's own button
        // performs the exchange.
        click(screen.findViewById(R.id.tv_exchange));
        View dialog = awaitDialog(R.id.tv_diamond);
        assertEquals("130", text(dialog.findViewById(R.id.tv_diamond)));
        assertEquals("6.50", text(dialog.findViewById(R.id.tv_money)));
        click(dialog.findViewById(R.id.tv_exchange));
        awaitToast("兑换成功，余额增加6.50元");
        // The 6.50 lands in the balance, and the exchangeable list is then empty.
        assertEquals("6.50", money(me));
        assertNotNull(awaitView(screen.getWindow().getDecorView(), "暂无可兑换礼物"));

        // The gold-bean tab: its gifts become gold beans, apart from the money.
        click((View) findText(screen.getWindow().getDecorView(), "金豆礼物").getParent());
        assertNotNull(awaitView(screen.getWindow().getDecorView(), "金豆花"));
        click(screen.findViewById(R.id.tv_exchange));
        // The gold-bean dialog is told apart by tv_convertible_title; its 50 becomes 40 gold
        // beans.
        dialog = awaitDialog(R.id.tv_convertible_title);
        assertEquals("50", text(dialog.findViewById(R.id.tv_diamond)));
        assertEquals("40", text(dialog.findViewById(R.id.tv_money)));
        click(dialog.findViewById(R.id.tv_exchange));
        // This exchange ends in a dialog asking whether to use the gold beans, and the money
        // balance stays at 6.50.
        assertNotNull(awaitView(awaitDialog(android.R.id.message), "是否去使用金豆？"));
        assertNotNull(awaitView(screen.getWindow().getDecorView(), "暂无可兑换金豆礼物"));
        assertEquals("6.50", money(me));

        // tv_right opens the gold-bean gift records, where the 金豆花 row shows its count of 2.
        click(screen.findViewById(R.id.tv_right));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoldBeanGiftActivity.class.getName(), next.getComponent().getClassName());
        GoldBeanGiftActivity records = screens.open(GoldBeanGiftActivity.class, next);
        View row = awaitView(records.getWindow().getDecorView(), "金豆花");
        assertNotNull(findText((View) row.getParent(), "x2"));
    }

    @Test
    public void aCouponCdkGivesAnUnusedCouponAndExpiredOnesListApart() throws Exception {
        JSONObject me = loggedIn();
        // The code carries the user's uid, so each run's code is new to the server.
        String cdk = "CDK" + uid(me);
        StandIn.server().issueCouponCode(cdk, "陪玩满减券", "5", "20", 7);
        // With 0 as its last argument the coupon lists as expired; the status view sits two
        // parents above the title text.
        StandIn.server().grantCoupon(uid(me), "过期券", "3", "10", 0);

        CouponActivity screen = screens.open(CouponActivity.class, null);
        View expired = awaitView(screen.getWindow().getDecorView(), "过期券");
        assertEquals("已过期", text(((View) expired.getParent().getParent()).findViewById(R.id.coupon_status_tv)));
        click(findText(screen.getWindow().getDecorView(), "兑换优惠券"));
        View dialog = awaitDialog(R.id.et_exchange);
        ((EditText) dialog.findViewById(R.id.et_exchange)).setText(cdk);
        click(dialog.findViewById(R.id.tv_exchange));
        awaitToast("兑换成功");
        View row = awaitView(screen.getWindow().getDecorView(), "陪玩满减券");
        View card = (View) row.getParent().getParent();
        assertEquals("未使用", text(card.findViewById(R.id.coupon_status_tv)));
        // The threshold text comes from the "20" the code was issued with.
        assertEquals("满20元可用", text(card.findViewById(R.id.coupon_full_money_tv)));

        // A second CDK in the same visit: the first page is loaded again, with both coupons.
        StandIn.server().issueCouponCode(cdk + "B", "二号券", "2", "10", 7);
        // Cleared so the next 兑换成功 toast cannot be the previous one still standing as the latest.
        ShadowToast.reset();
        click(findText(screen.getWindow().getDecorView(), "兑换优惠券"));
        dialog = awaitDialog(R.id.et_exchange);
        ((EditText) dialog.findViewById(R.id.et_exchange)).setText(cdk + "B");
        click(dialog.findViewById(R.id.tv_exchange));
        awaitToast("兑换成功");
        // After the second redemption the list reloads from page one and holds both coupons.
        assertNotNull(awaitView(screen.getWindow().getDecorView(), "二号券"));
        assertNotNull(findText(screen.getWindow().getDecorView(), "陪玩满减券"));

        // A CDK serves each user once.
        click(findText(screen.getWindow().getDecorView(), "兑换优惠券"));
        dialog = awaitDialog(R.id.et_exchange);
        ((EditText) dialog.findViewById(R.id.et_exchange)).setText(cdk);
        click(dialog.findViewById(R.id.tv_exchange));
        awaitToast("该CDK已兑换过");
    }

    @Test
    public void aRedPacketCodeIsRedeemedAndOpenedIntoTheBalanceOnce() throws Exception {
        JSONObject me = loggedIn();
        // The code carries the user's uid, so it is unused at the start of the test.
        String code = "RED" + uid(me);
        StandIn.server().issueRedPacketCode(code, "8.88", "新年红包");

        MyRedActivity screen = screens.open(MyRedActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_key)).setText(code);
        click(screen.findViewById(R.id.tv_exchange));
        View row = awaitView(screen.getWindow().getDecorView(), "新年红包");
        // Opening the row's packet shows its amount in a dialog and credits it at once. The row
        // then leaves the list.
        click(((View) row.getParent()).findViewById(R.id.iv_open));
        View dialog = awaitDialog(R.id.rl_all);
        assertEquals("8.88", text(dialog.findViewById(R.id.tv_money)));
        assertEquals("8.88", money(me));
        await(() -> findText(screen.findViewById(R.id.recycler_view), "新年红包") == null);

        // The code was used up; another user cannot take the packet again.
        click(screen.findViewById(R.id.tv_exchange));
        awaitToast("兑换码已被使用");
        assertEquals("8.88", money(me));
    }

    @Test
    public void salaryIsWithdrawnWithTheSmsCodeAndListedUnderReview() throws Exception {
        // The account is settled as a playmate, passes the real-name check and gets 50.00 paid in.
        // It then logs in again, so me is a login answer with pw_status 1.
        String mobile = StandIn.newMobile();
        JSONObject me = StandIn.register(mobile, "secret123");
        StandIn.server().settlePlaymate(uid(me), "7", "王者荣耀", "15.00", "局");
        StandIn.server().realNamePassed(uid(me), "张三", "zhangsan@alipay.test");
        StandIn.server().rechargePaid(uid(me), "50.00");
        me = StandIn.login(mobile, "secret123");
        assertEquals("1", me.getJSONObject("data").getString("pw_status"));
        login(me);

        WalletActivity wallet = screens.open(WalletActivity.class, null);
        // The wallet shows ￥50.00 before the salary entry is used.
        await(() -> text(wallet.findViewById(R.id.tv_balance)).equals("￥50.00"));
        click(wallet.findViewById(R.id.layout_salary));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(SalaryActivity.class.getName(), next.getComponent().getClassName());
        SalaryActivity screen = screens.open(SalaryActivity.class, next);
        await(() -> text(screen.findViewById(R.id.tv_name)).equals("张三"));

        // The code already on record for the mobile is read before the click. It is then handed to
        // StandIn.smsCode along with the mobile to get the code the click produced.
        String registerCode = StandIn.server().smsCode(mobile);
        click(screen.findViewById(R.id.tv_code));
        String code = StandIn.smsCode(mobile, registerCode);
        ((EditText) screen.findViewById(R.id.et_money)).setText("60");
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        // 60 is more than the 50.00 balance and is refused. 20 is accepted, and the balance drops
        // at once to 50.00 − 20 = 30.00 while the withdrawal awaits review.
        click(screen.findViewById(R.id.tv_submit));
        awaitToast("余额不足");
        ((EditText) screen.findViewById(R.id.et_money)).setText("20");
        click(screen.findViewById(R.id.tv_submit));
        awaitToast("提现申请已提交，请等待审核");
        assertEquals("30.00", money(me));

        // The 明细 link opens the withdrawal history, where the 20.00 request is listed.
        click(findText(screen.getWindow().getDecorView(), "明细"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), detail.getComponent().getClassName());
        CashDetailActivity history = screens.open(CashDetailActivity.class, detail);
        assertNotNull(awaitView(history.getWindow().getDecorView(), "20.00"));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject loggedIn() throws Exception {
        // A fresh account, logged in on the app, with nothing paid in.
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        login(me);
        return me;
    }

    private static void login(JSONObject me) throws Exception {
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
    }

    private static String money(JSONObject who) throws Exception {
        // The balance is read straight from the server with the user's token, not from any screen.
        Map<String, String> form = new HashMap<>();
        form.put("token", who.getJSONObject("data").getString("token"));
        return StandIn.post("pw/app/api/v3/userInfo.json", form).getJSONObject("data").getString("money");
    }

    /** Waits for the toast, letting delayed posts (CouponActivity's 500 ms) run. */
    private static void awaitToast(final String text) {
        // Each poll advances the main looper by 100 ms, so delayed posts such as CouponActivity's
        // fire before the latest toast is compared.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Waits for a shown view with this text (rows are laid out as they arrive). */
    private static View awaitView(final View root, final String text) {
        await(() -> {
            // Every poll measures and lays out the whole tree at 1080×1920, because RecyclerView
            // only creates its row views during layout.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        });
        return findText(root, text);
    }
}
