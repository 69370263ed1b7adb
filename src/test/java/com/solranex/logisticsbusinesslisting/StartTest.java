/*
 * Checks the start-up path. startAd runs SplashActivity until it launches the ad screen. The first
 * test waits for the ad picture, lets five seconds pass to reach HomeActivity, and clicks through
 * its five bottom tabs. The second test taps the ad and checks that the company page gets the same
 * url. collect lists non-empty TextViews depth first, which gives the tab labels in bar order.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.solranex.logisticsbusinesslisting.fragment.CollectionFragment;
import com.solranex.logisticsbusinesslisting.fragment.JoinFragment;
import com.solranex.logisticsbusinesslisting.fragment.MainFragment;
import com.solranex.logisticsbusinesslisting.fragment.MapFragment;
import com.solranex.logisticsbusinesslisting.fragment.MineFragment;
import com.solranex.logisticsbusinesslisting.widget.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** Starts the launcher and returns the start-up ad screen it opens. */
    private StartAdvertisingActivity startAd() throws Exception {
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartAdvertisingActivity.class.getName(), next.getComponent().getClassName());
        // Building from the splash's intent keeps its extras, such as the url that the ad-tap test
        // reads.
        return Robolectric.buildActivity(StartAdvertisingActivity.class, next).setup().get();
    }

    @Test
    public void launcherShowsTheAdThenHomeWithItsFiveTabs() throws Exception {
        final StartAdvertisingActivity ad = startAd();
        final ImageView image = ad.findViewById(R.id.img_start);
        // The wait ends only on a bitmap drawable exactly 64 pixels wide; a drawable of any other
        // kind or width keeps it polling.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals("4s", ((TextView) ad.findViewById(R.id.tv_daojishi)).getText().toString());

        // Five seconds of looper time outlast the countdown that reads 4s, after which the ad
        // screen must have started HomeActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(ad).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(ad.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        BottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        List<TextView> labels = new ArrayList<>();
        collect(bar, labels);
        StringBuilder titles = new StringBuilder();
        for (TextView label : labels) titles.append(label.getText()).append(' ');
        // Each label is followed by a space, so the expected string ends in one.
        assertEquals("首页 附近 加入 关注 我的 ", titles.toString());

        NoScrollViewPager pager = activity.findViewById(R.id.myViewPager);
        Class<?>[] tabs = {MainFragment.class, MapFragment.class, JoinFragment.class, CollectionFragment.class, MineFragment.class};
        // The last tab is clicked first, so a pager still on its first page cannot pass the first
        // check by default.
        for (int i = tabs.length - 1; i >= 0; i--) {
            View tab = labels.get(i);
            while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // Index i of the fragment manager's list must hold the i-th tab's fragment, so
            // fragments are expected in tab order.
            Fragment shown = activity.getSupportFragmentManager().getFragments().get(i);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
    }

    @Test
    public void tappingTheAdOpensTheCompanyPage() throws Exception {
        StartAdvertisingActivity ad = startAd();
        // The url is the extra that the splash passed to the ad screen, so the company page must
        // receive it unchanged.
        String url = ad.getIntent().getStringExtra("url");
        ad.findViewById(R.id.img_start).performClick();
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals(IssueCompanyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertTrue(url.contains("i_ui_identifier=1013"));
    }

    private static void collect(View view, List<TextView> out) {
        // Unlike texts in StartApp, visibility is not checked here, so hidden labels are collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
