/*
 * Covers the search screen and the company page it leads to. Typed or grid-tapped terms open the
 * company list with the trimmed term. The recent grid keeps the nine newest terms, newest first,
 * and a repeated term moves to the front instead of being added twice. A blank search opens the
 * list but is not kept. Following a company requires signing in, and each opened company joins a
 * browsed list that a confirmed clear empties. search opens the screen from home, cells reads a
 * grid or list as a line of names, and confirm answers the dialog.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.solranex.logisticsbusinesslisting.HomeFeedTest.opened;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.rows;
import static com.solranex.logisticsbusinesslisting.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private static String cells(AdapterView<?> v) {
        List<String> out = new ArrayList<>();
        // Joins each cell's name with single spaces, giving an empty string when the adapter is
        // empty.
        for (int i = 0; i < v.getAdapter().getCount(); i++) out.add(text(v.getAdapter().getView(i, null, v), R.id.txt_name));
        return String.join(" ", out);
    }

    /** Opens the search screen from the home screen's search box. */
    private static ActivityController<SearchActivity> search(HomeActivity home) {
        HomeFeedTest.main(home).findViewById(R.id.tv_sousuo).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Answers the latest confirm dialog, which must ask this. */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work the positive button posted has run before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedTermsOpenTheListAndJoinTheRecentGrid() throws Exception {
        ActivityController<SearchActivity> c = search(HomeFeedTest.home("南京").get());
        SearchActivity s = c.get();
        // The recent block stays hidden while there is no history.
        assertEquals(View.GONE, s.findViewById(R.id.rl_one).getVisibility());
        EditText box = s.findViewById(R.id.et_shuru);
        for (int i = 1; i <= 10; i++) {
            box.setText(" 词" + i + " ");
            s.findViewById(R.id.img_sousuo).performClick();
            // Surrounding spaces are trimmed before the term goes to the list.
            assertEquals("CompanyListActivity search=词" + i, opened(s));
        }
        c.pause().resume();   // back from the list: the nine newest, newest first
        AdapterView<?> grid = s.findViewById(R.id.gridView);
        // Ten terms were searched and nine are kept, so 词1, the oldest, is dropped.
        assertEquals("词10 词9 词8 词7 词6 词5 词4 词3 词2", cells(grid));

        box.setText("词5");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("CompanyListActivity search=词5", opened(s));
        c.pause().resume();
        // Searching 词5 again moves it to the front; the grid still holds nine.
        assertEquals("词5 词10 词9 词8 词7 词6 词4 词3 词2", cells(grid));
        // Position 3 is 词8 in the order just checked.
        grid.performItemClick(null, 3, 3);
        assertEquals("CompanyListActivity search=词8", opened(s));
        box.setText(" ");
        s.findViewById(R.id.img_sousuo).performClick();
        assertEquals("CompanyListActivity search=", opened(s));
        c.pause().resume();
        // The blank search left the history as it was, apart from 词8 moving to the front.
        assertEquals("词8 词5 词10 词9 词7 词6 词4 词3 词2", cells(grid));

        s.findViewById(R.id.img_dele1).performClick();
        confirm("确定清除所有最近搜索？");
        c.pause().resume();
        assertEquals(View.GONE, s.findViewById(R.id.rl_one).getVisibility());
        // After the clear the grid has no cells and its block is hidden again.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void companyPageFollowsForASignedInUserAndJoinsTheBrowsedCompanies() throws Exception {
        HomeActivity home = HomeFeedTest.home("南京").get();
        View main = HomeFeedTest.main(home);
        // Five rows of the 南京 feed; position 3 is the company with identifier 1002.
        waitFor(() -> rows(main).size() == 5);
        ((ListView) main.findViewById(R.id.lv_com)).performItemClick(null, 3, 3);
        IssueCompanyActivity page = Robolectric.buildActivity(IssueCompanyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        assertEquals("南京冷链速运有限公司", text(screen, R.id.txt_title));
        assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/home/Index?i_ui_identifier=1002"));
        TextView follow = page.findViewById(R.id.txt_right);
        follow.performClick();
        // Signed out, tapping 关注 opens the login screen instead of following.
        assertEquals("LoginActivity", opened(page));

        LoginTest.logIn("13800000001", "123456");
        follow.performClick();
        waitFor(() -> ShadowToast.showedToast("关注成功"));
        // A successful follow changes the label to 已关注.
        assertEquals("已关注", follow.getText().toString());

        ActivityController<SearchActivity> sc = search(home);
        ListView browsed = sc.get().findViewById(R.id.list_search);
        // Opening the company put it on the browsed list, which now shows.
        assertEquals(View.VISIBLE, sc.get().findViewById(R.id.rl_two).getVisibility());
        assertEquals("南京冷链速运有限公司", cells(browsed));
        browsed.performItemClick(null, 0, 0);
        IssueCompanyActivity again = Robolectric.buildActivity(IssueCompanyActivity.class,
                shadowOf(sc.get()).getNextStartedActivity()).setup().get();
        TextView followed = again.findViewById(R.id.txt_right);
        // The reopened page reads the follow state from the backend, so the wait ends once it
        // shows 已关注.
        waitFor(() -> followed.getText().toString().equals("已关注"));
        followed.performClick();
        waitFor(() -> ShadowToast.showedToast("取消关注"));
        assertEquals("关注", followed.getText().toString());

        sc.get().findViewById(R.id.img_dele2).performClick();
        confirm("确定清除所有浏览历史？");
        // The clear takes effect at once, without a resume.
        assertEquals(View.GONE, sc.get().findViewById(R.id.rl_two).getVisibility());
        assertEquals(0, browsed.getAdapter().getCount());
    }
}
