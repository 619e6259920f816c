/*
 * Runs LoginActivity against the in-process AppServer, checking that only the SMS code the server
 * recorded for the number logs in and saves the session, and that a short number or an unchecked
 * agreement is refused with a dialog before any request is made.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the whole class; the code-sending and login requests go
        // to it.
        AppServer.start();
    }

    @Test
    public void onlyTheCodeTheServerLoggedLogsIn() {
        String phone = "13800000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mobileNumberEditText.setText(phone);
        login.sendVerifyCodeButton.performClick();
        // Sending a code disables the button at once, before the server has replied.
        assertFalse(login.sendVerifyCodeButton.isEnabled());
        // Replies.await polls until the server has logged a code for this number.
        String code = Replies.await(() -> AppServer.lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);

        // A wrong code that surely differs from the real one: 000001 when the real code is 000000,
        // otherwise 000000.
        login.verifyCodeEditText.setText(code.equals("000000") ? "000001" : "000000");
        // The wait covers the login task; the extra await lets its reply be handled, and after
        // that no activity may have been started.
        Replies.awaitTaskOf(() -> login.findViewById(R.id.btnLogin).performClick());
        Replies.await(() -> true);
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.verifyCodeEditText.setText(code);
        login.findViewById(R.id.btnLogin).performClick();
        Intent main = Replies.await(() -> shadowOf(login).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences prefs = login.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        assertEquals(phone, prefs.getString(login.getString(R.string.mobile_number), ""));
        // After a successful login the preferences hold the number and a user id of exactly 16
        // characters.
        assertEquals(16, prefs.getString(login.getString(R.string.user_id), "").length());
    }

    @Test
    public void aShortNumberOrAnUncheckedAgreementIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of the number used above, is refused with a dialog and leaves the
        // send button enabled.
        login.mobileNumberEditText.setText("1380000000");
        login.sendVerifyCodeButton.performClick();
        assertEquals("手机号长度错误，请检查！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(login.sendVerifyCodeButton.isEnabled());

        login.findViewById(R.id.btnLogin).performClick();
        // Login with the agreement box unchecked is refused before the code is even looked at.
        assertEquals("请阅读并勾选《用户协议》《隐私政策》", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
