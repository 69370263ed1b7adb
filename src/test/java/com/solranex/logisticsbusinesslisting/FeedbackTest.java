package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static com.solranex.logisticsbusinesslisting.FollowsTest.row;
import static com.solranex.logisticsbusinesslisting.FollowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {

    /** Signs in and opens 我的 → 意见反馈; returns the screen once the earlier feedback is in. */
    private FeedBackActivity openFeedback() throws Exception {
        FollowsTest.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.rl_feekback).performClick();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.yijianlist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return screen;
    }

    /** Holds 按住说话 for the given time, then releases it. */
    private static void hold(FeedBackActivity screen, long millis) throws Exception {
        View talk = screen.findViewById(R.id.anzhushuohua);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long end = System.currentTimeMillis() + millis;
        if (millis > 0) waitFor(() -> System.currentTimeMillis() > end);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackByTextAndVoice() throws Exception {
        FeedBackActivity screen = openFeedback();
        ListView list = screen.findViewById(R.id.yijianlist);
        View earlier = row(list, 1);
        assertEquals("希望增加更多城市的企业。", text(earlier, R.id.fasong_content));
        assertEquals("感谢建议，我们会尽快增加。", text(earlier, R.id.huifu_content));

        // text feedback
        screen.findViewById(R.id.fasong).performClick();
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());
        EditText box = screen.findViewById(R.id.wenzi);
        box.setText(" 请增加冷链企业 ");
        screen.findViewById(R.id.fasong).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        assertEquals("请增加冷链企业", text(row(list, 2), R.id.fasong_content));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.huifu).getVisibility());

        // voice feedback: too short, then long enough, replayed and submitted
        screen.findViewById(R.id.yuyin).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.anzhushuohua).getVisibility());
        assertEquals(View.GONE, box.getVisibility());
        hold(screen, 500);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        hold(screen, 3000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        File voice = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView replay = confirm.findViewById(R.id.imageView1);
        replay.performClick();
        assertEquals(R.mipmap.chongting2, shadowOf(replay.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.chongting, shadowOf(replay.getDrawable()).getCreatedFromResId());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // the voice row plays what the backend serves
        String path = JSON.parseObject(FollowsTest.post("/AppService.svc/GetFeedBackList", "{\"i_ui_identifier\":1}"))
                .getJSONArray("ReslutList").getJSONObject(2).getString("nvc_voice_path");
        String url = "http://directory.feedback-service.example/" + path;
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(voice.length(), in.readAllBytes().length);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voiceRow = row(list, 3);
        ImageView icon = voiceRow.findViewById(R.id.yuyin);
        voiceRow.findViewById(R.id.yy_bg).performClick();
        assertNotNull(icon.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(icon.getAnimation());
    }

    @Test
    public void aQuickPressAfterARecordingIsTooShort() throws Exception {
        FeedBackActivity screen = openFeedback();
        screen.findViewById(R.id.yuyin).performClick();
        hold(screen, 3000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        hold(screen, 0);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
