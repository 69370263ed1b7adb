/*
 * Robolectric tests of LoginActivity and BangDingAcitivity. They cover password log-in checks, the
 * remembered user name, the saved session, and WeChat and QQ authorisation, which either logs
 * straight in or sends the user to bind a phone account. logIn and the small view helpers are also
 * called from other test classes. authorise sets the sharesdk.<platform>.* system properties that
 * the authorisation answers with. clearPlatforms removes them after each test, so one test's
 * identity does not carry into the next.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) throws Exception {
        // showedToast matches any toast since the last reset, not only the latest, so callers
        // reset first when an earlier toast could have the same text.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Logs in through the log-in screen and waits for 登录成功. */
    static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.username, name);
        type(login, R.id.password, password);
        // The reset lets the wait below match only a toast from this log-in.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        waitForToast("登录成功");
        return login;
    }

    /** What the ShareSDK stand-in reports when the user authorises the platform. */
    private static void authorise(String platform, String id, String name, String icon) {
        // Keys follow sharesdk.<platform>.<field>, as in sharesdk.Wechat.userId; clearPlatforms
        // removes the same six keys for Wechat and QQ.
        System.setProperty("sharesdk." + platform + ".userId", id);
        System.setProperty("sharesdk." + platform + ".userName", name);
        System.setProperty("sharesdk." + platform + ".userIcon", icon);
    }

    @After
    public void clearPlatforms() {
        for (String p : new String[]{"Wechat", "QQ"}) {
            for (String k : new String[]{"userId", "userName", "userIcon"}) System.clearProperty("sharesdk." + p + "." + k);
        }
    }

    @Test
    public void logInChecksTheFieldsRemembersTheNameAndKeepsTheSession() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The name field starts empty, so the first click hits the name check, and with a name but
        // no password the password check follows.
        assertEquals("", text(login, R.id.username));
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        EditText password = login.findViewById(R.id.password);
        CheckBox show = login.findViewById(R.id.is_show_password);
        password.setText("654321");
        show.setChecked(true);
        // Checking is_show_password switches to HideReturnsTransformationMethod, which shows the
        // text; unchecking switches back to PasswordTransformationMethod.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.login).performClick();
        waitForToast("用户名或密码错误");
        // A wrong password shows an error toast and leaves isLogin false.
        assertFalse(BaseApplication.isLogin);

        password.setText("123456");
        login.findViewById(R.id.login).performClick();
        waitForToast("登录成功");
        assertTrue(BaseApplication.isLogin);
        // The account 13800000001 maps to identifier 1.
        assertEquals(1, BaseApplication.i_ui_identifier);
        waitFor(login::isFinishing);
        // A new LoginActivity fills in the last user name that logged in.
        assertEquals("13800000001", text(Robolectric.setupActivity(LoginActivity.class), R.id.username));

        // a new start of the app reads the saved session: 我的 shows the user's real name
        BaseApplication.isLogin = false;
        BaseApplication.nvc_real_name = null;
        // Clearing isLogin and nvc_real_name first makes sure the 张三 shown comes from onCreate
        // reading the saved session, not from values left in memory by the log-in.
        BaseApplication.instance.onCreate();
        TextView name = MineTabTest.mineTab(Robolectric.setupActivity(HomeActivity.class)).findViewById(R.id.userName);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void logInKeepsNoPasswordOnTheDevice() throws Exception {
        LoginActivity login = logIn("13800000001", "123456");
        // After a successful log-in, LoginInfo holds no passWord key.
        assertFalse(login.getSharedPreferences("LoginInfo", 0).contains("passWord"));
    }

    @Test
    public void wechatUserWithoutAnAvatarBindsOnTheBindScreen() throws Exception {
        // The identity wx_new_004 comes without an avatar. It still reaches the bind screen, and
        // binding it to 13800000001 logs in as identifier 1.
        authorise("Wechat", "wx_new_004", "微信用户", "");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.img_wx).performClick();
        // The wait polls until a screen has been started, since the authorisation does not start
        // it within the click.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BangDingAcitivity screen = Robolectric.buildActivity(BangDingAcitivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(screen, R.id.phonenumber, "13800000001");
        type(screen, R.id.password, "123456");
        screen.findViewById(R.id.bangding).performClick();
        waitForToast("登录成功");
        assertEquals(1, BaseApplication.i_ui_identifier);
    }

    @Test
    public void newWechatIdentityIsBoundOnTheBindScreenAndLogsInAfterwards() throws Exception {
        authorise("Wechat", "wx_new_002", "微信用户", "http://img.example/wx.png");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.img_wx).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("该账号还没有绑定手机号，请先绑定"));
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BangDingAcitivity.class.getName(), bind.getComponent().getClassName());
        // The user extra packs the platform code, name, id and avatar, separated by commas; WeChat
        // is 1 here and QQ is 2 in the QQ test.
        assertEquals("1,微信用户,wx_new_002,http://img.example/wx.png", bind.getStringExtra("user"));

        BangDingAcitivity screen = Robolectric.buildActivity(BangDingAcitivity.class, bind).setup().get();
        screen.findViewById(R.id.register).performClick();
        Intent register = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register button passes the same user extra on to RegisterActivity.
        assertEquals(bind.getStringExtra("user"), register.getStringExtra("user"));

        type(screen, R.id.phonenumber, "13800000001");
        type(screen, R.id.password, "123456");
        screen.findViewById(R.id.bangding).performClick();
        waitForToast("登录成功");
        assertEquals(1, BaseApplication.i_ui_identifier);
        waitFor(screen::isFinishing);
        // Binding, like a password log-in, keeps no password in LoginInfo.
        assertFalse(screen.getSharedPreferences("LoginInfo", 0).contains("passWord"));

        // the next log-in offers the bound phone, and WeChat now logs straight in and keeps that name
        BaseApplication.instance.logout();
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000001", text(again, R.id.username));
        // With the name field cleared, the WeChat log-in cannot rely on it; the bound identity
        // alone logs in.
        type(again, R.id.username, "");
        ShadowToast.reset();
        again.findViewById(R.id.img_wx).performClick();
        waitForToast("登录成功");
        assertEquals(1, BaseApplication.i_ui_identifier);
        // No bind screen is started this time.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("13800000001", text(Robolectric.setupActivity(LoginActivity.class), R.id.username));
    }

    @Test
    public void qqAuthorisationAsksOnceAsQqAndBindsTheQqIdentity() throws Exception {
        authorise("QQ", "qq_003", "QQ用户", "http://img.example/qq.png");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.img_qq).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The sleep and idle give a second authorisation answer time to arrive, so the check below
        // can show that only one bind screen was started.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals("2,QQ用户,qq_003,http://img.example/qq.png", bind.getStringExtra("user"));
        assertNull(shadowOf(login).getNextStartedActivity());

        BangDingAcitivity screen = Robolectric.buildActivity(BangDingAcitivity.class, bind).setup().get();
        type(screen, R.id.phonenumber, "13900000001");
        type(screen, R.id.password, "123456");
        screen.findViewById(R.id.bangding).performClick();
        waitForToast("登录成功");
        BaseApplication.instance.logout();
        ShadowToast.reset();
        Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.img_qq).performClick();
        waitForToast("登录成功");
        // The QQ identity bound to 13900000001 logs straight back into identifier 1001 after
        // logout, without binding again.
        assertEquals(1001, BaseApplication.i_ui_identifier);
    }
}
