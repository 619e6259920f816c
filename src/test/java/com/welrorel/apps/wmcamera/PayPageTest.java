/*
 * Drives H5PayActivity under Robolectric in two cases. In the first, the activity is started with
 * a url extra. The test checks that the page loads that url and switches WebView remote debugging
 * off. It then checks that the WebViewClient loads further http links itself and passes any other
 * scheme to the system as an ACTION_VIEW intent. In the second case there is no url, so the page
 * shows an error dialog whose positive button finishes it. DebuggingWebView is installed through
 * @Config only in the first test, and only that test reads what it records.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welrorel.apps.wmcamera.alipay.H5PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    /** Records what the page asks of WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Stays null until the activity calls setWebContentsDebuggingEnabled. The assertion
         * compares it with Boolean.FALSE, so a page that never makes the call fails just as one
         * that turns debugging on.
         */
        static Boolean debugging;

        /**
         * While this shadow is active, it replaces the platform's static method, so the call only
         * stores its argument.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void thePayPageLoadsWebPagesAndHandsOtherSchemesToTheSystem() {
        String url = "http://127.0.0.1:8642/user_agreement.html";
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5PayActivity.class).putExtra("url", url)).setup().get();
        // The first assertion is made right after setup, so the url from the extra must be loaded
        // during the activity's start.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(Boolean.FALSE, DebuggingWebView.debugging);

        // A true return means the client took over the navigation; for an http link that means
        // loading it into the same WebView, which the next line checks through the last loaded
        // url.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://127.0.0.1:8642/privacy_policy.html"));
        assertEquals("http://127.0.0.1:8642/privacy_policy.html", shadowOf(page.webView).getLastLoadedUrl());
        // A link with another scheme must also be consumed, but the result here is an activity
        // start, not a load.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp"));
        // getNextStartedActivity takes the next recorded start, which here is the intent from the
        // call just above.
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("alipays://platformapi/startapp", app.getDataString());
    }

    @Test
    public void withoutAPayUrlThePageSaysSoAndCloses() {
        // The intent carries an unrelated extra but no url, which is the case the page must
        // refuse.
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5PayActivity.class).putExtra("from", "test")).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.error_missing_h5_pay_url), shadowOf(error).getMessage());
        // The dialog's handling of the click may be posted to the main looper, so the looper is
        // idled before isFinishing is read.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
