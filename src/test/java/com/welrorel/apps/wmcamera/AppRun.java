/*
 * run launches StartActivity from a main intent, and follow then opens each screen it leads to.
 * follow asks nextStarted for the intent the current screen started and passes it to launch,
 * repeating until a screen starts none. launch builds and shows each screen and hands its window
 * to shoot. shoot numbers each PNG from the shared shots counter, so the files sort in the order
 * the screens appeared.
 */
package com.welrorel.apps.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * Starts the stand-in server (stubs/server), then runs the app from its launcher under
 * Robolectric, as a user starts it twice: the first start (the agreement, which the user accepts,
 * then the camera screen) and a later one (the splash ad, then the camera screen), where the user
 * taps the drawer's login button and gets the login screen. Each screen it shows is written to
 * target/run/ as a PNG. Started by `mvn -B test -Dtest=AppRun`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppRun {
    /**
     * A relative path, so it resolves against the working directory the test JVM runs in.
     */
    private final File out = new File("target/run");
    /**
     * Raised before each PNG is written, so the first file gets number 01.
     */
    private int shots;

    @Test
    public void run() throws IOException {
        out.mkdirs();
        AppServer.start();
        // On this first start StartActivity stops at a dialog instead of moving on, so the latest
        // dialog is read right after launch.
        Activity start = launch(new Intent(Intent.ACTION_MAIN), StartActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        shoot(agreement.getWindow().getDecorView(), "agreement");
        agreement.findViewById(R.id.dialog_positive_button).performClick();
        follow(start);

        // This start runs in the same Robolectric application within the same test, so what the
        // first start stored carries over to it.
        Activity later = launch(new Intent(Intent.ACTION_MAIN), StartActivity.class);
        // The cast holds only if the chain from this start ends on MainActivity; any other last
        // screen throws ClassCastException.
        MainActivity main = (MainActivity) follow(later);
        main.navHeaderView.findViewById(R.id.btnLogin).performClick();
        follow(main);
    }

    /**
     * Opens each screen the last one starts, until one starts none, and returns that one.
     */
    private Activity follow(Activity activity) throws IOException {
        Intent next;
        while ((next = nextStarted(activity)) != null) {
            try {
                // The started intent names its target class by string, which is turned into a
                // class here; launch then points the intent at the Robolectric application.
                // ClassNotFoundException is rethrown unchecked because follow declares only
                // IOException.
                activity = launch(next, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    /**
     * Waits up to five seconds of the app's time for the screen to start another.
     */
    private static Intent nextStarted(Activity activity) {
        // Six checks in all: one at once with idleFor(0), which runs only work already due, then
        // one after each further second, so up to five seconds of looper time.
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once.
        for (int second = 0; second <= 5; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(second == 0 ? 0 : 1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private <T extends Activity> T launch(Intent intent, Class<T> type) throws IOException {
        // setup() takes the activity through create, start, resume and making it visible; the idle
        // after it runs posted work before the screen is drawn.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shoot(activity.getWindow().getDecorView(), type.getSimpleName());
        return activity;
    }

    private void shoot(View view, String name) throws IOException {
        // A view that was never laid out has no size, and createBitmap rejects a zero width or
        // height, so such a screen is skipped and writes no file.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // %02d pads the number, e.g. 3 gives 03-MainActivity.png, so names sort in order up to 99
        // screens.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file);
    }
}
