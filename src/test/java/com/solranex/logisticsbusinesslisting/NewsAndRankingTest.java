/*
 * Covers three flows. The first is the news list opened from the home feed: paging with pulls,
 * search, and a detail page whose web view and share sheet carry the item's data. The second is a
 * failed page load that is retried by the next pull. The third is the authority list that leads to
 * ranking lists and company pages. rows renders each adapter row as text, and scrollToEnd moves
 * the list to its last or first row so that HomeFeedTest.drag triggers the end or start pull.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static com.solranex.logisticsbusinesslisting.HomeFeedTest.drag;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.opened;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsAndRankingTest extends AppTestBase {

    /** The rows a pull-to-refresh list shows, each as the texts of these views joined by '|'. */
    private static List<String> rows(PullToRefreshListView list, int... ids) {
        // The list's adapter is wrapped by HeaderViewListAdapter. Unwrapping it keeps header and
        // footer rows out of the count. The cast fails if the adapter is not wrapped.
        ListView lv = list.getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no convertView makes the adapter build a fresh row view for every item, so
            // the texts come from the data and not from recycled views.
            View row = adapter.getView(i, null, lv);
            StringBuilder b = new StringBuilder();
            // Joins the view texts in the order of ids, for example "a", "b" and "c" become
            // "a|b|c".
            for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(row, id));
            out.add(b.toString());
        }
        return out;
    }

    /** Scrolls the list to its last row (or its first) as a finger would. */
    private static void scrollToEnd(ListView lv, boolean end) {
        // Takes up to 20 steps of 300 px each. It stops when the last item is visible (end) or the
        // first position is 0 (start).
        for (int i = 0; i < 20 && (end ? lv.getLastVisiblePosition() < lv.getCount() - 1 : lv.getFirstVisiblePosition() > 0); i++) {
            lv.scrollListBy(end ? 300 : -300);
            // Advancing the looper 100 ms lets each scroll step settle before positions are read
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void newsPagesByPullsSearchesAndOpensADetailThatShares() throws Exception {
        HomeActivity home = HomeFeedTest.home("南京").get();
        HomeFeedTest.main(home).findViewById(R.id.ll_hotcompany).performClick();
        HotCompanyActivity news = Robolectric.buildActivity(HotCompanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = news.findViewById(R.id.lv_com_list);
        int[] ids = {R.id.tv_name, R.id.tv_content, R.id.tv_liulan};
        waitFor(() -> rows(list, ids).size() == 10);
        assertEquals("南京顺通公路运输有限公司|顺通新增南京至北京专线|2024-06-10", rows(list, ids).get(0));

        // pull up for the next page, then down for the first again; each pull ends its spinner
        scrollToEnd(list.getRefreshableView(), true);
        // A drag from y 300 to 20 is an upward pull at the list's end, which asks for the next
        // page.
        drag(list, 300, 20);
        assertEquals(true, list.isRefreshing());
        // The second page adds one row, so the list grows from 10 to 11 and the spinner has
        // stopped.
        waitFor(() -> rows(list, ids).size() == 11);
        assertFalse(list.isRefreshing());
        assertEquals("苏州吴中物流设备有限公司|吴中物流设备发布新款叉车|2024-04-20", rows(list, ids).get(10));
        scrollToEnd(list.getRefreshableView(), false);
        // A downward drag at the top reloads the first page. It replaces the rows, so the count
        // returns to 10.
        drag(list, 20, 300);
        waitFor(() -> rows(list, ids).size() == 10);
        assertFalse(list.isRefreshing());

        ((EditText) news.findViewById(R.id.et_shuru)).setText("南京");
        news.findViewById(R.id.img_search).performClick();
        waitFor(() -> rows(list, ids).size() == 3);
        list.getRefreshableView().performItemClick(null, 1, 1);
        HotCompanyDetailActivity detail = Robolectric.buildActivity(HotCompanyDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        String url = "http://app.example/Home/InformationDetail?id=1";
        assertEquals("顺通新增南京至北京专线", text(detail.getWindow().getDecorView(), R.id.txt_title));
        // The detail loads the item's page URL, built from its id, into the web view.
        assertEquals(url, shadowOf(detail.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        detail.findViewById(R.id.img_share).performClick();
        OnekeyShare shared = OnekeyShare.getLastShown();
        // Joining title, text, image URL and link into one string compares all four share fields
        // in a single assertion.
        assertEquals("顺通新增南京至北京专线|南京顺通公路运输有限公司新开南京至北京每日整车专线。|"
                + "http://directory.example/Content/Images/news1.png|" + url,
                shared.getTitle() + "|" + shared.getText() + "|" + shared.getImageUrl() + "|" + shared.getUrl());
    }

    /** Opens 热点 from the home screen once its feed is in, waits for the first page and scrolls to its end. */
    private static HotCompanyActivity news() throws Exception {
        // Waits for the home feed's rows before tapping the news entry, so the entry is clicked on
        // a loaded home screen.
        HomeActivity home = HomeFeedTest.home("南京").get();
        View main = HomeFeedTest.main(home);
        waitFor(() -> !HomeFeedTest.rows(main).isEmpty());
        main.findViewById(R.id.ll_hotcompany).performClick();
        HotCompanyActivity news = Robolectric.buildActivity(HotCompanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = news.findViewById(R.id.lv_com_list);
        waitFor(() -> rows(list, R.id.tv_name).size() == 10);
        // Leaves the list at its last row, so a caller's upward drag is an end pull for page two.
        scrollToEnd(list.getRefreshableView(), true);
        return news;
    }

    @Test
    public void aNewsPageThatFailsSaysSoAndTheNextPullBringsIt() throws Exception {
        PullToRefreshListView list = news().findViewById(R.id.lv_com_list);
        // The backend is cut off only for the next pull, and backendBack restores it.
        backendOutOfReach();   // for this pull
        drag(list, 300, 20);
        // The spinner also ends on failure, so the wait is on refreshing stopping, not on a row
        // count.
        waitFor(() -> !list.isRefreshing());
        assertTrue(ShadowToast.showedToast("无法连接服务器"));
        backendBack();
        drag(list, 300, 20);
        // After the failed pull, the next one still brings the second page's single row. The
        // failure did not skip ahead.
        waitFor(() -> rows(list, R.id.tv_name).size() == 11);
    }

    @Test
    public void authorityListOpensRankedCompaniesAndTheirPages() throws Exception {
        HomeActivity home = HomeFeedTest.home("南京").get();
        View main = HomeFeedTest.main(home);
        waitFor(() -> !HomeFeedTest.rows(main).isEmpty());
        main.findViewById(R.id.tv_most).performClick();
        QuanWeiFaBuActivity quanwei = Robolectric.buildActivity(QuanWeiFaBuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PullToRefreshListView titles = quanwei.findViewById(R.id.plv_quanwei);
        waitFor(() -> rows(titles, R.id.tv_adapter_quanweifabu_title).size() == 7);
        assertEquals("物流设备企业排行", rows(titles, R.id.tv_adapter_quanweifabu_title).get(6));
        // DISABLED mode allows no pull at either end, since all seven titles come in one page.
        assertEquals(PullToRefreshBase.Mode.DISABLED, titles.getMode());   // one page: nothing more to pull

        titles.getRefreshableView().performItemClick(null, 1, 1);
        // opened consumes the started intent, so the row is tapped again to get an intent to build
        // the ranking screen from.
        assertEquals("RankingListActivity cityid=301 id=1 provinceid=3 tele=025 title=公路运输企业排行", opened(quanwei));
        titles.getRefreshableView().performItemClick(null, 1, 1);
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, shadowOf(quanwei).getNextStartedActivity()).setup().get();
        PullToRefreshListView companies = ranking.findViewById(R.id.plv_ranking);
        int[] ids = {R.id.tv_num, R.id.tv_company, R.id.tv_value};
        waitFor(() -> rows(companies, ids).size() == 4);
        assertEquals("1|北京京通公路运输有限公司|年运量：120万吨", rows(companies, ids).get(0));
        // Position 2 on the ranking list opens the page of that ranked company. The page gets its
        // id and title as extras.
        companies.getRefreshableView().performItemClick(null, 2, 2);
        assertEquals("IssueCompanyActivity id=1001 title=南京顺通公路运输有限公司", opened(ranking));
    }
}
