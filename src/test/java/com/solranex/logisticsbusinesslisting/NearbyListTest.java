/*
 * Opens the nearby company list from the map tab's list button. It checks the header count, row
 * order and tags, that only one page is loaded, keyword search, the type and resource filters, and
 * the company page a row opens. The map setup comes from MapTest. The helpers from CompanyListTest
 * read this screen's header, rows, popup and pickers the same way the company list tests do. The
 * keyword is cleared before filtering, so the filter results do not depend on the search.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.solranex.logisticsbusinesslisting.CompanyListTest.emptyShown;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.firstTitle;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.header;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.list;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.pick;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.popup;
import static com.solranex.logisticsbusinesslisting.CompanyListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearbyListTest extends AppTestBase {

    @Test
    public void listButtonShowsNearbyCompaniesByDistanceWithSearchAndFilters() throws Exception {
        HomeActivity home = MapTest.mapTab();
        View tab = MapTest.mapView(home);
        // The list button is only tapped once all nine markers are on the map, so the list opens
        // with the map's data loaded.
        waitFor(() -> ((com.baidu.mapapi.map.MapView) tab.findViewById(R.id.mapView)).getMap().getOverlays().size() == 9);
        tab.findViewById(R.id.imgToLists).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyCompanyListActivity.class.getName(), started.getComponent().getClassName());
        NearbyCompanyListActivity a = Robolectric.buildActivity(NearbyCompanyListActivity.class, started).setup().get();
        // Either a header or the empty view ends the wait. That way an empty result is reported by
        // the header assertion below.
        waitFor(() -> header(a).length() > 0 || emptyShown(a));
        assertEquals("搜索到9家企业", header(a));
        // Each row reads as its title, member code and promotion tag joined by '|'. A field the
        // company lacks stays empty, as in the second row.
        assertEquals(Arrays.asList("南京顺通公路运输有限公司|VIP0001|推广", "南京恒星快递服务有限公司||", "南京冷链速运有限公司||",
                "南京金陵仓储配送中心|VIP0002|"), rows(a).subList(0, 4));
        assertEquals("南京龙潭物流园区||推广", rows(a).get(8));
        // Pull mode is only PULL_FROM_START, so there is no pull for more from the end when
        // everything fits on one page.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(a).getMode());   // one page only

        ((EditText) a.findViewById(R.id.et_shuru)).setText("鼓楼");
        a.findViewById(R.id.img_sousuo).performClick();
        waitFor(() -> header(a).equals("搜索到3家企业"));
        assertEquals("南京鼓楼货运代理有限公司", firstTitle(a));

        ((EditText) a.findViewById(R.id.et_shuru)).setText("");
        a.findViewById(R.id.rl_leixing).performClick();
        // Picks item 1 of the second type wheel on SelectTypeActivity. That narrows the nine
        // results to one.
        pick(a, SelectTypeActivity.class, R.id.wv_leixing_two, 1);   // 公路运输
        waitFor(() -> header(a).equals("搜索到1家企业"));
        a.findViewById(R.id.rl_ziyuan).performClick();
        ((GridView) popup().findViewById(R.id.myGridView3)).performItemClick(null, 1, 1);   // 零担
        // The popup's tv_reset click applies the chosen resource here. Item 1 empties the list,
        // while item 0 below brings one company back.
        popup().findViewById(R.id.tv_reset).performClick();
        waitFor(() -> emptyShown(a));
        a.findViewById(R.id.rl_ziyuan).performClick();
        ((GridView) popup().findViewById(R.id.myGridView3)).performItemClick(null, 0, 0);   // 整车
        popup().findViewById(R.id.tv_reset).performClick();
        waitFor(() -> header(a).equals("搜索到1家企业"));

        ListView lv = list(a).getRefreshableView();
        // ListView positions count its header views, so the first data row sits at
        // getHeaderViewsCount().
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueCompanyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1001, page.getIntExtra("id", 0));
        assertEquals("南京顺通公路运输有限公司", page.getStringExtra("title"));
    }
}
