package com.solranex.logisticsbusinesslisting;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared base of the app's tests: starts the backend replacement once, points the app at it through the
 * JVM proxy setting, grants the manifest's permissions as an installer would, and waits for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void setUpBackend() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
        }
        server.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        backendBack();
        // the Baidu location stand-in's fix: Nanjing, next to the seeded companies
        System.setProperty("baidu.location.lat", "32.050");
        System.setProperty("baidu.location.lng", "118.790");
        System.setProperty("baidu.location.city", "南京市");
        System.setProperty("baidu.location.cityCode", "025");
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        BaseApplication.instance.logout();
    }

    /** Points the app's proxy at a port that nothing listens on: every request fails until backendBack(). */
    protected static void backendOutOfReach() throws IOException {
        try (ServerSocket nobody = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(nobody.getLocalPort()));
        }
    }

    protected static void backendBack() {
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }
}
