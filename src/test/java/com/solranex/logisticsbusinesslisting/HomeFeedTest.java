/*
 * Robolectric tests of the first fragment of HomeActivity: recommended companies, hot searches,
 * rankings, banners, the news ticker, the pinned search box, the location prompt and the category
 * shortcuts. home() writes the remembered city to the zuijincity preferences before building the
 * activity. The static helpers read views back as plain strings, so assertions compare text: rows,
 * rankings, and opened for the next started Intent. drag dispatches a pull gesture, and tick
 * advances the main looper's clock to step the ticker. One test places its own HttpServer in front
 * of the backend so the nationwide index answers only after the located city's feed is shown.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedTest extends AppTestBase {

    /** Starts the home screen with this city shown from the last visit. */
    static ActivityController<HomeActivity> home(String shownCity) {
        // commit() writes synchronously, unlike apply(), so the city is stored before the activity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("zuijincity", 0).edit().putString("city", shownCity).commit();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    static View main(HomeActivity home) {
        // Fragment 0 is taken to be the home feed; its root view is what the other helpers search
        // with findViewById.
        return home.getSupportFragmentManager().getFragments().get(0).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The started screen's class name, with its extras in braces. */
    static String opened(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The greedy regex removes everything up to the last dot, so ".ui.RankingListActivity"
        // becomes "RankingListActivity".
        StringBuilder b = new StringBuilder(i.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        // Extras go through a TreeSet so the string does not depend on bundle order, and null
        // extras give the bare name. getNextStartedActivity removes the Intent, so each call reads
        // the next one.
        for (String k : i.getExtras() == null ? new TreeSet<String>() : new TreeSet<>(i.getExtras().keySet())) {
            b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return b.toString();
    }

    /** The recommended companies as "name|address", as the list shows them. */
    static List<String> rows(View main) {
        ListView lv = main.findViewById(R.id.lv_com);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView(i, null, lv) inflates a fresh row for each item, so every adapter item is
            // read, not only the laid-out ones.
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.tv_adapter_main_title) + "|" + text(row, R.id.tv_adapter_main_address_nr));
        }
        return out;
    }

    /** True when the list shows companies and every one lies in this region. */
    static boolean rowsIn(View main, String region) {
        List<String> rows = rows(main);
        // The address half must start with the region, because the check looks for "|" followed by
        // it. An empty list returns false, so waits built on this keep polling.
        for (String row : rows) if (!row.contains("|" + region)) return false;
        return !rows.isEmpty();
    }

    static String rankings(View main) {
        int[] ids = {R.id.tv_paihang_one, R.id.tv_paihang_two, R.id.tv_paihang_three, R.id.tv_paihang_four,
                R.id.tv_paihang_five, R.id.tv_paihang_six};
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(text(main, id)).append(' ');
        // trim() drops the trailing space the loop leaves after the sixth title.
        return b.toString().trim();
    }

    /** A finger pulling a view from one height to another: down, past the touch slop, a little, on, up. */
    static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The first move jumps 60 pixels so the view starts dragging; the second sets a small
        // offset; then the finger goes to the target and lifts there. signum keeps the direction
        // right for upward drags. From 100 to 600 the y values are 100, 160, 104, 600, 600.
        float[] ys = {from, from + Math.signum(to - from) * 60, from + Math.signum(to - from) * 4, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Every event uses the same time t and an x of 50, so only y changes.
        for (int i = 0; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
    }

    /**
     * The six ranking titles in order, joined with spaces as rankings() builds them.
     */
    private static final String SIX = "公路运输企业排行 仓配企业排行 物流园区排行 冷链物流排行 货代企业排行 快递快运排行";

    @Test
    public void feedShowsBannersCompaniesHotSearchesRankingsAndNews() throws Exception {
        HomeActivity home = home("南京").get();
        View main = main(home);
        // Both the five recommended rows and a rankings block without the 暂无数据 placeholder must be
        // in before anything is asserted.
        waitFor(() -> rows(main).size() == 5 && !rankings(main).contains("暂无数据"));
        assertEquals("南京", text(main, R.id.tv_local));
        assertEquals("南京顺通公路运输有限公司|江苏省南京市玄武区中山路88号", rows(main).get(0));
        assertTrue(rowsIn(main, "江苏省南京市"));
        // the backend offers seven ranking titles; the first six show
        assertEquals(SIX, rankings(main));
        main.findViewById(R.id.tv_paihang_six).performClick();
        // The sixth label opens RankingListActivity with id 6 and its own title.
        assertEquals("RankingListActivity id=6 title=快递快运排行", opened(home));

        ListView lv = main.findViewById(R.id.lv_com);
        // performItemClick with a null view at position 1 opens the second company, 南京龙潭物流园区,
        // whose id is 1005.
        lv.performItemClick(null, 1, 1);
        assertEquals("IssueCompanyActivity id=1005 isHuiyuan= title=南京龙潭物流园区", opened(home));

        GridView hot = main.findViewById(R.id.gv_hot);
        assertEquals(3, hot.getAdapter().getCount());
        assertEquals("仓储", text(hot.getAdapter().getView(1, null, hot), R.id.tv_gridview));
        hot.performItemClick(null, 1, 1);
        assertEquals("CompanyListActivity search=仓储", opened(home));

        // The banner ViewPager is the first child of the icv_advertisement container, and it holds
        // two banners.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.icv_advertisement)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        assertEquals("IssueCompanyActivity isHuiyuan=VIP0001 title=南京顺通公路运输有限公司 "
                + "url=http://directory.example/home/Index?i_ui_identifier=1001", opened(home));

        RecyclerView ticker = main.findViewById(R.id.chenggong);
        // The ticker's adapter is set only after loading, so the wait checks for null before
        // counting the 11 news items.
        waitFor(() -> ticker.getAdapter() != null && ticker.getAdapter().getItemCount() == 11);
        assertEquals("南京顺通公路运输有限公司", text(ticker.getChildAt(0), R.id.tv_item));
        main.findViewById(R.id.ll_hotcompany).performClick();
        assertEquals("HotCompanyActivity", opened(home));

        // 换一批 brings the other four Nanjing companies, a pull brings the first five again
        main.findViewById(R.id.huanyipi).performClick();
        // The next page holds four rows, the remaining Nanjing companies after the first five.
        waitFor(() -> rows(main).size() == 4);
        assertEquals("南京宏达汽贸有限公司", rows(main).get(0).split("\\|")[0]);
        // Dragging pullScrollView down by 500 pixels refreshes the list back to its first page.
        drag(main.findViewById(R.id.pullScrollView), 100, 600);
        waitFor(() -> rows(main).size() == 5);
        assertEquals("南京顺通公路运输有限公司", rows(main).get(0).split("\\|")[0]);
    }

    @Test
    public void laterStartShowsTheCachedFeedAndThePlaceholderWithoutBanners() throws Exception {
        View first = main(home("南京").get());
        waitFor(() -> rows(first).size() == 5 && !rankings(first).contains("暂无数据"));
        List<String> rows = rows(first);
        // The "index" entry the first start cached is parsed, its banner list is emptied, and it
        // is written back, so the next start finds no banners in the cache.
        ACache cache = ACache.get(BaseApplication.instance);
        JSONObject index = JSON.parseObject(cache.getAsString("index"));
        index.put("TurnadvertisementList", new JSONArray());
        cache.put("index", index.toJSONString());

        backendOutOfReach();   // this time
        // With the backend out of reach, the second HomeActivity can only take its rows and
        // rankings from the cached entry.
        HomeActivity home = home("南京").get();
        View main = main(home);
        assertEquals(rows, rows(main));
        assertEquals(SIX, rankings(main));
        // With an empty TurnadvertisementList the banner view is gone, and img_em opens
        // AddWebActivity titled 品牌推广.
        assertEquals(View.GONE, main.findViewById(R.id.icv_advertisement).getVisibility());
        main.findViewById(R.id.img_em).performClick();
        assertEquals("AddWebActivity title=品牌推广", opened(home));
    }

    @Test
    public void newsTickerWrapsAtTheEndAndKeepsItsPaceAfterARefresh() throws Exception {
        View main = main(home("南京").get());
        RecyclerView ticker = main.findViewById(R.id.chenggong);
        waitFor(() -> ticker.getAdapter() != null && ticker.getAdapter().getItemCount() == 11);
        List<Integer> shown = new ArrayList<>();
        // Six ticks of about two seconds each, each recording the first visible position.
        for (int i = 0; i < 6; i++) shown.add(tick(ticker));
        // two rows show at a time, the item reached at the bottom; the eleventh ends the round, then it starts again
        assertEquals(Arrays.asList(1, 3, 5, 7, 9, 0), shown);

        // Keeping the old adapter lets the wait detect the new one the pull sets. The next two
        // ticks land on 1 and 3 again, which shows the ticker did not speed up after the refresh.
        RecyclerView.Adapter<?> before = ticker.getAdapter();
        drag(main.findViewById(R.id.pullScrollView), 100, 600);
        waitFor(() -> ticker.getAdapter() != before);
        assertEquals(1, tick(ticker));
        assertEquals(3, tick(ticker));
    }

    @Test
    public void newsTickerStopsWhenTheHomeScreenCloses() throws Exception {
        ActivityController<HomeActivity> home = home("南京");
        RecyclerView ticker = main(home.get()).findViewById(R.id.chenggong);
        waitFor(() -> ticker.getAdapter() != null && ticker.getAdapter().getItemCount() == 11);
        // Taking the activity through pause, stop and destroy and then idling 10 seconds must
        // leave nothing scheduled. A next task time of Duration.ZERO means no task is pending on
        // the main looper.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void scrollingPastTheSearchBoxPinsItOnceAndScrollingBackPutsItBack() throws Exception {
        View main = main(home("南京").get());
        waitFor(() -> rows(main).size() == 5);
        ScrollView scroll = main.findViewById(R.id.sc_main);
        ViewGroup pinned = main.findViewById(R.id.rl_search2);
        // A one-element array lets the anonymous listener count the children added.
        int[] added = {0};
        pinned.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { added[0]++; }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        // Scrolling in steps of 100 up to 300 crosses the search box once, and the later steps
        // must not add it again. A count of one means tv_sousuo moved into rl_search2 just once.
        for (int y = 100; y <= 300; y += 100) scroll.scrollTo(0, y);
        assertEquals(1, added[0]);
        assertSame(pinned, main.findViewById(R.id.tv_sousuo).getParent());
        scroll.scrollTo(0, 0);
        // At scroll 0 the search view is back in rl_search.
        assertSame(main.findViewById(R.id.rl_search), main.findViewById(R.id.tv_sousuo).getParent());
    }

    /** Lets the ticker's two seconds pass and returns the first item it shows. */
    private static int tick(RecyclerView ticker) {
        // 2000 ms is the ticker's step; the extra 50 ms lets work posted right at that moment run
        // before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((LinearLayoutManager) ticker.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void locationOffersToSwitchToTheLocatedCityAndAFailedFixToasts() throws Exception {
        // The remembered city is 北京 while the reported location is in 南京, so 北京's rows show first
        // and then the switch prompt appears.
        HomeActivity home = home("北京").get();
        View main = main(home);
        waitFor(() -> rowsIn(main, "北京市"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统定位到您在南京，需要切换至南京吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs what the positive button posted, so tv_local has changed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南京", text(main, R.id.tv_local));
        waitFor(() -> rowsIn(main, "江苏省南京市"));

        // Clearing the latitude property makes the next location attempt fail; finally restores it
        // so later tests still locate.
        System.clearProperty("baidu.location.lat");
        try {
            // Only the toast is checked here, so the returned controller is not kept.
            home("南京");
            waitFor(() -> ShadowToast.showedToast("定位失败，请查看是否打开定位权限"));
        } finally {
            System.setProperty("baidu.location.lat", "32.050");
        }
    }

    @Test
    public void firstStartKeepsTheLocatedCitysFeedWhenTheNationwideIndexAnswersLast() throws Exception {
        // a backend of this test's own in front of the replacement: the located city's search waits until the
        // nationwide index has been asked for, and the nationwide index answers only once the city's feed shows
        CountDownLatch nationwideAsked = new CountDownLatch(1), release = new CountDownLatch(1);
        // Port 0 picks a free port, and the cached thread pool lets a held request wait without
        // blocking the other requests sent meanwhile.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.setExecutor(Executors.newCachedThreadPool());
        late.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath(), text = new String(body, UTF_8);
            try {
                // A GetApp_Index body with proId "0" is the nationwide index. It counts down
                // nationwideAsked and is then held for up to 10 seconds until release opens.
                if (path.endsWith("/GetApp_Index") && text.contains("\"proId\":\"0\"")) {
                    nationwideAsked.countDown();
                    release.await(10, TimeUnit.SECONDS);
                } else if (path.endsWith("/GetSearchAreaInfoList") && text.contains("南京")) {
                    nationwideAsked.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Every request, held or not, is replayed through an HTTP proxy at server's port,
            // copying the method, the Content-Type and the body. The status, type and bytes of
            // that answer are sent back.
            HttpURLConnection c = (HttpURLConnection) new URL(exchange.getRequestURI().toString())
                    .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
            c.setRequestMethod(exchange.getRequestMethod());
            if (exchange.getRequestHeaders().getFirst("Content-Type") != null) {
                c.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            }
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            // Codes of 400 and above are read from getErrorStream, since getInputStream throws for
            // them.
            byte[] answer = (c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            if (c.getContentType() != null) exchange.getResponseHeaders().set("Content-Type", c.getContentType());
            // A length of -1 tells HttpServer that no body follows, used for an empty answer.
            exchange.sendResponseHeaders(c.getResponseCode(), answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        late.start();
        int[] indexAnswers = {0};
        // Counts log messages that start with xm首页; the wait below needs two of them before
        // checking the result.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String message) {
                if (message != null && message.startsWith("xm首页")) indexAnswers[0]++;   // the tree stays planted for later cases
            }
        });
        // a first start: no city remembered, no region selected yet
        BaseApplication.SelectProvinceId = 0;
        BaseApplication.SelectCityId = 0;
        BaseApplication.Tele = "";
        // Setting http.proxyPort to the late server's port sends requests made through that
        // property to it.
        System.setProperty("http.proxyPort", String.valueOf(late.getAddress().getPort()));
        try {
            View main = main(home("").get());
            waitFor(() -> rowsIn(main, "江苏省南京市"));
            // Releasing only once the city rows show makes the nationwide index answer last. The
            // asserts then check that the city feed, 南京 and SelectCityId 301 survive that answer.
            release.countDown();
            waitFor(() -> indexAnswers[0] == 2);
            assertEquals("南京", text(main, R.id.tv_local));
            assertEquals(301, BaseApplication.SelectCityId);
            assertTrue(rowsIn(main, "江苏省南京市"));
        } finally {
            release.countDown();
            // These run even when the test fails, so later tests get the usual backend. release is
            // counted down again so no held handler thread stays blocked.
            backendBack();
            late.stop(0);
        }
    }

    @Test
    public void categoryShortcutsAndAllCategoriesOpenTheCompanyList() throws Exception {
        HomeActivity home = home("南京").get();
        View main = main(home);
        int[] shortcuts = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7};
        // The expected id and name for each shortcut, in the order tv_1 to tv_7.
        String[] opens = {"1 name=公路运输", "5555 name=货主企业", "15 name=仓配企业", "19 name=物流园区", "18 name=货代公司",
                "21 name=物流设备", "22 name=汽贸公司"};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            assertEquals("CompanyListActivity id=" + opens[i], opened(home));
        }

        main.findViewById(R.id.tv_8).performClick();
        // tv_8 starts AllTypeActivity, which is built from the recorded Intent.
        AllTypeActivity all = Robolectric.buildActivity(AllTypeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView groups = all.findViewById(R.id.recyclerView);
        // The group at adapter position 2 is 综合物流. Its second type, 货代公司, opens the list with the
        // same id, 18, as the tv_5 shortcut.
        View storage = groups.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("综合物流", text(storage, R.id.tv_name));
        GridView types = storage.findViewById(R.id.myGridView);
        assertEquals("货代公司", text(types.getAdapter().getView(1, null, types), R.id.tv_name));
        types.performItemClick(null, 1, 1);
        assertEquals("CompanyListActivity id=18 name=货代公司", opened(all));
    }
}
