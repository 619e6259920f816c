/*
 * Simple in-app browser: the title bar shows the "title" extra, the WebView loads the "url" extra,
 * and back steps through the page history before closing.
 */
package com.welrorel.apps.wmcamera.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.R;

/**
 * Shows the page of the "url" extra (the user agreement, the privacy policy) under the "title"
 * extra.
 */
public class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        TextView titleView = findViewById(R.id.tvTitle);
        // A missing title extra leaves the title empty.
        titleView.setText(getIntent().getStringExtra("title"));

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> finish());

        webView = findViewById(R.id.webview);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first and closes the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
