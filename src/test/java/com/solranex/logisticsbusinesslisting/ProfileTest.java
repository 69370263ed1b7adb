/*
 * Drives the company-profile screens through Robolectric against a running backend: each test
 * signs in, taps through to a screen, fills or picks values, saves, then opens the screen again to
 * check what came back. next turns the intent a tap started into a set-up activity. pick does the
 * same for a screen started for a result, lets a lambda act on it and hands its result code and
 * intent back to the caller. A tap that starts a picker must therefore come right before pick.
 * Tests share the signed-in account and the backend's data, so each later check reads what an
 * earlier step saved.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.move.ximageSelector.imageView.XSelectAct;
import com.solranex.logisticsbusinesslisting.beans.PicBean;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /** The screen the activity has just started, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The shadow queues each started intent and this takes the next one, so calling next twice
        // for one tap finds nothing and fails on the component lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, so the screen sees exactly what the
        // caller passed; setup takes it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Answers the screen started for a result: sets it up, lets the user act on it, hands its result back. */
    static <T extends Activity> void pick(Activity from, Class<T> cls, Consumer<T> act) {
        // Only launches made for a result are recorded here; a plain startActivity from the caller
        // would not satisfy pick.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(cls, request.intent).setup().get();
        act.accept(picker);
        // The lambda must leave the picker finishing, or its result code and intent are not final.
        assertTrue(picker.isFinishing());
        // receiveResult matches the result to the caller's request through the recorded intent, so
        // the caller's onActivityResult gets the same request code it launched with.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A 64x64 picture in a file, as the gallery hands it out. */
    static Uri photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // The image is an unpainted 64x64 RGB bitmap, so it is all black. shown() later checks for
        // the width of 64 to tell this photo apart from any default picture.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        return Uri.fromFile(photo);
    }

    /** Picks a photo from the gallery in SelectPicActivity. */
    static void pickPhoto(Activity from) throws Exception {
        Uri photo = photo();
        pick(from, SelectPicActivity.class, pic -> {
            // In SelectPicActivity this button starts the gallery for a result, and the next line
            // answers that request.
            pic.findViewById(R.id.btn_pick_photo).performClick();
            ShadowActivity.IntentForResult gallery = shadowOf(pic).getNextStartedActivityForResult();
            // RESULT_OK with the file Uri as data is what SelectPicActivity passes on before it
            // finishes, which pick then asserts.
            shadowOf(pic).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        });
    }

    static void wheel(Activity picker, int id, int item) {
        ((WheelView) picker.findViewById(id)).setCurrentItem(item);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view showing this text under root. */
    static View find(View root, String text) {
        // Depth-first, pre-order search. The first TextView whose text is exactly equal wins, and
        // null comes back when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The instanceof check is part of the loop condition, so a leaf view skips the loop and
        // falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shown(ImageView image) {
        // False while the drawable is not a BitmapDrawable or has another width, so a wait on this
        // ends only once the 64-pixel test photo has loaded.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }

    @Test
    public void basicInfoSavesNameHeadTypeAndRegionAndMineShowsThem() throws Exception {
        LoginTest.logIn("13800000001", "123456");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // On the 我的 tab, tapping the avatar opens the basic-information menu for a signed-in user.
        MineTabTest.mineTab(home.get()).findViewById(R.id.img_login).performClick();
        BasicInformationActivity basic = next(home.get(), BasicInformationActivity.class);
        basic.findViewById(R.id.rl_basic_jibenxinxi).performClick();
        JibenxinxiActivity info = next(basic, JibenxinxiActivity.class);
        // Before any edit, the form shows the name the account already has.
        assertEquals("张三", text(info, R.id.name));

        info.findViewById(R.id.headimage).performClick();
        // Head and logo use the same picker flow. Each pickPhoto answers the SelectPicActivity
        // request that the tap just before it started.
        pickPhoto(info);
        info.findViewById(R.id.logo).performClick();
        pickPhoto(info);
        info.findViewById(R.id.qiyeleixing).performClick();
        pick(info, SelectTypeActivity.class, p -> {
            // Only the second type wheel is turned; index 2 there becomes 车队, while index 1 gives
            // 公路运输 in the registration test.
            wheel(p, R.id.wv_leixing_two, 2);
            p.findViewById(R.id.finish).performClick();
        });
        info.findViewById(R.id.diqu).performClick();
        pick(info, SelectAddressActivity.class, p -> {
            // The wheels are indexed province, city, district: 3, 1, 3 become 江苏省南京市鼓楼区, and the
            // same first two with district 1 give 玄武区.
            wheel(p, R.id.country, 3);
            wheel(p, R.id.city, 1);
            wheel(p, R.id.ccity, 3);
            p.findViewById(R.id.finish).performClick();
        });
        assertEquals("车队", text(info, R.id.qiyeleixing));
        assertEquals("江苏省南京市鼓楼区", text(info, R.id.diqu));

        type(info, R.id.name, "张三1");
        info.findViewById(R.id.save).performClick();
        // The digit in 张三1 fails the name check, so the toast appears and the screen stays open.
        assertEquals("请输入英文字母或汉字", ShadowToast.getTextOfLatestToast());
        type(info, R.id.name, "张三丰");
        type(info, R.id.dizhi, "中山北路1号");
        info.findViewById(R.id.save).performClick();
        // A successful save finishes the screen, which marks the server's answer as handled.
        waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming home makes it read the profile again, so the new name and head
        // appear without restarting.
        home.pause().resume();
        assertEquals("张三丰", text(home.get(), R.id.userName));
        ImageView head = home.get().findViewById(R.id.img_login);
        waitFor(() -> shown(head));

        // A fresh screen loads from the backend. The region arrives last here, so the wait is on
        // it before the other fields are read.
        JibenxinxiActivity again = Robolectric.setupActivity(JibenxinxiActivity.class);
        waitFor(() -> text(again, R.id.diqu).equals("江苏省南京市鼓楼区"));
        assertEquals("车队", text(again, R.id.qiyeleixing));
        assertEquals("中山北路1号", text(again, R.id.dizhi));
        ImageView logo = again.findViewById(R.id.logo);
        waitFor(() -> shown(logo));
    }

    @Test
    public void basicInfoSavedUntouchedKeepsTheCompanysTypeAndRegion() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        JibenxinxiActivity info = Robolectric.setupActivity(JibenxinxiActivity.class);
        // Waiting for the region first means the form holds the loaded values when save is tapped.
        waitFor(() -> text(info, R.id.diqu).equals("江苏省南京市玄武区"));
        assertEquals("公路运输", text(info, R.id.qiyeleixing));
        info.findViewById(R.id.save).performClick();
        waitFor(info::isFinishing);

        // The reopened form must still show the company's own type and region, so an untouched
        // save sends back what was loaded.
        JibenxinxiActivity again = Robolectric.setupActivity(JibenxinxiActivity.class);
        waitFor(() -> text(again, R.id.gongsimingcheng).equals("南京顺通公路运输有限公司"));
        assertEquals("江苏省南京市玄武区", text(again, R.id.diqu));
        assertEquals("公路运输", text(again, R.id.qiyeleixing));
    }

    @Test
    public void companyAbstractLoadsAndSaves() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        BasicInformationActivity basic = Robolectric.setupActivity(BasicInformationActivity.class);
        basic.findViewById(R.id.rl_gongsijianjie).performClick();
        GongsijianjieActivity page = next(basic, GongsijianjieActivity.class);
        assertEquals("企业简介", text(page, R.id.tv_title));
        waitFor(() -> text(page, R.id.jianjie).startsWith("南京顺通专营"));
        // The text holds full-width punctuation and ASCII double quotes, and the reopened page
        // must return it unchanged.
        type(page, R.id.jianjie, "整车运输，\"准时\"送达。");
        page.findViewById(R.id.baocun).performClick();
        waitFor(page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        GongsijianjieActivity again = Robolectric.setupActivity(GongsijianjieActivity.class);
        waitFor(() -> text(again, R.id.jianjie).equals("整车运输，\"准时\"送达。"));
    }

    @Test
    public void albumUploadsPickedPhotosDeletesInEditModeAndHoldsTwenty() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        BasicInformationActivity basic = Robolectric.setupActivity(BasicInformationActivity.class);
        basic.findViewById(R.id.rl_qiyexiangce).performClick();
        QiyexiangceActivity album = next(basic, QiyexiangceActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        // The first cell is the add tile, so a count of 2 means one existing photo plus that tile.
        waitFor(() -> grid.getAdapter().getCount() == 2);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Idling the main looper lets the chooser dialog that the tile tap posted actually show.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "拍照") != null);
        View item = find(dialog, "从手机相册选择");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        ClipData clip = ClipData.newRawUri("", photo());
        // The clip starts with one photo and this adds 18 more, 19 in all, so the grid grows to 1
        // + 19 photos + the tile = 21.
        for (int i = 1; i < 19; i++) clip.addItem(new ClipData.Item(photo()));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // XSelectAct launches its own request for a result; answering it with the clip must make
        // XSelectAct finish, as pick asserts.
        pick(album, XSelectAct.class, x -> shadowOf(x).receiveResult(
                shadowOf(x).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked));
        waitFor(() -> grid.getAdapter().getCount() == 21);
        View last = grid.getAdapter().getView(20, null, grid);
        ImageView image = last.findViewById(R.id.img_picture);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso delivers in timed batches
            return image.getDrawable() instanceof BitmapDrawable;
        });
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // With 20 photos the tile refuses a further pick and shows the limit toast.
        assertEquals("最多可选择20张相片", ShadowToast.getTextOfLatestToast());

        // Outside edit mode no photo shows its delete icon.
        assertEquals(View.GONE, last.findViewById(R.id.img_delete).getVisibility());
        album.findViewById(R.id.tv_bianji).performClick();
        assertEquals("取消", text(album, R.id.tv_bianji));
        // In edit mode the add tile at position 0 still has no delete icon, while each photo gets
        // one.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_delete).getVisibility());
        View first = grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_delete);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        // 21 cells drop to 20 once the backend confirms the delete.
        waitFor(() -> grid.getAdapter().getCount() == 20);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // the second photo deleted while the first one's answer is still on its way: those two go, the third moves up
        String photo1 = ((PicBean) grid.getAdapter().getItem(1)).getNvc_img_url(), third = ((PicBean) grid.getAdapter().getItem(3)).getNvc_img_url();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_delete).performClick();
        while (FollowsTest.post("/App/CompanyAlbum", "UserId=1001").contains(photo1)) Thread.sleep(10);
        Thread.sleep(100);
        // The grid has not refreshed yet, so position 2 is still the original second photo.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_delete).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 18);
        // Both deletions land: 20 cells become 18, and the old position 3 now sits at position 1.
        assertEquals(third, ((PicBean) grid.getAdapter().getItem(1)).getNvc_img_url());
    }

    private static ActivityController<LianxifangshiActivity> openCards() {
        BasicInformationActivity basic = Robolectric.setupActivity(BasicInformationActivity.class);
        basic.findViewById(R.id.rl_lianxifangshi).performClick();
        // The started intent is used as it is, without checking which screen it names.
        return Robolectric.buildActivity(LianxifangshiActivity.class, shadowOf(basic).getNextStartedActivity()).setup();
    }

    private static ListView list(Activity cards) {
        return ((PullToRefreshListView) cards.findViewById(R.id.listview)).getRefreshableView();
    }

    private static int rows(Activity cards) {
        ListView list = list(cards);
        // Gives -1 before any adapter is set, so a wait for a count cannot match before the first
        // load. The header and footer counts are taken off so only contacts are counted.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of the i-th contact, as the list shows it. */
    private static View row(Activity cards, int i) {
        ListView list = list(cards);
        // Adds the header count so that i is a contact index, not an adapter position.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String rowText(Activity cards, int i, int id) {
        return ((TextView) row(cards, i).findViewById(id)).getText().toString();
    }

    @Test
    public void executiveCardsAddEditSetFirstDeleteAndShare() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        ActivityController<LianxifangshiActivity> ctl = openCards();
        LianxifangshiActivity cards = ctl.get();
        // The company starts with one contact, 王顺通.
        waitFor(() -> rows(cards) == 1);
        assertEquals("王顺通", rowText(cards, 0, R.id.tv_name));

        cards.findViewById(R.id.tv_xinzeng).performClick();
        AddContactsActivity add = next(cards, AddContactsActivity.class);
        add.findViewById(R.id.tv_xinzeng).performClick();
        // The contact name is checked before the phone, so each missing field gives its own toast
        // in that order.
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_contact, "赵六");
        add.findViewById(R.id.tv_xinzeng).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_moble, "13900000009");
        type(add, R.id.et_zhiwei, "调度");
        add.findViewById(R.id.img_touxiang).performClick();
        pickPhoto(add);
        add.findViewById(R.id.tv_xinzeng).performClick();
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The list reloads on resume, which is how the new contact appears as the second row.
        ctl.pause().resume();
        waitFor(() -> rows(cards) == 2);
        assertEquals("赵六", rowText(cards, 1, R.id.tv_name));
        assertEquals("手机：13900000009", rowText(cards, 1, R.id.tv_shouji));

        row(cards, 0).findViewById(R.id.tv_bianji).performClick();
        // Row 0 is the first contact, which can be neither edited nor deleted; the toasts show
        // both refusals.
        assertEquals("第一联系人不能编辑", ShadowToast.getTextOfLatestToast());
        row(cards, 0).findViewById(R.id.tv_shanchu).performClick();
        assertEquals("第一联系人不能删除", ShadowToast.getTextOfLatestToast());
        row(cards, 1).findViewById(R.id.tv_bianji).performClick();
        AddContactsActivity edit = next(cards, AddContactsActivity.class);
        assertEquals("赵六", text(edit, R.id.et_contact));
        type(edit, R.id.et_zhiwei, "经理");
        edit.findViewById(R.id.tv_xinzeng).performClick();
        waitFor(edit::isFinishing);
        ctl.pause().resume();
        waitFor(() -> rows(cards) == 2 && rowText(cards, 1, R.id.tv_zhiwei).equals("经理"));

        // Making 赵六 first moves it to row 0, so 王顺通 becomes row 1 and can now be deleted.
        row(cards, 1).findViewById(R.id.ll_diyi).performClick();
        waitFor(() -> rowText(cards, 0, R.id.tv_name).equals("赵六"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        row(cards, 1).findViewById(R.id.tv_shanchu).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除吗？", shadowOf(confirm).getMessage().toString());
        // The row is deleted only after the confirm dialog's positive button is tapped.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(cards) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        row(cards, 0).findViewById(R.id.tv_share).performClick();
        OnekeyShare share = OnekeyShare.getLastShown();
        // The share title joins name and position: 赵六 + 经理.
        assertEquals("赵六经理", share.getTitle());
        assertEquals("南京顺通公路运输有限公司", share.getText());
        // The share link carries the contact's numeric id.
        assertTrue(share.getUrl().matches("http://app.example/Home/MlExecutiveSharePage\\?contactId=\\d+"));
        assertTrue(share.getImageUrl().contains("/Upload/"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void executiveCardsPageOnWithoutRepeatsAndReloadFromTheFirstPage() throws Exception {
        LoginTest.logIn("13900000001", "123456");
        ActivityController<LianxifangshiActivity> ctl = openCards();
        LianxifangshiActivity cards = ctl.get();
        waitFor(() -> rows(cards) == 1);
        // Adds 13 contacts to the one that exists, 14 in all.
        for (int i = 1; i < 14; i++) {
            cards.findViewById(R.id.tv_xinzeng).performClick();
            AddContactsActivity add = next(cards, AddContactsActivity.class);
            type(add, R.id.et_contact, "联系人" + i);
            type(add, R.id.et_moble, "1390000100" + i);
            add.findViewById(R.id.tv_xinzeng).performClick();
            waitFor(add::isFinishing);
        }
        ctl.pause().resume();
        // The first page holds 10 of the 14.
        waitFor(() -> rows(cards) == 10);

        PullToRefreshListView pull = cards.findViewById(R.id.listview);
        Field pulled = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2"); // what a pull up at the list's end calls
        pulled.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) pulled.get(pull);
        // Calling the listener directly stands in for a pull up at the list's end and loads the
        // next page.
        listener.onPullUpToRefresh(pull);
        waitFor(() -> rows(cards) > 10);
        // 10 + 4 = 14, and 14 distinct names show that no row of the first page came back again.
        assertEquals(14, rows(cards));
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 14; i++) names.add(rowText(cards, i, R.id.tv_name));
        assertEquals(14, names.size());

        row(cards, 13).findViewById(R.id.tv_shanchu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A delete reloads from the first page: 10 rows again, with 王顺通 back on top.
        waitFor(() -> rows(cards) == 10 && rowText(cards, 0, R.id.tv_name).equals("王顺通"));
        listener.onPullUpToRefresh(pull);
        // With 13 contacts left, the next page adds 3.
        waitFor(() -> rows(cards) == 13);
        ctl.pause().resume();
        // Resuming also starts over at the first page, dropping the second.
        waitFor(() -> rows(cards) == 10 && rowText(cards, 0, R.id.tv_name).equals("王顺通"));
    }
}
