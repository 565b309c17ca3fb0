/*
 * Covers the wallet and order jobs under Robolectric against the StandIn server. Most tests make
 * the boss's account through loggedIn with money paid in; playmate settles a second account. The
 * tests open screens through Screens or host a list fragment in a blank activity, click through
 * them, and check toasts, texts and the balances read back from v3/userInfo.json. order places an
 * order through the API for a single unit. Balances are checked after each paid, refunded or
 * completed step, so the expected figures are running totals. After each test, every screen is
 * closed and the login cleared.
 */
package com.callenix.peiwan.wallet;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitText;
import static com.callenix.peiwan.StandIn.awaitToast;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static com.callenix.peiwan.StandIn.text;
import static com.callenix.peiwan.StandIn.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.order.ui.BossChildFragment;
import com.callenix.peiwan.mvp.order.ui.OrderCompleteCouponActivity;
import com.callenix.peiwan.mvp.order.ui.OrderDetailActivity;
import com.callenix.peiwan.mvp.order.ui.PWChildFragment;
import com.callenix.peiwan.mvp.order.ui.PWOrderDetailActivity;
import com.callenix.peiwan.mvp.order.ui.RefuseOrderActivity;
import com.callenix.peiwan.mvp.wallet.ui.BalanceActivity;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;
import com.callenix.peiwan.mvp.wallet.ui.DiamondActivity;
import com.callenix.peiwan.mvp.wallet.ui.DiamondDetailActivity;
import com.callenix.peiwan.mvp.wallet.ui.MoneyDetailActivity;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.XLHRatingBar;
import com.bigkoo.pickerview.lib.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Wallet and order jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Holds every activity the test opens, including the hosts made by host, so closeScreens can
     * close them all.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
        LoginUtils.clearLoginInfo();
    }

    @Test
    public void walletShowsBalanceAndDiamonds() throws Exception {
        JSONObject me = loggedIn("12.50");
        WalletActivity wallet = screens.open(WalletActivity.class, null);
        // The wallet shows the balance with ￥, and diamonds start at 0.
        awaitText(wallet.findViewById(R.id.tv_balance), "￥12.50");
        assertEquals("0", text(wallet.findViewById(R.id.tv_diamond)));

        click(wallet.findViewById(R.id.rl_recharge_balance));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
        // The balance is handed to the recharge screen as an extra, without the ￥ sign.
        assertEquals("12.50", next.getStringExtra("balance"));
        assertEquals("12.50", money(me));
    }

    @Test
    public void rechargeThroughAlipayEndsUnpaidAndTheDetailListsThePaidOnes() throws Exception {
        JSONObject me = loggedIn("30.00");
        BalanceActivity screen = screens.open(BalanceActivity.class, new Intent().putExtra("balance", "30.00"));
        // The 100 choice updates the confirm text. Paying is cancelled, so the balance stays at
        // 30.00.
        click(screen.findViewById(R.id.tv_100));
        assertEquals("确认支付100元", text(screen.findViewById(R.id.tv_sure)));
        click(screen.findViewById(R.id.tv_sure));
        awaitToast("支付取消");
        assertEquals("30.00", money(me));

        // The detail list shows only the 30.00 paid in through rechargePaid, as a +30.00 balance
        // top-up.
        click(screen.findViewById(R.id.tv_right));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        MoneyDetailActivity list = screens.open(MoneyDetailActivity.class, detail);
        assertNotNull(awaitView(list, "+30.00"));
        assertNotNull(findText(list.getWindow().getDecorView(), "充值余额"));
    }

    @Test
    public void diamondsBoughtFromTheBalance() throws Exception {
        JSONObject me = loggedIn("100.00");
        DiamondActivity screen = screens.open(DiamondActivity.class,
                new Intent().putExtra("money", "100.00").putExtra("diamond", "0"));
        // 50 of the 100.00 balance becomes 500 diamonds, 10 per yuan. That leaves 50.00.
        click(screen.findViewById(R.id.tv_50));
        click(screen.findViewById(R.id.tv_sure));
        awaitToast("兑换成功，获得500钻石");
        assertEquals("50.00", money(me));
        assertEquals(500, info(me).getLong("diamond"));

        click(screen.findViewById(R.id.tv_right));
        DiamondDetailActivity detail = screens.open(DiamondDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        assertNotNull(awaitView(detail, "+500"));
    }

    @Test
    public void anOrderPaidFromTheBalance() throws Exception {
        JSONObject pw = playmate();
        JSONObject boss = loggedIn("100.00");
        // The boss holds one coupon of 5 off from 10, and the playmate gives 90% for orders of 3
        // or more.
        StandIn.server().grantCoupon(uid(boss), "满10减5", "5", "10", 7);
        StandIn.server().setDiscount(uid(pw), "1", 3, 90);
        PlaceOrderActivity screen = screens.open(PlaceOrderActivity.class, new Intent().putExtra("uid", uid(pw)));
        // The form is used once the screen's info is in (it fills the service and the contact).
        awaitText(screen.findViewById(R.id.tv_service), "王者荣耀");
        awaitText(screen.findViewById(R.id.tv_money), "15.00");
        assertEquals("王者荣耀", text(screen.findViewById(R.id.tv_service)));
        // The discount dialog only informs, so it is dismissed before the coupon is picked.
        click(screen.findViewById(R.id.tv_discount));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单满3小时享9折优惠"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("1张优惠券", text(screen.findViewById(R.id.tv_youhuiquan)));
        click(screen.findViewById(R.id.tv_youhuiquan));
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((WheelView) coupons.findViewById(R.id.wheel_view)).setCurrentItem(1);
        click(coupons.findViewById(R.id.tv_sure));
        awaitText(screen.findViewById(R.id.tv_money), "10.00");
        ((TextView) screen.findViewById(R.id.et_qq)).setText("12345678");
        click(screen.findViewById(R.id.tv_submit));
        // Paying from the balance leaves 100.00 − 10.00 = 90.00. The coupon is then gone from the
        // boss's order info.
        click(StandIn.awaitDialog(R.id.ll_balance).findViewById(R.id.ll_balance));
        awaitToast("下单成功");
        assertEquals("90.00", money(boss));
        assertEquals(0, apiPost("v1/subOrderInfo.json", boss, "pw_uid", uid(pw)).getJSONObject("data")
                .getJSONArray("coupons").length());
    }

    @Test
    public void theBossCancelsOneOrderAndConfirmsAnother() throws Exception {
        JSONObject pw = playmate();
        JSONObject boss = loggedIn("100.00");
        // Each order costs 15.00, so the boss is at 100 − 15 − 15 = 70.00. Only underWay is
        // confirmed by the playmate.
        String waiting = order(boss, pw);
        String underWay = order(boss, pw);
        apiPost("v1/pw_confirm_order.json", pw, "order_id", underWay);

        // Cancelled under way, the order waits for the playmate's word on the refund.
        OrderDetailActivity asked = screens.open(OrderDetailActivity.class, new Intent().putExtra("id", underWay));
        // The green button reading 确认完成 shows the under-way state has loaded; the black button is
        // the cancel.
        awaitText(asked.findViewById(R.id.button_green), "确认完成");
        click(asked.findViewById(R.id.button_black));
        Dialog why = ShadowDialog.getLatestDialog();
        click(why.findViewById(R.id.tv_reason_1));
        click(why.findViewById(R.id.bt_commit));
        awaitToast("已申请退款，等待陪玩师处理");
        awaitText(asked.findViewById(R.id.tv_status), "退款中");
        assertEquals("12小时内陪玩未处理订单，将自动退款", text(asked.findViewById(R.id.tv_timer)));
        // The refund is pending, so the balance is still 70.00.
        assertEquals("70.00", money(boss));
        // The playmate refuses it: the boss appeals.
        apiPost("v3/pw_confirm_cancel.json", pw, "order_id", underWay, "status", "2");
        // A fresh detail screen is opened so it reads the order's new state.
        OrderDetailActivity refused = screens.open(OrderDetailActivity.class, new Intent().putExtra("id", underWay));
        awaitText(refused.findViewById(R.id.button_black), "申诉订单");
        click(refused.findViewById(R.id.button_black));
        awaitToast("申诉已提交，稍后会有客服为您协商！");
        awaitText(refused.findViewById(R.id.tv_status), "申诉中");
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_timer).getVisibility());
        assertEquals("已提交至客服处理，工作人员稍后会联系您", text(refused.findViewById(R.id.tv_timer)));
        // Customer service dismisses the appeal: the order goes on and can no longer be cancelled.
        assertTrue(StandIn.server().settleAppeal(underWay, false));
        // The boss's list is hosted as the 全部 tab.
        View list = host(new BossChildFragment());
        // The row shows the game's icon.
        await(() -> ((ImageView) rowOf(awaitView(list, "确认完成")).findViewById(R.id.iv_service)).getDrawable() != null);
        View goesOn = rowOf(awaitView(list, "确认完成"));
        // The order now under way again offers no cancel.
        assertNull(findText(goesOn, "取消订单"));

        // Completion pays the playmate, a fresh account, its 15.00.
        click(findText(goesOn, "确认完成"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitToast("订单已完成");
        assertEquals("15.00", money(pw));
        // The coupon due after a completed order opens.
        Intent due = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderCompleteCouponActivity.class.getName(), due.getComponent().getClassName());
        // Its button opens the boss's coupons, which now hold the order's coupon.
        OrderCompleteCouponActivity couponDue = screens.open(OrderCompleteCouponActivity.class, due);
        click(couponDue.findViewById(R.id.iv_check));
        CouponActivity coupons = screens.open(CouponActivity.class, shadowOf(couponDue).getNextStartedActivity());
        awaitView(coupons.getWindow().getDecorView(), "订单完成奖励");

        // The boss evaluates it, reads the evaluation and changes it once.
        // The completed order is under the history heading, below the screen.
        android.support.v7.widget.RecyclerView rows = StandIn.find(list, android.support.v7.widget.RecyclerView.class);
        // Each poll scrolls to the last row, because the history below the screen is only laid out
        // once it is scrolled into view.
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return awaitView(list, "待接单") != null && findText(list, "写评价") != null;
        });
        click(findText(list, "写评价"));
        Dialog write = ShadowDialog.getLatestDialog();
        ((XLHRatingBar) write.findViewById(R.id.ratingBar)).setCountSelected(4);
        ((TextView) write.findViewById(R.id.et_evaluate)).setText("带飞");
        click(write.findViewById(R.id.tv_right));
        awaitToast("评价成功");
        click(awaitView(list, "查看评价"));
        Dialog shown = awaitEvaluation("4分");
        assertEquals("带飞", text(shown.findViewById(R.id.tv_evaluate)));
        click(shown.findViewById(R.id.ll_change_evaluate));
        Dialog change = ShadowDialog.getLatestDialog();
        ((XLHRatingBar) change.findViewById(R.id.ratingBar)).setCountSelected(5);
        ((TextView) change.findViewById(R.id.et_evaluate)).setText("稳");
        click(change.findViewById(R.id.tv_right));
        awaitToast("修改成功");
        click(awaitView(list, "查看评价"));
        awaitEvaluation("5分");
        // The detail shows the unit price, the count of 1 and the evaluation time.
        OrderDetailActivity done = screens.open(OrderDetailActivity.class, new Intent().putExtra("id", underWay));
        awaitText(done.findViewById(R.id.tv_price), "15.0/局");
        assertEquals("1", text(done.findViewById(R.id.tv_num)));
        assertEquals(View.VISIBLE, done.findViewById(R.id.layout_evaluate_time).getVisibility());

        awaitView(list, "待接单");
        click(findText(list, "取消订单"));
        Dialog reasons = ShadowDialog.getLatestDialog();
        // No reason picked yet: the dialog's 提交 is disabled.
        assertFalse(reasons.findViewById(R.id.bt_commit).isEnabled());
        click(reasons.findViewById(R.id.tv_reason_1));
        click(reasons.findViewById(R.id.bt_commit));
        awaitToast("取消成功");
        // Cancelling the waiting order refunds its 15.00: 70 + 15 = 85.00.
        assertEquals("85.00", money(boss));
        awaitView(list, "已取消");

        OrderDetailActivity detail = screens.open(OrderDetailActivity.class, new Intent().putExtra("id", waiting));
        awaitText(detail.findViewById(R.id.tv_status), "已取消");
    }

    @Test
    public void thePlaymateAcceptsOneOrderAndRefusesAnother() throws Exception {
        // The boss pays in 100.00 and places three orders at 15.00 each, leaving 55.00. The first
        // is confirmed, completed and evaluated so the playmate has an evaluation to answer.
        JSONObject boss = StandIn.register(StandIn.newMobile(), "secret123");
        StandIn.server().rechargePaid(uid(boss), "100.00");
        JSONObject pw = playmate();
        String reviewed = order(boss, pw);
        apiPost("v1/pw_confirm_order.json", pw, "order_id", reviewed);
        apiPost("v1/confirmOrder.json", boss, "order_id", reviewed);
        apiPost("v1/orderAppraise.json", boss, "order_id", reviewed, "pw_uid", uid(pw), "order_type", "1",
                "scoring", "4", "appraise_content", "带飞");
        order(boss, pw);
        String taken = order(boss, pw);
        // The app is logged in as the playmate only after all the boss's API calls.
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(pw));
        View list = host(new PWChildFragment());

        // The playmate reads the boss's evaluation (in the history, below the screen) and replies to it once.
        android.support.v7.widget.RecyclerView rows = StandIn.find(list, android.support.v7.widget.RecyclerView.class);
        awaitView(list, "确认接单");
        // The evaluated order sits in the history at the end of the list.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        click(awaitView(list, "查看评价"));
        View shown = StandIn.awaitDialog(R.id.ll_evaluate);
        assertEquals("4分", text(shown.findViewById(R.id.tv_rating)));
        assertEquals("带飞", text(shown.findViewById(R.id.tv_evaluate)));
        // It offers the reply, and no key row or buttons that do nothing.
        assertNotNull(StandIn.findText(shown, "回复"));
        // None of the four ids may be shown in the preview.
        for (int hidden : new int[] {R.id.tv_copy, R.id.tv_go, R.id.tv_left, R.id.tv_right}) {
            assertFalse(shown.findViewById(hidden).isShown());
        }
        // The preview's ll_evaluate opens the reply dialog, and that dialog's own ll_evaluate
        // sends the reply.
        click(shown.findViewById(R.id.ll_evaluate));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.et_evaluate)).setText("谢谢老板");
        click(reply.findViewById(R.id.ll_evaluate));
        awaitToast("回复成功");
        click(awaitView(list, "查看评价"));
        Dialog replied = awaitEvaluation("4分");
        // After the reply, the reply row is hidden, so a second reply cannot be sent.
        assertEquals(View.GONE, replied.findViewById(R.id.ll_evaluate).getVisibility());
        replied.dismiss();
        // Scrolls back to the top, where the orders waiting for acceptance are.
        rows.scrollToPosition(0);

        click(awaitView(list, "确认接单"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitToast("接单成功");

        awaitView(list, "联系TA");
        click(awaitView(list, "不接单"));
        Intent refuse = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(RefuseOrderActivity.class.getName(), refuse.getComponent().getClassName());
        RefuseOrderActivity screen = screens.open(RefuseOrderActivity.class, refuse);
        // A radio button has no click listener of its own: its group hears the check.
        StandIn.find(screen.getWindow().getDecorView(), RadioButton.class).performClick();
        click(screen.findViewById(R.id.bt_commit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(screen::isFinishing);
        assertEquals("70.00", money(boss));

        // The boss cancels the order under way: the playmate agrees to the refund.
        assertEquals(1, apiPost("v1/cancelOrder.json", boss, "order_id", taken, "why_cancel", "5").getInt("code"));
        // A new host makes the list load again, now with the cancelled order.
        View again = host(new PWChildFragment());
        click(awaitView(again, "处理退款"));
        PWOrderDetailActivity detail = screens.open(PWOrderDetailActivity.class,
                shadowOf((Activity) again.getContext()).getNextStartedActivity());
        View refund = StandIn.awaitDialog(R.id.bt_agree);
        assertEquals("原因：临时有事，没时间玩了", text(refund.findViewById(R.id.tv_reason)));
        click(refund.findViewById(R.id.bt_agree));
        awaitToast("已同意退款！");
        awaitText(detail.findViewById(R.id.tv_status), "已取消");
        // Agreeing to the refund returns the last 15.00: 70 + 15 = 85.00.
        assertEquals("85.00", money(boss));
    }

    // ---------------------------------------------------------------- helpers

    @Test
    public void theBossOrderListLoadsItsNextPageOnce() throws Exception {
        JSONObject pw = playmate();
        JSONObject boss = loggedIn("200.00");
        // Eleven completed orders at 15.00 use 165.00 of the 200.00.
        for (int i = 0; i < 11; i++) {
            String id = order(boss, pw);
            apiPost("v1/pw_confirm_order.json", pw, "order_id", id);
            apiPost("v1/confirmOrder.json", boss, "order_id", id);
        }
        View list = host(new BossChildFragment());
        android.support.v7.widget.RecyclerView rows = StandIn.find(list, android.support.v7.widget.RecyclerView.class);
        // getData is read once; the await below counts on the adapter appending later pages to
        // this same list.
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // The heading, the first ten orders, then the eleventh from the second page, once.
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shown.size() > 11;
        });
        // The heading plus ten rows plus the one on the second page makes 12. Exactly 12 means the
        // next page was appended only once.
        assertEquals(12, shown.size());
    }

    /** The list row holding this view. */
    private static View rowOf(View view) {
        View row = view;
        // Climbs the parents until reaching the RecyclerView's direct child, so the view must sit
        // inside a RecyclerView.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Waits for the evaluation preview with this score. */
    private static Dialog awaitEvaluation(String score) {
        await(() -> {
            // The latest dialog counts only when it is showing and has tv_rating with this score,
            // so an older preview does not match.
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && d.findViewById(R.id.tv_rating) != null && score.equals(text(d.findViewById(R.id.tv_rating)));
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A new user logged in on the app, with this much paid in. */
    private static JSONObject loggedIn(String balance) throws Exception {
        // The money is paid in on the server before the login is stored.
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        StandIn.server().rechargePaid(uid(me), balance);
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
        return me;
    }

    private static JSONObject playmate() throws Exception {
        JSONObject pw = StandIn.register(StandIn.newMobile(), "secret123");
        // Settled at 15.00 per 局 and not logged in; the API calls use its register answer.
        StandIn.server().settlePlaymate(uid(pw), "1", "王者荣耀", "15.00", "局");
        return pw;
    }

    /** One unit of the playmate's service, paid from the boss's balance (another device). */
    private static String order(JSONObject boss, JSONObject pw) throws Exception {
        // The order is paid from the balance (pay_type 1) with no coupon. On failure the assertion
        // message carries the whole answer.
        JSONObject answer = apiPost("v1/submitOrder.json", boss, "pw_uid", uid(pw), "order_type", "1",
                "order_num", "1", "pay_type", "1", "coupons_id", "", "user_contact", "123", "mobile", "13900000000");
        assertEquals(answer.toString(), 1, answer.getInt("code"));
        return answer.getJSONObject("data").getString("order_id");
    }

    private static JSONObject info(JSONObject who) throws Exception {
        return apiPost("v3/userInfo.json", who).getJSONObject("data");
    }

    private static String money(JSONObject who) throws Exception {
        // The balance is read as the server's string, such as "90.00".
        return info(who).getString("money");
    }

    /** Shows the fragment as its pager would, with the "type" of the "全部" tab; its root view. */
    private View host(Fragment fragment) {
        // Each call opens a new blank host. commitNow makes getView non-null at the return.
        Bundle args = new Bundle();
        args.putString("type", "");
        fragment.setArguments(args);
        FragmentActivity activity = screens.open(FragmentActivity.class, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static View awaitView(Activity screen, String text) {
        // Waits on the screen's whole decor view.
        return awaitView(screen.getWindow().getDecorView(), text);
    }

    /** Waits for a shown view with this text (rows are laid out as they arrive). */
    private static View awaitView(final View root, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every poll measures and lays out at 1080×1920, because RecyclerView only creates
                // its row views during layout.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                return findText(root, text) != null;
            }
        });
        return findText(root, text);
    }
}
