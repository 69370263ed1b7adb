/*
 * Drives the map tab on the home screen. It waits for the nearby-company markers, then checks the
 * map centre and the icon each company gets. Next it searches by keyword, first with the search
 * button and then with the keyboard's search action. It taps a marker to open its info window and
 * follows that window to the company page. mapTab and mapView are static so other tests can reuse
 * this setup. mapView reads fragment index 1, so it is meant to be called after mapTab.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestBase {

    /** Starts the app's home screen and opens its 附近 tab. */
    static HomeActivity mapTab() {
        // setup() takes the activity through create, start and resume, so the bottom bar exists
        // before a tab is selected.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        return home;
    }

    /**
     * The index follows the order in which the fragment manager holds HomeActivity's fragments, so
     * reordering them there breaks this lookup.
     */
    static View mapView(HomeActivity home) {
        return home.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void mapMarksNearbyCompaniesSearchesAndOpensTheTappedOne() throws Exception {
        HomeActivity home = mapTab();
        View tab = mapView(home);
        BaiduMap map = ((MapView) tab.findViewById(R.id.mapView)).getMap();
        // The markers arrive after the tab opens, so the centre and icon checks only run once all
        // nine overlays are on the map.
        waitFor(() -> map.getOverlays().size() == 9);
        assertEquals(32.050, map.getCenter().latitude, 1e-9);
        assertEquals(118.790, map.getCenter().longitude, 1e-9);
        // Keys each marker by its Company extra. Two markers with the same name would leave only
        // the last icon, so the checks below need distinct names. Only six of the nine are
        // checked.
        Map<String, Integer> icons = new HashMap<>();
        for (Overlay o : map.getOverlays()) {
            icons.put(((Marker) o).getExtraInfo().getString("Company"), ((Marker) o).getIcon().getResourceId());
        }
        assertEquals(R.mipmap.yun, (int) icons.get("南京顺通公路运输有限公司"));
        assertEquals(R.mipmap.cangku, (int) icons.get("南京金陵仓储配送中心"));
        assertEquals(R.mipmap.zong, (int) icons.get("南京龙潭物流园区"));
        assertEquals(R.mipmap.pei, (int) icons.get("南京宏达汽贸有限公司"));
        assertEquals(R.mipmap.huo, (int) icons.get("南京苏食食品贸易有限公司"));
        assertEquals(R.mipmap.fu, (int) icons.get("南京市物流协会"));

        EditText box = tab.findViewById(R.id.tv_sousuo);
        box.setText("仓储");
        tab.findViewById(R.id.imgSearch).performClick();
        // The button search narrows the map to a single overlay, so get(0) below is that company's
        // marker.
        waitFor(() -> map.getOverlays().size() == 1);
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(32.058, marker.getPosition().latitude, 1e-9);
        assertEquals(118.800, marker.getPosition().longitude, 1e-9);

        // The marker click has to be handled for the info window to exist. That window's view
        // carries the name and address rows read next.
        assertTrue(map.performMarkerClick(marker));
        View info = map.getInfoWindow().getBitmapDescriptor().getView();
        assertEquals("南京金陵仓储配送中心", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("江苏省南京市玄武区北京东路5号", ((TextView) info.findViewById(R.id.address)).getText().toString());
        // Tapping the info window starts the company page. The page gets its id, title and member
        // code as extras.
        assertTrue(map.performInfoWindowClick());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(IssueCompanyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1003, page.getIntExtra("id", 0));
        assertEquals("南京金陵仓储配送中心", page.getStringExtra("title"));
        assertEquals("VIP0002", page.getStringExtra("isHuiyuan"));
        // A tap on empty map ground clears the open info window.
        map.performMapClick(new LatLng(32.0, 118.7));
        assertNull(map.getInfoWindow());

        box.setText("没有这家");
        // Sends the keyboard search action rather than the button. A keyword with no match empties
        // the map and raises the empty-result toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> map.getOverlays().isEmpty());
        assertEquals("附近没有资源！", ShadowToast.getTextOfLatestToast());
    }
}
