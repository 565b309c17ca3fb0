/*
 * Drives each login path of the app end to end under Robolectric. A screen is opened through the
 * shared Screens helper, its fields are filled by setting their text, and its buttons are clicked.
 * The test then waits for the screen to finish or to start its next one, and checks the stored
 * login through LoginUtils and whether StandIn reports the token live. Where a path crosses
 * screens, the started Intent is taken and the next screen is opened with it, so the extras the
 * first screen put on it reach the second. StandIn is started once for the class, each test begins
 * logged out with the SMS and phone-state permissions granted, and every opened screen is closed
 * afterwards.
 */
package com.callenix.peiwan.mvp.login;

import static com.callenix.peiwan.StandIn.await;
import static com.callenix.peiwan.StandIn.awaitToast;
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
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.Screens;
import com.callenix.peiwan.StandIn;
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
import com.callenix.peiwan.wxapi.WXEntryActivity;
import com.cyk.countrylibrary.Country;
import com.cyk.countrylibrary.PickActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The login jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Run once, before any test of the class, because every test registers accounts, reads
        // codes or checks tokens through StandIn.
        StandIn.start();
    }

    /**
     * JUnit makes a new instance for each test, so this helper's set of open screens starts empty
     * for every test.
     */
    private final Screens screens = new Screens();

    @Before
    public void loggedOut() {
        // Clearing the stored login first keeps an earlier test's successful login from making the
        // isLogin checks below pass or fail.
        LoginUtils.clearLoginInfo();
        // Granted as on a device where the user allowed them before: no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    /** Screens left open would keep hearing EventBus events of the next tests. */
    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @Test
    public void passwordLogin() throws Exception {
        String mobile = StandIn.newMobile();
        // The uid from the register answer is kept so it can be compared with what LoginUtils
        // stores once the screen has logged in.
        String uid = StandIn.register(mobile, "secret123").getJSONObject("data").getString("ky_uid");
        LoginActivity screen = screens.open(LoginActivity.class, null);

        // Empty phone: the screen's own prompt, nothing sent.
        click(screen.findViewById(R.id.tv_login));
        // Read at once rather than awaited, because the empty-phone check is answered on the click
        // itself.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone, mobile);
        type(screen, R.id.et_password, "wrong-password");
        // The agreement box is ticked before the login taps that are meant to reach the server.
        click(screen.findViewById(R.id.xieyi_rb));
        click(screen.findViewById(R.id.tv_login));
        // Awaited because the refusal comes back from the server after the click; the failed try
        // must leave the app logged out.
        awaitToast("账号或密码错误");
        assertFalse(LoginUtils.isLogin());

        // Only the password is retyped; the phone number and the ticked box stay from the failed
        // try.
        type(screen, R.id.et_password, "secret123");
        click(screen.findViewById(R.id.tv_login));
        // The screen finishing is the sign the login went through, and only then are the stored
        // uid, mobile and token checked.
        awaitFinished(screen);
        assertEquals(uid, LoginUtils.getUid());
        assertEquals(mobile, LoginUtils.getMobile());
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
    }

    @Test
    public void codeLoginRegistersANewUserWhoPicksGenderAndNickname() throws Exception {
        String mobile = StandIn.newMobile();
        MobileLoginActivity phoneScreen = screens.open(MobileLoginActivity.class, null);
        type(phoneScreen, R.id.et_phone, mobile);
        click(phoneScreen.findViewById(R.id.xieyi_rb));
        click(phoneScreen.findViewById(R.id.tv_next));
        // Tapping next starts the code screen straight away, so its Intent is read without
        // waiting; "86" is what area_num holds when no country was picked.
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(MobileCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("86", next.getStringExtra("area_num"));

        // Opening the code screen with that Intent hands it the mobile and area number the phone
        // screen put on it.
        MobileCodeLoginActivity codeScreen = screens.open(MobileCodeLoginActivity.class, next);
        final View newUserHint = codeScreen.findViewById(R.id.loging_or_register_tv);
        // Codes are typed only after the hint shows, which marks the number as one with no account
        // yet.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newUserHint.getVisibility() == View.VISIBLE;
            }
        });
        // A wrong code is refused and cleared; the right one logs in.
        String code = StandIn.smsCode(mobile);
        // The wrong code is one that cannot match: "0000", or "1111" when the real code happens to
        // be "0000".
        typeCode(codeScreen, code.equals("0000") ? "1111" : "0000");
        awaitToast("验证码错误");
        typeCode(codeScreen, code);
        // The new user has no gender yet, so the right code leads to gender picking and the app is
        // still not logged in.
        Intent gender = awaitStarted(codeScreen);
        assertEquals(SelectGenderActivity.class.getName(), gender.getComponent().getClassName());
        assertFalse(LoginUtils.isLogin());

        SelectGenderActivity genderScreen = screens.open(SelectGenderActivity.class, gender);
        click(genderScreen.findViewById(R.id.layout_gender_girl));
        // The nickname is "小鹿" plus the mobile from its eighth character on, so an 11-digit number
        // ending in 8901 gives "小鹿8901". A mobile shorter than 7 characters would make substring
        // throw.
        type(genderScreen, R.id.et_nickname, "小鹿" + mobile.substring(7));
        click(genderScreen.findViewById(R.id.tv_next));
        awaitFinished(genderScreen);
        // Only after this step is the session live and the mobile stored, which shows the login
        // completes here and not at the code step.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
        assertEquals(mobile, LoginUtils.getMobile());
    }

    @Test
    public void theCodeArrivingBySmsIsFilledInAndSubmitted() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.register(mobile, "secret123");
        // Registering already sent a code; it is passed to the later smsCode call along with the
        // mobile.
        String registerCode = StandIn.smsCode(mobile);
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("area_num", "86");
        MobileCodeLoginActivity codeScreen = screens.open(MobileCodeLoginActivity.class, intent);
        String code = StandIn.smsCode(mobile, registerCode);

        // The SMS arrives the way the system delivers it: an SMS_RECEIVED broadcast with a "pdus"
        // array and the "3gpp" format, so the screen has to read the code out of the text itself.
        codeScreen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("【验证码】" + code + "，5分钟内有效")})
                .putExtra("format", "3gpp"));
        // The server took the code: the user, who has no gender yet, goes on to pick one.
        Intent next = awaitStarted(codeScreen);
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU from "10086" carrying the text in UCS-2. */
    private static byte[] smsPdu(String text) throws Exception {
        // UTF-16BE gives two bytes per character, which is the UCS-2 form the header declares.
        byte[] body = text.getBytes("UTF-16BE");
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // The last header byte is body.length, and the cast keeps its low eight bits, so bodies up
        // to 255 bytes are written with the right length.
        pdu.write(new byte[]{0x00, 0x04, 0x05, (byte) 0x81, 0x01, 0x68, (byte) 0xF0, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.write(body);
        return pdu.toByteArray();
    }

    @Test
    public void thePickedCountryCodeGoesWithThePhoneNumber() {
        MobileLoginActivity phoneScreen = screens.open(MobileLoginActivity.class, null);
        click(phoneScreen.findViewById(R.id.paragraph_number_tv));
        // The picker is started for a result, and this request Intent is kept so the result can be
        // handed back with it.
        Intent pick = shadowOf(phoneScreen).getNextStartedActivityForResult().intent;
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());

        PickActivity picker = screens.open(PickActivity.class, pick);
        // China leads the list; the next row is another country.
        StandIn.find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent picked = shadowOf(picker).getResultIntent();
        int code = Country.fromJson(picked.getStringExtra("country")).code;
        assertTrue(code != 86);
        // Robolectric does not pass the picker's result to the phone screen, so it is handed over
        // with receiveResult against the original request.
        shadowOf(phoneScreen).receiveResult(pick, Activity.RESULT_OK, picked);
        // The label becomes "+" and the code, so a code of 852 shows "+852".
        assertEquals("+" + code, ((TextView) phoneScreen.findViewById(R.id.paragraph_number_tv)).getText().toString());

        type(phoneScreen, R.id.et_phone, StandIn.newMobile());
        click(phoneScreen.findViewById(R.id.xieyi_rb));
        click(phoneScreen.findViewById(R.id.tv_next));
        // area_num now carries the picked code as text, in place of the default "86".
        assertEquals("" + code, shadowOf(phoneScreen).getNextStartedActivity().getStringExtra("area_num"));
    }

    @Test
    public void registerForm() throws Exception {
        String mobile = StandIn.newMobile();
        RegisterActivity screen = screens.open(RegisterActivity.class, null);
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
    public void qqSignInBindsANewPhoneThenPicksGenderAndNickname() throws Exception {
        MobileLoginActivity screen = screens.open(MobileLoginActivity.class, null);
        // The QQ sign-in needs no typing; the app's answer is the screen it starts next.
        click(screen.findViewById(R.id.tv_qq));
        // A QQ account new to the server has no phone: it goes to binding, not yet logged in.
        Intent bind = awaitStarted(screen);
        assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(LoginUtils.isLogin());

        String mobile = StandIn.newMobile();
        BindTelActivity bindScreen = screens.open(BindTelActivity.class, bind);
        // The password field is checked only after askBindCode has waited for the countdown,
        // because its visibility depends on whether the number already has an account.
        askBindCode(bindScreen, mobile);
        // A number without an account asks for a password.
        assertEquals(View.VISIBLE, bindScreen.findViewById(R.id.et_password).getVisibility());
        type(bindScreen, R.id.et_code, StandIn.smsCode(mobile));
        type(bindScreen, R.id.et_password, "secret123");
        click(bindScreen.findViewById(R.id.tv_next));
        Intent gender = awaitStarted(bindScreen);
        assertEquals(SelectGenderActivity.class.getName(), gender.getComponent().getClassName());

        // The nickname offered is the QQ one; the user picks a gender and keeps it.
        SelectGenderActivity genderScreen = screens.open(SelectGenderActivity.class, gender);
        // The nickname field comes filled in from the QQ profile and is submitted unchanged.
        String nickname = ((TextView) genderScreen.findViewById(R.id.et_nickname)).getText().toString();
        assertTrue(nickname, nickname.startsWith("QQ用户"));
        click(genderScreen.findViewById(R.id.layout_gender_boy));
        click(genderScreen.findViewById(R.id.tv_next));
        awaitFinished(genderScreen);
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
        assertEquals(mobile, LoginUtils.getMobile());
        // The stored name equals the offered nickname, so keeping it without edits is what is
        // saved.
        assertEquals(nickname, LoginUtils.getName());
    }

    @Test
    public void weChatSignInThroughItsClientBindsAnExistingPhoneAccount() throws Exception {
        MobileLoginActivity screen = screens.open(MobileLoginActivity.class, null);
        click(screen.findViewById(R.id.tv_wechat));
        // The WeChat client answers through WXEntryActivity: a refusal is shown.
        answerAsWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("微信登录失败，微信授权失败", ShadowToast.getTextOfLatestToast());

        // An accepted one carries a code, which WXEntryActivity trades for the WeChat profile.
        click(screen.findViewById(R.id.tv_wechat));
        answerAsWeChat(BaseResp.ErrCode.ERR_OK, "code" + StandIn.newMobile());
        Intent bind = awaitStarted(screen);
        assertEquals(BindTelActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(LoginUtils.isLogin());

        // The phone has an account already: after confirming, the WeChat account joins it.
        String mobile = StandIn.newMobile();
        // The number is registered first so the WeChat account has an existing account to join.
        JSONObject owner = StandIn.register(mobile, "secret123");
        String registerCode = StandIn.smsCode(mobile);
        // Giving the account a gender (code 1 is success) is why this binding finishes the screen
        // rather than leading to gender picking.
        assertEquals(1, StandIn.apiPost("v2/editInfo.json", owner, "sex", "2").getInt("code"));
        BindTelActivity bindScreen = screens.open(BindTelActivity.class, bind);
        askBindCode(bindScreen, mobile);
        // A number that already has an account hides the password field.
        assertEquals(View.GONE, bindScreen.findViewById(R.id.et_password).getVisibility());
        type(bindScreen, R.id.et_code, StandIn.smsCode(mobile, registerCode));
        click(bindScreen.findViewById(R.id.tv_next));
        // The confirm dialog's right button agrees to join the WeChat account to the existing one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        awaitFinished(bindScreen);
        // The logged-in uid is the phone owner's, so no new account was made for WeChat.
        assertEquals(owner.getJSONObject("data").getString("ky_uid"), LoginUtils.getUid());
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.register(mobile, "old-secret");
        String registerCode = StandIn.smsCode(mobile);
        FindPasswordActivity screen = screens.open(FindPasswordActivity.class, null);
        type(screen, R.id.et_phone, mobile);
        click(screen.findViewById(R.id.tv_code));
        type(screen, R.id.et_code, StandIn.smsCode(mobile, registerCode));
        type(screen, R.id.et_password, "new-secret");
        click(screen.findViewById(R.id.tv_next));
        awaitFinished(screen);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // Code 0 means the old password is refused now; the new one is then used through the login
        // screen.
        assertEquals(0, StandIn.login(mobile, "old-secret").getInt("code"));
        LoginActivity login = screens.open(LoginActivity.class, null);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "new-secret");
        click(login.findViewById(R.id.xieyi_rb));
        click(login.findViewById(R.id.tv_login));
        awaitFinished(login);
        assertTrue(StandIn.isLive(LoginUtils.getToken()));
    }

    @Test
    public void loginHelpDialsTheSupportNumber() {
        LoginHelpeActivity screen = screens.open(LoginHelpeActivity.class, null);
        click(screen.findViewById(R.id.call_tv));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent carries the number from the service_phone_num string, and nothing is
        // dialled without the user.
        assertEquals(Uri.parse("tel:" + screen.getString(R.string.service_phone_num)), dial.getData());
    }

    /** Types the phone and asks for the binding code; the code button counts down. */
    private static void askBindCode(BindTelActivity screen, String mobile) {
        type(screen, R.id.et_phone, mobile);
        click(screen.findViewById(R.id.tv_code));
        final TextView codeButton = screen.findViewById(R.id.tv_code);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown text shows the code request went through, so later steps can rely
                // on the server's answer.
                return codeButton.getText().toString().startsWith("重新获取(");
            }
        });
    }

    /** The WeChat client hands its sign-in answer to the app's WXEntryActivity, as on a phone. */
    private void answerAsWeChat(int errCode, String code) {
        // The response is built as the WeChat client would build it and packed into a Bundle with
        // the SDK's own toBundle.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = errCode;
        answer.code = code;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns true once it has started the app's entry activity; Robolectric records that
        // start, and the next lines read it.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent toEntry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        // The mark the WeChat client puts on what it sends to apps.
        toEntry.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Opening the entry screen with the recorded Intent lets it read the answer, as it would
        // on a phone.
        screens.open(WXEntryActivity.class, toEntry);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types into the code boxes as the user would; the fourth digit submits. */
    private static void typeCode(MobileCodeLoginActivity screen, String code) {
        VerificationCodeInput boxes = screen.findViewById(R.id.verificationcodeinput);
        // The whole code is set on the first EditText found inside the boxes.
        StandIn.find(boxes, EditText.class).setText(code);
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
                // peek leaves the Intent in place, so the get below returns the same one the
                // condition saw.
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
