/*
 * Robolectric tests of the FenzuActivity and BianjiFenzuActivity screens, reached from a signed-in
 * HomeActivity. openGroups signs in through FollowsTest, taps rl_fenzu in the fourth fragment,
 * replays the recorded Intent and waits until two group rows are laid out. group and openGroup
 * then read or tap those rows by position. The tests check the names and counts shown, creating a
 * group from the tv_xinjian dialog, unfollowing and renaming inside one group, and deleting a
 * non-default group after a confirmation. They keep the FenzuActivity controller and call
 * pause().resume() on it to see the list updated after a child screen closes.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solranex.logisticsbusinesslisting.FollowsTest.row;
import static com.solranex.logisticsbusinesslisting.FollowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AppTestBase {

    /** How many progress dialogs the group screen showed while opening. */
    private int loading;

    /** Signs in, opens the 关注 tab and taps 分组; returns the group screen once its list is in. */
    private ActivityController<FenzuActivity> openGroups() throws Exception {
        FollowsTest.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // getFragments().get(3) takes the fourth fragment held by HomeActivity's manager as the
        // one holding rl_fenzu. The click only records an Intent, which the next lines replay into
        // a real screen.
        home.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.rl_fenzu).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // ShadowDialog lists every dialog shown so far in the test, so the size taken here marks
        // where FenzuActivity's own dialogs start.
        int before = ShadowDialog.getShownDialogs().size();
        ActivityController<FenzuActivity> groups = Robolectric.buildActivity(FenzuActivity.class, next).setup();
        RecyclerView list = groups.get().findViewById(R.id.recyclerView);
        // Two children are the seeded groups 默认分组 and 合作伙伴, so the wait ends once the loaded list
        // has been bound.
        waitFor(() -> list.getChildCount() == 2);
        loading = 0;
        // subList(before, size) counts only the newer dialogs. For example, with 3 dialogs before
        // and 4 after, only the one at index 3 is checked.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (d instanceof ProgressDialog) loading++;
        }
        return groups;
    }

    /**
     * Joins the row's tv_name and tv_num with a space, as in "默认分组 2". It reads laid-out children,
     * so i must be below getChildCount().
     */
    private static String group(FenzuActivity groups, int i) {
        View row = ((RecyclerView) groups.findViewById(R.id.recyclerView)).getChildAt(i);
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_num);
    }

    /** Taps a group row and opens the one-group screen it starts. */
    private static ActivityController<BianjiFenzuActivity> openGroup(FenzuActivity groups, int i) {
        ((RecyclerView) groups.findViewById(R.id.recyclerView)).getChildAt(i).performClick();
        // The Intent comes from the tapped row, so BianjiFenzuActivity gets the extras the row
        // itself put in.
        return Robolectric.buildActivity(BianjiFenzuActivity.class, shadowOf(groups).getNextStartedActivity()).setup();
    }

    @Test
    public void groupsListWithCountsAndNewGroup() throws Exception {
        FenzuActivity groups = openGroups().get();
        assertEquals(1, loading);   // the groups load once on opening
        // findViewById from the window root finds the header's tv_num first, which holds the
        // number of groups, 2, and not a row's member count.
        assertEquals("2", text(groups.getWindow().getDecorView(), R.id.tv_num));
        assertEquals("默认分组 2", group(groups, 0));
        assertEquals("合作伙伴 1", group(groups, 1));

        groups.findViewById(R.id.tv_xinjian).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_hujiao).performClick();
        // An empty name is refused with a toast, and the same dialog is then filled in and
        // submitted again.
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText(" 供应商 ");
        dialog.findViewById(R.id.tv_hujiao).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals("供应商 0", group(groups, 2));
        // After the creation, the header count moves from 2 to 3.
        assertEquals("3", text(groups.getWindow().getDecorView(), R.id.tv_num));
    }

    @Test
    public void groupScreenListsUnfollowsRenamesAndAdds() throws Exception {
        ActivityController<FenzuActivity> groups = openGroups();
        BianjiFenzuActivity group = openGroup(groups.get(), 1).get();
        ListView list = group.findViewById(R.id.mListView);
        // Row 1, 合作伙伴, has one followed company, matching the count of 1 it shows in the list.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("南京龙潭物流园区", text(row(list, 0), R.id.tv_adapter_main_title));
        assertEquals("合作伙伴", text(group.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("1", text(group.getWindow().getDecorView(), R.id.tv_num));

        group.findViewById(R.id.ll_add).performClick();
        // ll_add only starts SearchActivity; nothing is added to the group here.
        assertEquals(SearchActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());

        row(list, 0).findViewById(R.id.collect).performClick();
        // Tapping collect on the only row unfollows it, so the list empties and the header count
        // drops from 1 to 0.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(group.getWindow().getDecorView(), R.id.tv_num));

        ((EditText) group.findViewById(R.id.tv_name)).setText("长期伙伴");
        group.findViewById(R.id.img_back).performClick();
        waitFor(group::isFinishing);
        groups.pause().resume();
        // After the resume, row 1 must show the new name with the 0 left by the unfollow, while
        // row 0 stays as it was.
        waitFor(() -> group(groups.get(), 1).equals("长期伙伴 0"));
        assertEquals("默认分组 2", group(groups.get(), 0));
    }

    @Test
    public void deletingAGroupAsksFirstAndSparesTheDefault() throws Exception {
        ActivityController<FenzuActivity> groups = openGroups();
        // The default group at row 0 hides tv_delete entirely, so it cannot be deleted.
        assertEquals(View.GONE, openGroup(groups.get(), 0).get().findViewById(R.id.tv_delete).getVisibility());

        BianjiFenzuActivity group = openGroup(groups.get(), 1).get();
        group.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tv_quxiao cancels: the dialog closes and the screen stays open. tv_hujiao, used below,
        // confirms.
        confirm.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(confirm.isShowing() || group.isFinishing());
        group.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hujiao).performClick();
        waitFor(group::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        groups.pause().resume();
        waitFor(() -> groups.get().<RecyclerView>findViewById(R.id.recyclerView).getChildCount() == 1);
        // Only one row remains, and 默认分组 goes from 2 to 3. The one member of the deleted 合作伙伴 ends
        // up in the default group.
        assertEquals("默认分组 3", group(groups.get(), 0));
    }
}
