/*
 * Exercises the sweetheart-cat activity's gold-bean board and magic-bean exchange against the
 * StandIn server. The activity runs through a Robolectric ActivityController, so a test can
 * recreate it mid-flow. Each test starts from a fresh app with a login that also holds a socket.
 * Afterwards the controller, if one was built, is torn down and the login cleared. Gold beans come
 * from a gift given by a newly registered user and then exchanged. Draws are forced with
 * sweetTick, and results are checked on screen and through the sweet API read by my().
 */
package com.callenix.peiwan.sweet;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sweetheart-cat event: the gold-bean lottery and the magic-bean exchange. */
@RunWith(RobolectricTestRunner.class)
public class SweetJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until open() builds it, which is why close checks it before tearing down.
     */
    private ActivityController<SweetheartCatActivity> controller;
    private JSONObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void loggedInWithSocket() throws Exception {
        StandIn.freshApp();
        me = StandIn.loggedInWithSocket();
    }

    @After
    public void close() {
        if (controller != null) {
            // The lifecycle is walked back in order, pause then stop then destroy, for the
            // activity built by setup.
            controller.pause().stop().destroy();
        }
        StandIn.clearLogin();
    }

    @Test
    public void goldBeansStakedOnTheBoardWinMagicBeansWhenTheSlotIsDrawn() throws Exception {
        SweetheartCatActivity page = open();
        TextView gold = page.findViewById(R.id.ccl_my_gold_number);
        // A new account shows zero gold beans, so the first stake must be refused.
        await(() -> "我的金豆:0".equals(gold.getText().toString()));
        StandIn.server().sweetTick(30);
        TextView time = page.findViewById(R.id.sweetheart_time_tv);
        // After sweetTick(30) the countdown is awaited until it starts with 00:, before any stake
        // is made.
        await(() -> time.getText().toString().startsWith("00:"));

        // Without gold beans the stake is refused.
        stake(page, 0, "10");
        await(() -> latestDialogTitle().equals("金豆不足"));

        // goldBeans(150) yields 150 * 80 / 100 = 120 beans. The k-th stake of 10 leaves 120 - 10k,
        // so the display reads 0 after the twelfth.
        goldBeans(150);
        for (int slot = 0; slot < 12; slot++) {
            stake(page, slot, "10");
            // A final copy of the count is needed, because the lambda cannot capture the changing
            // loop variable.
            final int staked = slot + 1;
            await(() -> ("我的金豆:" + (120 - 10 * staked)).equals(gold.getText().toString()));
        }

        StandIn.server().sweetTick(1);
        // The prize dialog arrives asynchronously, so the main looper is idled in 200 ms steps for
        // up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (prizeText() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals("恭喜您猜中猜猜乐，甜心喵向您派送了100魔豆，快去喵宝库查看使用吧~", prizeText());
        // A stake sits on each of the twelve board cells, so the drawn slot is staked and 100
        // magic beans are credited.
        assertEquals(100, my().getInt("magic_bean"));

        click(page.findViewById(R.id.my_prize_record_ll));
        await(() -> findText(dialogFragment(page).getDialog().getWindow().getDecorView(), "猜猜乐中奖") != null);
        // The screen made again (turned) shows the record again.
        controller.recreate();
        // After recreating, the dialog is looked up in the new activity returned by
        // controller.get(), not in the old page.
        await(() -> findText(dialogFragment(controller.get()).getDialog().getWindow().getDecorView(), "猜猜乐中奖") != null);
    }

    @Test
    public void magicBeansBuyAVipCodeThatOnlyTheRightCodeUsesAndAPropForAFriend() throws Exception {
        goldBeans(150);
        for (int slot = 1; slot <= 12; slot++) {
            // Award ids run from 1 to 12 through the API, 10 beans each, using all 120 beans.
            assertEquals(1, apiPost("v2/sweet/stake.json", me, "awardId", "" + slot, "goldBean", "10").getInt("code"));
        }
        StandIn.server().sweetTick(1);
        assertEquals(100, my().getInt("magic_bean"));

        SweetheartCatActivity page = open();
        click(page.findViewById(R.id.tv_mbk));
        View screen = page.getWindow().getDecorView();
        await(() -> findText(screen, "我的魔豆:100") != null);
        // The props' page shows first, each item with its picture.
        await(() -> findText(screen, "甜心喵头饰") != null);
        // The item's picture is found through the name's parent frame, and the test waits until it
        // is loaded.
        StandIn.awaitPicture(((View) findText(screen, "甜心喵头饰").getParent()).findViewById(R.id.mbk_item_iv));
        click(page.findViewById(R.id.mbk_vip_exchange_tab_tv));
        await(() -> findText(screen, "888666") != null);
        // The item's frame takes the pick.
        click((View) findText(screen, "888666").getParent());
        click(page.findViewById(R.id.mbk_exchange_iv));
        // The exchange lowers the balance from 100 to 50.
        await(() -> findText(screen, "我的魔豆:50") != null);
        // The code is taken from the first entry of page 1 of the user's VIP codes.
        String code = apiPost("v2/sweet/my_vip.json", me, "page", "1").getJSONObject("data")
                .getJSONArray("data").getJSONObject(0).getString("vip_exchange");

        EditText codeInput = page.findViewById(R.id.mbk_vip_exchange_code_et);
        codeInput.setText("VIP000000");
        click(page.findViewById(R.id.mbk_vip_exchange_commit_iv));
        // A wrong code shows the error toast, and the right code is then accepted.
        await(() -> "兑换码输入错误！".equals(ShadowToast.getTextOfLatestToast()));
        codeInput.setText(code);
        click(page.findViewById(R.id.mbk_vip_exchange_commit_iv));
        await(() -> "靓号使用成功，请至个人中心查看！".equals(ShadowToast.getTextOfLatestToast()));
        // Using the code sets the account's vip_uid to the number that was picked.
        assertEquals("888666", apiPost("v3/userInfo.json", me).getJSONObject("data").getString("vip_uid"));
        // A used code is refused.
        assertEquals("兑换码已使用", apiPost("v2/sweet/getVip.json", me, "code", code).getString("msg"));

        // A prop given to a user found by the search.
        JSONObject friend = StandIn.register(StandIn.newMobile(), "secret123");
        String friendName = friend.getJSONObject("data").getString("nickname");
        click(page.findViewById(R.id.mbk_deckout_exchange_tab_tv));
        await(() -> findText(screen, "甜心喵头饰") != null);
        click((View) findText(screen, "甜心喵头饰").getParent());
        click(page.findViewById(R.id.mbk_give_iv));
        // The screen is made again (turned) with the give dialog open.
        controller.recreate();
        // The give dialog survives the recreate and is found again in the new activity.
        DialogFragment give = dialogFragment(controller.get());
        ((EditText) give.getDialog().findViewById(R.id.et_search)).setText(friendName);
        TextView receiver = give.getDialog().findViewById(R.id.prop_give_name);
        await(() -> ("被赠送人昵称:" + friendName).equals(receiver.getText().toString()));
        // Closed before the answer, the dialog still leaves the result shown.
        give.getDialog().findViewById(R.id.my_prize_record_commit).performClick();
        // The dialog is dismissed right after commit, so the result must still show once the reply
        // arrives.
        give.dismiss();
        await(() -> latestDialogTitle().equals("赠送成功"));
        await(() -> apiPost("v2/sweet/record.json", me, "page", "1").getJSONObject("data").getJSONArray("data")
                .getJSONObject(0).getString("name").equals("赠送" + friendName + "甜心喵头饰"));
        // The prop cost the remaining 30 beans, leaving 50 - 30 = 20.
        assertEquals(20, my().getInt("magic_bean"));
    }

    // ---------------------------------------------------------------- helpers

    private SweetheartCatActivity open() {
        // setup() takes the activity through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(SweetheartCatActivity.class, new Intent()).setup();
        return controller.get();
    }

    /** Taps a slot of the board and stakes gold beans on it in the input dialog. */
    private void stake(SweetheartCatActivity page, int slot, String beans) {
        View board = page.findViewById(R.id.lv_lottery);
        // Slots count board children from 0, and the tap goes to the grid background inside the
        // cell.
        View cell = ((android.view.ViewGroup) board).getChildAt(slot).findViewById(R.id.iv_grid_bg);
        click(cell);
        DialogFragment input = dialogFragment(page);
        ((EditText) input.getDialog().findViewById(R.id.et_gb)).setText(beans);
        click(input.getDialog().findViewById(R.id.bt_ok));
    }

    /** The dialog fragment shown last in the page's lottery or exchange. */
    private static DialogFragment dialogFragment(SweetheartCatActivity page) {
        // Idling first lets pending fragment transactions commit before the search.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment found = null;
        // Children are checked before their parent, and later fragments overwrite earlier matches,
        // so the last dialog in list order wins.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                found = child instanceof DialogFragment ? (DialogFragment) child : found;
            }
            found = f instanceof DialogFragment ? (DialogFragment) f : found;
        }
        assertNotNull("no dialog", found);
        return found;
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.tv_title);
        // An empty string, rather than null, is returned when there is no dialog or no title, so
        // equals checks in await never throw.
        return title == null ? "" : title.getText().toString();
    }

    private static String prizeText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prize = dialog == null ? null : dialog.findViewById(R.id.prize_modou);
        // Null, not an empty string, means no prize dialog yet, which the polling loop in the
        // first test relies on.
        return prize == null ? null : prize.getText().toString();
    }

    /** Gold beans for me, as a gold-bean gift received and exchanged gives them. */
    private void goldBeans(int worth) throws Exception {
        JSONObject boss = StandIn.register(StandIn.newMobile(), "secret123");
        StandIn.server().giftGiven(boss.getJSONObject("data").getString("ky_uid"),
                me.getJSONObject("data").getString("ky_uid"), 4, "金豆玫瑰", worth, 1);
        assertEquals(1, apiPost("v3/exchangeOfGold.json", me).getInt("code"));
        // Exchange credits 80% of the gift's worth; 150 gives 120.
        assertTrue(my().getInt("gold_bean") == worth * 80 / 100);
    }

    private JSONObject my() throws Exception {
        // Returns the data object of the user's sweet-event balances, read fresh from the server
        // on each call.
        return apiPost("v2/sweet/my.json", me).getJSONObject("data");
    }
}
