/*
 * Follows each activity the launcher starts until a HomeActivity is built, moving the main looper
 * 100 ms per poll through tick so timed screens advance. It then lays out the home window and
 * draws it into a 1080x1920 bitmap. texts gathers the visible text depth first and serves both as
 * a wait condition and as the printed summary.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README: mvn test -Dtest=StartApp): the launcher with the backend replacement, the start-up ad
 * running out, then the home screen printed and saved as target/start-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        // Each pass waits for the current screen to start another activity and builds that one
        // from its intent, extras included; the loop ends only when the built activity is a
        // HomeActivity.
        while (!(activity instanceof HomeActivity)) {
            final Activity current = activity;
            // tick always returns false, so only a started activity ends the wait; tick only moves
            // time on between checks.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || tick());
            Intent next = shadowOf(current).getNextStartedActivity();
            System.out.println("screen: " + next.getComponent().getShortClassName() + " " + next.getExtras());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Three seconds of main-looper time let work that the home screen posts or delays run
        // before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final View root = activity.getWindow().getDecorView();
        final View home = ((HomeActivity) activity).getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> texts(home, new StringBuilder()).indexOf("公司") >= 0);
        System.out.println("home screen shows:\n" + texts(home, new StringBuilder())
                + texts(activity.findViewById(R.id.bottom_navigation_bar), new StringBuilder()));
        // Measuring and laying out at exactly 1080x1920 makes the drawn window match the bitmap's
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Drawing can post work to the main looper; idling runs it, and the second layout and draw
        // put its result into the same bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-home.png");
    }

    /** Lets the start-up ad's countdown run on while waiting. */
    private static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return false;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            // Text is trimmed and inner newlines become spaces, so a TextView holding " A\nB "
            // adds the line "  A B".
            out.append("  ").append(((TextView) view).getText().toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
