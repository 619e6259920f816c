/*
 * Walks the launch path from StartActivity. On first start it shows the agreement dialog. Once
 * is_user_agreed is stored as true, it instead finishes and forwards to SplashAdActivity, which
 * shows one view in its container and moves on to MainActivity after a delay. Each step takes the
 * intent that the previous activity started and builds the next activity from it, so the chain is
 * followed the same way it runs on a device. The second test writes the preference itself to reach
 * the later-start branch.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.image.AppConstants;
import app.listeners.WebLinkSpan;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Idles first because a start may be posted; it then takes the next recorded start, or null
     * when there is none.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeingOpensTheCameraScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_message)).getText();
        // The message must carry exactly two WebLinkSpan entries, in order user agreement then
        // privacy policy, each holding its string resource as url.
        WebLinkSpan[] links = message.getSpans(0, message.length(), WebLinkSpan.class);
        assertEquals(2, links.length);
        assertEquals(start.getString(R.string.user_agreement), links[0].url);
        assertEquals(start.getString(R.string.privacy_policy), links[1].url);

        // Agreeing stores is_user_agreed as true in the app's preference file, finishes the start
        // screen and starts MainActivity.
        dialog.findViewById(R.id.dialog_positive_button).performClick();

        assertTrue(start.getSharedPreferences(AppConstants.preference_name, Context.MODE_PRIVATE)
                .getBoolean("is_user_agreed", false));
        assertTrue(start.isFinishing());
        Intent main = nextStarted(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // MainActivity is built from the intent it was started with, so any extras on it reach
        // onCreate.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // The camera screen must have its drawer, a visible login button in the navigation header,
        // three entries in the mode menu and a visible bottom bar.
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
        RecyclerView modes = activity.findViewById(R.id.recyclerViewNavMenu);
        assertEquals(3, modes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void laterStartOfANonMemberShowsTheSplashAdBeforeTheCameraScreen() {
        // commit writes at once, so the value is in place before StartActivity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.preference_name, Context.MODE_PRIVATE)
                .edit().putBoolean("is_user_agreed", true).commit();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertTrue(start.isFinishing());
        Intent splashIntent = nextStarted(start);
        assertEquals(SplashAdActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, splashIntent).setup().get();
        // Idling without moving the clock runs posted work but not delayed work, so the ad view is
        // added while no start has happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.splashContainer.getChildCount());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Moving the main looper's clock by three seconds runs the delayed forward; this requires
        // the delay to be three seconds or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
