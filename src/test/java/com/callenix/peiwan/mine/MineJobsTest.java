package com.callenix.peiwan.mine;

import static com.callenix.peiwan.StandIn.apiPost;
import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static com.callenix.peiwan.StandIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.login.bean.LoginBean;
import com.callenix.peiwan.mvp.my.ui.AuthNameActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameingActivity;
import com.callenix.peiwan.mvp.my.ui.SalaryActivity;
import com.callenix.peiwan.mvp.setting.ui.AuthInfoActivity;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.util.LoginUtils;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mine tab's jobs 47, 56, 60, 61 and 62 of jobs.md against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginUtils.clearLoginInfo();
    }

    // ---------------------------------------------------------------- job 56

    @Test
    public void realNameWithIdPhotosAndCodeThenReviewOpensTheSalary() throws Exception {
        JSONObject me = loggedIn();
        String mobile = mobile(me);
        Intent next = salaryRow();
        assertEquals(AuthNameActivity.class.getName(), next.getComponent().getClassName());
        AuthNameActivity form = open(AuthNameActivity.class, next);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(form.findViewById(R.id.tv_mobile)));
        fillRealName(form, "李四", "lisi@alipay.test");
        click(form.findViewById(R.id.tv_code));
        ((EditText) form.findViewById(R.id.et_code)).setText(StandIn.smsCode(mobile, StandIn.server().smsCode(mobile)));
        click(form.findViewById(R.id.tv_submit));
        awaitToast("提交成功，请等待审核");
        assertTrue(form.isFinishing());

        // Under review the wallet's salary row opens the waiting page; once passed, the salary.
        assertEquals(AuthNameingActivity.class.getName(), salaryRow().getComponent().getClassName());
        assertTrue(StandIn.server().reviewRealName(uid(me), true));
        assertEquals(SalaryActivity.class.getName(), salaryRow().getComponent().getClassName());
        AuthInfoActivity info = open(AuthInfoActivity.class, null);
        awaitText(info.findViewById(R.id.tv_name), "李四");
        assertEquals("lisi@alipay.test", text(info.findViewById(R.id.tv_alipay)));
    }

    @Test
    public void aWrongCodeIsRefusedAndARefusedRealNameMayApplyAgain() throws Exception {
        JSONObject me = loggedIn();
        String mobile = mobile(me);
        AuthNameActivity form = open(AuthNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthNameActivity.class).putExtra("mobile", mobile));
        fillRealName(form, "王五", "wangwu@alipay.test");
        String before = StandIn.server().smsCode(mobile);
        click(form.findViewById(R.id.tv_code));
        String code = StandIn.smsCode(mobile, before);
        ((EditText) form.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        click(form.findViewById(R.id.tv_submit));
        awaitToast("验证码错误");
        assertFalse(form.isFinishing());
        assertEquals("0", realNameStatus(me));

        ((EditText) form.findViewById(R.id.et_code)).setText(code);
        click(form.findViewById(R.id.tv_submit));
        awaitToast("提交成功，请等待审核");
        assertEquals("2", realNameStatus(me));
        assertTrue(StandIn.server().reviewRealName(uid(me), false));
        assertFalse(StandIn.server().reviewRealName(uid(me), true));
        assertEquals("0", realNameStatus(me));
        assertEquals(AuthNameActivity.class.getName(), salaryRow().getComponent().getClassName());
    }

    /** The wallet's salary row, once the wallet has loaded: the screen it opens. */
    private Intent salaryRow() {
        WalletActivity wallet = open(WalletActivity.class, null);
        await(() -> text(wallet.findViewById(R.id.tv_balance)).startsWith("￥"));
        click(wallet.findViewById(R.id.layout_salary));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Both ID photos picked in the gallery and uploaded, then the name, ID number and Alipay account. */
    private void fillRealName(AuthNameActivity form, String name, String alipay) throws Exception {
        pickPhoto(form, R.id.idcard_positive, "posionFileUrl");
        pickPhoto(form, R.id.idcard_opposite, "oppositionFileUrl");
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_idcard)).setText("11010119900307123X");
        ((EditText) form.findViewById(R.id.et_alipay)).setText(alipay);
    }

    private void pickPhoto(Activity form, int id, String uploadedField) throws Exception {
        click(form.findViewById(id));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), uploadedField + ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Observable.just(new ImageRadioResultEvent(new MediaBean(photo.getPath())))
                .subscribe(Configuration.current().getSubscriber());
        // The form keeps the uploaded URL for the submit; wait for the upload to finish.
        java.lang.reflect.Field field = form.getClass().getDeclaredField(uploadedField);
        field.setAccessible(true);
        await(() -> field.get(form) != null);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject loggedIn() throws Exception {
        JSONObject me = StandIn.register(StandIn.newMobile(), "secret123");
        LoginUtils.putLoginInfo(RuntimeEnvironment.getApplication(), new LoginBean(me));
        return me;
    }

    private static String realNameStatus(JSONObject who) throws Exception {
        return apiPost("v1/wallet.json", who).getJSONObject("data").getString("realname_status");
    }

    private static String uid(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("ky_uid");
    }

    private static String mobile(JSONObject who) throws Exception {
        return who.getJSONObject("data").getString("mobile");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void awaitText(View view, String text) {
        await(() -> text.equals(text(view)));
    }

    private static void awaitToast(String text) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
