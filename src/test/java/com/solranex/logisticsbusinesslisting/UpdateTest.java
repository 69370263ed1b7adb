/*
 * Runs the version check twice: with the installed version equal to the backend's it opens
 * nothing, and with versionCode set to 0 it opens UpdateActivity. The update screen's download is
 * then tried twice against the package manager shadow. The first try has no archive info for the
 * file and must be refused, with the file deleted. The second has archive info naming this package
 * with the app's own signatures and must produce an install intent.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.utils.CommonProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    @Test
    public void newerVersionOpensTheUpdateWhichInstallsOnlyAPackageSignedLikeTheApp() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();   // the version check prints the answer it handles
        // With autoflush on, each println lands in the buffer at once, so the wait below can see
        // it.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        HomeActivity current;
        try {
            current = HomeFeedTest.home("南京").get();
            // The key is matched as spelled; seeing it means the answer was handled, so the null
            // check below is not made too early.
            waitFor(() -> printed.toString("UTF-8").contains("\"i_verison\""));
        } finally {
            // Restored in finally so that a failed wait does not leave the test's output captured.
            System.setOut(stdout);
        }
        assertNull(shadowOf(current).getNextStartedActivity());   // the backend's version 1 is the installed one

        BaseApplication.versionCode = 0;   // an older app is installed
        HomeActivity home = HomeFeedTest.home("南京").get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("http://directory.example/Content/App/ncml.apk", update.getStringExtra("nvc_app_path"));
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        // The file the update screen is expected to write, named from the savePath extra and
        // BaseApplication.VersionName.
        File apk = new File(update.getStringExtra("savePath"), "ncml_" + BaseApplication.VersionName + ".apk");
        PackageManager pm = screen.getPackageManager();
        Signature[] ours = {new Signature("0a0b0c")};
        ShadowPackageManager packages = shadowOf(pm);
        // The installed package's record is changed in place, giving the app the signatures the
        // download is compared with.
        packages.getInternalMutablePackageInfo(screen.getPackageName()).signatures = ours;

        // what the backend serves is no app signed like this one: refused and removed
        screen.findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowToast.showedToast("下载出错，请稍后再试"));
        CommonProgressDialog progress = (CommonProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertTrue(progress.getMax() > 0 && progress.getProgress() == progress.getMax());   // the whole file came
        // The refused download must have been deleted.
        assertFalse(apk.exists());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a package of this app with its signatures goes to the installer
        PackageInfo same = new PackageInfo();
        same.packageName = screen.getPackageName();
        same.signatures = ours;
        // From now on the package manager reports this info for the apk's path, so the next
        // download matches by package name and signatures.
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), same);
        screen.findViewById(R.id.tv_update).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The standard MIME type for an Android package, which the installer is opened with.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
