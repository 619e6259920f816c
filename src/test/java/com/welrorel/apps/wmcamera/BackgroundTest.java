/*
 * Checks the work MainActivity does at start against the server, which is started once for the
 * class. The first start must end with DeviceDao logging a save, and a second start must leave an
 * install time in MyAppPreferences. Both are awaited with Replies.await because they appear only
 * after the replies come back.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @Test
    public void theDeviceIsRegisteredAndItsInstallTimeComesFromTheServer() {
        // The window opens one second before the test, so a stored time up to a second older than
        // this still passes.
        long before = System.currentTimeMillis() - 1000;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Registration is detected only by a DeviceDao log message ending in " saved".
        Replies.await(() -> ShadowLog.getLogsForTag("DeviceDao").stream().anyMatch(log -> log.msg.endsWith(" saved")));

        // A second start after registration is the one whose result the install time check reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        // install_time defaults to 0 until stored; the supplier gives null for that case and the
        // stored value once it is positive.
        long installTime = Replies.await(() -> prefs.getLong("install_time", 0) > 0 ? prefs.getLong("install_time", 0) : null);
        assertTrue(installTime >= before && installTime <= System.currentTimeMillis());
    }
}
