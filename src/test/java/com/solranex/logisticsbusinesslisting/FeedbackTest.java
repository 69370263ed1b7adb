/*
 * Drives the feedback screen end to end under Robolectric against the local backend. openFeedback
 * signs in, reaches the screen through the home screen's fifth fragment, and waits for the two
 * stored entries to load. hold simulates pressing the talk button for a real span of time and then
 * runs the main looper. The tests cover text and voice sending, replay, short or failed
 * recordings, a late permission grant, and scrolling to the newest entry.
 */
package com.solranex.logisticsbusinesslisting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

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
        // Fragment index 4 is the account tab. Its feedback entry only starts an intent, so the
        // next line builds the activity from the intent the home shadow recorded.
        home.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.rl_feekback).performClick();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.yijianlist);
        // The adapter is set only after the list request returns, so the null check must come
        // before getCount. Two is the number of entries the backend holds before any test sends
        // more.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return screen;
    }

    /** Holds 按住说话 for the given time, then releases it. */
    private static void hold(FeedBackActivity screen, long millis) throws Exception {
        View talk = screen.findViewById(R.id.anzhushuohua);
        // The down event is stamped at time 0 and the up event at millis. The loop between them
        // also waits that long on the wall clock, so press length counts whether the screen uses
        // event times or real time.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long end = System.currentTimeMillis() + millis;
        // With millis of 0 there is no wait, so down and up arrive back to back.
        if (millis > 0) waitFor(() -> System.currentTimeMillis() > end);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
        // Idling runs whatever the release posted, such as the toast or the confirm dialog, before
        // the caller asserts.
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
        // Sending with an empty box only shows a toast and adds no row.
        assertEquals("请输入您的反馈", ShadowToast.getTextOfLatestToast());
        EditText box = screen.findViewById(R.id.wenzi);
        box.setText(" 请增加冷链企业 ");
        screen.findViewById(R.id.fasong).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        // The surrounding spaces were typed on purpose; the row shows the text trimmed.
        assertEquals("请增加冷链企业", text(row(list, 2), R.id.fasong_content));
        // A new entry has no reply yet, so its reply block is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.huifu).getVisibility());

        // voice feedback: too short, then long enough, replayed and submitted
        screen.findViewById(R.id.yuyin).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.anzhushuohua).getVisibility());
        assertEquals(View.GONE, box.getVisibility());
        hold(screen, 500);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        // 500 ms is under the minimum, so no confirm dialog opens.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        hold(screen, 3000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        File voice = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
        // ShadowMediaPlayer plays only sources it knows. Registering the recorded file with a 1000
        // ms duration and no preparation delay lets the replay finish within the two seconds idled
        // below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView replay = confirm.findViewById(R.id.imageView1);
        replay.performClick();
        // While playing, the replay icon switches to chongting2. It returns to chongting after
        // playback completes.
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
            // The served file must be byte for byte as long as the local recording, which shows
            // the upload sent the whole file.
            assertEquals(voice.length(), in.readAllBytes().length);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voiceRow = row(list, 3);
        ImageView icon = voiceRow.findViewById(R.id.yuyin);
        voiceRow.findViewById(R.id.yy_bg).performClick();
        // Tapping the row's background starts an animation on its voice icon. The animation is
        // cleared once the 1000 ms clip ends.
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
        // The reset clears the dialog from the first recording, so the null check below sees only
        // what the quick press produces.
        ShadowAlertDialog.reset();
        hold(screen, 0);
        // A 0 ms press right after a 3 s recording must be measured on its own, not from the
        // earlier start.
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aGrantAfterTheReleaseStartsNoRecording() throws Exception {
        FeedBackActivity screen = openFeedback();
        screen.findViewById(R.id.yuyin).performClick();
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // the first press asks for the microphone; it is granted once the finger is lifted
        hold(screen, 300);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(screen.getApplication()).grantPermissions(asked);
        // Request code 1 and the two grant results reproduce the callback the screen would get
        // once the user accepts. It arrives after the finger has already lifted.
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog of any kind may appear, because recording never started for that press.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPressRightAfterARecordingCountsOnlyItsOwnTime() throws Exception {
        FeedBackActivity screen = openFeedback();
        screen.findViewById(R.id.yuyin).performClick();
        // short presses, the last of 1.5 s right after the one before: still too short
        hold(screen, 300);
        hold(screen, 1000);
        hold(screen, 1500);
        // Together the presses last 2.8 s and the last follows right after the one before. No
        // single press reaches the length that 2.5 s does elsewhere, so no dialog may open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRecorderThatCannotStartOffersNothingToSend() throws Exception {
        FeedBackActivity screen = openFeedback();
        screen.findViewById(R.id.yuyin).performClick();
        // the recorder cannot open its file
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3").mkdirs());
        hold(screen, 2500);
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReplayThatCannotPlayCanBeTappedAgain() throws Exception {
        FeedBackActivity screen = openFeedback();
        screen.findViewById(R.id.yuyin).performClick();
        hold(screen, 2500);
        ImageView replay = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageView1);
        // Deleting the file after recording makes the replay fail to play. The icon must stay
        // chongting and the view must stay clickable so the user can tap again.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3").delete());
        replay.performClick();
        assertEquals(R.mipmap.chongting, shadowOf(replay.getDrawable()).getCreatedFromResId());
        assertTrue(replay.isClickable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNewestFeedbackShowsAfterSending() throws Exception {
        FeedBackActivity screen = openFeedback();
        ListView list = screen.findViewById(R.id.yijianlist);
        EditText box = screen.findViewById(R.id.wenzi);
        // a long feedback, then a short one: the short one is in sight
        for (String words : new String[]{String.join("", Collections.nCopies(60, "冷链企业太少，")), "好"}) {
            box.setText(words);
            int count = list.getAdapter().getCount();
            screen.findViewById(R.id.fasong).performClick();
            // count is captured before the click, so each round waits for exactly one new row.
            waitFor(() -> list.getAdapter().getCount() == count + 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The last visible position must equal the last index, showing that the list scrolled to
        // the newest entry.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }
}
