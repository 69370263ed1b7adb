/*
 * Robolectric tests of JoinToUsActivity and of the AddWebActivity pages on the third bottom tab.
 * The form tests log in through LoginTest, fill the fields with the helpers statically imported
 * from ProfileTest, and save. They then open a fresh JoinToUsActivity to check that the saved
 * values load back. The tab test opens each page and reports load errors with a dynamic
 * WebResourceRequest proxy. It also calls the page's clds JavaScript bridge directly, checking
 * that a signed-out user is sent to LoginActivity and a signed-in user to the form.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static com.solranex.logisticsbusinesslisting.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinTest extends AppTestBase {

    /**
     * Opens the picker from qiyeleixing, turns the wv_leixing_two wheel to the given item and
     * confirms with finish. pick receives the picker class and the steps to run on it.
     */
    private static void pickType(JoinToUsActivity join, int item) {
        join.findViewById(R.id.qiyeleixing).performClick();
        pick(join, SelectTypeActivity_jiaruwomen.class, p -> {
            wheel(p, R.id.wv_leixing_two, item);
            p.findViewById(R.id.finish).performClick();
        });
    }

    /** A request the web view reports an error for: the page itself, or a part of it. */
    private static WebResourceRequest request(boolean page) {
        // The handler answers every method with page, so isForMainFrame() returns true only for a
        // failure of the page itself.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> page);
    }

    @Test
    public void joinFormNeedsEveryFieldThenSendsTheApplication() throws Exception {
        LoginTest.logIn("13800000001", "123456");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        MineTabTest.mineTab(home).findViewById(R.id.rl_jiaru).performClick();
        JoinToUsActivity join = next(home, JoinToUsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the record of an account with no company yet
        // An untouched form is refused with a toast.
        join.findViewById(R.id.save).performClick();
        assertEquals("请完善信息后再进行保存", ShadowToast.getTextOfLatestToast());

        type(join, R.id.gongsimingcheng, "三丰车队");
        join.findViewById(R.id.logo).performClick();
        pickPhoto(join);
        pickType(join, 2);
        join.findViewById(R.id.diqu).performClick();
        pick(join, SelectAddressActivity_jiaruwomen.class, p -> {
            wheel(p, R.id.country, 3);
            wheel(p, R.id.city, 1);
            wheel(p, R.id.ccity, 3);
            p.findViewById(R.id.finish).performClick();
        });
        // Type wheel item 2 is 车队, and the address wheels at 3, 1 and 3 give 江苏省南京市鼓楼区.
        assertEquals("车队", text(join, R.id.qiyeleixing));
        assertEquals("江苏省南京市鼓楼区", text(join, R.id.diqu));
        // Resetting makes the next assertion depend on a new toast, not on the one left from the
        // first refused save.
        ShadowToast.reset();
        join.findViewById(R.id.save).performClick();
        assertEquals("请完善信息后再进行保存", ShadowToast.getTextOfLatestToast());
        // Without dizhi the form is still refused and stays open, so the address is needed as
        // well.
        assertFalse(join.isFinishing());
        type(join, R.id.dizhi, "中山北路1号");
        join.findViewById(R.id.save).performClick();
        waitFor(join::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new JoinToUsActivity loads the saved record: name, type, region and address come back,
        // and the logo is checked by waiting until shown reports it.
        JoinToUsActivity again = Robolectric.setupActivity(JoinToUsActivity.class);
        waitFor(() -> text(again, R.id.diqu).equals("江苏省南京市鼓楼区"));
        assertEquals("三丰车队", text(again, R.id.gongsimingcheng));
        assertEquals("车队", text(again, R.id.qiyeleixing));
        assertEquals("中山北路1号", text(again, R.id.dizhi));
        ImageView logo = again.findViewById(R.id.logo);
        waitFor(() -> shown(logo));
    }

    @Test
    public void joinTypePickerReturnsTheTypeItShows() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        JoinToUsActivity join = Robolectric.setupActivity(JoinToUsActivity.class);
        // This account's record starts with the type 公路运输.
        waitFor(() -> text(join, R.id.qiyeleixing).equals("公路运输"));
        // Items 25 and 42 of the same wheel show 冶金建材 and 物流专家; after the save, the reopened form
        // shows the last one picked.
        pickType(join, 25);
        assertEquals("冶金建材", text(join, R.id.qiyeleixing));
        pickType(join, 42);
        assertEquals("物流专家", text(join, R.id.qiyeleixing));
        join.findViewById(R.id.save).performClick();
        waitFor(join::isFinishing);

        JoinToUsActivity again = Robolectric.setupActivity(JoinToUsActivity.class);
        waitFor(() -> text(again, R.id.qiyeleixing).equals("物流专家"));
        // a shipper's own type is kept, and the form shows it as 货主企业
        pickType(again, 25);
        again.findViewById(R.id.save).performClick();
        waitFor(again::isFinishing);
        JoinToUsActivity third = Robolectric.setupActivity(JoinToUsActivity.class);
        waitFor(() -> text(third, R.id.qiyeleixing).equals("货主企业"));
    }

    @Test
    public void joinTabOpensEachPageAndItsBridgeSignsInOrOpensTheForm() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The read-phone-state permission is denied so the pages are shown to open without it.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false); // the app never asks for it
        // Each pair is a tab label and the path after /Web/ in the URL it loads. The double slash
        // is part of the URL the assertion expects.
        String[][] pages = {{"我要加入", "apply"}, {"建议添加", "suggest"}, {"名录会员", "service?i_service_type=1"},
                {"关键字推广", "service?i_service_type=2"}, {"企业推荐", "service?i_service_type=3"}};
        AddWebActivity apply = null, suggest = null;
        for (String[] page : pages) {
            find(home.findViewById(R.id.myViewPager), page[0]).performClick();
            AddWebActivity web = next(home, AddWebActivity.class);
            assertEquals(page[0], text(web, R.id.txt_title));
            assertEquals("http://listing.example//Web/" + page[1], shadowOf((WebView) web.findViewById(R.id.wb_changtu)).getLastLoadedUrl());
            // The first two pages, 我要加入 and 建议添加, are kept for the bridge checks below.
            if (apply == null) apply = web; else if (suggest == null) suggest = web;
        }
        WebView applyView = apply.findViewById(R.id.wb_changtu);
        shadowOf(applyView).getWebViewClient().onReceivedError(applyView, request(false), null); // an image on the page fails
        // A failed part of the page leaves it alone, with nothing loaded through
        // loadDataWithBaseURL.
        assertNull(shadowOf(applyView).getLastLoadDataWithBaseURL());
        shadowOf(applyView).getWebViewClient().onReceivedError(applyView, request(true), null); // the page itself fails
        // A failure of the page itself replaces it with data containing 请求失败.
        assertTrue(shadowOf(applyView).getLastLoadDataWithBaseURL().data.contains("请求失败"));
        // The object registered under clds is fetched from the shadow and called the way the
        // page's script would call it.
        AddWebActivity.jsHd bridge = (AddWebActivity.jsHd) shadowOf((WebView) apply.findViewById(R.id.wb_changtu)).getJavascriptInterface("clds");
        bridge.islogin();
        // idle() runs what islogin posted to the main thread; while signed out, that starts
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        LoginTest.logIn("13900000001", "123456");
        // Building the page again after logging in sets the session cookie for the apply URL,
        // holding userId=1001.
        Robolectric.buildActivity(AddWebActivity.class, apply.getIntent()).setup();
        assertTrue(CookieManager.getInstance().getCookie("http://listing.example//Web/apply").contains("userId=1001"));
        bridge.islogin();
        bridge.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // Once islogin and finish have both run while signed in, the started screen is
        // JoinToUsActivity.
        assertEquals(JoinToUsActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        ((AddWebActivity.jsHd) shadowOf((WebView) suggest.findViewById(R.id.wb_changtu)).getJavascriptInterface("clds")).finish(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
