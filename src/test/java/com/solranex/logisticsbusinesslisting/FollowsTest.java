/*
 * Covers the follows tab of the home screen, and also supplies static helpers that FeedbackTest
 * imports. post sends raw bodies to the local backend, signIn stores the user record from its
 * Login answer, and row and text read adapter rows. The tests seed follows through the backend,
 * then check listing, back-to-top, opening a company, keyword search, unfollowing, and
 * refollowing. They also check clearing on sign-out and that a search failing after the home
 * screen is destroyed leaves the list as it was.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FollowsTest extends AppTestBase {

    /** Posts a JSON or form body to the backend replacement and returns its answer. */
    static String post(String path, String body) throws Exception {
        // The port comes from the server that AppTestBase runs. Setting doOutput makes
        // HttpURLConnection send a POST, and no content type is set, so the body goes as given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(UTF_8));
        }
        // Reading the input stream performs the request and returns the whole answer decoded as
        // UTF-8.
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    /** Signs 张三 in with the record the backend's Login returns. */
    static void signIn() throws Exception {
        String answer = post("/AppService.svc/Login",
                "{\"dt\":{\"nvc_user_name\":\"13800000001\",\"nvc_password_md5\":\"123456\"}}");
        // ReslutList holds the user records as a JSON string, so it is parsed a second time into
        // UserInfo objects. The first one becomes the signed-in user the screens read.
        BaseApplication.instance.SetUserInfo(JSON.parseArray(JSON.parseObject(answer).getString("ReslutList"), UserInfo.class).get(0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row the list's own adapter shows at a position. */
    static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row bound to that position,
        // independent of what is on screen, so clicks on it reach the adapter's own listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** The 关注 tab of the home screen. */
    private static View followsTab(ActivityController<HomeActivity> home) {
        // Fragment index 3 of the home screen is the follows tab.
        return home.get().getSupportFragmentManager().getFragments().get(3).getView();
    }

    @Test
    public void followsTabListsSearchesUnfollowsAndOpensCompanies() throws Exception {
        signIn();
        // 张三 follows 1001, 1003 and 1005; fifteen more make the list long enough to scroll
        for (int company = 1010; company < 1025; company++) {
            // Company ids 1010 to 1024 add fifteen follows. With the three already stored, the
            // total is 18.
            post("/Ajax/SaveMlMyCollection", "UserId=1&CompanyId=" + company);
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View tab = followsTab(home);
        final ListView list = tab.findViewById(R.id.mListView);
        waitFor(() -> list.getCount() == 18);
        // tv_num mirrors the list count as text.
        assertEquals("18", text(tab, R.id.tv_num));
        View first = row(list, 0);
        assertEquals("南京顺通公路运输有限公司", text(first, R.id.tv_adapter_main_title));
        assertEquals("公路运输", text(first, R.id.tv_adapter_main_leixing_nr));
        assertEquals("VIP0001", text(first, R.id.vip));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_adapter_main_tuiguang).getVisibility());
        View second = row(list, 1);
        assertEquals("南京金陵仓储配送中心", text(second, R.id.tv_adapter_main_title));
        assertEquals(View.GONE, second.findViewById(R.id.img_adapter_main_tuiguang).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.vip).getVisibility());

        // back to top past the seventh row
        Button top = tab.findViewById(R.id.btn_fanhui);
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 6 is still below the threshold, so the button stays hidden. At row 10 it must show.
        assertEquals(View.GONE, top.getVisibility());
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // Three seconds of looper time let the scroll back to the top finish before the position
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.GONE, top.getVisibility());

        // a row opens the company page
        list.performItemClick(row(list, 1), 1, 1);
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(IssueCompanyActivity.class.getName(), page.getComponent().getClassName());
        // The intent carries the company id and its VIP code, here 1003 and VIP0002 for the second
        // row.
        assertEquals(1003, page.getIntExtra("id", 0));
        assertEquals("VIP0002", page.getStringExtra("isHuiyuan"));
        ActivityController<IssueCompanyActivity> company = Robolectric.buildActivity(IssueCompanyActivity.class, page).setup();
        TextView follow = company.get().findViewById(R.id.txt_right);
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The company page is only paused and stopped so it can be restarted later with the same
        // follow label view.
        company.pause().stop();

        // keyword search among the follows
        ((EditText) tab.findViewById(R.id.et_guanjianzi)).setText("金陵");
        tab.findViewById(R.id.fangdajing).performClick();
        waitFor(() -> list.getCount() == 1);
        // Only one followed company matches the keyword 金陵.
        assertEquals("1", text(tab, R.id.tv_num));

        // 取消关注 removes the row once the backend agrees
        row(list, 0).findViewById(R.id.collect).performClick();
        // The row goes away only after the backend confirms the unfollow, so the test waits on the
        // count.
        waitFor(() -> list.getCount() == 0);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(tab, R.id.tv_num));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.zanwushoucang).getVisibility());
        ((EditText) tab.findViewById(R.id.et_guanjianzi)).setText("");

        // following again from the company page brings it back on return
        company.restart().resume();
        // Restarting the page reloads its state, and the label must now read 关注 because the
        // company was unfollowed.
        waitFor(() -> "关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        company.pause().stop().destroy();
        // Resuming the home screen reloads the tab, bringing the list back to 18.
        home.pause().resume();
        waitFor(() -> list.getCount() == 18);
        assertEquals("18", text(tab, R.id.tv_num));
    }

    @Test
    public void signingOutEmptiesTheListAndItsCount() throws Exception {
        signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View tab = followsTab(home);
        final ListView list = tab.findViewById(R.id.mListView);
        waitFor(() -> list.getCount() == 3);

        BasicInformationActivity account = Robolectric.setupActivity(BasicInformationActivity.class);
        account.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The resume makes the tab react to the signed-out user, emptying the adapter and showing
        // the empty view.
        home.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.zanwushoucang).getVisibility());
        assertEquals("0", text(tab, R.id.tv_num));
    }

    @Test
    public void aSearchFailingAfterTheAppClosesIsDroppedQuietly() throws Exception {
        signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View tab = followsTab(home);
        final ListView list = tab.findViewById(R.id.mListView);
        waitFor(() -> list.getCount() == 3);
        // a search the backend answers after all that the home screen asked for
        ((EditText) tab.findViewById(R.id.et_guanjianzi)).setText("金陵");
        tab.findViewById(R.id.fangdajing).performClick();
        waitFor(() -> list.getCount() == 1);
        // then the backend is out of reach, and the next search's failure comes back once the app is closed
        backendOutOfReach();
        tab.findViewById(R.id.fangdajing).performClick();
        home.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // Two real seconds give the failed request time to return after the home screen is
        // destroyed.
        waitFor(() -> System.currentTimeMillis() > end);
        // The late failure must neither crash nor change the list, which still shows the one
        // earlier match.
        assertEquals(1, list.getCount());
    }
}
