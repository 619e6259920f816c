/*
 * Tests MainActivity's drawer header, with the server started once for the class. Logged out, the
 * header buttons start the login, about and web page screens and a view intent with the mqqwpa
 * scheme. Logged in, with a membership granted on the server and the user stored in
 * MyAppPreferences, the header shows the id and the remaining membership time, and copies the id.
 * click clicks a header view and returns the intent that click started.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.setting.AboutActivity;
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

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click's result is read once. A
     * click that starts nothing gives null.
     */
    private static Intent click(MainActivity main, int id) {
        main.navHeaderView.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheDrawerOffersLoginAndOpensItsPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The status text before any user is stored in preferences.
        assertEquals("未登录", ((TextView) main.navHeaderView.findViewById(R.id.tvMembershipStatus)).getText().toString());

        assertEquals(LoginActivity.class.getName(), click(main, R.id.btnLogin).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(main, R.id.ll_about).getComponent().getClassName());
        Intent agreement = click(main, R.id.ll_user_agreement);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement and privacy pages both open WebViewActivity; the page is chosen by the
        // "url" extra, taken from string resources.
        assertEquals(main.getString(R.string.user_agreement), agreement.getStringExtra("url"));
        assertEquals(main.getString(R.string.privacy_policy), click(main, R.id.ll_user_privacy).getStringExtra("url"));
        Intent qq = click(main, R.id.tv_qq);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());
    }

    @Test
    public void loggedInTheDrawerShowsTheIdAndMembershipAndCopiesTheId() {
        // The membership is granted 400 days ahead, which the header shows as the "1 年 1 月" text
        // checked below.
        AppServer.grantMembership("13800000004", Instant.now().plus(Duration.ofDays(400)));
        // commit writes the preferences before the activity is built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
                .putString("mobile_number", "13800000004").putString("user_id", "0123456789abcdef").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View userId = main.navHeaderView.findViewById(R.id.ll_user_id);
        // The header fills in only after the server replies, so the test waits for the id row to
        // become visible.
        Replies.await(() -> userId.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, main.navHeaderView.findViewById(R.id.btnLogin).getVisibility());
        // The stored lowercase id is shown in uppercase.
        assertEquals("0123456789ABCDEF", ((TextView) main.navHeaderView.findViewById(R.id.tvUserId)).getText().toString());
        // Only the start of the text is checked, so the rest of the remaining-time text is not
        // pinned down.
        assertTrue(((TextView) main.navHeaderView.findViewById(R.id.tvMembershipStatus)).getText().toString()
                .contains("您的会员过期还有\n 1 年 1 月 "));

        main.navHeaderView.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0123456789ABCDEF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy puts the uppercase id on the clipboard and confirms it with an alert dialog.
        assertEquals("User ID拷贝到了剪贴板！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
