/*
 * Tests the SMS-code password reset, the phone-number change and the password change. Each goes
 * through its screen's validation toasts and then logs in with the new details. The LoginTest
 * helpers type into and read fields, log in and wait for toasts. server.getSmsCode gives the code
 * the test backend issued for a number. BaseApplication's static fields hold the signed-in state
 * between the steps.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.os.Looper;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.solranex.logisticsbusinesslisting.LoginTest.logIn;
import static com.solranex.logisticsbusinesslisting.LoginTest.text;
import static com.solranex.logisticsbusinesslisting.LoginTest.type;
import static com.solranex.logisticsbusinesslisting.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordAndPhoneTest extends AppTestBase {

    @Test
    public void forgotPasswordSetsANewPasswordByTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.forget_password).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, started).setup().get();
        // Ten digits is rejected at once, with a toast and no countdown.
        type(forgot, R.id.phonenumber, "1380000000");
        forgot.findViewById(R.id.get_verificationcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.phonenumber, "13800000001");
        forgot.findViewById(R.id.get_verificationcode).performClick();
        // A valid number starts a countdown on the button label and makes the button unclickable
        // while it runs.
        waitFor(() -> text(forgot, R.id.get_verificationcode).endsWith("秒后重试"));
        assertFalse(forgot.findViewById(R.id.get_verificationcode).isClickable());
        // Advancing the main looper by 60 seconds runs the countdown out, so the button goes back
        // to its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(forgot, R.id.get_verificationcode));

        type(forgot, R.id.verificationcode, server.getSmsCode("13800000001"));
        type(forgot, R.id.password, "fresh99");
        forgot.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        // The screen closes on success, and the new password then signs in.
        assertTrue(forgot.isFinishing());
        logIn("13800000001", "fresh99");
        assertTrue(BaseApplication.isLogin);
    }

    @Test
    public void changePhoneChecksThePasswordThenLogsInWithTheNewPhone() throws Exception {
        logIn("13800000001", "123456");
        ChangePhoneActivity change = Robolectric.setupActivity(ChangePhoneActivity.class);
        // The password is checked first. With a wrong one, save gives the password toast whatever
        // the code field holds.
        type(change, R.id.password, "000000");
        type(change, R.id.phonenumber, "13700000002");
        type(change, R.id.verificationcode, "1");
        change.findViewById(R.id.save).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());

        type(change, R.id.password, "123456");
        change.findViewById(R.id.get_verificationcode).performClick();
        waitFor(() -> text(change, R.id.get_verificationcode).endsWith("秒后重试"));
        type(change, R.id.verificationcode, server.getSmsCode("13700000002"));
        change.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertTrue(change.isFinishing());
        // A successful change writes the new number into BaseApplication.nvc_phone.
        assertEquals("13700000002", BaseApplication.nvc_phone);

        BaseApplication.instance.logout();
        // After logout, the login screen fills in the changed phone number.
        assertEquals("13700000002", text(Robolectric.setupActivity(LoginActivity.class), R.id.username));
        logIn("13700000002", "123456");
        assertEquals(1, BaseApplication.i_ui_identifier);
    }

    @Test
    public void changePasswordChecksInOrderThenTheNewPasswordLogsIn() throws Exception {
        logIn("13800000001", "123456");
        ChangePswActivity change = Robolectric.setupActivity(ChangePswActivity.class);
        // The order of the checks is shown by the cases. The first has mismatched new fields yet
        // reports the new-equals-old toast, since 123456 is the account's password. The second
        // reports the mismatch before the wrong old password. Only when both pass is the old
        // password rejected.
        String[][] cases = {
                {"000000", "123456", "999999", "新密码不能与原密码相同"},
                {"000000", "abc999", "abc998", "两次密码输入不一致"},
                {"000000", "abc999", "abc999", "原密码不正确"}};
        for (String[] c : cases) {
            type(change, R.id.password, c[0]);
            type(change, R.id.new_password, c[1]);
            type(change, R.id.true_password, c[2]);
            change.findViewById(R.id.save).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Only the old password is retyped. The new fields keep abc999 from the last case.
        type(change, R.id.password, "123456");
        change.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertTrue(change.isFinishing());
        // A saved password is dropped from the LoginInfo preferences after the change.
        assertFalse(change.getSharedPreferences("LoginInfo", 0).contains("passWord"));

        BaseApplication.instance.logout();
        logIn("13800000001", "abc999");
        assertEquals(1, BaseApplication.i_ui_identifier);
    }
}
