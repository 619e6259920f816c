/*
 * Checks StartActivity's agreement dialog and where later starts lead depending on membership,
 * against the in-process AppServer. secondStartOf stores the agreement and a number in
 * preferences, opens the camera screen so it can ask the server about membership, then starts the
 * app again and reports which screen it opened. The server's answer, not the stored is_membership
 * flag, decides between the camera screen and the splash ad.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.setting.WebViewActivity;

import java.time.Duration;
import java.time.Instant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.image.AppConstants;
import app.listeners.WebLinkSpan;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MembershipStartTest {

    /**
     * The server is started once for the class; the membership tests grant memberships on it
     * before opening the camera screen.
     */
    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // Polls until the activity has started another one and returns that intent.
        return Replies.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinksOpenThePagesAndRefusingAsksOnceMore() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = agreement.findViewById(R.id.dialog_message);
        // The second link span in the agreement message opens the privacy policy page, as the url
        // assertion shows.
        WebLinkSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), WebLinkSpan.class)[1];
        link.onClick(message);
        Intent page = nextStarted(start);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(start.getString(R.string.privacy_policy), page.getStringExtra("url"));

        // Refusing brings up an exit confirmation; its negative button only closes it, leaving the
        // agreement showing and not stored as accepted.
        agreement.findViewById(R.id.dialog_negative_button).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(start.getString(R.string.exit_app), shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertTrue(agreement.isShowing());
        assertFalse(start.preferences.getBoolean("is_user_agreed", false));

        agreement.findViewById(R.id.dialog_negative_button).performClick();
        // After a second refusal, the confirmation's positive button goes on to the camera screen
        // and stores the agreement as accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertTrue(start.preferences.getBoolean("is_user_agreed", false));
    }

    /**
     * Starts the app once as a user logged in with this number, the camera screen asking the
     * server about the membership, then starts it again and returns the screen that start opens.
     */
    private static String secondStartOf(String phone, boolean staleMemberFlag) {
        Context app = RuntimeEnvironment.getApplication();
        // Two preference files are involved: AppConstants.preference_name holds the agreement,
        // MyAppPreferences holds the number and the membership flag.
        app.getSharedPreferences(AppConstants.preference_name, Context.MODE_PRIVATE).edit()
                .putBoolean("is_user_agreed", true).commit();
        SharedPreferences prefs = app.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        // staleMemberFlag seeds is_membership with a value the server's answer may contradict.
        prefs.edit().putString("mobile_number", phone).putBoolean("is_membership", staleMemberFlag).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = main.navHeaderView.findViewById(R.id.tvMembershipStatus);
        // Waits until the status text shows 会员 before the second start, so the second start runs
        // only after the screen has shown a membership status.
        Replies.await(() -> status.getText().toString().contains("会员"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return nextStarted(start).getComponent().getClassName();
    }

    @Test
    public void aMemberTheServerReportsStartsStraightInTheCameraScreen() {
        // Membership ending 400 days from now leads straight to MainActivity, although the stored
        // flag said false.
        AppServer.grantMembership("13800000002", Instant.now().plus(Duration.ofDays(400)));
        assertEquals(MainActivity.class.getName(), secondStartOf("13800000002", false));
    }

    @Test
    public void anExpiredMembershipStillGetsTheAdWhateverTheFlagSaid() {
        // Membership that ended a day ago still leads to the splash ad, although the stored flag
        // said true.
        AppServer.grantMembership("13800000003", Instant.now().minus(Duration.ofDays(1)));
        assertEquals(SplashAdActivity.class.getName(), secondStartOf("13800000003", true));
    }
}
