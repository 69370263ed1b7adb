/*
 * Covers the 我的 tab signed out and signed in. Signed out, each entry is judged by the activity its
 * click starts, along with the phone popup, share sheet and app-store intents. One test checks
 * that a closed login screen can be garbage collected. Signing in through the login screen shows
 * the company name and avatar once the home activity is paused and resumed. The profile hub then
 * opens each row's screen, and its logout dialog clears the static BaseApplication.isLogin flag.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTestBase {

    /** Taps 我的 on the home screen and returns the tab's view. */
    static View mineTab(HomeActivity home) {
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        // Idling the main looper runs the tab switch's fragment work before the list is read.
        // Without it, index 4 may not hold the tab's fragment yet.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /**
     * Clicks a view and returns the class of the activity that click started.
     * getNextStartedActivity consumes the intent, so each call sees only its own click's intent. A
     * click that starts nothing leaves null and fails here.
     */
    private static String opened(HomeActivity home, View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the resource id the login image's drawable was created from, which lets the avatar be
     * compared with a mipmap id.
     */
    private static int imageRes(View tab) {
        return shadowOf(((ImageView) tab.findViewById(R.id.img_login)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedOutTabAsksToLogInAndOpensItsEntries() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        View tab = mineTab(home);
        // Signed out, these four entries all lead to the login screen.
        for (int id : new int[]{R.id.rl_jiaru, R.id.img_login, R.id.userName, R.id.rl_feekback}) {
            assertEquals(LoginActivity.class.getName(), opened(home, tab, id));
        }
        assertEquals(NewEventActivity.class.getName(), opened(home, tab, R.id.rl_news));
        assertEquals(AboutUsActivity.class.getName(), opened(home, tab, R.id.rl_women));
        assertEquals(BanbenjluActivity.class.getName(), opened(home, tab, R.id.rl_banben));

        tab.findViewById(R.id.rl_tele).performClick();
        // The phone row shows a popup, not a new activity. The popup is fetched from the
        // application shadow and its call button is pressed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        tab.findViewById(R.id.rl_fenxiang).performClick();
        assertEquals("随时随地, 查物流企业", OnekeyShare.getLastShown().getTitle());
        assertEquals("http://directory.service.example/AppLoad.html", OnekeyShare.getLastShown().getUrl());

        tab.findViewById(R.id.rl_haoping).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void rateOnADeviceWithoutAnAppMarketSaysSo() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        View tab = mineTab(home);
        // With activity checking on, Robolectric's startActivity throws when no activity resolves
        // the intent. So the market intent fails and the tab shows its no-market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tab.findViewById(R.id.rl_haoping).performClick();
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedScreenIsFreed() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        mineTab(home).findViewById(R.id.rl_jiaru).performClick();
        ActivityController<LoginActivity> login =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The weak reference does not keep the screen alive. Only the controller does, and it is
        // nulled after destroy.
        WeakReference<LoginActivity> screen = new WeakReference<>(login.get());
        login.get().findViewById(R.id.img_back).performClick();
        login.pause().stop().destroy();
        login = null;
        // Runs up to 20 collection rounds 50 ms apart, about a second in all. The loop stops early
        // once the screen is gone.
        for (int i = 0; i < 20 && screen.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(screen.get());
    }

    @Test
    public void signedInTabShowsTheCompanyAndOpensTheProfileHub() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View tab = mineTab(home);
        tab.findViewById(R.id.img_login).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        // The login screen is built from the intent the home tab started, so it runs with whatever
        // extras that click passed.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginTest.type(screen, R.id.username, "13900000001");
        LoginTest.type(screen, R.id.password, "123456");
        screen.findViewById(R.id.login).performClick();
        LoginTest.waitForToast("登录成功");
        // The tab is only checked after the login screen closes itself.
        waitFor(screen::isFinishing);

        // The tab picks up the signed-in user only on resume, so pause and resume come before the
        // name is read.
        controller.pause().resume();
        assertEquals("南京顺通公路运输有限公司", ((TextView) tab.findViewById(R.id.userName)).getText().toString());
        // The avatar image arrives later than the name, so the test waits for its resource id.
        waitFor(() -> imageRes(tab) == R.mipmap.touxiang);
        assertEquals(BasicInformationActivity.class.getName(), opened(home, tab, R.id.img_login));
        assertEquals(BasicInformationActivity.class.getName(), opened(home, tab, R.id.userName));
    }

    @Test
    public void profileHubRowsOpenTheirScreensAndLogOutSignsOut() throws Exception {
        // Signs in before HomeActivity is built, so the tab starts in the signed-in state.
        LoginTest.logIn("13800000001", "123456");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View tab = mineTab(home);
        tab.findViewById(R.id.userName).performClick();
        BasicInformationActivity hub = Robolectric.buildActivity(BasicInformationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // rows and screens are parallel arrays of six each. rows[i] must open screens[i], so
        // adding a row means adding its screen at the same index.
        int[] rows = {R.id.rl_basic_jibenxinxi, R.id.rl_basic_changephonenum, R.id.rl_person_mima,
                R.id.rl_gongsijianjie, R.id.rl_qiyexiangce, R.id.rl_lianxifangshi};
        Class<?>[] screens = {JibenxinxiActivity.class, ChangePhoneActivity.class, ChangePswActivity.class,
                GongsijianjieActivity.class, QiyexiangceActivity.class, LianxifangshiActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        hub.findViewById(R.id.logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
        // The negative button dismisses the dialog and keeps the user signed in.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(BaseApplication.isLogin);
        hub.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's sign-out work is idled through before isLogin and finishing are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseApplication.isLogin);
        assertTrue(hub.isFinishing());

        // Resuming the home activity redraws the tab in its signed-out state: the 请登录 prompt and
        // the not-signed-in image.
        controller.pause().resume();
        assertEquals("请登录", ((TextView) tab.findViewById(R.id.userName)).getText().toString());
        assertEquals(R.mipmap.weidenglu, imageRes(tab));
    }
}
