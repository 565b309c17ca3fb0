package com.callenix.peiwan.mvp.login;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.StandIn;
import com.callenix.peiwan.mvp.login.bean.WeChat;
import com.callenix.peiwan.mvp.login.bean.WeChatInfo;
import com.callenix.peiwan.mvp.login.ui.BindTelActivity;
import com.callenix.peiwan.mvp.login.ui.FindPasswordActivity;
import com.callenix.peiwan.mvp.login.ui.LoginActivity;
import com.callenix.peiwan.mvp.login.ui.LoginHelpeActivity;
import com.callenix.peiwan.mvp.login.ui.MobileCodeLoginActivity;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.login.ui.RegisterActivity;
import com.callenix.peiwan.mvp.login.ui.SelectGenderActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.VerificationCodeInput;
import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The login jobs (1-10 of jobs.md less the start), each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loggedOut() {
        LoginUtils.clearLoginInfo();
        // Granted as on a device where the user allowed them before: no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    /** Screens left open would keep hearing EventBus events of the next tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void passwordLogin() throws Exception {
        String mobile = StandIn.newMobile();
        String uid = StandIn.register(mobile, "secret123").getJSONObject("data").getString("ky_uid");
        LoginActivity screen = open(LoginActivity.class, null);

        // Empty phone: the screen's own prompt, nothing sent.
        click(screen.findViewById(R.id.tv_login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_password, "wrong-password");
        click(screen.findViewById(R.id.xieyi_rb));
        click(screen.findViewById(R.id.tv_login));
        awaitToast("账号或密码错误");
        assertFalse(LoginUtils.isLogin());

        type(screen, R.id.et_password, "secret123");
        click(screen.findViewById(R.id.tv_login));
        awaitFinished(screen);
        assertEquals(uid, LoginUtils.getUid());
        assertEquals(mobile, LoginUtils.getMobile());
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
    }

    @Test
    public void codeLoginRegistersANewUserWhoPicksGenderAndNickname() throws Exception {
        String mobile = StandIn.newMobile();
        MobileLoginActivity phoneScreen = open(MobileLoginActivity.class, null);
        type(phoneScreen, R.id.et_phone, mobile);
        click(phoneScreen.findViewById(R.id.xieyi_rb));
        click(phoneScreen.findViewById(R.id.tv_next));
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(MobileCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("86", next.getStringExtra("area_num"));

        MobileCodeLoginActivity codeScreen = open(MobileCodeLoginActivity.class, next);
        final View newUserHint = codeScreen.findViewById(R.id.loging_or_register_tv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newUserHint.getVisibility() == View.VISIBLE;
            }
        });
        // A wrong code is refused and cleared; the right one logs in.
        String code = StandIn.smsCode(mobile);
        typeCode(codeScreen, code.equals("0000") ? "1111" : "0000");
        awaitToast("验证码错误");
        typeCode(codeScreen, code);
        Intent gender = awaitStarted(codeScreen);
        assertEquals(SelectGenderActivity.class.getName(), gender.getComponent().getClassName());
        assertFalse(LoginUtils.isLogin());

        SelectGenderActivity genderScreen = open(SelectGenderActivity.class, gender);
        click(genderScreen.findViewById(R.id.layout_gender_girl));
        type(genderScreen, R.id.et_nickname, "小鹿" + mobile.substring(7));
        click(genderScreen.findViewById(R.id.tv_next));
        awaitFinished(genderScreen);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
        assertEquals(mobile, LoginUtils.getMobile());
    }

    @Test
    public void theCodeArrivingBySmsIsFilledInAndSubmitted() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.register(mobile, "secret123");
        String registerCode = StandIn.smsCode(mobile);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("area_num", "86");
        MobileCodeLoginActivity codeScreen = open(MobileCodeLoginActivity.class, intent);
        String code = StandIn.smsCode(mobile, registerCode);

        codeScreen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("【验证码】" + code + "，5分钟内有效")})
                .putExtra("format", "3gpp"));
        // The server took the code: the user, who has no gender yet, goes on to pick one.
        Intent next = awaitStarted(codeScreen);
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU from "10086" carrying the text in UCS-2. */
    private static byte[] smsPdu(String text) throws Exception {
        byte[] body = text.getBytes("UTF-16BE");
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x05, (byte) 0x81, 0x01, 0x68, (byte) 0xF0, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.write(body);
        return pdu.toByteArray();
    }

    @Test
    public void thePickedCountryCodeGoesWithThePhoneNumber() {
        MobileLoginActivity phoneScreen = open(MobileLoginActivity.class, null);
        click(phoneScreen.findViewById(R.id.paragraph_number_tv));
        Intent pick = shadowOf(phoneScreen).getNextStartedActivityForResult().intent;
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());

        PickActivity picker = open(PickActivity.class, pick);
        // China leads the list; the next row is another country.
        StandIn.find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent picked = shadowOf(picker).getResultIntent();
        int code = Country.fromJson(picked.getStringExtra("country")).code;
        assertTrue(code != 86);
        shadowOf(phoneScreen).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("+" + code, ((TextView) phoneScreen.findViewById(R.id.paragraph_number_tv)).getText().toString());

        type(phoneScreen, R.id.et_phone, StandIn.newMobile());
        click(phoneScreen.findViewById(R.id.xieyi_rb));
        click(phoneScreen.findViewById(R.id.tv_next));
        assertEquals("" + code, shadowOf(phoneScreen).getNextStartedActivity().getStringExtra("area_num"));
    }

    @Test
    public void registerForm() throws Exception {
        String mobile = StandIn.newMobile();
        RegisterActivity screen = open(RegisterActivity.class, null);
        type(screen, R.id.et_phone, mobile);
        click(screen.findViewById(R.id.tv_code));
        type(screen, R.id.et_code, StandIn.smsCode(mobile));
        type(screen, R.id.et_password, "secret123");
        click(screen.findViewById(R.id.tv_regis));
        awaitFinished(screen);
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
        assertEquals(mobile, LoginUtils.getMobile());
    }

    @Test
    public void qqAndWeChatLoginWithoutTheirAppsThenBindAPhone() throws Exception {
        MobileLoginActivity screen = open(MobileLoginActivity.class, null);

        // No QQ client here: the QQ SDK stand-in reports an error, which the screen shows.
        click(screen.findViewById(R.id.tv_qq));
        awaitToast("授权出错！");

        // WeChat's answer reaches the screen as the event WXEntryActivity posts; a refusal is shown.
        EventBus.getDefault().post(new WeChat(-4, "微信授权失败"));
        assertEquals("微信登录失败，微信授权失败", ShadowToast.getTextOfLatestToast());

        // An accepted one logs in with the WeChat account; without a phone it goes to binding.
        String openid = "wx-" + StandIn.newMobile();
        WeChat accepted = new WeChat(0, "获取成功");
        accepted.setChatInfo(new Gson().fromJson("{\"openid\":\"" + openid + "\",\"unionid\":\"" + openid
                + "\",\"nickname\":\"微信用户\",\"headimgurl\":\"\",\"sex\":1}", WeChatInfo.class));
        EventBus.getDefault().post(accepted);
        Intent bind = awaitStarted(screen);
        assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(LoginUtils.isLogin());

        String mobile = StandIn.newMobile();
        BindTelActivity bindScreen = open(BindTelActivity.class, bind);
        type(bindScreen, R.id.et_phone, mobile);
        click(bindScreen.findViewById(R.id.tv_code));
        final TextView codeButton = bindScreen.findViewById(R.id.tv_code);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeButton.getText().toString().startsWith("重新获取(");
            }
        });
        // A number without an account asks for a password.
        assertEquals(View.VISIBLE, bindScreen.findViewById(R.id.et_password).getVisibility());
        type(bindScreen, R.id.et_code, StandIn.smsCode(mobile));
        type(bindScreen, R.id.et_password, "secret123");
        click(bindScreen.findViewById(R.id.tv_next));
        awaitFinished(bindScreen);
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
        assertEquals(mobile, LoginUtils.getMobile());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.register(mobile, "old-secret");
        String registerCode = StandIn.smsCode(mobile);
        FindPasswordActivity screen = open(FindPasswordActivity.class, null);
        type(screen, R.id.et_phone, mobile);
        click(screen.findViewById(R.id.tv_code));
        type(screen, R.id.et_code, StandIn.smsCode(mobile, registerCode));
        type(screen, R.id.et_password, "new-secret");
        click(screen.findViewById(R.id.tv_next));
        awaitFinished(screen);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        assertEquals(0, StandIn.login(mobile, "old-secret").getInt("code"));
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "new-secret");
        click(login.findViewById(R.id.xieyi_rb));
        click(login.findViewById(R.id.tv_login));
        awaitFinished(login);
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
    }

    @Test
    public void loginHelpDialsTheSupportNumber() {
        LoginHelpeActivity screen = open(LoginHelpeActivity.class, null);
        click(screen.findViewById(R.id.call_tv));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + screen.getString(R.string.service_phone_num)), dial.getData());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types into the code boxes as the user would; the fourth digit submits. */
    private static void typeCode(MobileCodeLoginActivity screen, String code) {
        VerificationCodeInput boxes = screen.findViewById(R.id.verificationcodeinput);
        StandIn.find(boxes, EditText.class).setText(code);
    }

    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void awaitFinished(final Activity screen) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    private static Intent awaitStarted(final Activity screen) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
