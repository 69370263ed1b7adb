/*
 * Checks each way the city picker can answer the home screen. A hot city, the recent city, a
 * search hit, a municipality row, the whole country and a province's 全部 entry each come back as
 * the label home shows, and each reloads the feed for that region. open taps the label and keeps
 * the started intent in request, and back uses that same intent to hand the picker's result to
 * home. So each back must follow its own open. The last pick is made signed in and is checked
 * against the recent city the backend returns on login.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static com.solranex.logisticsbusinesslisting.HomeFeedTest.rows;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.rowsIn;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegionPickerTest extends AppTestBase {

    private HomeActivity home;
    private View main;
    private Intent request;

    /** Taps the city label on the home screen and starts the picker it asks for. */
    private SelectDiQuActivity2 open() {
        main.findViewById(R.id.tv_local).performClick();
        // Kept so back can return the result as an answer to this very request.
        request = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SelectDiQuActivity2.class, request).setup().get();
    }

    /** Hands the pick back to the home screen and waits for the feed of the region shown. */
    private void back(SelectDiQuActivity2 picker, String shown, String region) throws Exception {
        assertTrue(picker.isFinishing());
        // Snapshot of the feed before the result arrives. The wait below ends only once the rows
        // differ, so the region check never reads the old feed.
        List<String> before = rows(main);
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(shown, text(main, R.id.tv_local));
        waitFor(() -> !rows(main).equals(before));
        // On failure the message lists the rows that were shown.
        assertTrue(rows(main).toString(), rowsIn(main, region));
    }

    /** A province row's first city; the picker shows the list it cached, without 全部, until the backend's answers. */
    static String firstCity(ExpandableListView provinces, int province) {
        // Returns null before the list has an adapter, which keeps the callers' waits polling.
        if (provinces.getExpandableListAdapter() == null) return null;
        // A province's child view holds a grid of its cities; this reads the label of that grid's
        // first cell.
        GridView cities = provinces.getExpandableListAdapter().getChildView(province, 0, true, null, provinces).findViewById(R.id.gv_child);
        return text(cities.getAdapter().getView(0, null, cities), R.id.tv_adapter_city);
    }

    /** The recent city the backend keeps for 张三. */
    private static String lastCity() throws Exception {
        // Posts the test account's login straight to the backend and reads nvc_last_visit_city
        // from the first entry of ReslutList, spelled as the response spells it.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/AppService.svc/Login").openConnection();
        c.setDoOutput(true);
        // Try-with-resources closes the request body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"dt\":{\"nvc_user_name\":\"13800000001\",\"nvc_password_md5\":\"123456\"}}".getBytes(UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), UTF_8);
        return JSON.parseObject(answer).getJSONArray("ReslutList").getJSONObject(0).getString("nvc_last_visit_city");
    }

    @Test
    public void eachKindOfPickBecomesTheShownCityAndReloadsTheFeed() throws Exception {
        home = HomeFeedTest.home("南京").get();
        main = HomeFeedTest.main(home);
        waitFor(() -> rowsIn(main, "江苏省南京市"));

        SelectDiQuActivity2 picker = open();
        assertEquals("南京", text(picker.getWindow().getDecorView(), R.id.tv_local_city));
        assertEquals("南京", text(picker.getWindow().getDecorView(), R.id.tv_now_city));
        GridView hot = picker.findViewById(R.id.gv_city);
        // Six hot cities load from the backend, and position 3 is 广州.
        waitFor(() -> hot.getCount() == 6);
        assertEquals("广州", text(hot.getAdapter().getView(3, null, hot), R.id.tv_adapter_hot_city));
        hot.performItemClick(null, 3, 3);
        back(picker, "广州", "广东省广州市");

        picker = open();   // the city shown before the last pick is the recent one
        assertEquals("南京", text(picker.getWindow().getDecorView(), R.id.tv_zuijin_city));
        picker.findViewById(R.id.tv_zuijin_city).performClick();
        back(picker, "南京", "江苏省南京市");

        picker = open();
        picker.findViewById(R.id.rl_search).performClick();
        ((EditText) picker.findViewById(R.id.et_search)).setText("苏州");
        ListView found = picker.findViewById(R.id.lv_diqu);
        waitFor(() -> found.getAdapter() != null && found.getCount() == 1);
        assertEquals("苏州", text(found.getAdapter().getView(0, null, found), R.id.tv_adapter_search_result));
        found.performItemClick(null, 0, 0);
        back(picker, "苏州", "江苏省苏州市");

        picker = open();   // a municipality is picked by its row
        ExpandableListView all = picker.findViewById(R.id.elv_city);
        // The full list is ready at five groups; group 0 is the municipality 北京市, picked as a
        // whole.
        waitFor(() -> all.getExpandableListAdapter() != null && all.getExpandableListAdapter().getGroupCount() == 5);
        all.performItemClick(null, 0, 0);
        back(picker, "北京市", "北京市");

        picker = open();
        picker.findViewById(R.id.tv_all).performClick();
        // The whole country comes back as 全国, and the feed is checked against an empty region.
        back(picker, "全国", "");

        picker = open();   // a province row opens its cities behind 全部
        ExpandableListView provinces = picker.findViewById(R.id.elv_city);
        // The wait ends once group 2 shows 全部 first, the sign that the backend's list has replaced
        // the cached one.
        waitFor(() -> "全部".equals(firstCity(provinces, 2)));
        provinces.performItemClick(null, 2, 2);
        assertTrue(provinces.isGroupExpanded(2));
        GridView cities = provinces.getExpandableListAdapter().getChildView(2, 0, true, null, provinces).findViewById(R.id.gv_child);
        // After 全部, index 1 of Jiangsu's grid is 南京; picking index 0, 全部, returns the province
        // itself.
        assertEquals("南京", text(cities.getAdapter().getView(1, null, cities), R.id.tv_adapter_city));
        cities.performItemClick(null, 0, 0);
        back(picker, "江苏省", "江苏省");

        // signed in, the pick is also kept by the backend as the user's recent city
        LoginTest.logIn("13800000001", "123456");
        picker = open();
        picker.findViewById(R.id.tv_local_city).performClick();
        // Polls the backend until it records 南京 as this user's recent city.
        waitFor(() -> "南京".equals(lastCity()));
        back(picker, "南京", "江苏省南京市");
    }
}
