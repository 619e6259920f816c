/*
 * Hosts a web payment page in a full-screen WebView whose address comes from the launching
 * intent's "url" extra. onCreate reads that extra, builds a vertical LinearLayout holding a single
 * WebView, turns on JavaScript, DOM storage and cookies, hands page navigation to
 * H5PayWebViewClient and loads the address. The webView field is then shared by onBackPressed,
 * which walks the page history before closing, and onDestroy, which tears the view down.
 */
package com.welrorel.apps.wmcamera.alipay;

import pay.H5PayErrorDialogListener;
import pay.H5PayWebViewClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welrorel.apps.wmcamera.R;

/**
 * H5支付
 */
public class H5PayActivity extends Activity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url;
        // A launch with no extras, or any exception while reading them, closes the activity before
        // any view is built.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
                return;
            }
            url = extras.getString("url");
        } catch (Exception e) {
            finish();
            return;
        }

        // A null or empty URL only raises an error dialog whose confirm button goes to
        // H5PayErrorDialogListener; the layout and WebView setup below still run.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_missing_h5_pay_url)
                    .setPositiveButton(R.string.confirm, new H5PayErrorDialogListener(this))
                    .show();
        }

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout view = new LinearLayout(this.getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setOrientation(LinearLayout.VERTICAL);
        setContentView(view, layoutParams);

        webView = new WebView(this.getApplicationContext());
        // The same params object, already passed with MATCH_PARENT both ways, gets weight 1 so the
        // WebView fills the vertical layout.
        layoutParams.weight = 1;
        webView.setVisibility(View.VISIBLE);
        view.addView(webView, layoutParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // CookieManager is one process-wide instance, so accepting cookies here affects every
        // WebView in the app; third-party cookies are allowed for this WebView only.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new H5PayWebViewClient(this));
        webView.loadUrl(url);
        // Only a debuggable build lets a debugger inspect the payment page.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            // Any failure from destroy is swallowed so the field is still cleared to null below.
            try {
                webView.destroy();
            } catch (Throwable ignored) {

            }
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history and closes the activity only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
