/*
 * Follows the old splash ad path: WatermarkBuilder routes a start to SplashAdActivity, then
 * OldSplashAdActivity shows its ad and, three seconds of looper time later, opens the camera
 * screen and finishes.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watermark.WatermarkBuilder;

@RunWith(RobolectricTestRunner.class)
public class OldSplashAdTest {

    @Test
    public void theOldSplashAdShowsThenOpensTheCameraScreen() {
        // The activity is built without setup, so its own onCreate routing never runs and only
        // WatermarkBuilder.start decides where it goes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).get();
        WatermarkBuilder.init(RuntimeEnvironment.getApplication());
        WatermarkBuilder.start(start);
        assertEquals(SplashAdActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        OldSplashAdActivity splash = Robolectric.buildActivity(OldSplashAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OldSplashAdActivity.class)).setup().get();
        // Idling lets the splash add its ad view; nothing has been started yet at this point.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.splashContainer.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper clock three seconds runs the delayed move to MainActivity, after
        // which the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
