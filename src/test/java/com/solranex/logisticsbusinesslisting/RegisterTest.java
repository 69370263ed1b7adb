/*
 * Walks a new user through registration into the company form. The login screen starts
 * registration for a result with request code 111, and the SMS code is read from the test server.
 * Registering signs the user in, finishes with RESULT_OK and starts the form with isFrist set. The
 * one form intent builds two separate form screens. The first skips to home, where the new user's
 * name shows, and the second is filled, saved and then read back through the profile screen.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.solranex.logisticsbusinesslisting.LoginTest.text;
import static com.solranex.logisticsbusinesslisting.LoginTest.type;
import static com.solranex.logisticsbusinesslisting.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {

    private static String next(Activity screen) {
        // Consumes the next started intent and gives its class name; this fails with an exception
        // when the screen started nothing.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the field that opens a picker, turns its wheels to the given items, taps 完成 and hands the answer back. */
    private static <T extends Activity> void pick(WanshanxinxiActivity form, int field, Class<T> picker, int[] wheels, int... items) {
        form.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        T screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        for (int i = 0; i < wheels.length; i++) ((WheelView) screen.findViewById(wheels[i])).setCurrentItem(items[i]);
        screen.findViewById(R.id.finish).performClick();
        // The picker is not checked for finishing; its result code and intent are handed back as
        // they stand.
        shadowOf(form).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void registerSignsInThenTheCompanyFormSavesOrSkipsToHome() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        String phone = "13700000009";
        type(register, R.id.phonenumber, phone);
        register.findViewById(R.id.get_verificationcode).performClick();
        // The button's countdown text shows that the code request went out before the code is read
        // from the server.
        waitFor(() -> text(register, R.id.get_verificationcode).endsWith("秒后重试"));
        type(register, R.id.verificationcode, server.getSmsCode(phone));
        type(register, R.id.password, "pass01");
        register.findViewById(R.id.register).performClick();
        waitForToast("注册成功");
        assertTrue(BaseApplication.isLogin);
        // Registering signs the user in directly, with the phone number as the user name.
        assertEquals(phone, BaseApplication.nvc_user_name);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        Intent form = shadowOf(register).getNextStartedActivity();
        // The form is told, through the extra spelled isFrist, that it follows a registration.
        assertTrue(form.getBooleanExtra("isFrist", false));

        // skipping goes on to home, where 我的 shows the new user's name
        WanshanxinxiActivity skip = Robolectric.buildActivity(WanshanxinxiActivity.class, form).setup().get();
        skip.findViewById(R.id.txt_right).performClick();
        assertEquals(HomeActivity.class.getName(), next(skip));
        TextView name = MineTabTest.mineTab(Robolectric.setupActivity(HomeActivity.class)).findViewById(R.id.userName);
        // With no name given, 我的 shows the phone number as the user's name.
        assertEquals(phone, name.getText().toString());

        // filling the form saves the company and goes on to home too
        WanshanxinxiActivity fill = Robolectric.buildActivity(WanshanxinxiActivity.class, form).setup().get();
        type(fill, R.id.qiyemingcheng, "新程物流");
        // Index 1 of the second type wheel becomes 公路运输.
        pick(fill, R.id.qiyeleixing, SelectTypeActivity.class, new int[]{R.id.wv_leixing_two}, 1);
        // Wheel indexes 3, 1, 1 give 江苏省南京市玄武区, one district before the 鼓楼区 that 3, 1, 3 give.
        pick(fill, R.id.diqu, SelectAddressActivity.class, new int[]{R.id.country, R.id.city, R.id.ccity}, 3, 1, 1);
        assertEquals("公路运输", text(fill, R.id.qiyeleixing));
        assertEquals("江苏省南京市玄武区", text(fill, R.id.diqu));
        type(fill, R.id.dizhi, "中山路1号");
        fill.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertEquals(HomeActivity.class.getName(), next(fill));

        JibenxinxiActivity profile = Robolectric.setupActivity(JibenxinxiActivity.class);
        // The profile loads from the backend, so the wait is on the company name before the other
        // fields are read.
        waitFor(() -> text(profile, R.id.gongsimingcheng).equals("新程物流"));
        assertEquals("公路运输", text(profile, R.id.qiyeleixing));
        assertEquals("江苏省南京市玄武区", text(profile, R.id.diqu));
        assertEquals("中山路1号", text(profile, R.id.dizhi));
    }
}
