/*
 * Drives the company list screens, CompanyListActivity and the fragment-based
 * NCompanyListActivity, under Robolectric against the backend that AppTestBase resets before each
 * test. It checks counts, rows, paging, search history, filters, sorting, export and failure
 * recovery. Helpers open an activity and settle it by running the main looper until an answer
 * shows. rows() renders adapter rows into "title|vip|推广" strings, pull() calls the list library's
 * refresh listener directly, and pick() plays the picker a screen started for a result and returns
 * its answer. Region state lives in static fields, so nationwide() restores it before each test.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.companylistmvp.NCompanyListActivity;
import com.solranex.logisticsbusinesslisting.filters.FiltersActivity;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyListTest extends AppTestBase {

    /**
     * Runs after AppTestBase's setup. The region choice lives in static fields that outlive a
     * test, so without this reset a region picked in one test would carry into the next.
     */
    @Before
    public void nationwide() {
        BaseApplication.Select = "全国";
        BaseApplication.SelectProvinceId = 0;
        BaseApplication.SelectCityId = 0;
        BaseApplication.selectCityName = "";
        CompanyListActivity.sheng = CompanyListActivity.shi = CompanyListActivity.qu = 0;
    }

    /** Opens the list as the home shortcuts (type id and name) or the search screen (search) do. */
    static CompanyListActivity open(String search, int type, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class);
        // A search term takes precedence; without one the list opens for a type id and name, as a
        // home shortcut does.
        if (search != null) intent.putExtra("search", search);
        else intent.putExtra("id", type).putExtra("name", name);
        CompanyListActivity a = Robolectric.buildActivity(CompanyListActivity.class, intent).setup().get();
        settle(a);
        return a;
    }

    /** Waits until the list shows an answer: a count, the empty view or the retry view. */
    static void settle(Activity a) throws Exception {
        // Any of three outcomes ends the wait: a non-empty count header, the visible empty view,
        // or the visible retry view. If none appears within ten seconds, the test fails.
        waitFor(() -> header(a).length() > 0 || emptyShown(a)
                || a.findViewById(R.id.request_failed) != null && a.findViewById(R.id.request_failed).getVisibility() == View.VISIBLE);
    }

    static PullToRefreshListView list(Activity a) {
        return a.findViewById(R.id.lv_com_list);
    }

    static boolean emptyShown(Activity a) {
        // The empty view is taken from the inner ListView and is null until the screen sets one.
        View empty = list(a).getRefreshableView().getEmptyView();
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    static String header(Activity a) {
        return ((TextView) a.findViewById(R.id.txt_tongji)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows the list shows, each as "title|vip badge|推广". */
    static List<String> rows(Activity a) {
        ListView lv = list(a).getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // Rows are rendered fresh from the adapter with no convertView, so rows outside the
            // visible area are inspected too.
            View row = ad.getView(i, null, lv);
            TextView title = row.findViewById(R.id.tv_adapter_main_title);
            // Adapter rows without a title view, such as header rows, are skipped.
            if (title == null) continue;
            TextView vip = row.findViewById(R.id.vip);
            // E.g. "深圳南山国际货代有限公司||推广": the middle field is empty when the VIP label is hidden.
            out.add(title.getText() + "|" + (vip.getVisibility() == View.VISIBLE ? vip.getText() : "")
                    + "|" + (row.findViewById(R.id.img_adapter_main_tuiguang).getVisibility() == View.VISIBLE ? "推广" : ""));
        }
        return out;
    }

    static String firstTitle(Activity a) {
        // split takes a regex, so the pipe is escaped; an empty list gives "".
        return rows(a).isEmpty() ? "" : rows(a).get(0).split("\\|")[0];
    }

    /** Pulls the list down (reload) or up (next page), as the pull-to-refresh library reports it. */
    @SuppressWarnings("unchecked")
    static void pull(Activity a, boolean up) throws Exception {
        // The private listener field is read by reflection and called directly, as the library
        // does when a pull is released; no touch gesture is simulated.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list(a));
        if (up) l.onPullUpToRefresh(list(a));
        else l.onPullDownToRefresh(list(a));
    }

    /** Types a term into the search box and presses Enter. */
    static void search(Activity a, String term) {
        EditText box = a.findViewById(R.id.et_shuru);
        box.requestFocus();
        // Focus is also set on the activity's shadow, so the screen sees the box as focused when
        // the key arrives.
        shadowOf(a).setCurrentFocus(box);   // the user taps the box
        box.setText(term);
        // Only a key-down Enter event is sent.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Answers the picker the screen opened: turns its wheels (by id, to the given items) and taps 完成. */
    static void pick(Activity from, Class<? extends Activity> picker, int... wheelAndItem) {
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        // The next activity the screen started for a result must be the expected picker.
        assertEquals(picker.getName(), req.intent.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(picker, req.intent).setup().get();
        // Arguments come in pairs of wheel id and item index, applied in order. setCurrentItem
        // notifies the wheel's change listeners, and an index outside the wheel's items is
        // ignored.
        for (int i = 0; i < wheelAndItem.length; i += 2) {
            ((WheelView) p.findViewById(wheelAndItem[i])).setCurrentItem(wheelAndItem[i + 1]);
        }
        p.findViewById(R.id.finish).performClick();
        assertTrue(p.isFinishing());
        // The picker's result code and intent are delivered back to the opener as its activity
        // result.
        shadowOf(from).receiveResult(req.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    @Test
    public void listPagesReloadsOpensACompanyAndShowsEmptyAndRetryViews() throws Exception {
        CompanyListActivity a = open("有限公司", 0, null);
        // 22 matches are paged by 10, so the first page shows 10 rows.
        assertEquals("搜索到22家企业", header(a));
        List<String> first = rows(a);
        assertEquals(10, first.size());
        // A VIP field is empty where no VIP label shows, and the last field is empty where no
        // promotion mark shows.
        assertEquals(Arrays.asList("南京顺通公路运输有限公司|VIP0001|推广", "北京京通公路运输有限公司|VIP0004|推广",
                "深圳南山国际货代有限公司||推广", "苏州东吴公路运输有限公司|VIP0003|"), first.subList(0, 4));
        View row = list(a).getRefreshableView().getAdapter().getView(1, null, list(a).getRefreshableView());
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_adapter_main_title)).getText();
        // The search term inside the title is marked by exactly one colour span, covering 有限公司.
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("有限公司", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());

        // Paging goes 10 + 10 + 2. After the second page more remain and both pull directions stay
        // on. The third page, shorter than 10, brings the total to 22 and leaves only pulling
        // down.
        pull(a, true);
        waitFor(() -> rows(a).size() == 20);
        assertEquals(PullToRefreshBase.Mode.BOTH, list(a).getMode());
        pull(a, true);
        waitFor(() -> rows(a).size() == 22);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(a).getMode());
        // Pulling down reloads from the first page, replacing the 22 rows with the same first 10.
        pull(a, false);
        waitFor(() -> rows(a).size() == 10);
        assertEquals(first, rows(a));

        ListView lv = list(a).getRefreshableView();
        // ListView positions count header views first, so header count + 1 is the second company,
        // the Beijing row.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueCompanyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1013, page.getIntExtra("id", 0));
        assertEquals("北京京通公路运输有限公司", page.getStringExtra("title"));
        assertEquals("VIP0004", page.getStringExtra("isHuiyuan"));

        // A term with no matches shows the empty view and clears the count header instead of
        // showing 0.
        search(a, "没有这家");
        waitFor(() -> emptyShown(a));
        assertEquals(0, rows(a).size());
        assertEquals("", header(a));

        // With the backend unreachable, opening shows the retry view and hides the list. Once it
        // is reachable again, the retry button reloads the same search and finds 9.
        backendOutOfReach();
        CompanyListActivity failed = open("南京", 0, null);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.request_failed).getVisibility());
        assertEquals(View.GONE, list(failed).getVisibility());
        backendBack();
        failed.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> header(failed).equals("搜索到9家企业"));
        assertEquals(View.GONE, failed.findViewById(R.id.request_failed).getVisibility());
        assertEquals(9, rows(failed).size());
    }

    @Test
    public void keywordSearchOffersTheLastThreeTerms() throws Exception {
        // An empty term lists all 31 companies.
        CompanyListActivity a = open("", 0, null);
        assertEquals("搜索到31家企业", header(a));
        String[] terms = {"北京", "广州", "冷链", "南京"};
        int[] found = {7, 3, 2, 9};
        // Each search waits for its own count, so the terms are recorded in this order.
        for (int i = 0; i < terms.length; i++) {
            search(a, terms[i]);
            String count = "搜索到" + found[i] + "家企业";
            waitFor(() -> header(a).equals(count));
        }

        View frame = a.findViewById(R.id.rl_com);
        frame.layout(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom() - 200);  // the keyboard opens
        ListView history = a.findViewById(R.id.lv_hoisty);
        assertEquals(View.VISIBLE, history.getVisibility());
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            offered.add(((TextView) history.getAdapter().getView(i, null, history).findViewById(R.id.txt_name)).getText().toString());
        }
        // History offers the last three terms, newest first; 北京, the oldest of the four, is no
        // longer offered.
        assertEquals(Arrays.asList("南京", "冷链", "广州"), offered);
        // Choosing the second entry, 冷链, hides the history, fills the box and searches again.
        history.performItemClick(null, 1, 1);
        assertEquals(View.GONE, history.getVisibility());
        waitFor(() -> header(a).equals("搜索到2家企业"));
        assertEquals("冷链", text(a, R.id.et_shuru));
    }

    @Test
    public void regionFilterPicksFromTheNationOrTheChosenProvinceOrCity() throws Exception {
        CompanyListActivity a = open("", 0, null);
        assertEquals("全国", text(a, R.id.tv_diqu));
        a.findViewById(R.id.rl_diqu).performClick();
        // Item 3 of the country wheel, then item 1 of the city wheel, gives 南京市, narrowing the
        // nationwide list to 9.
        pick(a, CompanySelectAddressActivity.class, R.id.country, 3, R.id.city, 1);
        assertEquals("南京市", text(a, R.id.tv_diqu));
        waitFor(() -> header(a).equals("搜索到9家企业"));

        // With a province and 全部 picked on the home screen, the region button opens the city
        // picker instead; item 2 there is 苏州市.
        CompanyListActivity province = roadTransportIn(2, 0);   // 江苏省, 全部
        assertEquals("搜索到2家企业", header(province));
        province.findViewById(R.id.rl_diqu).performClick();
        pick(province, SelectCityAddressActivity.class, R.id.city, 2);
        assertEquals("苏州市", text(province, R.id.tv_diqu));
        waitFor(() -> header(province).equals("搜索到1家企业"));

        // With a city picked on the home screen, it opens the county picker; item 2 there, 秦淮区,
        // has no companies.
        CompanyListActivity city = roadTransportIn(2, 1);   // 南京
        assertEquals("搜索到1家企业", header(city));
        city.findViewById(R.id.rl_diqu).performClick();
        pick(city, SelectCountyAddressActivity.class, R.id.country, 2);
        assertEquals("秦淮区", text(city, R.id.tv_diqu));
        waitFor(() -> emptyShown(city));
    }

    /** Picks a province's city (0 is 全部) with the home screen's region picker, then opens 公路运输 from its shortcut. */
    private static CompanyListActivity roadTransportIn(int province, int city) throws Exception {
        HomeActivity home = HomeFeedTest.home("南京").get();
        View main = HomeFeedTest.main(home);
        main.findViewById(R.id.tv_local).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        // The picker is built from the intent the home screen's region button started.
        SelectDiQuActivity2 picker = Robolectric.buildActivity(SelectDiQuActivity2.class, request).setup().get();
        ExpandableListView provinces = picker.findViewById(R.id.elv_city);
        // Waits until the province's city list has loaded, recognised by 全部 as its first entry.
        waitFor(() -> "全部".equals(RegionPickerTest.firstCity(provinces, province)));
        provinces.performItemClick(null, province, province);
        // The cities are a GridView inside the province's child row, rendered here so one can be
        // clicked.
        GridView cities = provinces.getExpandableListAdapter().getChildView(province, 0, true, null, provinces).findViewById(R.id.gv_child);
        cities.performItemClick(null, city, city);
        // The picker's choice reaches the home screen before the shortcut is tapped, so the list
        // opens for that region.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        main.findViewById(R.id.tv_1).performClick();
        CompanyListActivity a = Robolectric.buildActivity(CompanyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle(a);
        return a;
    }

    @Test
    public void typeFilterMapsThePickedTypeAndCargoOwnersGetTheirOwnConditions() throws Exception {
        CompanyListActivity a = open("", 0, null);
        a.findViewById(R.id.rl_ziyuan).performClick();
        // Before any type is picked, the resource filter refuses with a toast.
        assertEquals("请选择企业类型", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_leixing).performClick();
        // Type wheel item 24 is 信息技术; it has no companies, and the resource filter then offers no
        // conditions.
        pick(a, SelectTypeActivity.class, R.id.wv_leixing_two, 24);
        assertEquals("信息技术", text(a, R.id.tv_leixing));
        waitFor(() -> emptyShown(a));
        a.findViewById(R.id.rl_ziyuan).performClick();
        assertEquals("暂无筛选条件", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_leixing).performClick();
        // Item 25, 货主企业, has 4 companies and its own condition title, 货物类型.
        pick(a, SelectTypeActivity.class, R.id.wv_leixing_two, 25);
        assertEquals("货主企业", text(a, R.id.tv_leixing));
        waitFor(() -> header(a).equals("搜索到4家企业"));

        a.findViewById(R.id.rl_ziyuan).performClick();
        View pop = popup();
        assertEquals("货物类型", ((TextView) pop.findViewById(R.id.leixing)).getText().toString());
        ((GridView) pop.findViewById(R.id.myGridView3)).performItemClick(null, 2, 2);   // 食品药品
        // Tapping tv_reset applies the chosen cargo type here, narrowing 4 companies to 1.
        pop.findViewById(R.id.tv_reset).performClick();
        waitFor(() -> header(a).equals("搜索到1家企业"));
        assertEquals("南京苏食食品贸易有限公司", firstTitle(a));
    }

    @Test
    public void resourceFilterNarrowsByConditionAndRoute() throws Exception {
        // Opened as the shortcut with type id 1, the list starts filtered to 公路运输 with 5
        // companies.
        CompanyListActivity a = open(null, 1, "公路运输");
        assertEquals("公路运输", text(a, R.id.tv_leixing));
        assertEquals("搜索到5家企业", header(a));
        a.findViewById(R.id.rl_ziyuan).performClick();
        View pop = popup();
        assertEquals("运输类型", ((TextView) pop.findViewById(R.id.leixing)).getText().toString());
        assertEquals("车型", ((TextView) pop.findViewById(R.id.leibie)).getText().toString());
        // For this type the popup shows transport-type and vehicle-type conditions plus the route
        // section.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.xianlu).getVisibility());
        ((GridView) pop.findViewById(R.id.myGridView3)).performItemClick(null, 0, 0);   // 整车
        // The start-place field opens the same region picker as the region button, and its result
        // is written into the still-open popup.
        pop.findViewById(R.id.tv_shifadi).performClick();
        pick(a, CompanySelectAddressActivity.class, R.id.country, 3, R.id.city, 1);
        assertEquals("南京市", ((TextView) pop.findViewById(R.id.tv_shifadi)).getText().toString());
        // Applying 整车 with start place 南京市 leaves 1 of the 5.
        pop.findViewById(R.id.tv_reset).performClick();
        waitFor(() -> header(a).equals("搜索到1家企业"));
        assertEquals("南京顺通公路运输有限公司", firstTitle(a));
    }

    @Test
    public void sortReordersTheListInThePickedRegion() throws Exception {
        CompanyListActivity a = open("", 0, null);
        a.findViewById(R.id.rl_diqu).performClick();
        pick(a, CompanySelectAddressActivity.class, R.id.country, 3, R.id.city, 1);
        waitFor(() -> header(a).equals("搜索到9家企业"));
        assertEquals("南京顺通公路运输有限公司", firstTitle(a));
        a.findViewById(R.id.img_sousuo).performClick();
        // rb_shijian reorders without changing the count: 南京龙潭物流园区 moves first and the former
        // first row becomes second.
        popup().findViewById(R.id.rb_shijian).performClick();
        waitFor(() -> firstTitle(a).equals("南京龙潭物流园区"));
        assertEquals("搜索到9家企业", header(a));
        assertEquals("南京顺通公路运输有限公司|VIP0001|推广", rows(a).get(1));
        a.findViewById(R.id.img_sousuo).performClick();
        // rb_redu gives another order, with 南京金陵仓储配送中心 third.
        popup().findViewById(R.id.rb_redu).performClick();
        waitFor(() -> rows(a).get(2).startsWith("南京金陵仓储配送中心"));
    }

    @Test
    public void sortThatFindsNothingClearsTheCount() throws Exception {
        CompanyListActivity a = open("南京", 0, null);
        assertEquals("搜索到9家企业", header(a));
        ((EditText) a.findViewById(R.id.et_shuru)).setText("没有这家");
        a.findViewById(R.id.img_sousuo).performClick();
        popup().findViewById(R.id.rb_redu).performClick();
        waitFor(() -> emptyShown(a));
        assertEquals("", header(a));
    }

    @Test
    public void exportIsForDirectoryMembersAndSavesThePicture() throws Exception {
        // Export is hidden when logged out and for the first account; only the second account's
        // login shows it.
        assertEquals(View.GONE, open("南京", 0, null).findViewById(R.id.rl_daochu).getVisibility());
        LoginTest.logIn("13800000001", "123456");
        assertEquals(View.GONE, open("南京", 0, null).findViewById(R.id.rl_daochu).getVisibility());
        LoginTest.logIn("13900000001", "123456");
        CompanyListActivity a = open("南京", 0, null);
        View export = a.findViewById(R.id.rl_daochu);
        assertEquals(View.VISIBLE, export.getVisibility());
        // The content resolver shadow records the inserts and updates the export makes.
        ShadowContentResolver media = shadowOf(a.getContentResolver());
        export.performClick();
        assertEquals("保存成功，请到相册中查看。", ShadowToast.getTextOfLatestToast());
        // The picture is inserted into the shared image collection, then updated with IS_PENDING
        // 0, which makes the finished item visible.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.getInsertStatements().get(0).getUri());
        assertEquals(Integer.valueOf(0), media.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        Bitmap saved = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(media.getUpdateStatements().get(0).getUri()));
        // The saved bitmap's width matches rl_liebiao's width.
        assertEquals(a.findViewById(R.id.rl_liebiao).getWidth(), saved.getWidth());
    }

    @Test
    public void pullingUpPastAFullLastPageKeepsTheRows() throws Exception {
        CompanyListActivity a = open("运输企业", 0, null);
        // 10 matches fill exactly one page, so pulling up stays allowed. The next page is empty,
        // so pulling up is switched off and the 10 rows stay.
        assertEquals("搜索到10家企业", header(a));
        List<String> shown = rows(a);
        pull(a, true);
        waitFor(() -> list(a).getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(shown, rows(a));
    }

    /** Opens the fragment-based company list with a search term, as the search screen opens a list. */
    static NCompanyListActivity openMvp(String search) throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");   // Retrofit takes the device's platform and answers on the main thread
        // A builder is created so that Retrofit resolves its platform while the property reads
        // Dalvik; the property is then restored.
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NCompanyListActivity.class).putExtra("search", search);
        NCompanyListActivity a = Robolectric.buildActivity(NCompanyListActivity.class, intent).setup().get();
        waitFor(() -> !rows(a).isEmpty());
        return a;
    }

    /** The network drops: the proxy port answers no more and the list's kept connection is gone. */
    static void dropNetwork(NCompanyListActivity a) throws Exception {
        backendOutOfReach();
        Field f = NCompanyListActivity.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        ((OkHttpClient) ((Retrofit) f.get(a)).callFactory()).connectionPool().evictAll();
    }

    @Test
    public void mvpListLoadsAFailedPageAgain() throws Exception {
        NCompanyListActivity a = openMvp("有限公司");
        assertEquals(10, rows(a).size());
        dropNetwork(a);
        // Loading the second page fails; the empty view being set shows the failure was handled.
        pull(a, true);
        waitFor(() -> list(a).getRefreshableView().getEmptyView() != null);   // the failure reached the list
        backendBack();
        pull(a, true);
        waitFor(() -> rows(a).size() > 10);
        // Exactly 20 means one more full page of 10 arrived after the retry.
        assertEquals(20, rows(a).size());
    }

    @Test
    public void mvpListEndsAPullThatFailed() throws Exception {
        NCompanyListActivity a = openMvp("南京");
        dropNetwork(a);
        list(a).setRefreshing();   // the user pulls the list down: it shows it refreshing and asks for the first page
        pull(a, false);
        waitFor(() -> list(a).getRefreshableView().getEmptyView() != null);
        // The failure ends the refreshing state the pull started.
        assertFalse(list(a).isRefreshing());
    }

    @Test
    public void mvpListShowsASearchThatFindsNothing() throws Exception {
        NCompanyListActivity a = openMvp("南京");
        search(a, "没有这家");
        // Unlike CompanyListActivity, which clears the header, this screen shows a count of 0.
        waitFor(() -> header(a).equals("搜索到0家企业"));
        assertEquals(0, rows(a).size());
    }

    @Test
    public void mvpSearchHintsTakeTurnsEveryThreeSeconds() throws Exception {
        NCompanyListActivity a = openMvp("");
        String[] terms = {"北京", "广州", "冷链"};
        int[] found = {7, 3, 2};
        for (int i = 0; i < terms.length; i++) {
            search(a, terms[i]);
            String count = "搜索到" + found[i] + "家企业";
            waitFor(() -> header(a).equals(count));
        }
        EditText box = a.findViewById(R.id.et_shuru);
        // After searching 北京, 广州 and 冷链, the hint shows 北京, then 广州 three seconds later, then 北京
        // again.
        assertEquals("北京", box.getHint().toString());
        // idleFor advances Robolectric's clock and runs the main-looper tasks due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("广州", box.getHint().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("北京", box.getHint().toString());
    }

    @Test
    public void resourceFiltersReopenedOnALaterTypeSwitchToAnother() throws Exception {
        NCompanyListActivity a = openMvp("");
        for (int type : new int[]{2, 3}) {   // 仓配企业, then 物流园区
            a.findViewById(R.id.rl_ziyuan).performClick();
            // rl_ziyuan starts FiltersActivity; it is built from that intent, and the type is
            // chosen by position in its first list.
            FiltersActivity f = Robolectric.buildActivity(FiltersActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            ((ListView) f.findViewById(R.id.list_one)).performItemClick(null, type, type);
            // The adapter shown before confirming is kept, so a reload is recognised by a
            // different adapter instance.
            ListAdapter shown = list(a).getRefreshableView().getAdapter();
            f.findViewById(R.id.btn_ok).performClick();
            assertTrue(f.isFinishing());
            waitFor(() -> list(a).getRefreshableView().getAdapter() != shown);   // the list is filled again
        }
    }
}
